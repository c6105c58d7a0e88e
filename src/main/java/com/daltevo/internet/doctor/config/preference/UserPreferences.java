/*
 * Reads the notification toggle and stores or loads a StatusBarNotificationConfig as Gson JSON in
 * the same preferences file that Preferences uses.
 */
package com.daltevo.internet.doctor.config.preference;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * 用户消息提醒设置
 */
public class UserPreferences {
    private static final String KEY_SB_NOTIFY_TOGGLE = "sb_notify_toggle";
    private static final String KEY_STATUS_BAR_NOTIFICATION_CONFIG = "KEY_STATUS_BAR_NOTIFICATION_CONFIG";

    public static boolean getNotificationToggle() {
        // Defaults to true when the key has never been written.
        return Preferences.getSharedPreferences().getBoolean(KEY_SB_NOTIFY_TOGGLE, true);
    }

    public static StatusBarNotificationConfig getStatusConfig() {
        String json = Preferences.getSharedPreferences().getString(KEY_STATUS_BAR_NOTIFICATION_CONFIG, null);
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, StatusBarNotificationConfig.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static void setStatusConfig(StatusBarNotificationConfig config) {
        // Gson writes a null config as the text null, which getStatusConfig then reads back as
        // null.
        Preferences.getSharedPreferences().edit().putString(KEY_STATUS_BAR_NOTIFICATION_CONFIG, new Gson().toJson(config)).apply();
    }
}
