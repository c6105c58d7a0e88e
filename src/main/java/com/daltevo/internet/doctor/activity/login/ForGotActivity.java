/*
 * Drives the forgot-password screen: the user enters a phone number, asks for an SMS code, then
 * submits the phone and code to be checked before moving on to SettingActivity. Both requests are
 * posted as JSON built from a TreeMap. Their replies come back through the single mHander, which
 * tells them apart by the what codes 10086 (send code) and 10087 (check code). Each request shows
 * a progress dialog that the handler closes on any reply.
 */
package com.daltevo.internet.doctor.activity.login;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.ToastUtils;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.ClickUtils;
import com.daltevo.internet.doctor.util.StringUtils;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.view.TimeButton;

import java.util.Map;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * @Description 忘记密码
 */
public class ForGotActivity extends BaseActivity implements CancelAdapt {

    @BindView(R.id.lin_back)
    public LinearLayout lin_back;

    @BindView(R.id.tv_title)
    public TextView tv_title;

    @BindView(R.id.tv_next)
    public TextView tv_next;

    @BindView(R.id.et_phone)
    public EditText et_phone;

    /**
     * Styles the status bar with dark text on white and keeps the layout clear of it, then
     * inflates the forgot-password layout.
     */
    @Override
    public void setContentLayout() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f) //原理：如果当前设备支持状态栏字体变色，会设置状态栏字体为黑色，如果当前设备不支持状态栏字体变色，会使当前状态栏加上透明度，否则不执行透明度
                .fitsSystemWindows(true)  //解决状态栏和布局重叠问题
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .init();
        setContentView(R.layout.activity_forgot);

    }

    @BindView(R.id.tv_code)
    public TimeButton tv_code;

    @BindView(R.id.et_code)
    public EditText et_code;

    @Override
    public void initView() {

    }

    @Override
    public void dealLogicAfterInitView() {

        // Fill-and-stroke with a 0.7 stroke width draws the title text a little heavier than the
        // font alone.
        tv_title.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        tv_title.getPaint().setStrokeWidth(0.7f);   //画笔宽度

        // This activity is the listener for the back row, the code button and the next button, so
        // all three clicks end up in onClickEvent, which branches on the view id.
        tv_code.setOnClickListener(this);
        // The countdown length is 60 * 1000 = 60,000. The countdown itself starts only when a
        // send-code reply succeeds (setOnView in the handler).
        tv_code.setTextAfter("秒后再试").setTextBefore("获取验证码").setLenght(60 * 1000L);


        tv_title.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        tv_title.getPaint().setStrokeWidth(0.7f);   //画笔宽度

        tv_next.setOnClickListener(this);

        lin_back.setOnClickListener(this);

    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.lin_back:
                finish();
                break;

            case R.id.tv_next:
                // Checks run in order and stop at the first failure: empty phone, bad phone
                // format, then empty code, each with its own toast.
                if (TextUtils.isEmpty(et_phone.getText().toString())) {
                    ToastUtils.show("请输入手机号");
                    return;
                }
                if (!StringUtils.isMobilePhoneVerify(et_phone.getText().toString())) {
                    ToastUtils.show("手机号格式不正确");
                    return;
                }

                if (TextUtils.isEmpty(et_code.getText().toString())) {
                    ToastUtils.show("请输入验证码");
                    return;
                }

                // A second tap that comes too fast only shows a warning; otherwise the code-check
                // request goes out.
                if (ClickUtils.isFastClick()) {
                    ToastUtils.show("点击太快，请不要重复操作！");
                } else {
                    getCheckPwd();
                }

                break;
            case R.id.tv_code:


                // Unlike the next button, getting a code needs exactly 11 characters first. For
                // example, a 10-character entry stops here with the 11-digit prompt before the
                // format check runs.
                if (TextUtils.isEmpty(et_phone.getText().toString()) || et_phone.getText().toString().length() != 11) {
                    ToastUtils.show("请输入11位手机号");
                    return;
                }

                if (!StringUtils.isMobilePhoneVerify(et_phone.getText().toString())) {
                    ToastUtils.show("手机号格式不正确");
                    return;
                }


                getCodeSed(et_phone.getText().toString().trim());
                break;

        }
    }

    /**
     * Posts the phone with businessType 3 to the SMS endpoint, and the reply arrives as what
     * 10086. The TreeMap keeps the JSON keys sorted, so the body has businessType before
     * mobilePhone.
     */
    public void getCodeSed(String phone) {


        Utils.showProgressDialog(this);
        Map<String, String> map = new TreeMap<>();

        map.put("businessType", "3");
        map.put("mobilePhone", phone);
        Gson gson = new GsonBuilder().create();
        NetUtil.executeHttpReqiestPost(this, gson.toJson(map), HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_NEW_SEND_SMS.getOpt(), mHander, 10086);

    }

    private boolean flag = false;

    /**
     * 验证忘记密码验证码是否一致
     */
    public void getCheckPwd() {

        // Sends the trimmed code and phone (sorted keys: mobilePhone, verifyCode) to the check
        // endpoint, answered as what 10087. The phone is read from the field again here, so any
        // edit made after sending the code is the number that gets checked.
        Utils.showProgressDialog(this);
        Map<String, String> map = new TreeMap<>();
        map.put("verifyCode", et_code.getText().toString().trim());
        map.put("mobilePhone", et_phone.getText().toString().trim());
        Gson gson = new GsonBuilder().create();
        NetUtil.executeHttpReqiestPost(this, gson.toJson(map), HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_CHECK_PWD.getOpt(), mHander, 10087);

    }

    /**
     * It is built with the no-argument constructor while the activity's fields are set up. That
     * ties it to the looper of the thread creating the activity, so replies are handled on the
     * thread that may touch views.
     */
    private Handler mHander = new Handler() {
        @Override

        public void handleMessage(final Message msg) {
            // Every reply closes the progress dialog first, whichever request it answers.
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            switch (msg.what) {
                case 10086:


                    JSONObject obj = (JSONObject) msg.obj;
                    // A code of "0" counts as success and starts the countdown on tv_code; any
                    // other code shows the server's message instead.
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
                    if (obj2.getString("code").equals("0")) {
                        try {
                            // On a valid code the trimmed phone is passed on as the "phone" extra.
                            // This screen stays open beneath SettingActivity.
                            Intent intent = new Intent(ForGotActivity.this, SettingActivity.class);
                            intent.putExtra("phone", et_phone.getText().toString().trim());
                            startActivity(intent);
                            ToastUtils.show("验证码校验成功");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.show(obj2.getString("message"));
                    }
                    break;
            }
        }
    };

}
