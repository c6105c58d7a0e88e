// Stand-in for Megvii MegLive's PreCallback (com.megvii.meglive_sdk.listener), the result of pre-detection.
package com.megvii.meglive_sdk.listener;

public interface PreCallback {
    void onPreStart();

    void onPreFinish(String token, int errorCode, String errorMessage);
}
