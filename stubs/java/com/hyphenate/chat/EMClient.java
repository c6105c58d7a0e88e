// Stand-in for the Easemob SDK (com.hyphenate.chat.EMClient). The Easemob service is not rebuilt
// and nothing logs in to it, so the client is never connected.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

public class EMClient {
    private static final EMClient instance = new EMClient();
    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();

    public static EMClient getInstance() { return instance; }

    public EMChatManager chatManager() { return chatManager; }

    public EMGroupManager groupManager() { return groupManager; }

    public boolean isConnected() { return false; }

    public void logout(boolean unbindToken, EMCallBack callback) {
        if (callback != null) callback.onSuccess();
    }
}
