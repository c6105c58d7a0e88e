// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk.NIMClient): the IM service is not
// rebuilt; this keeps its state in memory in this process (one instance per service class).
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.lifecycle.SdkLifecycleObserver;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {
    private static final Map<Class<?>, Object> services = new HashMap<>();
    private static LoginInfo login;

    /** Starts afresh (empty store); logs in at once when the app gives a saved account. */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        services.clear();
        login = null;
        if (info != null) getService(AuthService.class).login(info);
        getService(SdkLifecycleObserver.class).initDone();
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> cls) {
        Object s = services.get(cls);
        if (s == null) {
            try {
                s = cls.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(cls.getName(), e);
            }
            services.put(cls, s);
        }
        return (T) s;
    }

    /** The stand-in shows no notifications. */
    public static void toggleNotification(boolean on) {
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
    }

    public static StatusCode getStatus() { return login != null ? StatusCode.LOGINED : StatusCode.UNLOGIN; }

    /** Stand-in: the account logged in now, or null. */
    public static String getAccount() { return login == null ? null : login.getAccount(); }

    /** Stand-in: set by AuthService on login (info) and logout (null). */
    public static void setLogin(LoginInfo info) {
        login = info;
        getService(AuthServiceObserver.class).notifyStatus(getStatus());
    }
}
