/*
 * Converts between Date objects, epoch milliseconds and the server's yyyy-MM-dd HH:mm:ss strings,
 * creating a new SimpleDateFormat in the default locale on each call. Parsing always uses
 * DEFAULT_SDF; formatTime then renders the parsed Date in any pattern, and tranHouseListTime
 * narrows the result to a date-only string.
 */
package com.telnoren.zhouse.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Describe: 时间的格式化和转换，服务端时间格式为 yyyy-MM-dd HH:mm:ss
 */
public class TimeUtils {

    public static final String DEFAULT_SDF = "yyyy-MM-dd HH:mm:ss";

    public static final String YMD_SDF = "yyyy-MM-dd";

    public static String date2String(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * 当前时间的字符串
     */
    public static String getCurData() {
        return date2String(new Date(), DEFAULT_SDF);
    }

    public static long getCurTimeMills() {
        return System.currentTimeMillis();
    }

    /**
     * 时间字符串转为毫秒
     */
    public static long getStringToDate(String time) {
        try {
            // On any failure, including null input, this returns 0 instead of throwing, so 0
            // cannot be told apart from the epoch itself.
            return new SimpleDateFormat(DEFAULT_SDF, Locale.getDefault()).parse(time).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 服务端时间转为指定格式
     */
    public static String formatTime(String time, String pattern) throws ParseException {
        // Unlike getStringToDate, a malformed server string is passed up to the caller as a
        // ParseException.
        Date date = new SimpleDateFormat(DEFAULT_SDF, Locale.getDefault()).parse(time);
        return date2String(date, pattern);
    }

    /**
     * 户型列表中显示的时间
     */
    public static String tranHouseListTime(String time) throws ParseException {
        return formatTime(time, YMD_SDF);
    }
}
