package com.netease.nim.uikit.api.model;

import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/**
 * Looks up an IM account's name and avatar.
 */
public interface UserInfoProvider {
    UserInfo getUserInfo(String account);
}
