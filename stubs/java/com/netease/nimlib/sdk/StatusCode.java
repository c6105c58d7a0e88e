// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk.StatusCode): the login state.
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN, LOGINED, KICKOUT, DATA_UPGRADE;

    public boolean wontAutoLogin() { return this == KICKOUT; }
}
