/*
 * Runs doctor registration: the user asks for an SMS code, fills in name, phone, code and
 * password, ticks the agreement box and submits. Submitting chains two requests through mHandler.
 * First a GET fetches a key (what 10088); its data value then encrypts the password in
 * getRegister, which posts the registration (what 10087). The code request (what 10086) shares the
 * same handler. gson is created in dealLogicAfterInitView and used by every POST builder, so those
 * requests depend on that setup having run.
 */
package com.daltevo.internet.doctor.activity.login;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.ToastUtils;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.activity.WebViewStaticsShowActivity;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.AESUtils;
import com.daltevo.internet.doctor.util.ClickUtils;
import com.daltevo.internet.doctor.util.InputFilterUtils;
import com.daltevo.internet.doctor.util.StringUtils;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.view.TimeButton;

import java.util.Map;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * @Description 注册界面
 */
public class RegisterActivity extends BaseActivity implements CancelAdapt {

    @BindView(R.id.tv_title)
    public TextView tv_title;

    @BindView(R.id.tv_code)
    public TimeButton tv_code;

    @BindView(R.id.tv_send)
    public TextView tv_send;

    @BindView(R.id.et_name)
    public EditText et_name;

    @BindView(R.id.et_moblie)
    public EditText et_moblie;

    @BindView(R.id.et_code)
    public EditText et_code;

    @BindView(R.id.et_pwd)
    public EditText et_pwd;

    @BindView(R.id.iv_eye)
    public ImageView iv_eye;

    @BindView(R.id.cb_box)
    public CheckBox cb_box;

