// Stand-in for Megvii MegLive's DetectCallback (com.megvii.meglive_sdk.listener), the result of liveness detection.
package com.megvii.meglive_sdk.listener;

public interface DetectCallback {
    void onDetectFinish(String token, int errorCode, String errorMessage, String data);
}
