/*
 * Runs the settings screen: cache size and clearing, a do-not-disturb switch synced with the
 * server, links to account, about, permission and policy pages, and logout. dealLogicAfterInitView
 * restores the switch from LoginInfoSharedHelper and shows the cache size, and onClickEvent
 * dispatches every tap by view id. The switch flips falg and its UI at once, then getSwitch sends
 * falg in a PUT whose reply reaches mHander. The new value is saved only there; on a failure code
 * the saved value is read back to undo the screen. falg is therefore shared by the click handler,
 * the request body and the reply handler.
 */
package com.daltevo.internet.doctor.activity.center;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.ToastUtils;
import com.netease.nim.uikit.SharedPrefHelper2;
import com.netease.nim.uikit.api.NimUIKit;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.activity.WebViewStaticsShowActivity;
import com.daltevo.internet.doctor.activity.login.LoginActivity;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.config.preference.Preferences;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.ActivityListUtil;
import com.daltevo.internet.doctor.util.CleanDataUtils;
import com.daltevo.internet.doctor.util.DemoCache;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.util.SharedPrefHelper;
import com.daltevo.internet.doctor.util.StringUtils;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.view.DialogUtils;
import com.daltevo.internet.doctor.view.TimeButton;

import java.util.Map;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * 设置页面
 */


