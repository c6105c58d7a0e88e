// Stand-in for the Easemob SDK (com.hyphenate.util.DateUtils).
package com.hyphenate.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /** "HH:mm" for today, else "M月d日 HH:mm". */
    public static String getTimestampString(Date date) {
        String day = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(date);
        boolean today = day.equals(new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()));
        return new SimpleDateFormat(today ? "HH:mm" : "M月d日 HH:mm", Locale.CHINA).format(date);
    }
}
