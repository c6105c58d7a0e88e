/*
 * Saves and reads the login account and token as strings in a private SharedPreferences file named
 * Demo, through one shared accessor that UserPreferences also uses.
 */
package com.daltevo.internet.doctor.config.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.util.DemoCache;

/**
 * 云信登录账号与 token 的本地保存
 */
public class Preferences {
    private static final String KEY_USER_ACCOUNT = "account";
    private static final String KEY_USER_TOKEN = "token";

    public static void saveUserAccount(String account) {
        saveString(KEY_USER_ACCOUNT, account);
    }

    public static String getUserAccount() {
        return getString(KEY_USER_ACCOUNT);
    }

    public static void saveUserToken(String token) {
        saveString(KEY_USER_TOKEN, token);
    }

    public static String getUserToken() {
        return getString(KEY_USER_TOKEN);
    }

    private static void saveString(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background;
        // passing null as the value removes the key.
        getSharedPreferences().edit().putString(key, value).apply();
    }

    private static String getString(String key) {
        // Returns null when the key has never been saved.
        return getSharedPreferences().getString(key, null);
    }

    static SharedPreferences getSharedPreferences() {
        // Uses the DemoCache context when it is set and falls back to the SoftApplication context
        // otherwise; both lead to the same Demo file.
        Context context = DemoCache.getContext() != null ? DemoCache.getContext() : SoftApplication.getContext();
        return context.getSharedPreferences("Demo", Context.MODE_PRIVATE);
    }
}
