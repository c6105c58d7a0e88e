/*
 * Wraps one private SharedPreferences file named "config" for string and boolean values, and
 * supplies a directory for temporary images. Each call looks the preferences up by name and writes
 * with apply.
 */
package com.daltevo.internet.doctor.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 小量配置缓存（SharedPreferences）与图片缓存目录
 */
public class CacheUtils {
    private static final String NAME = "config";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates memory at once and writes to disk later, so a read right after sees the
        // new value but a process kill can lose it.
        sp(context).edit().putString(key, value).apply();
    }

    /**
     * defValue is returned when the key is absent; a key stored with another type throws
     * ClassCastException.
     */
    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    /**
     * 图片压缩、证件照等临时文件目录
     */
    public static String getPath(Context context) {
        // getExternalFilesDir returns null when external storage is unavailable, so the fallback
        // is an "image" folder in internal storage.
        java.io.File dir = context.getExternalFilesDir("image");
        if (dir == null) {
            dir = new java.io.File(context.getFilesDir(), "image");
        }
        // The mkdirs result is ignored, so the path is returned even if the folder could not be
        // created.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
