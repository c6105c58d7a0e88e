package com.netease.nim.uikit.api;

/**
 * Options of the IM kit: where it keeps its files.
 */
public class UIKitOptions {
    public String appCacheDir;
}
