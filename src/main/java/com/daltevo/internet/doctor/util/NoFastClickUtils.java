/*
 * Rejects clicks that come less than one second after the last accepted click, using one static
 * timestamp.
 */
package com.daltevo.internet.doctor.util;

/**
 * 防重复提交：两次点击间隔不足 1 秒视为过快
 */
public class NoFastClickUtils {
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;

    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < MIN_CLICK_DELAY_TIME;
        // Only accepted clicks reset the timer, so taps every 600 ms alternate: accepted, blocked,
        // accepted.
        if (!fast) {
            lastClickTime = now;
        }
        return fast;
    }
}