public class SettingActivity extends BaseActivity implements CancelAdapt {

    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.title)
    public TextView title;//标题
    @BindView(R.id.iv_more)
    public ImageView iv_more;
    @BindView(R.id.rel_qxsetting)
    public RelativeLayout rel_qxsetting;
    @BindView(R.id.tx_clean_data)
    public TextView tx_clean_data;
    @BindView(R.id.rel_qchc)
    public RelativeLayout rel_qchc;//清除缓存
    @BindView(R.id.rel_yhxy)
    public RelativeLayout rel_yhxy;//用户协议
    @BindView(R.id.rel_yszc)
    public RelativeLayout rel_yszc;//隐私政策
    @BindView(R.id.rel_about)
    public RelativeLayout rel_about;//关于我们
    @BindView(R.id.tv_exit)
    public TextView tv_exit;//退出
    @BindView(R.id.rel_account)
    public RelativeLayout rel_account;
    @BindView(R.id.open_close)
    public ImageView open_close;
    /**
     * Holds the switch state as shown on screen. While a request is pending it can differ from the
     * saved preference, until mHander either saves it or resets it from the preference.
     */
    private boolean falg = false;
    @BindView(R.id.tv_switch)
    public TextView tv_switch;//无消息提醒


    @Override
    public void setContentLayout() {
        // The immersion bar is set up before setContentView: dark status-bar text on a white bar,
        // with the layout not fitted to system windows.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(false)
                .statusBarColor(R.color.white)
                .init();
        setContentView(R.layout.activity_setting2);
    }

    @Override
    public void dealLogicBeforeInitView() {


    }

    @Override
    public void initView() {

    }

    @Override
    public void dealLogicAfterInitView() {
        title.setText("设置");
        iv_more.setVisibility(View.GONE);
        lin_back.setOnClickListener(this);
        rel_qchc.setOnClickListener(this);
        rel_yszc.setOnClickListener(this);
        rel_yhxy.setOnClickListener(this);
        rel_about.setOnClickListener(this);
        rel_account.setOnClickListener(this);
        rel_qxsetting.setOnClickListener(this);
        open_close.setOnClickListener(this);
        tv_exit.setOnClickListener(this);
        // Both branches read the same stored flag, so one of them runs and falg, icon and caption
        // start out matching the saved preference.
        if (!LoginInfoSharedHelper.getInstance(getApplicationContext()).getNoDisturbing()) {
            open_close.setBackgroundResource(R.mipmap.btn_close);
            falg = false;
            tv_switch.setText("已关闭，开启后22:00-次日7:00免打扰");
        } else if (LoginInfoSharedHelper.getInstance(getApplicationContext()).getNoDisturbing()) {
            open_close.setBackgroundResource(R.mipmap.btn_open);
            falg = true;
            tv_switch.setText("已开启，22:00-次日7:00无消息提醒");
        }

        //开始查询缓存大少
        clearData();
    }

    //展示缓存
    private void clearData() {
        // Despite its name, this only reads the cache size. If measuring fails, the stack trace is
        // printed and the label keeps whatever text the layout gave it.
        try {
            String totalCacheSize = CleanDataUtils.getTotalCacheSize(this);
            tx_clean_data.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //清除WebView Cookie
    public void clearWebViewCache() {
        // The sync manager is created before CookieManager is used, then all stored cookies are
        // removed.
        CookieSyncManager.createInstance(getApplicationContext());
        CookieManager.getInstance().removeAllCookie();

    }


    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.lin_back:
                this.finish();
                break;
            case R.id.open_close://屏蔽消息通知接口

                // The toggle only changes when StringUtils.flagOnClick accepts the doctor's
                // status. Otherwise the status is handed to SelectAuditSta and no request is made.
                if (StringUtils.flagOnClick(LoginInfoSharedHelper.getInstance(getApplicationContext()).getDoctorReInfo(this).getStatus())) {
                    if (!falg) {
                        falg = true;
                        open_close.setBackgroundResource(R.mipmap.btn_open);
                        tv_switch.setText("已开启，22:00-次日7:00无消息提醒");
                    } else {
                        falg = false;
                        open_close.setBackgroundResource(R.mipmap.btn_close);
                        tv_switch.setText("已关闭，开启后22:00-次日7:00免打扰");
                    }
                    // The UI flips before the request is sent. Tapping while off sets falg true
                    // and shows the open icon, then getSwitch sends noDisturbing "true". If the
                    // reply code is not "0", mHander restores false from the preference and the
                    // closed icon returns.
                    getSwitch();

                } else {
                    //审核提示....
                    StringUtils.SelectAuditSta(this, LoginInfoSharedHelper.getInstance(getApplicationContext()).getDoctorReInfo(this).getStatus());
                }

                break;
            case R.id.rel_about://关于我们
                startActivity(new Intent(SettingActivity.this, AboutActivity.class));
                break;
            case R.id.rel_account://账号与安全
                startActivity(new Intent(SettingActivity.this, AccountSecurityActivity.class));
                break;
            case R.id.rel_qchc://清除缓存
                DialogUtils.showDialog(SettingActivity.this, R.layout.dialog_show2, "确定清空本地缓存吗?", "", "取消", "确定", new DialogUtils.OnSaveDialogClicked() {
                    @Override
                    public void confirm(View v, Dialog dialog, String msg) {
                        dialog.dismiss();
                        clearWebViewCache();//清除缓存
                        // Cookies are cleared first, then CleanDataUtils clears the app caches,
                        // and the size is measured again so the label shows what remains.
                        CleanDataUtils.clearAllCache(SettingActivity.this);
                        String totalCacheSize = CleanDataUtils.getTotalCacheSize(SettingActivity.this);
                        tx_clean_data.setText(totalCacheSize);
                    }

                    @Override
                    public void cancle(View v, Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void getcode(View v, Dialog dia, TimeButton btn) {

                    }
                });
                break;
            case R.id.rel_qxsetting://设置权限
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package: URI points the system app-details settings screen at this app,
                // where the user can change its permissions.
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
                break;
            case R.id.rel_yhxy://用户协议
                Intent intent2 = new Intent(SettingActivity.this, WebViewStaticsShowActivity.class);
                intent2.putExtra("title", "用户协议");
                // The url extra depends on the stored role: "1" and "2" each map to their own
                // document. For a null or any other role, only the title is passed.
                if (SharedPrefHelper.getInstance(SettingActivity.this).getIsRole() != null && SharedPrefHelper.getInstance(SettingActivity.this).getIsRole().equals("1")) {
                    intent2.putExtra("url", "https://portal.example/all/index.html#/pages/other/previewPdf?type=5");
                } else if (SharedPrefHelper.getInstance(SettingActivity.this).getIsRole() != null && SharedPrefHelper.getInstance(SettingActivity.this).getIsRole().equals("2")) {
                    intent2.putExtra("url", "https://portal.example/all/index.html#/pages/other/previewPdf?type=9");
                }
                startActivity(intent2);
                break;
            case R.id.rel_yszc://隐私政策
                Intent intent3 = new Intent(SettingActivity.this, WebViewStaticsShowActivity.class);
                intent3.putExtra("title", "隐私政策");
                // Same role choice as the user agreement, with its own document for each role.
                if (SharedPrefHelper.getInstance(SettingActivity.this).getIsRole() != null && SharedPrefHelper.getInstance(SettingActivity.this).getIsRole().equals("1")) {
                    intent3.putExtra("url", "https://portal.example/all/index.html#/pages/other/previewPdf?type=6");
                } else if (SharedPrefHelper.getInstance(SettingActivity.this).getIsRole() != null && SharedPrefHelper.getInstance(SettingActivity.this).getIsRole().equals("2")) {
                    intent3.putExtra("url", "https://portal.example/all/index.html#/pages/other/previewPdf?type=10");
                }
                startActivity(intent3);
                break;
            case R.id.tv_exit://退出登录
                DialogUtils.showDialog(SettingActivity.this, R.layout.dialog_show, "确定要退出登录吗？", "提示", "取消", "确定退出", new DialogUtils.OnSaveDialogClicked() {
                    @Override
                    public void confirm(View v, Dialog dialog, String msg) {
                        dialog.dismiss();
                        // Logout first calls the application's onLowMemory hook. It then empties
                        // the saved tokens in Preferences, SharedPrefHelper and SharedPrefHelper2
                        // and resets the falg and isjgOpen values, before leaving the NIM session
                        // and clearing the cached login data.
                        SoftApplication.getInstance().onLowMemory();

                        Preferences.saveUserToken("");
                        SharedPrefHelper.getInstance(SettingActivity.this).setTokenExpire("");
                        SharedPrefHelper.getInstance(SettingActivity.this).setToken("");
                        SharedPrefHelper2.getInstance(SettingActivity.this).setToken("");
                        SharedPrefHelper.getInstance(SettingActivity.this).setFalg(false);
                        SharedPrefHelper.getInstance(SettingActivity.this).setIsjgOpen("");
                        //云信退出登录

                        NimUIKit.logout();
                        DemoCache.clear();
                        LoginReInfoSharedPrefHelper.getInstance(SettingActivity.this).clearSharedPrefHelper();
                        LoginInfoSharedHelper.getInstance(SettingActivity.this).clearSharedPrefHelper();
                        // LoginActivity is started only after all the login stores above have been
                        // emptied.
                        ActivityListUtil.getInstance().cleanActivityList();
                        Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void cancle(View v, Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void getcode(View v, Dialog dia, TimeButton btn) {

                    }
                });

            default:
                break;
        }
    }

    private void setJG() {
        JPushInterface.stopPush(this);
    }

    /**
     * Receives the reply to getSwitch on the thread that created this activity. The progress
     * dialog is dismissed before anything else, so it closes for every message, whatever its what
     * code.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            // 10086 is the what code getSwitch passes to NetUtil, so only the switch reply is
            // handled here.
            if (msg.what == 10086) {
                final JSONObject obj = (JSONObject) msg.obj;
                // Code "0" means success, and falg, already shown on screen, is saved. Any other
                // code shows the server message and reloads falg from the preference so that icon
                // and caption match what is stored.
                if (obj.getString("code").equals("0")) {
                    ToastUtils.show("设置成功");
                    LoginInfoSharedHelper.getInstance(getApplicationContext()).setNoDisturbing(falg);//设置屏蔽通知状态
                } else {
                    ToastUtils.show(obj.getString("message"));
                    falg = LoginInfoSharedHelper.getInstance(getApplicationContext()).getNoDisturbing();
                    open_close.setBackgroundResource(falg ? R.mipmap.btn_open : R.mipmap.btn_close);
                    tv_switch.setText(falg ? "已开启，22:00-次日7:00无消息提醒" : "已关闭，开启后22:00-次日7:00免打扰");
                }
            }
        }
    };

    //提交屏蔽消息通知开关状态
    public void getSwitch() {
        Utils.showProgressDialog(this);
        // A TreeMap orders its keys, so Gson writes id before noDisturbing. falg is sent as text,
        // so noDisturbing becomes "true" or "false" rather than a JSON boolean.
        final Map map = new TreeMap();
        map.put("id", LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId());
        map.put("noDisturbing", falg + "");
        final Gson gson = new GsonBuilder().create();
        String jsonParams = gson.toJson(map);
        // The doctor id goes both into the body and onto the end of the path after the OPT_SWITCH
        // operation. The reply arrives in mHander with what code 10086.
        NetUtil.executeHttpReqiestPut(SettingActivity.this, jsonParams, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_SWITCH.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHander, 10086);
    }
}
