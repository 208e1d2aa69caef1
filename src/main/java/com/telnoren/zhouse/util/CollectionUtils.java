/*
 * Treats a null collection the same as an empty one.
 */
package com.telnoren.zhouse.util;

import java.util.Collection;

public class CollectionUtils {

    @SuppressWarnings("rawtypes")
    public static boolean isNullOrEmpty(Collection object) {
        return object == null || object.isEmpty();
    }
}
