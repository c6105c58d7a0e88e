package com.netease.nim.uikit.api;

import android.content.Context;

import com.netease.nim.uikit.api.model.CustomPushContentProvider;
import com.netease.nim.uikit.api.model.OnlineStateContentProvider;
import com.netease.nim.uikit.api.model.UserInfoProvider;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.uinfo.UserService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Entry of the IM kit: log in and out, open a chat with an account, and the chat's actions and
 * the view holders of custom messages that the app registers.
 */
public class NimUIKit {
    private static final UserInfoProvider userInfoProvider = a -> NIMClient.getService(UserService.class).getUserInfo(a);
    private static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> viewHolders = new HashMap<>();
    private static List<BaseAction> actions = new ArrayList<>();

    /** The kit keeps no files of its own: messages stay with the IM service. */
    public static void init(Context c, UIKitOptions o) {
    }

    public static AbortableFuture<LoginInfo> login(LoginInfo info, RequestCallback<LoginInfo> callback) {
        AbortableFuture<LoginInfo> future = NIMClient.getService(AuthService.class).login(info);
        future.setCallback(callback);
        return future;
    }

    public static void logout() {
        NIMClient.getService(AuthService.class).logout();
    }

    public static void startP2PSession(Context c, String account) {
        P2PMessageActivity.start(c, account);
    }

    public static UserInfoProvider getUserInfoProvider() { return userInfoProvider; }

    /** The app shows no push text and no online state; the providers are not asked. */
    public static void setCustomPushContentProvider(CustomPushContentProvider provider) {
    }

    public static void setOnlineStateContentProvider(OnlineStateContentProvider provider) {
    }

    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> holder) {
        viewHolders.put(attach, holder);
    }

    public static Class<? extends MsgViewHolderBase> getMsgItemViewHolder(Class<? extends MsgAttachment> attach) {
        return viewHolders.get(attach);
    }

    /** The chat panel's actions, in order. */
    public static void setSessionActions(List<BaseAction> list) { actions = list; }

    public static List<BaseAction> getSessionActions() { return actions; }
}
