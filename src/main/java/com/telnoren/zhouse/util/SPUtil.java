/*
 * Thin wrapper over one private preferences file. Each newInstance builds a new wrapper over the
 * same file, so values written through one wrapper are read by all.
 */
package com.telnoren.zhouse.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Describe: SharedPreferences 的封装，保存用户信息和设置
 */
public class SPUtil {

    private static final String SP_NAME = "zhouse";

    private SharedPreferences sp;

    private SPUtil(Context context) {
        // MODE_PRIVATE limits the file to this app.
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static SPUtil newInstance(Context context) {
        return new SPUtil(context);
    }

    public String getString(String key) {
        // Missing keys read as an empty string, false or 0 through the one-argument getters.
        return sp.getString(key, "");
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a later read sees
        // the value before it is saved.
        sp.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public long getLong(String key) {
        return sp.getLong(key, 0L);
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public void clear() {
        // Removes every key in the file, user information and settings alike.
        sp.edit().clear().apply();
    }
}
