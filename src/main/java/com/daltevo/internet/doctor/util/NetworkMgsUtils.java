/*
 * Reports whether mobile data is enabled, and sorts the active network into the constants below:
 * none, Wi-Fi, a cellular generation or generic mobile. Both methods read system services from the
 * given context.
 */
package com.daltevo.internet.doctor.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 移动网络状态（一键登录前判断）
 */
public class NetworkMgsUtils {
    /**
     * Values returned by getNetworkType. TYPE_NONE also covers a connected network that is neither
     * Wi-Fi nor mobile.
     */
    public static final int TYPE_NONE = 0, TYPE_WIFI = 1, TYPE_2G = 2, TYPE_3G = 3, TYPE_4G = 4, TYPE_5G = 5, TYPE_MOBILE = 6;

    /**
     * 是否开启了移动数据
     */
    public static boolean getMobileDataEnabled(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Any exception, for example a missing permission, is reported as false.
            return tm != null && tm.isDataEnabled();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 当前网络类型，无网络为 0
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No network manager, no active network or a network that is not connected all give
        // TYPE_NONE.
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return TYPE_WIFI;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return TYPE_NONE;
        }
        // The mobile subtype decides the generation: for example LTE gives TYPE_4G and NR gives
        // TYPE_5G. Any subtype not listed, including unknown, gives TYPE_MOBILE.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return TYPE_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return TYPE_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return TYPE_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return TYPE_5G;
            default:
                return TYPE_MOBILE;
        }
    }
}
