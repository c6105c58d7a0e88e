/*
 * Holds process-wide static state for the IM SDK: the application context, the current account and
 * a status-bar notification config created on first use. clear resets only the account; the
 * context and the config stay.
 */
package com.daltevo.internet.doctor.util;

import android.content.Context;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * 云信账号与上下文缓存
 */
public class DemoCache {
    private static Context context;
    private static String account;
    private static StatusBarNotificationConfig notificationConfig;

    public static void clear() {
        account = null;
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        // Prefers the application context so no Activity is kept in this static field. Falls back
        // to the given context when getApplicationContext returns null.
        DemoCache.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void setAccount(String account) {
        DemoCache.account = account;
    }

    /**
     * 默认状态栏提醒配置
     */
    public static StatusBarNotificationConfig getNotificationConfig() {
        // The config is created on the first call and then reused, so changes made to the returned
        // object persist for later callers.
        if (notificationConfig == null) {
            notificationConfig = new StatusBarNotificationConfig();
        }
        return notificationConfig;
    }
}
