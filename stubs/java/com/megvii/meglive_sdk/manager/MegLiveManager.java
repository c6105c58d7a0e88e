// Stand-in for Megvii's MegLiveManager (com.megvii.meglive_sdk.manager), face liveness detection. No face
// engine is rebuilt: pre-detection and detection both report FACE_INIT_FAIL, so no face is ever verified.
package com.megvii.meglive_sdk.manager;

import android.content.Context;

import com.megvii.meglive_sdk.listener.DetectCallback;
import com.megvii.meglive_sdk.listener.PreCallback;

public class MegLiveManager {
    public static final int FACE_INIT_FAIL = 6000;
    private static final MegLiveManager INSTANCE = new MegLiveManager();
    private String token;

    public static MegLiveManager getInstance() {
        return INSTANCE;
    }

    public void preDetect(Context context, String bizToken, String language, String host, PreCallback callback) {
        token = bizToken;
        callback.onPreStart();
        callback.onPreFinish(bizToken, FACE_INIT_FAIL, "FACE_INIT_FAIL");
    }

    public void setVerticalDetectionType(int type) {
    }

    public void startDetect(DetectCallback callback) {
        callback.onDetectFinish(token, FACE_INIT_FAIL, "FACE_INIT_FAIL", null);
    }
}
