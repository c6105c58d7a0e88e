package com.netease.nim.uikit.business.uinfo;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/**
 * Names of IM accounts: the name the account set, else the account itself.
 */
public class UserInfoHelper {
    public static String getUserDisplayName(String account) {
        UserInfo info = NimUIKit.getUserInfoProvider().getUserInfo(account);
        return info != null && info.getName() != null && !info.getName().isEmpty() ? info.getName() : account;
    }

    public static String getUserTitleName(String id, SessionTypeEnum sessionType) {
        return getUserDisplayName(id);
    }
}
