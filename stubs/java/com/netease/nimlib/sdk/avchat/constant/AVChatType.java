// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk.avchat.constant.AVChatType).
package com.netease.nimlib.sdk.avchat.constant;

public enum AVChatType {
    AUDIO(1), VIDEO(2);

    private final int value;

    AVChatType(int value) { this.value = value; }

    public int getValue() { return value; }
}
