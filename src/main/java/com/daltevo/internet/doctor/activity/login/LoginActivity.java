/*
 * Signs a user in by phone number with either a password or an SMS code, then sets up push and
 * instant-messaging sessions and opens a home screen chosen by user type. Clicks validate the
 * inputs and fire HTTP requests through NetUtil, and each result comes back to the mHander Handler
 * tagged 10086, 10087, 10088 or 10089. Each result either reports an error or starts the next
 * request. A login first fetches a value used to encrypt the password, then posts the login,
 * clears the previous session, stores the returned profile and token, creates an IM account and
 * logs into IM. A radio group switches the API host used by later requests.
 */
package com.daltevo.internet.doctor.activity.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.google.gson.Gson;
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
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.activity.HomeActivity;
import com.daltevo.internet.doctor.activity.WebViewStaticsShowActivity;
import com.daltevo.internet.doctor.bean.LoginInfo2;
import com.daltevo.internet.doctor.config.preference.Preferences;
import com.daltevo.internet.doctor.config.preference.UserPreferences;
import com.daltevo.internet.doctor.helper.activity.HomeHeActivity;
import com.daltevo.internet.doctor.helper.activity.RoleActivity;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.AESUtils;
import com.daltevo.internet.doctor.util.ActivityListUtil;
import com.daltevo.internet.doctor.util.CheckSumBuilder;
import com.daltevo.internet.doctor.util.ClickUtils;
import com.daltevo.internet.doctor.util.ConfigUtils;
import com.daltevo.internet.doctor.util.DemoCache;
import com.daltevo.internet.doctor.util.InputFilterUtils;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.util.NetworkMgsUtils;
import com.daltevo.internet.doctor.util.SharedPrefHelper;
import com.daltevo.internet.doctor.util.StringUtils;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.view.DialogUtils;
import com.daltevo.internet.doctor.view.TimeButton;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements CancelAdapt, RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.lin_zhlogin)
    public LinearLayout lin_zhlogin;//账号密码登录
    @BindView(R.id.tv_zhlogin)
    public TextView tv_zhlogin;
    @BindView(R.id.v_zhlogin)
    public View v_zhlogin;
    @BindView(R.id.lin_kjlogin)
    public LinearLayout lin_kjlogin;//验证码登录
    @BindView(R.id.tv_kjlogin)
    public TextView tv_kjlogin;
    @BindView(R.id.v_kjlogin)
    public View v_kjlogin;
    //输入框配置
    @BindView(R.id.et_pwd)
    public EditText et_pwd;
    @BindView(R.id.lin_pwd)
    public LinearLayout lin_pwd;
    @BindView(R.id.rel_code)
    public RelativeLayout rel_code;
    @BindView(R.id.et_code)
    public EditText et_code;
    @BindView(R.id.tv_code)
    public TimeButton tv_code;
    @BindView(R.id.et_phone)
    public EditText et_phone;

    @BindView(R.id.tv_forgotpwd)
    public TextView tv_forgotpwd;//忘记密码
    @BindView(R.id.tv_register)
    public TextView tv_register;//注册

    @BindView(R.id.cb_box)
    public CheckBox cb_box;
    @BindView(R.id.tv_yhxy)
    public TextView tv_yhxy;
    @BindView(R.id.tv_yszc)
    public TextView tv_yszc;

    @BindView(R.id.tv_login)
    public TextView tv_login;

    @BindView(R.id.lin_yjdl)
    public LinearLayout lin_yjdl;

    @BindView(R.id.rg)
    public RadioGroup rg;

    @BindView(R.id.radioButton_1)
    public RadioButton radioButton_1;

    @BindView(R.id.radioButton_2)
    public RadioButton radioButton_2;

    @BindView(R.id.radioButton_3)
    public RadioButton radioButton_3;

    @BindView(R.id.radioButton_4)
    public RadioButton radioButton_4;

    /**
     * True while the account-password tab is active and false on the SMS-code tab; it picks which
     * field tv_login requires and which field getLogin clears before posting.
     */
    private boolean flag = true;
    /**
     * Created in dealLogicAfterInitView; getCodeSed and getLogin use it to turn their TreeMap
     * bodies into JSON, so neither may run before that setup.
     */
    private Gson gson;
    /**
     * Profile parsed from a successful 10087 response; it is replaced only when the code is "0".
     */
    private LoginInfo2 info;

    /**
     * value holds the data string of the 10088 response and is handed to getLogin for password
     * encryption; doctorId is filled in register() from the stored profile.
     */
    private String doctorId, value;

    /**
     * Created with no Looper argument on the activity's main thread, so handleMessage runs on the
     * UI thread and may touch views. Each case casts msg.obj to a fastjson JSONObject and treats
     * the "code" string "0" as success.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            JSONObject resultObject = null;
            switch (msg.what) {
                // Result of getCodeSed. tv_code.setOnView() is called only here, so the TimeButton
                // configured in dealLogicAfterInitView changes state only after the server
                // accepted the SMS request.
                case 10086:
                    Utils.dismissProgressDialog();
                    resultObject = (JSONObject) msg.obj;
                    if (resultObject.getString("code").equals("0")) {
                        tv_code.setOnView();
                        ToastUtils.show("验证码已发送");
                    } else {
                        ToastUtils.show(resultObject.getString("message"));
                    }
                    break;
                // Result of getLogin. On success the progress dialog from getData stays up,
                // because register() and the IM login continue the chain and onLoginDone dismisses
                // it. The failure paths dismiss it here.
                case 10087:
                    resultObject = (JSONObject) msg.obj;
                    if (resultObject.getString("code").equals("0")) {
                        info = JSON.parseObject(resultObject.getString("data"), LoginInfo2.class);
                        if (info != null) {
                            // exit() wipes the previous session first; running it after the writes
                            // below would erase the token and profile that were just stored.
                            exit();
                            // The profile must be stored before register(), which reads the doctor
                            // id, name, header image and phone back through LoginInfoSharedHelper.
                            LoginInfoSharedHelper.getInstance(getApplicationContext()).setLoginReInfo(info);
                            SharedPrefHelper.getInstance(LoginActivity.this).setToken(info.getToken());
                            SharedPrefHelper.getInstance(getApplicationContext()).setUserType(info.getUserType());

                            // The user type is written as the role in both preference helpers
                            // here, and loginYunXin writes it again for types "1" and "2".
                            SharedPrefHelper.getInstance(LoginActivity.this).setIsRole(info.getUserType());
                            SharedPrefHelper2.getInstance(LoginActivity.this).setIsRole(info.getUserType());
                            SharedPrefHelper2.getInstance(getApplicationContext()).setDoctorId(info.getDoctorId());
                            SharedPrefHelper2.getInstance(getApplicationContext()).setToken(info.getToken());
                            // Records which API host this login used, as chosen in
                            // onCheckedChanged or already held by HttpClientConfig.
                            SharedPrefHelper2.getInstance(getApplicationContext()).setEnvironment(HttpClientConfig.getServerBaseUrlApiHost());
                            register();
                        }
                    } else {
                        Utils.dismissProgressDialog();
                        // Code "20101" shows a dialog whose cancel button, labelled 忘记密码, opens
                        // ForGotActivity while confirm only closes it. "20102" shows a single
                        // acknowledge button, and any other code becomes a toast.
                        if (resultObject.getString("code").equals("20101")) {
                            DialogUtils.showDialog(LoginActivity.this, R.layout.dialog_show, resultObject.getString("message"), "提示", "忘记密码", "重新输入", new DialogUtils.OnSaveDialogClicked() {
                                @Override
                                public void cancle(View vi, Dialog dialog) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(LoginActivity.this, ForGotActivity.class);
                                    startActivity(intent);
                                }

                                @Override
                                public void confirm(View vi, Dialog dialog, String maxage) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void getcode(View vi, Dialog dialog, TimeButton tv_code) {

                                }
                            });
                        } else if (resultObject.getString("code").equals("20102")) {
                            DialogUtils.showDialog(LoginActivity.this, R.layout.dialog_show, resultObject.getString("message"), "提示", "我知道了", null, new DialogUtils.OnSaveDialogClicked() {
                                @Override
                                public void cancle(View vi, Dialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void confirm(View vi, Dialog dialog, String maxage) {

                                }

                                @Override
                                public void getcode(View vi, Dialog dialog, TimeButton tv_code) {

                                }
                            });
                        } else {
                            ToastUtils.show(resultObject.getString("message"));
                        }
                    }
                    break;
                // Result of getData. The returned data string is kept in value and passed to
                // getLogin, and any exception thrown there is caught and printed.
                case 10088:
                    resultObject = (JSONObject) msg.obj;
                    if (resultObject.getString("code").equals("0")) {
                        value = resultObject.getString("data");
                        try {
                            getLogin(value);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Utils.dismissProgressDialog();
                        ToastUtils.show(resultObject.getString("message"));
                    }
                    break;
                // Result of getisRes. The data field is parsed with org.json, and getBoolean
                // throws when "registerFlag" is missing or not a boolean, which lands in the catch
                // with no toast. Only a registered number proceeds to getCodeSed, which reads the
                // phone field again.
                case 10089:
                    Utils.dismissProgressDialog();
                    resultObject = (JSONObject) msg.obj;
                    if (resultObject.getString("code").equals("0")) {
                        try {
                            org.json.JSONObject objectict = new org.json.JSONObject(resultObject.getString("data"));
                            //判断手机号是否注册
                            boolean registerFlag = objectict.getBoolean("registerFlag");
                            if (registerFlag) {
                                getCodeSed(et_phone.getText().toString());
                            } else {
                                ToastUtils.show("该手机号未注册！");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.show(resultObject.getString("message"));

                    }

                    break;
            }
        }
    };


    @Override
    public void setContentLayout() {
        // Sets a white status bar with dark text through ImmersionBar, then inflates the layout
        // whose views the @BindView fields refer to.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .init();
        setContentView(R.layout.activity_login);
    }

    @Override
    public void initView() {
    }

    @Override
    public void dealLogicBeforeInitView() {
    }

    @Override
    public void dealLogicAfterInitView() {
        // gson must exist before any request body is built, so it is created here before any
        // listener is attached.
        gson = new GsonBuilder().create();
        lin_zhlogin.setOnClickListener(this);
        lin_kjlogin.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        tv_forgotpwd.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        tv_code.setOnClickListener(this);
        tv_yhxy.setOnClickListener(this);
        tv_yszc.setOnClickListener(this);
        lin_yjdl.setOnClickListener(this);
        // The API host changes only when a radio button is checked; until then requests use
        // whatever host HttpClientConfig already holds.
        rg.setOnCheckedChangeListener(this);
        // 移动数据已开启且网络类型不为 0 时显示一键登录
        boolean isEanbled = NetworkMgsUtils.getMobileDataEnabled(getApplicationContext());//是否启用移动数据，即移动网络
        int type = NetworkMgsUtils.getNetworkType(getApplicationContext());//网络类型
        if (isEanbled && type != NetworkMgsUtils.TYPE_NONE) {
            lin_yjdl.setVisibility(View.VISIBLE);
        } else {
            lin_yjdl.setVisibility(View.GONE);
        }
        // 60 * 1000 = 60000 milliseconds, a 60 second length. The chained setters also set the
        // label text shown before and after, and each setter returns the same TimeButton.
        tv_code.setTextAfter("秒后再试").setTextBefore("获取验证码").setLenght(60 * 1000);
        // The InputFilterUtils input filter is applied to the password field only.
        InputFilterUtils.setEditTextInhibitInputSpaChat2(et_pwd);
    }

    @Override
    public void onClickEvent(View v) throws UnsupportedEncodingException {
        switch (v.getId()) {
            // Switching tabs clears both the code and the password, so a value typed on one tab
            // never reaches getLogin from the other.
            case R.id.lin_zhlogin:
                flag = true;
                et_code.setText("");
                et_pwd.setText("");
                tv_zhlogin.setTextColor(Color.parseColor("#FF3C90FD"));
                tv_kjlogin.setTextColor(Color.parseColor("#FF333333"));
                v_zhlogin.setVisibility(View.VISIBLE);
                v_kjlogin.setVisibility(View.INVISIBLE);
                rel_code.setVisibility(View.GONE);
                lin_pwd.setVisibility(View.VISIBLE);
                break;
            case R.id.lin_kjlogin:
                flag = false;
                et_code.setText("");
                et_pwd.setText("");
                tv_zhlogin.setTextColor(Color.parseColor("#FF333333"));
                tv_kjlogin.setTextColor(Color.parseColor("#FF3C90FD"));
                v_zhlogin.setVisibility(View.INVISIBLE);
                v_kjlogin.setVisibility(View.VISIBLE);
                rel_code.setVisibility(View.VISIBLE);
                lin_pwd.setVisibility(View.GONE);
                break;
            case R.id.lin_yjdl:
                // The one-key login theme from ConfigUtils must be applied before the auth screen
                // opens; onDestroy and a successful IM login close that screen again.
                OneKeyLoginManager.getInstance().setAuthThemeConfig(ConfigUtils.getAConfig(getApplicationContext()), null);
                openLoginActivity(LoginActivity.this);
                break;
            case R.id.tv_code:
                // The checks run in this order: non-empty with exactly 11 characters, then
                // isMobilePhoneVerify, then the fast-click guard. A 10-character entry stops at
                // the first check. The length is measured on the untrimmed text, while getisRes
                // receives the trimmed text.
                if (!TextUtils.isEmpty(et_phone.getText().toString()) && et_phone.getText().toString().length() == 11) {
                    //判断手机号格式是否正确
                    if (StringUtils.isMobilePhoneVerify(et_phone.getText().toString())) {
                        //校验是否为快速点击
                        if (!ClickUtils.isFastClick()) {
                            getisRes(et_phone.getText().toString().trim());
                        } else {
                            ToastUtils.show("点击太快，请不要重复操作！");
                        }
                    } else {
                        ToastUtils.show("手机号格式不正确");
                    }
                } else {
                    ToastUtils.show("请输入11位手机号");
                }
                break;
            // This path has no 11-character check and leaves the format to isMobilePhoneVerify. It
            // then requires the credential of the active tab, then the agreement checkbox, then
            // the fast-click guard. Only after all of these does getData start the request chain.
            case R.id.tv_login:
                //判断手机号是否为空
                if (!TextUtils.isEmpty(et_phone.getText().toString())) {
                    //判断手机号格式是否正确
                    if (!StringUtils.isMobilePhoneVerify(et_phone.getText().toString())) {
                        ToastUtils.show("手机号格式不正确");
                        return;
                    }
                } else {
                    ToastUtils.show("请输入手机号");
                    return;
                }
                if (!flag) {
                    if (TextUtils.isEmpty(et_code.getText().toString())) {
                        ToastUtils.show("请输入验证码");
                        return;
                    }
                } else {
                    //判断密码是否为空
                    if (TextUtils.isEmpty(et_pwd.getText().toString())) {
                        ToastUtils.show("请输入密码");
                        return;
                    }
                }
                if (!cb_box.isChecked()) {
                    ToastUtils.show("请同意并阅读《用户协议》、《隐私政策》");
                } else {
                    if (!ClickUtils.isFastClick()) {//校验是否为快速点击
                        getData();
                    } else {
                        ToastUtils.show("点击太快，请不要重复操作！");
                    }
                }
                break;
            case R.id.tv_register:
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                break;
            case R.id.tv_forgotpwd:
                startActivity(new Intent(LoginActivity.this, ForGotActivity.class));
                break;
            // Both agreement links open WebViewStaticsShowActivity and pass a title extra and a
            // url extra.
            case R.id.tv_yhxy:
                Intent intent2 = new Intent(LoginActivity.this, WebViewStaticsShowActivity.class);
                intent2.putExtra("title", "用户协议");
                intent2.putExtra("url", "https://h5.example/all/index.html#/pages/other/previewPdf?type=5");
                startActivity(intent2);
                break;
            case R.id.tv_yszc:
                Intent intent3 = new Intent(LoginActivity.this, WebViewStaticsShowActivity.class);
                intent3.putExtra("title", "隐私政策");
                intent3.putExtra("url", "https://h5.example/all/index.html#/pages/other/previewPdf?type=6");
                startActivity(intent3);
                break;
        }
    }

    /**
     * The body keys go into a TreeMap, so Gson writes them in sorted order, "businessType" before
     * "mobilePhone". The reply is handled as message 10086, which dismisses the dialog shown here.
     */
    public void getCodeSed(String phone) {
        Utils.showProgressDialog(LoginActivity.this);
        Map<String, Object> par = new TreeMap<>();
        par.put("businessType", "2");//业务类型
        par.put("mobilePhone", phone);//手机号
        NetUtil.executeHttpReqiestPost(LoginActivity.this, gson.toJson(par), HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_NEW_SEND_SMS.getOpt(), mHander, 10086);
    }

    /**
     * Clearing the inactive tab's field first means that, after the checks in onClickEvent, only
     * one of password and verifyCode is added. For example, on the code tab (flag false) et_pwd is
     * emptied, so the body holds only mobilePhone and verifyCode.
     */
    public void getLogin(String value) {
        if (!flag) {
            et_pwd.setText("");
        } else {
            et_code.setText("");
        }
        Map<String, Object> par = new TreeMap<>();
        par.put("mobilePhone", et_phone.getText().toString().trim());//注册手机号
        if (et_pwd.getText().toString() != null && !et_pwd.getText().toString().equals("")) {
            // The value fetched by getData and the raw password are passed to AESUtils.encrypt,
            // and only its output is sent.
            par.put("password", AESUtils.encrypt(value, et_pwd.getText().toString()));//密码经 AES 加密
        }
        if (et_code.getText().toString() != null && !et_code.getText().toString().equals("")) {
            par.put("verifyCode", et_code.getText().toString().trim());//验证码
        }
        NetUtil.executeHttpReqiestPost(LoginActivity.this, gson.toJson(par), HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_LOGIN.getOpt(), mHander, 10087);
    }

    /**
     * First step of a password or code login: a GET to OPT_KEY_VALUE with an empty parameter map,
     * answered as 10088, which calls getLogin. The progress dialog shown here spans the whole
     * login chain.
     */
    public void getData() {
        Utils.showProgressDialog(LoginActivity.this);
        NetUtil.executeHttpReqiestGet(LoginActivity.this, new TreeMap<>(), HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_KEY_VALUE.getOpt() + "/token_guest?key=doctor-raw-Key", mHander, 10088);
    }

    public void getisRes(String phone) {
        Utils.showProgressDialog(LoginActivity.this);
        // The phone goes into the "phone" query parameter; the 10089 reply decides from
        // registerFlag whether an SMS code is requested.
        NetUtil.executeHttpReqiestGet(LoginActivity.this, new TreeMap<>(), HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.news_LOGIN_ISGES.getOpt() + "?phone=" + phone, mHander, 10089);
    }


    /**
     * 获取appkey值
     *
     * @param context
     * @return
     */
    private static String readAppKey(Context context) {
        // Reads the IM app key from this package's manifest meta-data. A missing meta-data bundle
        // throws inside the try, so the method then returns null.
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (appInfo != null) {
                return appInfo.metaData.getString("com.netease.nim.appKey");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Clears the stored login state before a new login: both login-info helpers, the token in both
     * SharedPrefHelper classes, the token expiry, the photo and a flag, Preferences' user token
     * and DemoCache. It also stops push and logs out of NimUIKit.
     */
    public void exit() {
        //清空登录标识
        JPushInterface.stopPush(this);
        LoginReInfoSharedPrefHelper.getInstance(this).clearSharedPrefHelper();
        LoginInfoSharedHelper.getInstance(this).clearSharedPrefHelper();
        SharedPrefHelper.getInstance(LoginActivity.this).clearPhoto();
        SharedPrefHelper.getInstance(LoginActivity.this).setTokenExpire("");
        SharedPrefHelper.getInstance(LoginActivity.this).setToken("");
        SharedPrefHelper2.getInstance(LoginActivity.this).setToken("");
        SharedPrefHelper.getInstance(LoginActivity.this).setFalg(false);
        Preferences.saveUserToken("");
        NimUIKit.logout();
        DemoCache.clear();

    }

    //云信注册
    private void register() {
        // Push is set up first, so the alias in initJPUSH uses the phone number from the profile
        // stored in the 10087 handler.
        JPushInterface.setDebugMode(false);
        JPushInterface.init(LoginActivity.this);
        JPushInterface.initCrashHandler(LoginActivity.this);
        initJPUSH();
        String appKey = readAppKey(this);
        String nonce = "12345";
        // Converts getTime() milliseconds to whole seconds by dividing by 1000L, so 12345678 ms
        // becomes "12345". The same nonce and curTime go into both the checksum and the headers,
        // so they must not be recomputed between the two uses.
        String curTime = String.valueOf((new Date()).getTime() / 1000L);
        // CheckSumBuilder combines the app secret string with the nonce and time; the request
        // sends this checksum in its CheckSum header alongside the app key.
        String checksum = CheckSumBuilder.getCheckSum("YOUR_NIM_APP_SECRET", nonce, curTime);
        doctorId = LoginInfoSharedHelper.getInstance(LoginActivity.this).getLoginReInfo(LoginActivity.this).getDoctorId();
        // The IM account id is "doctor_" plus the stored doctor id, so "42" gives "doctor_42".
        String accid = "doctor_" + doctorId;
        String name = LoginInfoSharedHelper.getInstance(LoginActivity.this).getDoctorReInfo(LoginActivity.this).getDoctorName();
        String icon = "https://media.example/" + LoginInfoSharedHelper.getInstance(LoginActivity.this).getDoctorReInfo(LoginActivity.this).getDoctorHeaderImg();
        // The same digest is sent as the token when the account is created and is then passed to
        // loginYunXin, so both steps use one credential.
        String token = MD5.getStringMD5("123456");
        OkGo.post("https://api.netease.im/nimserver/user/create.action")
                .tag(this)
                .headers("AppKey", appKey)
                .headers("Nonce", nonce)
                .headers("CurTime", curTime)
                .headers("CheckSum", checksum)
                .headers("Content-Type", "application/x-www-form-urlencoded;charset=utf-8")
                .params("accid", accid)
                .params("name", name)
                .params("icon", icon)
                .params("token", token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("云信注册", "云信注册成功");
                        loginYunXin(accid, token);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.e("云信注册", "云信注册失败");
                        // The error path also calls loginYunXin, so a failed account creation
                        // still attempts the IM login with the same account and token.
                        loginYunXin(accid, token);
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

    //登录云信
    private AbortableFuture<LoginInfo> loginRequest;

    private void loginYunXin(final String user, final String token) {
        // 取消尚未完成的登录请求
        if (loginRequest != null) {
            loginRequest.abort();
            onLoginDone();
        }
        // 账号转为小写
        final String account = user.toLowerCase();
        // Lower-casing changes only letters in the doctor-id part, for example "doctor_AB" becomes
        // "doctor_ab". That lowercased form is what DemoCache and Preferences store on success.
        LoginInfo info = new LoginInfo(account, token, null, 0);
        loginRequest = NimUIKit.login(info, new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                Log.e("云信登录", "云信登录成功");
                onLoginDone();
                DemoCache.setAccount(account);
                saveLoginInfo(account, token); // 保存登录信息
                initNotificationConfig(); // 初始化消息提醒
                // 记录登录状态
                SharedPrefHelper.getInstance(LoginActivity.this).setIsLogin(true);
                SharedPrefHelper.getInstance(LoginActivity.this).setIsPrivacy(true);
                // Routing uses the stored user type: "1" opens HomeActivity and "2" opens
                // HomeHeActivity, and for these two the role is written to both preference
                // helpers. A null or any other type opens RoleActivity.
                if (SharedPrefHelper.getInstance(LoginActivity.this).getUserType() != null && SharedPrefHelper.getInstance(LoginActivity.this).getUserType().equals("1")) {
                    SharedPrefHelper.getInstance(getApplicationContext()).setIsRole("1");
                    SharedPrefHelper2.getInstance(LoginActivity.this).setIsRole("1");
                    Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                    startActivity(intent);

                } else if (SharedPrefHelper.getInstance(LoginActivity.this).getUserType() != null && SharedPrefHelper.getInstance(LoginActivity.this).getUserType().equals("2")) {
                    SharedPrefHelper.getInstance(getApplicationContext()).setIsRole("2");
                    SharedPrefHelper2.getInstance(LoginActivity.this).setIsRole("2");
                    Intent intent = new Intent(LoginActivity.this, HomeHeActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(LoginActivity.this, RoleActivity.class);
                    startActivity(intent);
                }
                // Closes the one-key auth screen and drops its listeners before finishing, which
                // covers logins that began from lin_yjdl.
                OneKeyLoginManager.getInstance().finishAuthActivity();
                OneKeyLoginManager.getInstance().removeAllListener();
                finish();
            }

            @Override
            public void onFailed(int code) {
                onLoginDone();
                // Codes 302 and 404 only change the log text. Either way the user is marked logged
                // in and routed by the same user-type rules as onSuccess. This path does not
                // rewrite the role and leaves the one-key cleanup to onDestroy.
                if (code == 302 || code == 404) {
                    Log.e("云信登录", "用户名账户密码错误");

                } else {
                    Log.e("云信登录", "云信登录失败" + code);
                }
                // 记录登录状态
                SharedPrefHelper.getInstance(LoginActivity.this).setIsLogin(true);
                SharedPrefHelper.getInstance(LoginActivity.this).setIsPrivacy(true);
                if (SharedPrefHelper.getInstance(LoginActivity.this).getUserType() != null && SharedPrefHelper.getInstance(LoginActivity.this).getUserType().equals("1")) {
                    Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                    startActivity(intent);

                } else if (SharedPrefHelper.getInstance(LoginActivity.this).getUserType() != null && SharedPrefHelper.getInstance(LoginActivity.this).getUserType().equals("2")) {
                    Intent intent = new Intent(LoginActivity.this, HomeHeActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(LoginActivity.this, RoleActivity.class);
                    startActivity(intent);
                }
                finish();
            }

            @Override
            public void onException(Throwable exception) {
                // Passes -1 to onFailed, so onLoginDone runs twice; that only nulls the handle and
                // dismisses the dialog again. -1 falls into the generic log branch.
                onLoginDone();
                Log.e("云信登录", "无效输入");
                onFailed(-1);
            }
        });
    }

    /**
     * Cleanup shared by every IM login outcome; clearing the handle tells the next loginYunXin
     * call that there is nothing to abort.
     */
    private void onLoginDone() {
        loginRequest = null;
        Utils.dismissProgressDialog();
    }

    //保存登录信息
    private void saveLoginInfo(final String account, final String token) {
        // The token saved here is reset to "" by exit() at the start of the next login.
        Preferences.saveUserAccount(account);
        Preferences.saveUserToken(token);
    }


    //极光推送初始化并设置别名
    private void initJPUSH() {
        JPushInterface.init(getApplicationContext());
        JPushInterface.resumePush(this);
        // Sets alias sequence 1 to "doctor" followed by the mobile phone from
        // LoginInfoSharedHelper.getDoctorReInfo.
        JPushInterface.setAlias(this, 1, "doctor" + LoginInfoSharedHelper.getInstance(this).getDoctorReInfo(this).getMobilePhone());

    }

    /**
     * The notification toggle comes from UserPreferences. If no status-bar config is saved,
     * DemoCache's config is used and saved so later calls read it back. The final update applies
     * whichever config was chosen.
     */
    private void initNotificationConfig() {
        // 初始化消息提醒
        NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
        // 加载状态栏配置
        StatusBarNotificationConfig statusBarNotificationConfig = UserPreferences.getStatusConfig();
        if (statusBarNotificationConfig == null) {
            statusBarNotificationConfig = DemoCache.getNotificationConfig();
            UserPreferences.setStatusConfig(statusBarNotificationConfig);
        }
        // 更新配置
        NIMClient.updateStatusBarNotificationConfig(statusBarNotificationConfig);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the one-key login screen and its listeners whichever path finishes this
        // activity, including the IM-failure path.
        OneKeyLoginManager.getInstance().finishAuthActivity();
        OneKeyLoginManager.getInstance().removeAllListener();
    }

    @Override
    public void onBackPressed() {
        // Back clears ActivityListUtil's activity list and finishes this screen without calling
        // super.onBackPressed.
        ActivityListUtil.getInstance().cleanActivityList();
        finish();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
        // Checking a radio button sets the API host for requests built after that point; a request
        // already sent keeps its URL, and the chosen host is recorded in SharedPrefHelper2 at the
        // next successful login.
        switch (checkId) {
            case R.id.radioButton_1://预发布环境
                HttpClientConfig.setServerBaseUrlApiHost("https://preapi.example/");
                break;
            case R.id.radioButton_2://测试环境
                HttpClientConfig.setServerBaseUrlApiHost("https://testapi.example/");
                break;
            case R.id.radioButton_3://本地环境
                HttpClientConfig.setServerBaseUrlApiHost("http://192.168.1.186:8085/");
                break;
            case R.id.radioButton_4://正式环境
                HttpClientConfig.setServerBaseUrlApiHost("https://api.example/");
                break;

        }
    }
}
