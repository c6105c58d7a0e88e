// Stand-in for NetEase's audio/video call kit (com.netease.nim.avchatkit.ActivityMgr).
package com.netease.nim.avchatkit;

import android.content.Context;

public enum ActivityMgr {
    INST;

    public void init(Context context) {
    }
}
