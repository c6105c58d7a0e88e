/*
 * Formats and parses dates in the device's default time zone using fixed patterns. A new
 * SimpleDateFormat is built for each call, so no formatter instance is shared between callers.
 * Several public methods are aliases with identical output. Parse failures give 0 or an empty
 * string instead of throwing.
 */
package com.daltevo.internet.doctor.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间格式化与解析（本地时区）
 */
public class VeDate {
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus 1, because Calendar numbers Sunday as 1 through
     * Saturday as 7.
     */
    private static final String[] WEEKS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private static String format(String pattern, long time) {
        // Locale.CHINA fixes the formatting symbols whatever the device locale is; the time zone
        // is still the device default.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * 当前日期 yyyy-MM-dd
     */
    public static String getStringNowDate() {
        return format("yyyy-MM-dd", System.currentTimeMillis());
    }

    /**
     * 当前日期（接口参数用）yyyy-MM-dd
     */
    public static String getNowStringDate1() {
        return getStringNowDate();
    }

    /**
     * 当前时间 yyyy-MM-dd HH:mm:ss
     */
    public static String getNowStringDate() {
        return format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
    }

    public static String getStringDateNow() {
        return getNowStringDate();
    }

    /**
     * 当前时刻 HH:mm
     */
    public static String getStringDate() {
        return format("HH:mm", System.currentTimeMillis());
    }

    /**
     * yyyy-MM-dd HH:mm:ss 转毫秒，无法解析为 0
     */
    public static long getStringToDate(String time) {
        try {
            // SimpleDateFormat is lenient by default, so out-of-range fields such as month 13 roll
            // over instead of failing; null input raises NullPointerException, which is caught
            // below.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * 毫秒转 yyyy-MM-dd
     */
    public static String getDateToString(long time) {
        return format("yyyy-MM-dd", time);
    }

    public static String getBirthDateToString(long time) {
        return format("yyyy-MM-dd", time);
    }

    /**
     * 毫秒转 yyyy-MM-dd HH:mm
     */
    public static String getBirthDateToString1(long time) {
        return format("yyyy-MM-dd HH:mm", time);
    }

    /**
     * 毫秒转 MM-dd HH:mm
     */
    public static String getBirthDateToString2(long time) {
        return format("MM-dd HH:mm", time);
    }

    /**
     * 毫秒转 yyyy-MM-dd HH:mm:ss
     */
    public static String getDateToStringTime(long time) {
        return format("yyyy-MM-dd HH:mm:ss", time);
    }

    /**
     * 毫秒转时刻 HH:mm
     */
    public static String getLongToDate(long time) {
        return format("HH:mm", time);
    }

    /**
     * 月份 1-12 转月名，如 3 -> 三月，12 -> 十二月
     */
    public static String getMonths(int month) {
        return MoneyFormat.intToChinese(month) + "月";
    }

    /**
     * yyyy-MM-dd 对应的星期，如 星期三；无法解析为空串
     */
    public static String getWeek(String date) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
            // A Sunday date gives WEEKS[0].
            return WEEKS[c.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (ParseException | NullPointerException e) {
            return "";
        }
    }

    public static String getWeek() {
        // Uses the current day in the default time zone.
        return WEEKS[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }
}
