/*
 * Base screen that locks portrait orientation and drives subclass setup in a fixed order in
 * onCreate: the layout is set, ButterKnife binds, the screen joins the tracked activity list, then
 * the before, init and after view hooks run. Each instance registers a receiver for the "exit"
 * action, and a "10006" code triggers a logout that clears stored tokens and login info, logs out
 * of NimUIKit and opens LoginActivity. A static flag shared by all instances lets only the first
 * receiving screen run that logout. Clicks are routed to onClickEvent, and mHander applies the
 * result of the token refresh posted by getToken.
 */
package com.daltevo.internet.doctor.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.ToastUtils;
import com.netease.nim.uikit.SharedPrefHelper2;
import com.netease.nim.uikit.api.NimUIKit;
import com.daltevo.internet.doctor.activity.login.LoginActivity;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.config.preference.Preferences;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.ActivityListUtil;
import com.daltevo.internet.doctor.util.DemoCache;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.util.SharedPrefHelper;
import com.daltevo.internet.doctor.util.Utils;

import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.TreeMap;

import me.jessyan.autosize.AutoSizeConfig;

/**
 * 基类
 */
public abstract class BaseActivity2 extends AppCompatActivity implements View.OnClickListener {
    private Unbinder mUnbinder;
    /**
     * Static, so every screen writes the same value: the time of the latest touch in whole
     * seconds.
     */
    private static long mLastActionTime;
    /**
     * Starts at "1"; getToken replaces it only when the stored role is exactly "1" or "2", so any
     * other value keeps the previous one.
     */
    private String userRole="1";
    private long tokentime=0;
    private ReceiveBroadCast receiveBroadCast;
    // Set when one instance handles the expiry broadcast, so the others skip it.
    private static boolean sExitHandled = false;
    /**
     * Receives the token refresh reply and dismisses the progress dialog for every message before
     * checking its type.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            // 10086 is the message code getToken hands to NetUtil, so this branch handles only the
            // refresh reply.
            if (msg.what == 10086) {

                JSONObject r11 = (JSONObject) msg.obj;
                // Code "0" marks success, and "data" then holds the new token, written to both
                // preference helpers so each store sees the same value; any other code only shows
                // the server message.
                if (r11.getString("code").equals("0")) {
                    SharedPrefHelper.getInstance(getApplicationContext()).setToken(r11.getString("data"));
                    SharedPrefHelper2.getInstance(getApplicationContext()).setToken(r11.getString("data"));
                }else {
                    ToastUtils.show(r11.getString("message"));
                }
            }


        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 强制竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        // The layout must exist before ButterKnife binds, because the binding looks up views
        // inside it.
        setContentLayout();
        // 在初始化 initView 之前做的工作
        mUnbinder = ButterKnife.bind(this);
        // 添加到集合，方便遍历
        ActivityListUtil.getInstance().addActivityToList(this);
        dealLogicBeforeInitView();

        // 初始化 View
        initView();


        // 初始化 View 之后处理的其他逻辑
        dealLogicAfterInitView();
        // Cleared on each create so that a screen opened after login can handle the next expiry
        // broadcast.
        sExitHandled = false;
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("exit");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
        registerReceiver(receiveBroadCast, filter, Context.RECEIVER_NOT_EXPORTED);
        ImmersionBar.with(this).init();
    }
    public class ReceiveBroadCast extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            String s = intent.getStringExtra("code");
            // The null check runs first so equals is never called on null, and any code other than
            // "10006" is ignored.
            if(s!=null&&s.equals("10006")){
                // Every live screen has its own receiver, so one broadcast reaches each of them;
                // the first sets the flag and the rest return here.
                if (sExitHandled) {
                    return;
                }
                sExitHandled = true;
                exit();
                ToastUtils.show("登录已过期，请重新登录");
            }
        }
    }
    /**
     * Picks the role from preferences, then posts the stored refresh token; the reply comes back
     * to mHander with code 10086.
     */
    private void getToken(){
        if (SharedPrefHelper.getInstance(this).getIsRole() != null && SharedPrefHelper.getInstance(this).getIsRole().equals("1")) {
            userRole = "1";
        } else if (SharedPrefHelper.getInstance(this).getIsRole() != null && SharedPrefHelper.getInstance(this).getIsRole().equals("2")) {
            userRole = "2";
        }
        Map<String, Object> params1 = new TreeMap<String, Object>();
        params1.put("refreshToken",LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getRefreshToken());
        GsonBuilder gson1 = new GsonBuilder();
        Gson g1 = gson1.create();
        // The URL is built as base + refresh path + "/" + role + "/" + doctorId; for example role
        // "2" and doctor id 15 end in ".../2/15".
        NetUtil.executeHttpReqiestPost(this
                , g1.toJson(params1)
                , HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_TOKEN_REFRESH.getOpt() + "/" + userRole + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHander, 10086);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        mLastActionTime = System.currentTimeMillis()/1000;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        // onClickEvent may throw UnsupportedEncodingException, which is printed here and not
        // passed on.
        try {
            onClickEvent(v);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * onCreate 时设置布局
     */
    public abstract void setContentLayout();

    /**
     * onCreate 中初始化 View 之前处理的其他逻辑
     *
     */
    public abstract void dealLogicBeforeInitView();

    /**
     * initView
     */
    public abstract void initView();

    /**
     * onCreate 中初始化 View 之后处理的其他逻辑
     */
    public abstract void dealLogicAfterInitView();

    /**
     * 点击事件
     * @param v
     * @throws UnsupportedEncodingException
     */
    public abstract void onClickEvent(View v) throws UnsupportedEncodingException;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(receiveBroadCast!=null){
            // Each instance registered its own receiver in onCreate, so it unregisters that same
            // one.
            unregisterReceiver(receiveBroadCast);
        }
        // Drops this screen from the tracked list so a later cleanActivityList no longer includes
        // it.
        ActivityListUtil.getInstance().removeActivityFromList(this);
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Paired with the restart call in onRestart.
        AutoSizeConfig.getInstance().stop(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        AutoSizeConfig.getInstance().restart();
        // Hides the keyboard on return only when the decor view exists, the input method is active
        // and a view holds focus.
        if (isSoftInputShow(this)) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            //隐藏软键盘
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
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

    public static boolean isSoftInputShow(Activity activity) {
        return activity.getWindow().peekDecorView() != null
                && ((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE)).isActive()
                && activity.getWindow().getCurrentFocus() != null;
    }
    /**
     * 退出账号
     */
    private void exit() {
        // 清理缓存&注销监听&清除状态
        SoftApplication.getInstance().onLowMemory();
        // Empties every stored token and login flag, so later requests carry no credentials from
        // the expired session.
        Preferences.saveUserToken("");
        SharedPrefHelper.getInstance(this).setTokenExpire("");
        SharedPrefHelper.getInstance(this).setToken("");
        SharedPrefHelper2.getInstance(this).setToken("");
        SharedPrefHelper.getInstance(this).setFalg(false);
        SharedPrefHelper.getInstance(this).setIsjgOpen("");
        //退出云信
        NimUIKit.logout();
        DemoCache.clear();
        LoginReInfoSharedPrefHelper.getInstance(this).clearSharedPrefHelper();
        LoginInfoSharedHelper.getInstance(this).clearSharedPrefHelper();

        // Clears the tracked screens first, then opens the login screen.
        ActivityListUtil.getInstance().cleanActivityList();
        startActivity(new Intent(this, LoginActivity.class));
    }
}