    /**
     * Styles the status bar with dark text on white and keeps the layout clear of it, then
     * inflates the registration layout.
     */
    @Override
    public void setContentLayout() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f) //原理：如果当前设备支持状态栏字体变色，会设置状态栏字体为黑色，如果当前设备不支持状态栏字体变色，会使当前状态栏加上透明度，否则不执行透明度
                .fitsSystemWindows(true)  //解决状态栏和布局重叠问题
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .init();
        setContentView(R.layout.activity_register);
    }


    @BindView(R.id.tv_yhxy)
    public TextView tv_yhxy;

    @BindView(R.id.tv_yszc)
    public TextView tv_yszc;

    @Override
    public void initView() {

    }

    @Override
    public void dealLogicAfterInitView() {
        // This must be set before any request is built, because getCodeSed and getRegister both
        // serialize with this instance.
        gson = new GsonBuilder().create();

        iv_eye.setOnClickListener(this);

        tv_yhxy.setOnClickListener(this);
        tv_yszc.setOnClickListener(this);


        // Starts the password masked, which matches flag = false, the state the eye toggle begins
        // from.
        et_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);


        tv_code.setOnClickListener(this);

        // The countdown length is 60 * 1000 = 60,000. It starts only after a successful send-code
        // reply.
        tv_code.setTextAfter("秒后再试").setTextBefore("获取验证码").setLenght(60 * 1000L);
        tv_title.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        tv_title.getPaint().setStrokeWidth(0.7f);   //画笔宽度

        tv_send.setOnClickListener(this);

        // Input filters from InputFilterUtils are attached to the name and password fields; the
        // password field uses the second variant.
        InputFilterUtils.setEditTextInhibitInputSpaChat(et_name);
        InputFilterUtils.setEditTextInhibitInputSpaChat2(et_pwd);


    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    /**
     * Tracks whether the password is shown, with false meaning masked. Each eye tap flips it: the
     * first tap switches to visible text, sets the open-eye icon and sets flag to true.
     */
    private boolean flag = false;

    private Gson gson;

    private boolean flag2 = true;

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_eye:
                if (!flag) {
                    et_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    iv_eye.setBackgroundResource(R.mipmap.eyeopen);
                    flag = true;
                } else {
                    et_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    iv_eye.setBackgroundResource(R.mipmap.eyeclose);
                    flag = false;
                }
                break;
            case R.id.tv_code:


                // An empty entry, or any length other than 11, stops here before the format check.
                // After that, a tap that comes too fast is refused before the code request goes
                // out.
                if (TextUtils.isEmpty(et_moblie.getText().toString()) || et_moblie.getText().toString().length() != 11) {
                    ToastUtils.show("请输入11位手机号");
                    return;
                }


                if (!StringUtils.isMobilePhoneVerify(et_moblie.getText().toString())) {
                    ToastUtils.show("手机号格式不正确");
                    return;
                }



                if (ClickUtils.isFastClick()) {
                    ToastUtils.show("点击太快，请不要重复操作！");
                } else {
                    getCodeSed(et_moblie.getText().toString().trim());
                }


                break;
            case R.id.tv_send:

                if (TextUtils.isEmpty(et_name.getText().toString())) {
                    ToastUtils.show("请输入姓名");
                    return;
                }
                if (TextUtils.isEmpty(et_moblie.getText().toString())) {
                    ToastUtils.show("请输入手机号");
                    return;
                }
                if (!StringUtils.isMobilePhoneVerify(et_moblie.getText().toString())) {
                    ToastUtils.show("手机号格式不正确");
                    return;
                }
                if (TextUtils.isEmpty(et_code.getText().toString())) {
                    ToastUtils.show("请输入验证码");
                    return;
                }
                // Length must be 8 to 16 inclusive: 7 characters fails, 8 and 16 pass, 17 fails.
                if (TextUtils.isEmpty(et_pwd.getText().toString()) || et_pwd.getText().toString().length() < 8 || et_pwd.getText().toString().length() > 16) {
                    ToastUtils.show("请输入8-16位密码");
                    return;
                }

                // Submission is blocked until the agreement box is ticked. This check comes after
                // the field checks, so their toasts appear first.
                if (!cb_box.isChecked()) {
                    ToastUtils.show("请同意并阅读《用户协议》、《隐私政策》");
                    return;
                }


                // Only a tap that passes the fast-click check starts the key request; the
                // registration itself is sent from that request's reply.
                if (ClickUtils.isFastClick()) {
                    ToastUtils.show("点击太快，请不要重复操作！");
                } else {
                    getData();
                }


                break;
            case R.id.tv_yhxy:
                // Both agreement links open the same web view screen with "title" and "url"
                // extras; the two addresses differ only in their type parameter.
                Intent intent = new Intent(this, WebViewStaticsShowActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", "https://docs.example/all/index.html#/pages/other/previewPdf?type=5");
                startActivity(intent);
                break;
            case R.id.tv_yszc:
                Intent intent2 = new Intent(this, WebViewStaticsShowActivity.class);
                intent2.putExtra("title", "隐私政策");
                intent2.putExtra("url", "https://docs.example/all/index.html#/pages/other/previewPdf?type=6");
                startActivity(intent2);
                break;
        }
    }


    /**
     * Sends the phone with businessType 1 to the SMS endpoint; the reply arrives as what 10086.
     */
    public void getCodeSed(String phone) {


        Utils.showProgressDialog(this);
        Map<String, String> map = new TreeMap<>();

        map.put("businessType", "1");
        map.put("mobilePhone", phone);

        NetUtil.executeHttpReqiestPost(this, gson.toJson(map), HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_NEW_SEND_SMS.getOpt(), mHandler, 10086);

    }

    /**
     * Holds the data string from the latest successful key reply, which getRegister receives as
     * its argument.
     */
    private String value;

    private Handler mHandler = new Handler() {
        @Override

        public void handleMessage(final Message msg) {
            // Every reply closes the progress dialog first. Only getCodeSed and getData show that
            // dialog, so the registration request sent from the 10088 branch runs without one.
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            switch (msg.what) {
                case 10086:

                    JSONObject obj = (JSONObject) msg.obj;
                    if (obj.getString("code").equals("0")) {
                        try {
                            tv_code.setOnView();
                            ToastUtils.show("验证码已发送");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.show(obj.getString("message"));
                    }
                    break;
                case 10087:


                    JSONObject obj2 = (JSONObject) msg.obj;
                    // Success opens the login screen. This screen is not finished, so it stays on
                    // the back stack.
                    if (obj2.getString("code").equals("0")) {
                        ToastUtils.show("注册成功");
                        Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        ToastUtils.show(obj2.getString("message"));
                    }

                    break;

                case 10088:
                    JSONObject obj3 = (JSONObject) msg.obj;
                    if (obj3.getString("code").equals("0")) {
                        // The key reply's data is stored and passed straight to getRegister. If
                        // the code is not "0", the server message is shown and no registration is
                        // sent.
                        value = obj3.getString("data");
                        try {
                            getRegister(value);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.show(obj3.getString("message"));
                    }

                    break;
            }
        }
    };

    /**
     * Builds the registration body with the sorted keys doctorName, mobilePhone, password and
     * verificationCode. Name and phone are trimmed; the code is sent as typed.
     */
    public void getRegister(String value) {
        Map<String, String> map = new TreeMap<>();
        map.put("doctorName", et_name.getText().toString().trim());
        map.put("mobilePhone", et_moblie.getText().toString().trim());

        // The password is encrypted with the value from the key reply rather than sent as entered,
        // and the untrimmed field text is what gets encrypted.
        map.put("password", AESUtils.encrypt(value, et_pwd.getText().toString()));


        map.put("verificationCode", et_code.getText().toString());

        NetUtil.executeHttpReqiestPost(this, gson.toJson(map), HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_REGISTER.getOpt(), mHandler, 10087);

    }

    /**
     * Shows the progress dialog, then fetches the key that registration needs before it can be
     * sent.
     */
    public void getData() {


        Utils.showProgressDialog(this);
        Map<String, String> map = new TreeMap<>();
        // The key request carries its only parameter in the URL, so the map stays empty; the reply
        // is handled as what 10088.
        NetUtil.executeHttpReqiestGet(this, map, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_KEY_VALUE.getOpt() + "/token_guest?key=doctor-raw-Key", mHandler, 10088);

    }


}
