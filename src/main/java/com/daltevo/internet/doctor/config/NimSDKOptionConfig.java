package com.daltevo.internet.doctor.config;

import android.content.Context;

import com.daltevo.internet.doctor.util.DemoCache;
import com.netease.nimlib.sdk.SDKOptions;

import java.io.File;

/**
 * 云信 SDK 配置
 */
public class NimSDKOptionConfig {

    public static SDKOptions getSDKOptions(Context context) {
        SDKOptions options = new SDKOptions();
        options.appCacheDir = getAppCacheDir(context);
        options.statusBarNotificationConfig = DemoCache.getNotificationConfig();
        return options;
    }

    /**
     * 云信保存图片、语音、日志的根目录
     */
    public static String getAppCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath() + "/nim";
    }
}
