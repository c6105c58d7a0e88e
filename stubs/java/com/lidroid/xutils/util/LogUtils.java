// Stand-in for xUtils 2's com.lidroid.xutils.util.LogUtils: writes to android.util.Log under the tag "xUtils".
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "xUtils";

    public static void e(String msg) { Log.e(TAG, String.valueOf(msg)); }

    public static void e(String msg, Throwable tr) { Log.e(TAG, String.valueOf(msg), tr); }

    public static void i(String msg) { Log.i(TAG, String.valueOf(msg)); }

    public static void w(String msg) { Log.w(TAG, String.valueOf(msg)); }

    public static void w(String msg, Throwable tr) { Log.w(TAG, String.valueOf(msg), tr); }
}
