/*
 * Lets a logged-in doctor bind a new phone number. dealLogicAfterInitView reads the current number
 * from the launching intent and sends the back, send-code and save clicks to onClickEvent. The
 * code button checks the new number and calls getCodeSed, which posts it to the SMS endpoint. Save
 * checks the ID number, phone and code, then calls getUpdatephone, which sends a PUT. Both replies
 * return through mHander, tagged 10086 and 10087; it dismisses the progress dialog and either
 * shows the server message or, when code is "0", acts on success.
 */
package com.daltevo.internet.doctor.activity.center;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.GsonBuilder;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.ToastUtils;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.StringUtils;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.view.TimeButton;

import java.util.Map;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * <p>
 * des:修改手机号
 */
public class UpdatePhoneActivity extends BaseActivity implements CancelAdapt {


    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.iv_more)
    public ImageView iv_more;
    @BindView(R.id.et_id)
    public EditText et_id;
    @BindView(R.id.et_phone)
    public EditText et_phone;
    @BindView(R.id.et_code)
    public EditText et_code;
    @BindView(R.id.tv_code)
    public TimeButton tv_code;
    @BindView(R.id.tv_save)
    public TextView tv_save;
    @BindView(R.id.tv_hint)
    public TextView tv_hint;

    /**
     * The currently bound number, from the "phone" intent extra. It is only used for the hint text
     * and is null when the extra is absent.
     */
    private String phone;

    /**
     * Receives the replies to both requests. The dialog is dismissed before the switch, so it
     * closes whether the reply succeeds or fails.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            switch (msg.what) {
                case 10086://获取验证码
                    // msg.obj is cast to a fastjson JSONObject. Any code other than "0" shows the
                    // server's message field instead.
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    if (jsonObject.getString("code").equals("0")) {
                        try {
                            // If setOnView throws, the exception is printed and the "sent" toast
                            // is skipped.
                            tv_code.setOnView();
                            ToastUtils.show("验证码已发送");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.show(jsonObject.getString("message"));
                    }
                    break;
                case 10087://修改手机号
                    JSONObject jsonObject1 = (JSONObject) msg.obj;
                    if (jsonObject1.getString("code").equals("0")) {
                        // On success the local login record takes the number from the phone field,
                        // so later reads of the stored phone see the new one. The screen then
                        // closes.
                        LoginInfoSharedHelper.getInstance(getApplicationContext()).setPhone(et_phone.getText().toString());
                        finish();
                    } else {
                        ToastUtils.show(jsonObject1.getString("message"));
                    }
                    break;

            }
        }
    };

    @Override
    public void setContentLayout() {
        // White status bar with dark icons; content is not padded for the bar.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(false)
                .statusBarColor(R.color.white)
                .init();
        setContentView(R.layout.activity_updatephone);
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void dealLogicAfterInitView() {
        phone = getIntent().getStringExtra("phone");
        title.setText("修改手机号");
        iv_more.setVisibility(View.GONE);

        lin_back.setOnClickListener(this);
        tv_code.setOnClickListener(this);
        tv_save.setOnClickListener(this);

        // With no extra, the hint keeps the text from the layout.
        if (phone != null) {
            tv_hint.setText("您的账号目前绑定手机号为" + StringUtils.showPhone(phone) + "，请输入您需要绑定的新手机号。");
        }
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.lin_back:
                finish();
                break;
            case R.id.tv_code:
                // Emptiness is checked before format, so an empty field gets its own prompt. The
                // request only starts when both checks pass.
                if (TextUtils.isEmpty(et_phone.getText().toString())) {
                    ToastUtils.show("请输入手机号");
                    return;
                }
                if (!StringUtils.isMobilePhoneVerify(et_phone.getText().toString())) {
                    //输入手机号不正确
                    ToastUtils.show("手机号格式不正确");
                    return;
                }
                getCodeSed();
                break;
            case R.id.tv_save:
                // Save checks the ID, phone, phone format and code in that order and stops at the
                // first failure, so only one toast appears per tap.
                if(TextUtils.isEmpty(et_id.getText().toString())){
                    ToastUtils.show("请输入身份证号");
                    return;
                }
                if (TextUtils.isEmpty(et_phone.getText().toString())) {
                    ToastUtils.show("请输入新的手机号");
                    return;
                }
                if (!StringUtils.isMobilePhoneVerify(et_phone.getText().toString())) {
                    //输入手机号不正确
                    ToastUtils.show("手机号格式不正确");
                    return;
                }
                if (TextUtils.isEmpty(et_code.getText().toString())) {
                    ToastUtils.show("请输入验证码");
                    return;
                }
                getUpdatephone();
                break;

        }
    }

    //获取修改手机号
    public void getUpdatephone() {
        Utils.showProgressDialog(this);
        // TreeMap sorts the keys, so the JSON body lists doctorId, idCardNum, newPhone, verifyCode
        // in that order.
        Map<String, String> params = new TreeMap<String, String>();
        params.put("doctorId", LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId());
        params.put("idCardNum", et_id.getText().toString());
        params.put("newPhone", et_phone.getText().toString().trim());
        params.put("verifyCode", et_code.getText().toString().trim());
        String requestData = new GsonBuilder().create().toJson(params);
        // The doctor id goes both in the body and as the last path segment of the PUT URL. The
        // reply reaches mHander as what 10087.
        NetUtil.executeHttpReqiestPut(this, requestData, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_UPDATEPHONE.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHander, 10087);
    }

    //获取验证码
    public void getCodeSed() {
        Utils.showProgressDialog(this);
        Map<String, String> params = new TreeMap<String, String>();
        // The businessType value is sent as given; the password screen sends a different value to
        // the same endpoint.
        params.put("businessType", "5");
        params.put("mobilePhone", et_phone.getText().toString().trim());
        String requestData = new GsonBuilder().create().toJson(params);
        // The reply reaches mHander as what 10086, which starts the button countdown on success.
        NetUtil.executeHttpReqiestPost(this, requestData, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_NEW_SEND_SMS.getOpt(), mHander, 10086);
    }
}
