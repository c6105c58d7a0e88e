/*
 * Two checks: whether a string is blank, and whether an active network exists and is connected.
 */
package com.daltevo.internet.doctor.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 推送设置页用到的判断
 */
public class ExampleUtil {

    public static boolean isEmpty(String s) {
        // A string of only whitespace counts as empty.
        return s == null || s.trim().length() == 0;
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network gives false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
