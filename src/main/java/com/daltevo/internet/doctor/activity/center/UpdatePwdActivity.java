/*
 * Lets a logged-in doctor set a new password of 8 to 16 characters, confirmed by an SMS code.
 * Clicks go to onClickEvent: the eye icon toggles password visibility, the code button checks the
 * phone and requests an SMS, and save checks every field before calling getData. Saving is a
 * two-step chain through mHander. getData fetches a key (reply 10087); the handler stores it in
 * value and passes it to getUpdatepwd, which AES-encrypts the new password with it and sends a PUT
 * (reply 10088). That PUT closes the screen on success. A ClickUtils.isFastClick check guards both
 * entry points against repeated taps.
 */
package com.daltevo.internet.doctor.activity.center;

import android.os.Handler;
import android.os.Message;
import android.text.InputType;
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
import com.daltevo.internet.doctor.util.AESUtils;
import com.daltevo.internet.doctor.util.ClickUtils;
import com.daltevo.internet.doctor.util.InputFilterUtils;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.StringUtils;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.view.TimeButton;

import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * <p>
 * des:修改密码
 */
public class UpdatePwdActivity extends BaseActivity implements CancelAdapt {


    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.iv_more)
    public ImageView iv_more;
    @BindView(R.id.et_phone)
    public EditText et_phone;
    @BindView(R.id.et_code)
    public EditText et_code;
    @BindView(R.id.tv_code)
    public TimeButton tv_code;
    @BindView(R.id.et_pwd)
    public EditText et_pwd;
    @BindView(R.id.iv_eye)
    public ImageView iv_eye;
    @BindView(R.id.tv_save)
    public TextView tv_save;

    /**
     * The key returned by the getData request. The handler sets it just before getUpdatepwd uses
     * it, and it holds only the most recently fetched key.
     */
    private String value;
    /**
     * True while the password shows as plain text. It starts false to match the hidden input type
     * set in dealLogicAfterInitView.
     */
    private boolean flag = false;

    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            switch (msg.what) {
                case 10086://获取验证码
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    if (jsonObject.getString("code").equals("0")) {
                        try {
                            tv_code.setOnView();
                            ToastUtils.show("验证码已发送");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.show(jsonObject.getString("message"));
                    }
                    break;
                // First step of saving: the data field is the key. It is passed straight on, so
                // the password request only starts after a key has arrived.
                case 10087://获取AESkey密钥
                    JSONObject jsonObject1 = (JSONObject) msg.obj;
                    if (jsonObject1.getString("code").equals("0")) {
                        value = jsonObject1.getString("data");
                        // getUpdatepwd declares UnsupportedEncodingException. If it throws, the
                        // exception is only printed and no PUT is sent.
                        try {
                            getUpdatepwd(value);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.show(jsonObject1.getString("message"));
                    }
                    break;
                case 10088://修改密码
                    JSONObject jsonObject2 = (JSONObject) msg.obj;
                    if (jsonObject2.getString("code").equals("0")) {
                        // On success the screen only closes; no local record is updated.
                        finish();
                    } else {
                        ToastUtils.show(jsonObject2.getString("message"));
                    }
                    break;

            }
        }
    };

    @Override
    public void setContentLayout() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(false)
                .statusBarColor(R.color.white)
                .init();
        setContentView(R.layout.activity_updatepwd);
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void dealLogicAfterInitView() {
        title.setText("修改密码");
        iv_more.setVisibility(View.GONE);

        lin_back.setOnClickListener(this);
        tv_code.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        iv_eye.setOnClickListener(this);

        // The field starts hidden. TYPE_CLASS_TEXT is combined with the variation because a
        // variation has no effect without a class.
        et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        InputFilterUtils.setEditTextInhibitInputSpaChat2(et_pwd);
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.lin_back:
                finish();
                break;
            case R.id.iv_eye:
                if (!flag) {//密码可见
                    // Each tap changes the input type, the icon and flag together, so the three
                    // stay in step.
                    et_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    iv_eye.setBackgroundResource(R.mipmap.eyeopen);
                    flag = true;
                } else {//密码隐藏
                    et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    iv_eye.setBackgroundResource(R.mipmap.eyeclose);
                    flag = false;
                }
                break;
            case R.id.tv_code:
                // getCodeSed declares UnsupportedEncodingException, so this branch is wrapped. A
                // failure is printed and shows no toast.
                try {
                    if (TextUtils.isEmpty(et_phone.getText().toString())) {
                        ToastUtils.show("请输入手机号");
                        return;
                    }
                    if (!StringUtils.isMobilePhoneVerify(et_phone.getText().toString())) {
                        //输入手机号不正确
                        ToastUtils.show("手机号格式不正确");
                        return;
                    }
                    // The fast-click check runs after validation, so bad input still gets its own
                    // toast even on rapid taps.
                    if (ClickUtils.isFastClick()) {
                        ToastUtils.show("点击太快，请不要重复操作！");
                        return;
                    }
                    getCodeSed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_save:
                if (TextUtils.isEmpty(et_phone.getText().toString())) {
                    ToastUtils.show("请输入手机号");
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
                // Length counts the raw, untrimmed text. For example, 7 characters fails, 8
                // through 16 pass and 17 fails.
                if (TextUtils.isEmpty(et_pwd.getText().toString()) || et_pwd.getText().toString().length() < 8 || et_pwd.getText().toString().length() > 16) {
                    ToastUtils.show("请输入8-16位密码");
                    return;
                }
                if (ClickUtils.isFastClick()) {
                    ToastUtils.show("点击太快，请不要重复操作！");
                    return;
                }
                try {
                    // Save starts with getData rather than the password request, because the
                    // password has to be encrypted with the key that getData returns.
                    getData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    //修改密码
    public void getUpdatepwd(String value) throws UnsupportedEncodingException {
        // TreeMap ordering gives the JSON fields as doctorId, newPassword, verifyCode.
        Map<String, String> params = new TreeMap<String, String>();
        params.put("doctorId", LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId());
        // The fetched key is passed as the first argument and the untrimmed password text as the
        // second. Only the encrypted result goes into the body.
        params.put("newPassword", AESUtils.encrypt(value,et_pwd.getText().toString()));
        params.put("verifyCode", et_code.getText().toString().trim());
        String requestData = new GsonBuilder().create().toJson(params);
        // PUT to the update-password path with the doctor id appended. The reply is handled as
        // what 10088.
        NetUtil.executeHttpReqiestPut(this, requestData, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_UPDATEPWD.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHander, 10088);
    }

    //获取验证码
    public void getCodeSed() throws UnsupportedEncodingException {
        Map<String, String> params = new TreeMap<String, String>();
        // This uses the same SMS endpoint and reply code 10086 as the phone screen, but a
        // different businessType value.
        params.put("businessType", "6");
        params.put("mobilePhone", et_phone.getText().toString().trim());
        String requestData = new GsonBuilder().create().toJson(params);
        NetUtil.executeHttpReqiestPost(this, requestData, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_NEW_SEND_SMS.getOpt(), mHander, 10086);
    }

    //获取AESkey密钥
    public void getData() throws UnsupportedEncodingException {
        Map<String, String> params = new TreeMap<String, String>();
        // GET with an empty parameter map; the doctor id and the key query string are written
        // straight into the URL. The reply returns as what 10087 and starts step two.
        NetUtil.executeHttpReqiestGet(this, params, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_KEY_VALUE.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId() + "?key=doctor-raw-Key", mHander, 10087);
    }
}
