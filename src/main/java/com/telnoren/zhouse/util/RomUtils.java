/*
 * Picks a category code from build properties, checked in this order: Flyme display string, Xiaomi
 * manufacturer, then API level.
 */
package com.telnoren.zhouse.util;

import android.os.Build;

/**
 * 手机系统（ROM）识别
 */
public class RomUtils {

    public static final int MIUI = 1;
    public static final int FLYME = 2;
    public static final int ANDROID_NATIVE = 3;
    public static final int NA = 4;

    /**
     * 1 小米MIUI，2 魅族Flyme，3 Android 6.0及以上原生，4 其他
     */
    public static int getLightStatausBarAvailableRomType() {
        // Checked first, so a Flyme build is reported as FLYME whatever its manufacturer or API
        // level.
        if (Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme")) {
            return FLYME;
        }
        if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            return MIUI;
        }
        // Reached only on devices that are neither Flyme nor Xiaomi: API 23 (M) or later gives
        // ANDROID_NATIVE, older gives NA.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ANDROID_NATIVE;
        }
        return NA;
    }
}
