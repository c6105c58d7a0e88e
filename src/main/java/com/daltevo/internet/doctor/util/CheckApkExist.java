/*
 * Checks whether another app is installed by asking the package manager for its package info. If
 * it is installed, gotoApkPage starts one of that app's activities through an explicit component;
 * otherwise it opens a download link with a view intent.
 */
package com.daltevo.internet.doctor.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

/**
 * 第三方应用：是否已安装，已安装则打开指定页面，否则去下载页
 */
public class CheckApkExist {

    /**
     * A NameNotFoundException is the only way this reports "not installed". Flags 0 asks for no
     * extra package details.
     */
    public static boolean checkDOCkExist(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void gotoApkPage(Activity activity, String packageName, String className, Bundle extras, String downloadUrl) {
        if (checkDOCkExist(activity, packageName)) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(packageName, className));
            if (extras != null) {
                intent.putExtras(extras);
            }
            activity.startActivity(intent);
        } else {
            // The download URL is parsed exactly as given, and the system picks whichever app
            // handles that link.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
        }
    }
}
