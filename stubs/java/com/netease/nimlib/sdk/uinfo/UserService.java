// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk.uinfo.UserService): keeps the name and
// avatar each account sets for itself, in memory.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class UserService {
    private final Map<String, Map<UserInfoFieldEnum, Object>> users = new HashMap<>();

    public InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
        String me = NIMClient.getAccount();
        if (me == null) return new InvocationFuture<>(null, 1000);
        Map<UserInfoFieldEnum, Object> u = users.get(me);
        if (u == null) users.put(me, u = new HashMap<>());
        u.putAll(fields);
        return new InvocationFuture<>(null);
    }

    /** Null for an account that has set nothing. */
    public UserInfo getUserInfo(final String account) {
        final Map<UserInfoFieldEnum, Object> u = users.get(account);
        if (u == null) return null;
        return new UserInfo() {
            @Override public String getAccount() { return account; }
            @Override public String getName() { return (String) u.get(UserInfoFieldEnum.Name); }
            @Override public String getAvatar() { return (String) u.get(UserInfoFieldEnum.AVATAR); }
        };
    }
}
