/*
 * Starts the NetEase IM SDK and, in the main process only, the chat UI kit, session customization,
 * notifications, the audio/video call kit and a message filter. initYunXin is the entry point. It
 * initializes the SDK with any saved login so the SDK can log in automatically, and creates the
 * crash handler. Then, in the main process only, it runs initUIKit before initAVChatKit, whose
 * user and team providers delegate to the UI kit's helpers. loginInfo reads the saved credentials,
 * and buildUIKitOptions supplies the UI kit's cache directory.
 */
package com.daltevo.internet.doctor.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.avchatkit.ActivityMgr;
import com.netease.nim.avchatkit.config.AVChatOptions;
import com.netease.nim.avchatkit.model.ITeamDataProvider;
import com.netease.nim.avchatkit.model.IUserInfoProvider;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.business.contact.core.query.PinYin;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.lifecycle.SdkLifecycleObserver;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.IMMessageFilter;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.HomeActivity;
import com.daltevo.internet.doctor.activity.MainActivity;
import com.daltevo.internet.doctor.application.NIMInitManager;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.config.NimSDKOptionConfig;
import com.daltevo.internet.doctor.config.preference.Preferences;
import com.daltevo.internet.doctor.config.preference.UserPreferences;
import com.daltevo.internet.doctor.event.DemoOnlineStateContentProvider;
import com.daltevo.internet.doctor.mixpush.DemoPushContentProvider;
import com.daltevo.internet.doctor.session.SessionHelper;
import com.daltevo.internet.doctor.util.crash.AppCrashHandler;

public class AppInit {

    /**
     * 初始化云信
     */
    public static void initYunXin(Context context) {
        DemoCache.setContext(context);

        // SDK初始化（若已经存在用户登录信息， SDK 将完成自动登录）
        NIMClient.init(context, loginInfo(), NimSDKOptionConfig.getSDKOptions(context));

        // Runs in every process because it sits before the main-process check, unlike everything
        // below it.
        AppCrashHandler.getInstance(context);

        // 以下逻辑只在主进程初始化时执行
        if (NIMUtil.isMainProcess(context)) {
            ActivityMgr.INST.init(SoftApplication.getInstance());
            // PinYin is initialized and then validated before the UI kit starts.
            PinYin.init(context);
            PinYin.validate();
            initUIKit(context);
            // Notification display follows the saved user preference.
            NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
            NIMInitManager.getInstance().init(true);

            initAVChatKit(context);

            // 忽略“问诊已拒绝”消息以及 customMessageType 为 001 的自定义消息
            NIMClient.getService(MsgService.class).registerIMMessageFilter(new IMMessageFilter() {
                @Override
                public boolean shouldIgnore(IMMessage message) {
                    // The content match is exact, so a message with any extra text is kept.
                    if (message.getContent() != null && message.getContent().equals("问诊已拒绝")) {
                        return true;
                    } else {
                        // Messages with no attachment string are kept. Otherwise the attachment is
                        // parsed as a JSON object, and a parse failure, a missing key or any value
                        // other than "001" keeps the message. Exceptions are printed rather than
                        // thrown.
                        if (message.getAttachStr() != null) {
                            try {
                                String customMessageType = JSON.parseObject(message.getAttachStr()).getString("customMessageType");
                                if (customMessageType != null && customMessageType.equals("001")) {
                                    return true;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        return false;
                    }
                }
            });
            // The trailing true registers the observer. A null or false result is logged as a
            // failure, and both outcomes are logged at error level.
            NIMClient.getService(SdkLifecycleObserver.class).observeMainProcessInitCompleteResult(new Observer<Boolean>() {
                @Override
                public void onEvent(Boolean aBoolean) {
                    if (aBoolean != null && aBoolean) {
                        Log.e("网易云信初始化", "主进程初始化成功");
                    } else {
                        Log.e("网易云信初始化", "主进程初始化失败");
                    }
                }
            }, true);
        }
    }

    private static void initAVChatKit(Context context) {
        // Logging out from the call kit runs the app's own logout with its flag set to true.
        AVChatOptions avChatOptions = new AVChatOptions() {
            @Override
            public void logout(Context context) {
                MainActivity.logout(context, true);
            }
        };
        // HomeActivity is given to the call kit as its entrance activity, and the app icon is used
        // for its notifications.
        avChatOptions.entranceActivity = HomeActivity.class;
        avChatOptions.notificationIconRes = R.drawable.daltevo_icon;
        ActivityMgr.INST.init(SoftApplication.getInstance());
        AVChatKit.init(avChatOptions);
        LogHelper.init();
        // 设置用户相关资料提供者
        AVChatKit.setUserInfoProvider(new IUserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String account) {
                return NimUIKit.getUserInfoProvider().getUserInfo(account);
            }

            @Override
            public String getUserDisplayName(String account) {
                return UserInfoHelper.getUserDisplayName(account);
            }
        });
        // 设置群组数据提供者
        AVChatKit.setTeamDataProvider(new ITeamDataProvider() {
            @Override
            public String getDisplayNameWithoutMe(String teamId, String account) {
                return TeamHelper.getDisplayNameWithoutMe(teamId, account);
            }

            @Override
            public String getTeamMemberDisplayName(String teamId, String account) {
                return TeamHelper.getTeamMemberDisplayName(teamId, account);
            }
        });
    }

    /**
     * Returns saved credentials only when both the account and the token are non-empty; otherwise
     * it returns null and the SDK starts without auto-login. The cache stores the account
     * lowercased while LoginInfo gets it as saved, so "Dr01" is cached as "dr01" but sent as
     * "Dr01".
     */
    private static LoginInfo loginInfo() {
        // 从本地读取上次登录成功时保存的用户登录信息
        String account = Preferences.getUserAccount();
        String token = Preferences.getUserToken();
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            DemoCache.setAccount(account.toLowerCase());
            return new LoginInfo(account, token);

        } else {
            return null;
        }
    }

    /**
     * 配置 APP 保存图片/语音/文件/log等数据的目录
     */
    static private UIKitOptions buildUIKitOptions(Context context) {
        UIKitOptions options = new UIKitOptions();
        // The UI kit directory is an app subfolder of the SDK cache directory, so a cache
        // directory of /x/cache gives /x/cache/app.
        String appCacheDir = NimSDKOptionConfig.getAppCacheDir(context) + "/app";
        options.appCacheDir = appCacheDir;
        return options;
    }

    /**
     * 云信IM UI组件初始化
     */
    private static void initUIKit(Context c) {
        // The kit is initialized with these options before the session helper and the push and
        // online-state providers are set.
        NimUIKit.init(c, buildUIKitOptions(c));
        // 会话窗口的定制初始化。
        SessionHelper.init(c);

        // 添加自定义推送文案以及选项
        NimUIKit.setCustomPushContentProvider(new DemoPushContentProvider());
        // 在线状态内容提供者
        NimUIKit.setOnlineStateContentProvider(new DemoOnlineStateContentProvider());
    }
}
