// Stand-in for Tencent X5's CookieSyncManager (com.tencent.smtt.sdk): hands on to android.webkit's.
package com.tencent.smtt.sdk;

import android.content.Context;

public class CookieSyncManager {
    private static final CookieSyncManager INSTANCE = new CookieSyncManager();

    public static CookieSyncManager createInstance(Context context) {
        android.webkit.CookieSyncManager.createInstance(context);
        return INSTANCE;
    }
}
