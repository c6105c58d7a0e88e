// Stand-in for NetEase's audio/video call kit (com.netease.nim.avchatkit.model.IUserInfoProvider).
package com.netease.nim.avchatkit.model;

import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public interface IUserInfoProvider {
    UserInfo getUserInfo(String account);

    String getUserDisplayName(String account);
}
