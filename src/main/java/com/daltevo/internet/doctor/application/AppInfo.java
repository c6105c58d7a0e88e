/*
 * Holds one shared AppInfo built from the first Context given to getInstance and reports the
 * installed app's versionCode as a string. The lookup asks the PackageManager for this package
 * each time; if the package cannot be found the trace is printed and an empty string is returned.
 */
package com.daltevo.internet.doctor.application;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppInfo {
    private static AppInfo appInfo = null;
    private Context mContext;
    private String VersionName;


    private AppInfo(Context context) {
        mContext = context;
    }

    /**
     * Double-checked creation: the second null check inside the lock stops two racing first calls
     * from both building an instance.
     */
    public static AppInfo getInstance(Context context) {

        AppInfo info = appInfo;
        if (info == null) {
            synchronized (AppInfo.class) {
                info = appInfo;
                if (info == null) {
                    info = new AppInfo(context);
                    appInfo = info;
                }
            }
        }
        return appInfo;
    }

    public String getVersionCode() {


        String VersionCode = "";

        PackageManager packageManager = mContext.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
            // A versionCode of 12, for example, is returned as "12".
            VersionCode = packageInfo.versionCode + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return VersionCode;
    }


}
