/*
 * Turns second counts into short Chinese durations or clock strings, and millisecond timestamps
 * into yyyy-MM-dd HH:mm. The String overloads trim and parse their input and return an empty
 * string when it is null or not a number.
 */
package com.daltevo.internet.doctor.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 订单时间显示
 */
public class TimeUtils {

    /**
     * 秒数转简短时长：45秒、12分钟、3小时5分钟、2天4小时
     */
    public static String getShortTime(int seconds) {
        if (seconds < 60) {
            // Negative input is shown as 0秒.
            return Math.max(seconds, 0) + "秒";
        }
        int minutes = seconds / 60;
        if (minutes < 60) {
            return minutes + "分钟";
        }
        int hours = minutes / 60;
        if (hours < 24) {
            // Leftover minutes appear only when non-zero: 11100 s -> 185 min -> 3小时5分钟, while
            // 10800 s -> 3小时.
            return hours + "小时" + (minutes % 60 > 0 ? minutes % 60 + "分钟" : "");
        }
        // Minutes are dropped once the time passes a day: 187200 s -> 52 h -> 2天4小时.
        return hours / 24 + "天" + (hours % 24 > 0 ? hours % 24 + "小时" : "");
    }

    public static String getShortTime(String seconds) {
        try {
            return getShortTime(Integer.parseInt(seconds.trim()));
        } catch (NumberFormatException | NullPointerException e) {
            return "";
        }
    }

    /**
     * 下单时间（毫秒）转 yyyy-MM-dd HH:mm
     */
    public static String millisOrder(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    public static String millisOrder(String millis) {
        try {
            return millisOrder(Long.parseLong(millis.trim()));
        } catch (NumberFormatException | NullPointerException e) {
            return "";
        }
    }

    /**
     * 秒数转 HH:mm:ss（通话时长）
     */
    public static String secToTime(int seconds) {
        if (seconds <= 0) {
            return "00:00:00";
        }
        // Hours are not capped at 24: 90061 s -> 25:01:01.
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
