package com.daltevo.internet.doctor.activity.daltevo;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

/** Ends the IM session when the doctor logs out. */
public class LogoutHelper {
    public static void logout() {
        NIMClient.getService(AuthService.class).logout();
    }
}
