/*
 * Base for every screen: onCreate fixes portrait orientation, runs the subclass hooks in a fixed
 * order and registers a receiver for the "exit" action, which on code "10006" wipes stored
 * credentials and returns to LoginActivity. It also carries the shared one-key login flow.
 * openLoginActivity opens the Shanyan auth page, and an auth token goes to the server through
 * getLoginToken. The reply reaches mHander under what 10087, which replaces the stored session and
 * calls register. register creates the NetEase IM account and then loginYunXin signs in and opens
 * a home screen chosen by user type.
 */
package com.daltevo.internet.doctor.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.google.gson.GsonBuilder;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.netease.nim.uikit.SharedPrefHelper2;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.util.string.MD5;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.daltevo.internet.doctor.activity.login.LoginActivity;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.bean.LoginInfo2;
import com.daltevo.internet.doctor.config.preference.Preferences;
import com.daltevo.internet.doctor.config.preference.UserPreferences;
import com.daltevo.internet.doctor.helper.activity.HomeHeActivity;
import com.daltevo.internet.doctor.helper.activity.RoleActivity;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.AbScreenUtils;
import com.daltevo.internet.doctor.util.ActivityListUtil;
import com.daltevo.internet.doctor.util.CheckSumBuilder;
import com.daltevo.internet.doctor.util.ConfigUtils;
import com.daltevo.internet.doctor.util.DemoCache;
import com.daltevo.internet.doctor.util.KeyboardsUtils;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.util.SharedPrefHelper;
import com.daltevo.internet.doctor.util.Utils;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

