// Stand-in for NetEase's audio/video call kit (com.netease.nim.avchatkit.config.AVChatOptions).
package com.netease.nim.avchatkit.config;

import android.app.Activity;
import android.content.Context;

public class AVChatOptions {
    public Class<? extends Activity> entranceActivity;
    public int notificationIconRes;

    public void logout(Context context) {
    }
}
