// Stands in for the SDK's date helper.
package com.sdk.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public enum DatePattern {
        ALL_TIME("yyyy-MM-dd HH:mm:ss"),
        /**
         * Uses the same pattern as ALL_TIME.
         */
        TIMESTAMP("yyyy-MM-dd HH:mm:ss"),
        ONLY_MINUTE("yyyy-MM-dd HH:mm"),
        ONLY_DAY("yyyy-MM-dd"),
        ONLY_MONTH_DAY("MM-dd"),
        ONLY_MONTH_SEC("MM-dd HH:mm"),
        ONLY_TIME("HH:mm");

        final String pattern;

        DatePattern(String pattern) {
            this.pattern = pattern;
        }
    }

    /**
     * A new formatter is built on every call, since SimpleDateFormat keeps mutable state; it uses
     * the device's default time zone.
     */
    private static SimpleDateFormat format(DatePattern p) {
        return new SimpleDateFormat(p.pattern, Locale.CHINA);
    }

    public static String dateToString(long millis, DatePattern p) {
        return format(p).format(new Date(millis));
    }

    public static String dateToString(Date d, DatePattern p) {
        return format(p).format(d);
    }

    public static Date stringToDate(String s, DatePattern p) {
        try {
            return format(p).parse(s);
        } catch (ParseException e) {
            // Text that does not match the pattern becomes an unchecked IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
    }

    // d 向后偏移 dayOffset 天
    public static String getOneDate(Date d, DatePattern p, int dayOffset) {
        // Each day counts as a fixed 86,400,000 ms, so across a daylight-saving change the result
        // is off by an hour. The long literal keeps the multiplication from overflowing int.
        return dateToString(d.getTime() + dayOffset * 86400000L, p);
    }

    public static String getNowDate(DatePattern p) {
        return dateToString(System.currentTimeMillis(), p);
    }

    // 一天之内显示 刚刚/N分钟前/N小时前, 否则按 p 格式化
    public static String formatRelativeDate(long millis, DatePattern p) {
        // Integer division truncates, so 90 seconds ago gives 1 minute.
        long minutes = (System.currentTimeMillis() - millis) / 60000;
        // Future times (a negative difference) and anything 1440 minutes old or older fall back to
        // the absolute format.
        if (minutes < 0 || minutes >= 24 * 60) return dateToString(millis, p);
        if (minutes < 1) return "刚刚";
        // 59 minutes gives "59分钟前"; 125 minutes gives 125/60 = "2小时前".
        return minutes < 60 ? minutes + "分钟前" : minutes / 60 + "小时前";
    }

    // 秒数 -> 1小时2分5秒
    public static String formatSeconds(long seconds) {
        long h = seconds / 3600, m = seconds % 3600 / 60;
        // 3725 s gives h=1, m=2 and "1小时2分5秒"; 3605 s keeps the zero minutes as "1小时0分5秒"; 45 s
        // gives "45秒".
        return (h > 0 ? h + "小时" : "") + (h > 0 || m > 0 ? m + "分" : "") + seconds % 60 + "秒";
    }
}
