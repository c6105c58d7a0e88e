// Stand-in for NetEase's audio/video call kit (com.netease.nim.avchatkit.AVChatKit). Calls are
// not rebuilt: an outgoing call is only logged.
package com.netease.nim.avchatkit;

import android.content.Context;
import android.util.Log;

import com.netease.nim.avchatkit.config.AVChatOptions;
import com.netease.nim.avchatkit.model.ITeamDataProvider;
import com.netease.nim.avchatkit.model.IUserInfoProvider;

public class AVChatKit {
    public static void init(AVChatOptions avChatOptions) {
    }

    public static void setUserInfoProvider(IUserInfoProvider provider) {
    }

    public static void setTeamDataProvider(ITeamDataProvider provider) {
    }

    public static void outgoingCall(Context context, String account, String displayName, int callType, int source, String orderId) {
        Log.i("AVChatKit", "call not available in this build: " + account + " type " + callType + " order " + orderId);
    }
}
