// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum).
package com.netease.nimlib.sdk.uinfo.constant;

public enum UserInfoFieldEnum {
    Name, AVATAR
}
