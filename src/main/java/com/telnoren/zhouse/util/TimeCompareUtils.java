/*
 * Tells whether one date string falls on or after another, comparing only at day precision.
 */
package com.telnoren.zhouse.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期比较工具
 */
public class TimeCompareUtils {

    /**
     * date是否在compareDate当天或之后（格式yyyy-MM-dd，可带时间）；无法解析时返回false
     */
    public static boolean TimeCompare(String date, String compareDate) {
        // parse reads only the yyyy-MM-dd prefix and ignores any trailing time, so "2020-05-01
        // 09:00" and "2020-05-01" compare as equal.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            Date d1 = format.parse(date);
            Date d2 = format.parse(compareDate);
            return !d1.before(d2);
        } catch (Exception e) {
            // Null or unparsable input lands here and counts as "not on or after".
            return false;
        }
    }
}
