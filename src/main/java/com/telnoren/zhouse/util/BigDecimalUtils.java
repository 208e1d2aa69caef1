/*
 * Compares numbers given as decimal strings by their value.
 */
package com.telnoren.zhouse.util;

import java.math.BigDecimal;

/**
 * 金额计算工具
 */
public class BigDecimalUtils {

    /**
     * 比较两个数值字符串：小于返回-1，等于返回0，大于返回1
     */
    public static int compareTo(String v1, String v2) {
        // compareTo ignores scale, so "2.0" and "2.00" give 0; a non-numeric string throws
        // NumberFormatException.
        return new BigDecimal(v1).compareTo(new BigDecimal(v2));
    }
}
