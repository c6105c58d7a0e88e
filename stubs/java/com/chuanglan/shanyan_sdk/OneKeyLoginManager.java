// Stand-in for the ShanYan one-key login SDK's OneKeyLoginManager (com.chuanglan.shanyan_sdk).
// No operator login is rebuilt: every request reports that one-key login is not available.
package com.chuanglan.shanyan_sdk;

import android.content.Context;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

public class OneKeyLoginManager {
    public static final int UNAVAILABLE = 1023;
    static final String RESULT = "{\"innerCode\":" + UNAVAILABLE + ",\"innerDesc\":\"一键登录不可用\"}";
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    public interface PrivacyClickListener {
        void onClick(String url, String title);
    }

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitListener listener) {
        listener.getInitStatus(UNAVAILABLE, RESULT);
    }

    public void getPhoneInfo(GetPhoneInfoListener listener) {
        listener.getPhoneInfoStatus(UNAVAILABLE, RESULT);
    }

    public void setAuthThemeConfig(ShanYanUIConfig portrait, ShanYanUIConfig landscape) {
    }

    public void setPrivacyOnClickListener(PrivacyClickListener listener) {
    }

    /** The auth page never opens: the open listener hears UNAVAILABLE, the login listener nothing. */
    public void openLoginAuth(boolean finishOnLogin, OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        openListener.getOpenLoginAuthStatus(UNAVAILABLE, RESULT);
    }

    public void setLoadingVisibility(boolean visible) {
    }

    public void finishAuthActivity() {
    }

    public void removeAllListener() {
    }
}
