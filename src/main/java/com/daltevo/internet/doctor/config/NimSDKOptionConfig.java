/*
 * Builds SDK options whose storage root is a nim folder under the app's cache directory, creating
 * that folder before returning.
 */
package com.daltevo.internet.doctor.config;

import android.content.Context;

import com.netease.nimlib.sdk.SDKOptions;

import java.io.File;

/**
 * 云信 SDK 配置
 */
public class NimSDKOptionConfig {

    /**
     * SDK 配置；同时建好 SDK 的存储根目录
     */
    public static SDKOptions getSDKOptions(Context context) {
        // mkdirs returns false both when the folder already exists and when creation fails, and
        // the result is not checked.
        new File(getAppCacheDir(context)).mkdirs();
        SDKOptions options = new SDKOptions();
        options.sdkStorageRootPath = getAppCacheDir(context);
        return options;
    }

    /**
     * 云信保存图片、语音、日志的根目录
     */
    public static String getAppCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        // getExternalCacheDir returns null when shared storage is unavailable, so the internal
        // cache directory is used instead.
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath() + "/nim";
    }
}
