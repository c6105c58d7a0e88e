/*
 * Callback of one permission request: either all were granted, or here are the ones refused.
 */
package com.netease.nim.uikit;

import java.util.List;

/**
 * Result of PermissionUtil.requestRuntimePermission.
 */
public interface PermissionListener {
    void onGranted();

    void onDenied(List<String> deniedPermission);
}
