// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk.uinfo.UserService): keeps each account's
// profile in memory: the name and avatar the logged-in account sets for itself, and another
// account's name as the nick its received messages carry.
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

    /** Stand-in: the name an account's message carried (its nick), kept as that account's name. */
    public void keepNick(String account, String nick) {
        if (account == null || nick == null || nick.isEmpty()) return;
        Map<UserInfoFieldEnum, Object> u = users.get(account);
        if (u == null) users.put(account, u = new HashMap<>());
        u.put(UserInfoFieldEnum.Name, nick);
    }

    /** Null for an account of which nothing is known. */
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
