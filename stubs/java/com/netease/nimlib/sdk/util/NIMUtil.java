// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk.util.NIMUtil).
package com.netease.nimlib.sdk.util;

import android.app.Application;
import android.content.Context;
import android.os.Build;

public class NIMUtil {
    public static boolean isMainProcess(Context context) {
        // Before Android P this stub answers true in any process, unlike the SDK, which compares
        // the process name on every version.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return true;
        String name = Application.getProcessName();
        return name == null || name.equals(context.getPackageName());
    }
}
