/*
 * Static device helpers: read the device's ANDROID_ID and model name, and create random
 * 32-character hex ids by removing the dashes from a random UUID.
 */
package com.telnoren.zhouse.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.UUID;

/**
 * Describe: 设备信息
 */
public class SystemUtils {

    /**
     * 设备的唯一标识（ANDROID_ID）
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null ANDROID_ID becomes an empty string, so callers never receive null.
        return id == null ? "" : id;
    }

    /**
     * 设备型号
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * 新建户型在本地的id
     */
    public static String getLocalId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
