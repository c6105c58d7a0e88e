/*
 * Sends a single user-info field update to the NIM UserService and reports the outcome through the
 * given callback.
 */
package com.daltevo.internet.doctor.config.helper;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 更新云信用户资料（头像、昵称）
 */
public class UserUpdateHelper {

    public static void update(final UserInfoFieldEnum field, final Serializable value, RequestCallbackWrapper<Void> callback) {
        // A one-entry map, because updateUserInfo takes a map of fields and this helper changes
        // one field per call.
        Map<UserInfoFieldEnum, Object> fields = new HashMap<>(1);
        fields.put(field, value);
        // The result arrives later through the callback; this method returns before the update
        // finishes.
        NIMClient.getService(UserService.class).updateUserInfo(fields).setCallback(callback);
    }
}
