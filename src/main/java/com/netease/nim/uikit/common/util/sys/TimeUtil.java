package com.netease.nim.uikit.common.util.sys;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Time of a message as the chat lists show it: "HH:mm" today, "昨天" yesterday, else the date;
 * abbreviate leaves the clock time off older days.
 */
public class TimeUtil {
    public static String getTimeShowString(long milliseconds, boolean abbreviate) {
        Calendar now = Calendar.getInstance();
        Calendar t = Calendar.getInstance();
        t.setTimeInMillis(milliseconds);
        String clock = new SimpleDateFormat("HH:mm", Locale.CHINA).format(t.getTime());
        boolean sameYear = now.get(Calendar.YEAR) == t.get(Calendar.YEAR);
        int days = now.get(Calendar.DAY_OF_YEAR) - t.get(Calendar.DAY_OF_YEAR);
        if (sameYear && days == 0) return clock;
        Calendar y = (Calendar) now.clone();
        y.add(Calendar.DAY_OF_YEAR, -1);
        boolean yesterday = y.get(Calendar.YEAR) == t.get(Calendar.YEAR)
                && y.get(Calendar.DAY_OF_YEAR) == t.get(Calendar.DAY_OF_YEAR);
        String day = yesterday ? "昨天"
                : new SimpleDateFormat(sameYear ? "M月d日" : "yyyy-M-d", Locale.CHINA).format(t.getTime());
        return abbreviate ? day : day + " " + clock;
    }
}
