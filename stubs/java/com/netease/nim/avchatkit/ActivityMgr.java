// Stand-in for NetEase's audio/video call kit (com.netease.nim.avchatkit.ActivityMgr).
package com.netease.nim.avchatkit;

import android.content.Context;

public enum ActivityMgr {
    INST;

    private Context context;

    public void init(Context context) { this.context = context; }
}
