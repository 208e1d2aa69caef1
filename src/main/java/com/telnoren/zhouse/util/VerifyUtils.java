/*
 * Checks mobile numbers against a fixed pattern, and clips house-name and building-number input to
 * fixed maximum lengths by rewriting the EditText.
 */
package com.telnoren.zhouse.util;

import android.text.TextUtils;
import android.widget.EditText;

/**
 * 输入校验工具
 */
public class VerifyUtils {

    private static final int HOUSE_NAME_MAX = 20;  // 小区（楼盘）名称最大长度
    private static final int HOUSE_NUM_MAX = 10;   // 楼号最大长度

    /**
     * 手机号：1开头的11位数字
     */
    public static boolean isMobileNO(String mobiles) {
        // The string must be exactly 11 digits: 1, then 3–9, then nine more. For example,
        // 13812345678 passes and 12812345678 fails.
        return !TextUtils.isEmpty(mobiles) && mobiles.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 限制小区名称长度，超出部分截掉
     */
    public static void verifyHouseName(EditText editText, String text) {
        limitLength(editText, text, HOUSE_NAME_MAX);
    }

    /**
     * 限制楼号长度，超出部分截掉
     */
    public static void verifyHouseNum(EditText editText, String text) {
        limitLength(editText, text, HOUSE_NUM_MAX);
    }

    private static void limitLength(EditText editText, String text, int max) {
        if (text != null && text.length() > max) {
            // setText moves the cursor, so setSelection(max) puts it back at the end of the
            // clipped text. For example, a 12-character building number keeps its first 10
            // characters.
            editText.setText(text.substring(0, max));
            editText.setSelection(max);
        }
    }
}
