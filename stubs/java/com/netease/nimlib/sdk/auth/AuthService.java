// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk.auth.AuthService): logs in with the
// account and token the app gives it (any non-empty pair is taken; the IM server is not rebuilt).
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

public class AuthService {
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        boolean ok = info != null && info.getAccount() != null && !info.getAccount().isEmpty()
                && info.getToken() != null && !info.getToken().isEmpty();
        if (ok) NIMClient.setLogin(info);
        return new AbortableFuture<>(info, ok ? 200 : 302);
    }

    public void logout() {
        NIMClient.setLogin(null);
    }
}
