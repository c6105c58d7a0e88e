/*
 * Runs the account-cancellation screen: it shows the doctor's avatar and bound phone number, then
 * walks the user through a confirm dialog and a verification-code dialog. The code dialog's
 * get-code button stores its TimeButton in btn and posts an SMS request; confirming with a code
 * posts the cancellation request. Both replies come back to mHander, keyed by message code 10086
 * for SMS and 10087 for cancellation. A successful cancellation opens a final notice whose confirm
 * button wipes tokens, cached login data, the IM session and the activity list, then starts
 * LoginActivity.
 */
package com.daltevo.internet.doctor.activity.center;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.GsonBuilder;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.ToastUtils;
import com.netease.nim.uikit.SharedPrefHelper2;
import com.netease.nim.uikit.api.NimUIKit;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.activity.login.LoginActivity;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.config.preference.Preferences;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.ActivityListUtil;
import com.daltevo.internet.doctor.util.ActivityUtil;
import com.daltevo.internet.doctor.util.DemoCache;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.util.SharedPrefHelper;
import com.daltevo.internet.doctor.util.StringUtils;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.view.CircleImageView;
import com.daltevo.internet.doctor.view.DialogUtils;
import com.daltevo.internet.doctor.view.TimeButton;

import java.util.Map;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * Implementing CancelAdapt, the AndroidAutoSize marker interface, opts this screen out of that
 * library's automatic density adaptation.
 */
