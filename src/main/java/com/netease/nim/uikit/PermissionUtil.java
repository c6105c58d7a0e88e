/*
 * Asks for runtime permissions and calls onGranted at once if all are already held. Otherwise the
 * listener is parked in a static slot until the asking activity passes on the system's answer.
 * Only one request can wait at a time.
 */
package com.netease.nim.uikit;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions. Granted at once: onGranted; else the system asks, and the asking
 * activity hands the answer to onRequestPermissionsResult.
 */
public class PermissionUtil {
    private static final int REQUEST_CODE = 0x5A1;
    /**
     * A second request made before the answer arrives replaces this listener, so the first
     * listener is never called.
     */
    private static PermissionListener pending;

    public static void requestRuntimePermission(Activity activity, String[] permissions, PermissionListener listener) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
        }
        if (missing.isEmpty()) {
            listener.onGranted();
            return;
        }
        // Only the missing permissions are asked for, so the answer lists just those.
        pending = listener;
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results with another request code, or with no listener waiting, are ignored.
        if (requestCode != REQUEST_CODE || pending == null) return;
        PermissionListener listener = pending;
        // The slot is cleared before the call, so a repeated result is ignored and the listener
        // can start a new request.
        pending = null;
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) denied.add(permissions[i]);
        }
        // An empty result, which the platform gives when the request is cut off, goes to onDenied
        // with an empty list.
        if (denied.isEmpty() && grantResults.length > 0) listener.onGranted();
        else listener.onDenied(denied);
    }
}
