/*
 * Creates a "log" directory under the cache directory from NimSDKOptionConfig, but only once
 * DemoCache holds a context.
 */
package com.daltevo.internet.doctor.util;

import com.daltevo.internet.doctor.config.NimSDKOptionConfig;

import java.io.File;

/**
 * 音视频组件日志目录
 */
public class LogHelper {

    public static void init() {
        if (DemoCache.getContext() != null) {
            new File(NimSDKOptionConfig.getAppCacheDir(DemoCache.getContext()) + "/log").mkdirs();
        }
    }
}