public class LogoutActivity extends BaseActivity implements CancelAdapt {
    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.iv_more)
    public ImageView iv_more;
    @BindView(R.id.iv_photo)
    public CircleImageView iv_photo;
    @BindView(R.id.tv_phone)
    public TextView tv_phone;
    /**
     * Read from LoginInfoSharedHelper only when a stored phone exists. It is used in the dialog
     * text and as the SMS target. If it stays null, the get-code button sends no request.
     */
    private String phone;
    @BindView(R.id.tv_lxkf)
    public TextView tv_lxkf;
    @BindView(R.id.tv_logout)
    public TextView tv_logout;
    /**
     * Captured from the verification dialog's getcode callback so that mHander can act on the same
     * button once the SMS reply arrives.
     */
    private TimeButton btn;

    @Override
    public void setContentLayout() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(false)
                .statusBarColor(R.color.white)
                .init();
        setContentView(R.layout.activity_logout);
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void dealLogicAfterInitView() {
        title.setText("注销账号");
        iv_more.setVisibility(View.GONE);
        lin_back.setOnClickListener(this);
        tv_logout.setOnClickListener(this);
        tv_lxkf.setOnClickListener(this);
        // The stored avatar path is appended to the image host URL. Skipping the memory cache
        // means a replaced avatar under the same path is not served stale. The isDestroy check
        // avoids starting a Glide load for a destroyed activity, which Glide rejects with an
        // exception.
        if (LoginInfoSharedHelper.getInstance(this).getDoctorReInfo(LogoutActivity.this).getDoctorHeaderImg() != null) {
            if (!ActivityUtil.isDestroy(this))
                ((RequestBuilder) ((RequestBuilder) Glide.with(this)
                        .load("https://images.example/" + LoginInfoSharedHelper.getInstance(this).
                                getDoctorReInfo(LogoutActivity.this).getDoctorHeaderImg())
                        .skipMemoryCache(true))
                        .dontAnimate()).into(iv_photo);
        }
        if (LoginInfoSharedHelper.getInstance(this).getPhone() != null) {
            phone = LoginInfoSharedHelper.getInstance(this).getPhone();
            // The phone is formatted through StringUtils.showPhone before it is embedded in the
            // warning sentence.
            tv_phone.setText("将" + StringUtils.showPhone(phone) + "所绑定的账号注销后以下信息将被清空且无法找回或作废可能会导致您的利益受损");
        }
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.lin_back:
                finish();
                break;
            case R.id.tv_lxkf:
                // Shows the customer-service phone popup, anchored to the tapped view.
                DialogUtils.showPhoneWindow(this, "400-000-0000", tv_lxkf);
                break;
            case R.id.tv_logout:
                // Guarded because showing a dialog on a finishing activity can fail with a window
                // token error.
                if (!isFinishing()) {
                    // The first dialog only asks for intent. Its confirm dismisses it and opens
                    // the second dialog, which collects the SMS code.
                    DialogUtils.showDialog(this, R.layout.dialog_show, "注销账号后将清空所有信息和数据，会导致您的利益受损，您确定要注销吗？", "提示", "我再想想", "确定注销", new DialogUtils.OnSaveDialogClicked() {
                        @Override
                        public void confirm(View v, Dialog dialog, String edname) {
                            dialog.dismiss();
                            DialogUtils.LogoutDialog(LogoutActivity.this, "您正在进行注销账户的操作，为保证账户的安全，已将手机验证码发送" + StringUtils.showPhone(phone), new DialogUtils.OnSaveDialogClicked() {
                                @Override
                                public void confirm(View v, Dialog dialog, String edname) {
                                    // A null code leaves the dialog open and sends nothing. Any
                                    // non-null value, even an empty one, is submitted.
                                    if (edname != null) {
                                        dialog.dismiss();
                                        getLogout(edname);
                                    }
                                }

                                @Override
                                public void cancle(View v, Dialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void getcode(View v, Dialog dia, TimeButton timebtn) {
                                    // The button is stored before the request is sent, so it is
                                    // available by the time mHander handles the 10086 reply.
                                    btn = timebtn;
                                    if (phone != null) {
                                        getCodeSed(phone);
                                    }
                                }

                            });
                        }

                        @Override
                        public void cancle(View v, Dialog dialog) {
                            dialog.dismiss();
                        }

                        // This dialog has no code step, so the callback is left empty.
                        @Override
                        public void getcode(View v, Dialog dia, TimeButton btn) {

                        }
                    });
                }

                break;
        }

    }

    /**
     * 发送验证码
     */
    public void getCodeSed(String phone) {
        // The progress dialog is dismissed by mHander on whichever reply arrives, success or
        // failure.
        Utils.showProgressDialog(this);
        // TreeMap keeps keys sorted, so Gson writes them in a fixed order: businessType, then
        // mobilePhone.
        Map<String, String> params = new TreeMap<String, String>();
        //businessType 4.注销
        params.put("businessType", "4");
        params.put("mobilePhone", phone);
        String params_json = new GsonBuilder().create().toJson(params);
        // The reply is delivered to mHander with what = 10086.
        NetUtil.executeHttpReqiestPost(this, params_json,
                HttpClientConfig.SERVER_BASE_URL_API_HOST
                        + ServerInterfaceDefinition.OPT_NEW_SEND_SMS.getOpt(), mHander, 10086);
    }

    /**
     * 点击注销
     */
    public void getLogout(String code) {
        Utils.showProgressDialog(this);
        Map<String, String> params = new TreeMap<String, String>();
        // The doctorId is sent both in the JSON body and as the last path segment of the URL, and
        // the verification code travels only in the body.
        params.put("doctorId", LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId());
        params.put("verifyCode", code);
        String params_json = new GsonBuilder().create().toJson(params);
        NetUtil.executeHttpReqiestPost(this, params_json,
                HttpClientConfig.SERVER_BASE_URL_API_HOST
                        + ServerInterfaceDefinition.OPT_LOGOUT.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHander, 10087);
    }

    /**
     * Created during activity construction on the main thread, so it handles replies on the UI
     * thread and may touch views directly. The two message codes match the what values passed to
     * NetUtil above.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            // Dismissing first means the spinner closes even when the code below throws or takes
            // the error branch.
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            switch (msg.what) {
                case 10086:
                    JSONObject netData1 = (JSONObject) msg.obj;
                    // A "code" of "0" means success. Any other value shows the server's "message"
                    // field as a toast.
                    if (netData1.getString("code").equals("0")) {
                        // The captured button is updated only after the server accepts the SMS
                        // request, not when the user taps it.
                        btn.setOnView();
                        ToastUtils.show( "验证码已发送");
                    } else {
                        ToastUtils.show(netData1.getString("message"));
                    }
                    break;
                case 10087:
                    JSONObject netData2 = (JSONObject) msg.obj;
                    if (netData2.getString("code").equals("0")) {
                        if (!isFinishing()) {
                            // A null cancel label is passed, and the notice only clears state
                            // through confirm.
                            DialogUtils.showDialog(LogoutActivity.this, R.layout.dialog_show, "平台预计7~15个工作日内核实处理完成，给您带来不便，我们深感抱歉。", "提示", null, "确定", new DialogUtils.OnSaveDialogClicked() {
                                @Override
                                public void confirm(View v, Dialog dialog, String edname) {
                                    dialog.dismiss();
                                    // The teardown blanks the token in Preferences and in both
                                    // SharedPrefHelper variants, resets the flag and Isjg values,
                                    // logs out of NimUIKit, and clears DemoCache and both
                                    // login-info stores. The activity list is cleaned before
                                    // LoginActivity starts, so the new screen is not among those
                                    // cleaned.
                                    SoftApplication.getInstance().onLowMemory();
                                    Preferences.saveUserToken("");
                                    SharedPrefHelper.getInstance(LogoutActivity.this).setTokenExpire("");
                                    SharedPrefHelper.getInstance(LogoutActivity.this).setToken("");
                                    SharedPrefHelper2.getInstance(LogoutActivity.this).setToken("");
                                    SharedPrefHelper.getInstance(LogoutActivity.this).setFalg(false);
                                    SharedPrefHelper.getInstance(LogoutActivity.this).setIsjgOpen("");
                                    NimUIKit.logout();
                                    DemoCache.clear();
                                    LoginReInfoSharedPrefHelper.getInstance(LogoutActivity.this).clearSharedPrefHelper();
                                    LoginInfoSharedHelper.getInstance(LogoutActivity.this).clearSharedPrefHelper();
                                    ActivityListUtil.getInstance().cleanActivityList();
                                    Intent intent = new Intent(LogoutActivity.this, LoginActivity.class);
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
                        }

                    } else {
                        ToastUtils.show(netData2.getString("message"));
                    }
                    break;
            }
        }
    };
}