import me.jessyan.autosize.AutoSizeConfig;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @ClassName BaseActivity
 * @describe Activity基类 注意：必须使用的Activity都去继承他
 * 包含隐藏键盘、登录过期处理、一键登录等公共逻辑
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Created and registered in onCreate and unregistered in onDestroy, one per activity, so every
     * open screen receives the expiry broadcast and sExitHandled limits the reaction to one of
     * them.
     */
    private ReceiveBroadCast receiveBroadCast;
    // Set when one instance handles the expiry broadcast, so the others skip it.
    private static boolean sExitHandled = false;
    private Unbinder mUnbinder;

    /**
     * 最近一次触摸事件的时间（秒）
     */
    private static long mLastActionTime = 0L;
    private int type;
    /**
     * Holds the LoginInfo2 parsed from the one-key login reply; register reads the doctor id back
     * from LoginInfoSharedHelper rather than from this field.
     */
    private LoginInfo2 info;
    /**
     * Pending IM login; non-null only between NimUIKit.login and onLoginDone, which lets
     * loginYunXin abort an earlier attempt before starting a new one.
     */
    private AbortableFuture<LoginInfo> loginRequest;
    private Context act;
    private Handler handler;

    /**
     * Path segment of the token refresh URL; keeps its previous value, "1" at first, when the
     * stored role is neither "1" nor "2".
     */
    private String userRole = "1";

    /**
     * 在这个方法中设置当前界面的布局资源
     */
    public abstract void setContentLayout();

    /**
     * 在此方法中，做View的一些相关初始化操作，如果view绑定点击事件，不在此方法操作
     */
    public abstract void initView();

    private long tokentime = 0;

    /**
     * 如果当前界面中的View绑定点击事件，在此方法中操作，不在initView()方法中操作,这个方法在initView()之前执行
     */
    public abstract void dealLogicBeforeInitView();

    /**
     * 如果当前界面中的View绑定点击事件,在此方法中操作，这个方法在initView()之后执行
     */
    public abstract void dealLogicAfterInitView();

    /**
     * @param v View
     * @throws UnsupportedEncodingException
     * @describe 在此方法中，当前界面中的View都在这个方法中初始点击事件
     */
    public abstract void onClickEvent(View v) throws UnsupportedEncodingException;

    private int handlerFlg;
    private String url;
    private String json;
    /**
     * Set in register from the stored login info and used to build the IM account name.
     */
    private String doctorId;

    /**
     * Receives the replies that NetUtil posts back, with msg.what equal to the code passed in the
     * request (10086 token refresh, 10087 one-key login) and msg.obj read as a fastjson
     * JSONObject.
     */
    private Handler mHander = new Handler() {
        public void handleMessage(Message msg) {

            // Dismissed before the switch, so the progress dialog closes for any reply, including
            // a what value with no case.
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            switch (msg.what) {
                case 10086:
                    JSONObject json = (JSONObject) msg.obj;
                    // Code "0" stores the new token from data in both preference stores; any other
                    // code only shows the server message.
                    if (json.getString("code").equals("0")) {
                        SharedPrefHelper.getInstance(getApplicationContext()).setToken(json.getString("data"));
                        SharedPrefHelper2.getInstance(getApplicationContext()).setToken(json.getString("data"));
                    } else {
                        ToastUtils.show(json.getString("message"));
                    }
                    break;
                case 10087:
                    JSONObject json2 = (JSONObject) msg.obj;
                    if (json2.getString("code").equals("0")) {
                        // A null parse result leaves the current session untouched.
                        info = JSON.parseObject(json2.getString("data"), LoginInfo2.class);
                        if (info != null) {

                            // The old session is removed in full first (push stopped, stores
                            // cleared, IM logout), so no value of the previous account survives
                            // the new values written below; initJPUSH later calls resumePush to
                            // undo the stopPush.
                            JPushInterface.stopPush(BaseActivity.this);
                            LoginReInfoSharedPrefHelper.getInstance(BaseActivity.this).clearSharedPrefHelper();
                            LoginInfoSharedHelper.getInstance(BaseActivity.this).clearSharedPrefHelper();
                            SharedPrefHelper.getInstance(BaseActivity.this).clearPhoto();
                            SharedPrefHelper.getInstance(BaseActivity.this).setTokenExpire("");
                            SharedPrefHelper.getInstance(BaseActivity.this).setToken("");
                            SharedPrefHelper2.getInstance(BaseActivity.this).setToken("");
                            SharedPrefHelper.getInstance(BaseActivity.this).setFalg(false);
                            Preferences.saveUserToken("");
                            NimUIKit.logout();
                            DemoCache.clear();
                            // Saved before register runs, because register reads the doctor id
                            // back through getLoginReInfo.
                            LoginInfoSharedHelper.getInstance(getApplicationContext()).setLoginReInfo(info);
                            SharedPrefHelper.getInstance(BaseActivity.this).setToken(info.getToken());
                            SharedPrefHelper.getInstance(getApplicationContext()).setUserType(info.getUserType());
                            // The user type is copied into the role of both stores; loginYunXin
                            // later routes on getUserType.
                            SharedPrefHelper.getInstance(BaseActivity.this).setIsRole(info.getUserType());
                            SharedPrefHelper2.getInstance(BaseActivity.this).setIsRole(info.getUserType());
                            SharedPrefHelper2.getInstance(getApplicationContext()).setDoctorId(info.getDoctorId());
                            SharedPrefHelper2.getInstance(getApplicationContext()).setToken(info.getToken());
                            // Records which API host this login was made against.
                            SharedPrefHelper2.getInstance(getApplicationContext()).setEnvironment(HttpClientConfig.getServerBaseUrlApiHost());
                            register();
                        }
                    } else if (json2.getString("code").equals("50001")) {
                        ConfigUtils.setPrivacyLayoutVisible(json2.getString("message"));
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置屏幕一直是竖屏，不能横屏显示
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The layout has to exist before ButterKnife.bind, which looks up the annotated views in
        // it.
        setContentLayout();//先添加内容视图
        mUnbinder = ButterKnife.bind(this);
        // Listing the activity lets exit and the login callbacks finish it through
        // ActivityListUtil; onDestroy removes it again.
        ActivityListUtil.getInstance().addActivityToList(this);
        dealLogicBeforeInitView();
        initView();
        dealLogicAfterInitView();
        // Reset on each new screen so a later expiry is handled again; for example, exit sets the
        // flag to true, and the LoginActivity it opens sets it back to false when created.
        sExitHandled = false;
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("exit");
        // Android 13 (API 33) and later take an export flag; RECEIVER_NOT_EXPORTED delivers only
        // broadcasts sent from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiveBroadCast, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiveBroadCast, intentFilter);
        }
        //状态栏
        ImmersionBar.with(this).init();
    }

    private void getToken() {
        if (SharedPrefHelper.getInstance(this).getIsRole() != null && SharedPrefHelper.getInstance(this).getIsRole().equals("1")) {
            userRole = "1";
        } else {
            if (SharedPrefHelper.getInstance(this).getIsRole() != null && SharedPrefHelper.getInstance(this).getIsRole().equals("2")) {
                userRole = "2";
            }
        }
        // TreeMap with a single entry, serialized by Gson into the POST body holding the stored
        // refresh token.
        Map param = new TreeMap();
        param.put("refreshToken", LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getRefreshToken());
        String json = new GsonBuilder().create().toJson(param);

        // URL is host + refresh path + "/" + role + "/" + doctor id; the reply comes back on
        // mHander as 10086.
        NetUtil.executeHttpReqiestPost2(BaseActivity.this, json, HttpClientConfig.SERVER_BASE_URL_API_HOST +
                        ServerInterfaceDefinition.OPT_TOKEN_REFRESH.getOpt() + "/" + userRole + "/" +
                        LoginInfoSharedHelper.getInstance(BaseActivity.this).getLoginReInfo(BaseActivity.this).getDoctorId(),
                mHander, 10086);
    }

    private void initJPUSH() {
        // resumePush undoes the stopPush done when the one-key login reply replaced the session.
        JPushInterface.init(getApplicationContext());
        JPushInterface.resumePush(this);
        //极光配置别名，这里为用户手机号码
        JPushInterface.setAlias(this, 1, "doctor" + LoginInfoSharedHelper.getInstance(BaseActivity.this).
                getDoctorReInfo(BaseActivity.this).getMobilePhone());
    }

    /**
     * Returns the NIM app key from the manifest meta-data, or null when the lookup throws; a
     * missing meta-data bundle also throws inside the try and ends in null.
     */
    private static String readAppKey(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null) {
                return appInfo.metaData.getString("com.netease.nim.appKey");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void register() {

        // 关闭极光调试日志
        JPushInterface.setDebugMode(false);
        // 初始化 JPush
        JPushInterface.init(BaseActivity.this);
        // JPush is initialised here and again inside initJPUSH with the application context before
        // the alias is set.
        JPushInterface.initCrashHandler(BaseActivity.this);
        initJPUSH();


        // Header values for the IM server API: CurTime is whole seconds since the epoch, so 5999
        // ms gives "5", and CheckSum is built by CheckSumBuilder from the app secret, the fixed
        // nonce and that time.
        final String key = readAppKey(this);
        final String nonce = "12345";
        final String time = String.valueOf(new Date().getTime() / 1000);
        final String checkSum = CheckSumBuilder.getCheckSum("YOUR_NIM_APP_SECRET", nonce, time);


        doctorId = LoginInfoSharedHelper.getInstance(BaseActivity.this).getLoginReInfo(BaseActivity.this).getDoctorId();

        // Account is "doctor_" plus the doctor id, so id "42" gives "doctor_42"; loginYunXin
        // lowercases it.
        final String account = "doctor_" + doctorId;
        final String name = LoginInfoSharedHelper.getInstance(BaseActivity.this).getDoctorReInfo(BaseActivity.this).getDoctorName();
        final String icon = "https://oss-bucket.example/" +
                LoginInfoSharedHelper.getInstance(BaseActivity.this).getDoctorReInfo(BaseActivity.this).
                        getDoctorHeaderImg();
        // The IM token is the MD5 of a fixed string, identical for each account, so the create
        // call and the later login send the same value.
        final String token = MD5.getStringMD5("123456");
        //1、调用网易云IM 接口 用户注册
        OkGo.post("https://api.netease.im/nimserver/user/create.action")//请求接口为云信的api
                .tag(this)
                .headers("AppKey", key)
                .headers("Nonce", nonce)
                .headers("CurTime", time)
                .headers("CheckSum", checkSum)
                .headers("Content-Type", "application/x-www-form-urlencoded;charset=utf-8")
                .params("accid", account)
                .params("name", name)
                .params("icon", icon)//头像url地址
                .params("token", token)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Both success and error continue to loginYunXin, so the app login goes on
                        // whatever the create call returns.
                        Log.e("云信注册", "云信注册成功" + s);
                        //2、调用云信登录接口
                        loginYunXin(account, token);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.e("云信注册", "云信注册请求失败", e);
                        //账号可能已注册，继续尝试云信登录
                        loginYunXin(account, token);
                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                    }
                });
    }

    /**
     * 登录结束，清理登录请求并关闭进度框
     */
    private void onLoginDone() {
        // Clearing the field keeps the next loginYunXin from aborting a request that has already
        // finished.
        loginRequest = null;
        Utils.dismissProgressDialog();

    }

    /**
     * Stores the lowercased IM account and its token in Preferences.
     */
    private void saveLoginInfo(final String account, final String token) {
        Preferences.saveUserAccount(account);
        Preferences.saveUserToken(token);
    }

    private void initNotificationConfig() {
        // 初始化消息提醒配置
        NIMClient.toggleNotification(UserPreferences.getNotificationToggle());

        // 加载状态栏配置
        StatusBarNotificationConfig statusBarNotificationConfig = UserPreferences.getStatusConfig();
        // With no saved config, the DemoCache default is used and persisted, so the next call
        // finds a user preference.
        if (statusBarNotificationConfig == null) {
            statusBarNotificationConfig = DemoCache.getNotificationConfig();
            UserPreferences.setStatusConfig(statusBarNotificationConfig);
        }
        // 更新配置
        NIMClient.updateStatusBarNotificationConfig(statusBarNotificationConfig);
    }

    private void loginYunXin(String account, String token) {

        // 登录
        if (loginRequest != null) {
            loginRequest.abort();
            onLoginDone();
        }

        // Lowercased once; the same value goes to the login, DemoCache and Preferences.
        final String account2 = account.toLowerCase();
        loginRequest = NimUIKit.login(new LoginInfo(account2, token, null, 0), new RequestCallback<LoginInfo>() {

            @Override
            public void onSuccess(LoginInfo param) {
                Log.e("云信登录", "云信登录成功");
                onLoginDone();
                DemoCache.setAccount(account2);
                saveLoginInfo(account2, token);
                // 初始化消息提醒
                initNotificationConfig();
                // Success and failure both mark the user logged in and route by user type: "1"
                // opens HomeActivity, "2" HomeHeActivity, and null or any other value
                // RoleActivity; only success stores the role and shows the toast.
                SharedPrefHelper.getInstance(BaseActivity.this).setIsLogin(true);
                SharedPrefHelper.getInstance(BaseActivity.this).setIsPrivacy(true);

                if (SharedPrefHelper.getInstance(BaseActivity.this).getUserType() != null &&
                        SharedPrefHelper.getInstance(BaseActivity.this).getUserType().equals("1")) {
                    SharedPrefHelper.getInstance(getApplicationContext()).setIsRole("1");
                    SharedPrefHelper2.getInstance(BaseActivity.this).setIsRole("1");
                    Intent intent = new Intent(BaseActivity.this, HomeActivity.class);
                    startActivity(intent);
                    ToastUtils.show("登录成功!");
                } else if (SharedPrefHelper.getInstance(BaseActivity.this).getUserType() != null &&
                        SharedPrefHelper.getInstance(BaseActivity.this).getUserType().equals("2")) {
                    SharedPrefHelper.getInstance(getApplicationContext()).setIsRole("2");
                    SharedPrefHelper2.getInstance(BaseActivity.this).setIsRole("2");
                    Intent intent = new Intent(BaseActivity.this, HomeHeActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(BaseActivity.this, RoleActivity.class);
                    startActivity(intent);
                }
                // After the next screen starts, this screen, the one-key auth page and any listed
                // LoginActivity are closed and the one-key listeners removed.
                finish();
                OneKeyLoginManager.getInstance().finishAuthActivity();
                OneKeyLoginManager.getInstance().removeAllListener();
                ActivityListUtil.getInstance().finishActivityFromList(LoginActivity.class);


            }


            @Override
            public void onFailed(int code) {
                onLoginDone();
                // 302 and 404 only get their own log text; navigation is the same as for any other
                // failure code, so a failed IM login does not block the app login.
                if (code == 302 || code == 404) {
                    Log.e("云信登录", "用户名账户密码错误");
                } else {
                    Log.e("云信登录", "云信登录失败" + code);
                }
                SharedPrefHelper.getInstance(BaseActivity.this).setIsLogin(true);
                SharedPrefHelper.getInstance(BaseActivity.this).setIsPrivacy(true);

                if (SharedPrefHelper.getInstance(BaseActivity.this).getUserType() != null &&
                        SharedPrefHelper.getInstance(BaseActivity.this).getUserType().equals("1")) {
                    Intent intent = new Intent(BaseActivity.this, HomeActivity.class);
                    startActivity(intent);
                } else if (SharedPrefHelper.getInstance(BaseActivity.this).getUserType() != null &&
                        SharedPrefHelper.getInstance(BaseActivity.this).getUserType().equals("2")) {
                    Intent intent = new Intent(BaseActivity.this, HomeHeActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(BaseActivity.this, RoleActivity.class);
                    startActivity(intent);
                }
                finish();
                OneKeyLoginManager.getInstance().finishAuthActivity();
                OneKeyLoginManager.getInstance().removeAllListener();
                ActivityListUtil.getInstance().finishActivityFromList(LoginActivity.class);
            }

            @Override
            public void onException(Throwable exception) {
                // No navigation here: the auth page loading indicator is hidden and a toast asks
                // for a retry, leaving the user on the current screen.
                onLoginDone();
                Log.e("云信登录", "无效输入");
                OneKeyLoginManager.getInstance().setLoadingVisibility(false);
                ToastUtils.show("登录失败，请重试");
            }
        });


    }

    /**
     * 记录触摸时间，点击输入框以外区域时隐藏键盘
     *
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Seconds of the latest touch, kept in a static field shared by every activity.
        mLastActionTime = System.currentTimeMillis() / 1000;

        // Only a finger-down event is checked; KeyboardsUtils decides whether it fell outside the
        // focused view before the keyboard is hidden.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //隐藏键盘，收起输入法
            View v = getCurrentFocus();
            if (KeyboardsUtils.isShouldHideKeyBord(v, ev)) {
                KeyboardsUtils.hintKeyBoards(v);
            }
        }
        // The event is always passed on, so hiding the keyboard never swallows the touch.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * OnClickListener事件分发（将OnClickListener的监听事件放到一起）
     *
     * @param v view
     */
    @Override
    public void onClick(View v) {
        try {
            // An UnsupportedEncodingException from the subclass is printed and the click is
            // otherwise dropped.
            onClickEvent(v);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiveBroadCast != null) {
            // Pairs with the registration in onCreate; the null check covers a failure before the
            // receiver was created.
            unregisterReceiver(receiveBroadCast);
        }
        ActivityListUtil.getInstance().removeActivityFromList(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // AutoSize is stopped while hidden and restarted in onRestart.
        AutoSizeConfig.getInstance().stop(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        AutoSizeConfig.getInstance().restart();
        // isSoftInputShow also requires a focused view, which makes the getCurrentFocus call below
        // non-null.
        if (isSoftInputShow(this)) {
            //隐藏键盘，收起输入法
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 判断软件盘弹出状态
     *
     * @param activity
     * @return true 输入法弹出中,false 已经收起输入法
     */
    public static boolean isSoftInputShow(Activity activity) {
        // 虚拟键盘隐藏 判断view是否为空
        return activity.getWindow().peekDecorView() != null
                && ((InputMethodManager) activity
                .getSystemService(Activity.INPUT_METHOD_SERVICE)).isActive()
                && activity.getWindow().getCurrentFocus() != null;
    }

    //接受广播后的操作
    public class ReceiveBroadCast extends BroadcastReceiver {

        @Override  //在这个方法里执行接收广播后的操作
        public void onReceive(Context context, Intent intent) {
            // Only code "10006" triggers the exit; a missing extra or any other code is ignored.
            String flag = intent.getStringExtra("code");
            if (flag != null && flag.equals("10006")) {
                // The flag is static, so when three screens are open all three receivers get the
                // broadcast but only the first runs exit, giving one LoginActivity and one toast.
                if (sExitHandled) {
                    return;
                }
                sExitHandled = true;
                exit();
                ToastUtils.show("登录已过期，请重新登录");
            }
        }
    }


    private void exit() {
        // Session values are cleared in both preference stores, and then IM is logged out and the
        // login stores emptied.
        SoftApplication.getInstance().onLowMemory();
        Preferences.saveUserToken("");
        SharedPrefHelper.getInstance(this).setTokenExpire("");
        SharedPrefHelper.getInstance(this).setToken("");
        SharedPrefHelper2.getInstance(this).setToken("");
        SharedPrefHelper.getInstance(this).setFalg(false);
        SharedPrefHelper.getInstance(this).setIsjgOpen("");
        NimUIKit.logout();
        DemoCache.clear();
        LoginReInfoSharedPrefHelper.getInstance(this).clearSharedPrefHelper();
        LoginInfoSharedHelper.getInstance(this).clearSharedPrefHelper();
        // Listed activities are finished before LoginActivity starts, so the new login screen is
        // not among them.
        ActivityListUtil.getInstance().cleanActivityList();
        Intent intent = new Intent(BaseActivity.this, LoginActivity.class);
        startActivity(intent);
    }


    /**
     * 打开一键登录授权页面
     */
    public void openLoginActivity(Activity activity) {
        // The activity argument is not used; the callbacks work on this activity.
        OneKeyLoginManager.getInstance().openLoginAuth(false, new OpenLoginAuthListener() {
            @Override
            public void getOpenLoginAuthStatus(int i, String s) {
                try {
                    // Status 1000 from the auth page finishes the guide and welcome screens; 1014
                    // reruns loginMethod; any other status shows innerDesc and falls back to
                    // LoginActivity.
                    if (i == 1000) {
                        ActivityListUtil.getInstance().finishActivityFromList(GuideActivity.class);
                        ActivityListUtil.getInstance().finishActivityFromList(WelcomeActivity.class);
                    } else if (i == 1014) {
                        loginMethod();
                    } else {
                        org.json.JSONObject json = new org.json.JSONObject(s);
                        AbScreenUtils.showToast(getApplicationContext(), json.optString("innerDesc"));
                        Intent intent = new Intent(BaseActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    // A JSON parse error on the status string is printed and no screen is opened.
                    e.printStackTrace();
                }
            }
        }, new OneKeyLoginListener() {
            @Override
            public void getOneKeyLoginStatus(int i, String s) {
                try {
                    // Status 1000 carries the one-key token in the "token" field, which is sent to
                    // the server; 1011 only shows innerDesc, and any other status also hides the
                    // loading indicator.
                    if (i == 1000) {
                        org.json.JSONObject json = new org.json.JSONObject(s);
                        String loginToken = json.optString("token");
                        getLoginToken(loginToken);
                    } else if (i == 1011) {
                        org.json.JSONObject json = new org.json.JSONObject(s);
                        AbScreenUtils.showToast(getApplicationContext(), json.optString("innerDesc"));
                    } else {
                        // 关闭loading框
                        OneKeyLoginManager.getInstance().setLoadingVisibility(false);
                        org.json.JSONObject json = new org.json.JSONObject(s);
                        AbScreenUtils.showToast(getApplicationContext(), json.optString("innerDesc"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * GET with no parameters to the one-click path plus "/" + token + "/0", so token "abc" ends in
     * "/abc/0"; the reply reaches mHander as 10087.
     */
    private void getLoginToken(String loginToken) {

        TreeMap<String, String> TreeMap = new TreeMap<>();
        NetUtil.executeHttpReqiestGet(BaseActivity.this, TreeMap,
                HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.news_LOGIN_ONECLICK.getOpt() + "/" + loginToken + "/0",
                mHander, 10087);
    }

    private void loginMethod() {
        // The init callback runs its steps whatever the code, so a 1014 status from
        // openLoginActivity leads to a fresh init and another openLoginAuth.
        OneKeyLoginManager.getInstance().init(getApplicationContext(), "YOUR_SHANYAN_APP_ID", new InitListener() {
            @Override
            public void getInitStatus(int code, String result) {

                // 此处调用 setAuthThemeConfig 来设置样式
                OneKeyLoginManager.getInstance().setAuthThemeConfig(ConfigUtils.getAConfig(getApplicationContext()), null);
                openLoginActivity(BaseActivity.this);
                Log.e("VVV", "初始化：  code==" + code + "   result==" + result);

                // Phone info is prefetched; its result is only logged.
                OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
                    @Override
                    public void getPhoneInfoStatus(int code, String result) {
                        Log.e("VVV", "预取号：  code==" + code + "   result==" + result);
                    }
                });
            }
        });
    }

}
