/*
 * Small helpers for resource lookup, reading EditText text and two-decimal formatting.
 */
package com.telnoren.zhouse.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.EditText;

import java.math.BigDecimal;

/**
 * Describe: 常用的小工具
 */
public class CommonUtils {

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static Drawable getDrawable(Context context, int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }

    /**
     * 输入框中去掉首尾空格的内容
     */
    public static String getEdtText(EditText editText) {
        // Trimming here means text of only spaces counts as empty in isEdtEmpty.
        return editText.getText().toString().trim();
    }

    public static boolean isEdtEmpty(EditText editText) {
        return TextUtils.isEmpty(getEdtText(editText));
    }

    /**
     * 面积保留两位小数
     */
    public static String format(String number) {
        try {
            // Rounds half up to two places and prints without an exponent, so "3.145" gives "3.15"
            // and "7" gives "7.00".
            return new BigDecimal(number.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (Exception e) {
            // Any failure, including non-numeric text or null, returns the input unchanged instead
            // of throwing.
            return number;
        }
    }
}
