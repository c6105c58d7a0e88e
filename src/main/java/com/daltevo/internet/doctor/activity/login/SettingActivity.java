/*
 * Lets a user set a new password for the phone number passed in the intent, using two network
 * round trips. A tap on complete checks both fields locally, and then getData fetches a key. The
 * handler's 10088 branch stores that key in value and calls getForPwd, which AES-encrypts both
 * passwords with it and posts them with tag 10087. The 10087 branch shows the outcome and, on
 * success, closes the ForGotActivity step and this screen. phone, value and both EditTexts are
 * shared across these steps, so dealLogicAfterInitView must run before any click.
 */
package com.daltevo.internet.doctor.activity.login;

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
import com.google.gson.GsonBuilder;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.ToastUtils;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.AESUtils;
import com.daltevo.internet.doctor.util.ActivityListUtil;
import com.daltevo.internet.doctor.util.ClickUtils;
import com.daltevo.internet.doctor.util.InputFilterUtils;
import com.daltevo.internet.doctor.util.Utils;

import java.util.Map;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * 设置新密码
 */
public class SettingActivity extends BaseActivity implements CancelAdapt {

    /**
     * Read from the "phone" intent extra in dealLogicAfterInitView and sent as mobilePhone in the
     * update request.
     */
    private String phone;
    /**
     * Key taken from the data field of the 10088 reply and used to encrypt both passwords.
     */
    private String value;

    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.et_newpwd)
    public EditText et_newpwd;
    @BindView(R.id.et_surepwd)
    public EditText et_surepwd;
    @BindView(R.id.tv_complete)
    public TextView tv_complete;

    @BindView(R.id.lin_back)
    public LinearLayout lin_back;

    private boolean flag = false;

    /**
     * A no-argument Handler runs on the looper of the thread that creates the activity, so replies
     * are handled on the main thread, where views and toasts can be touched.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            // Runs first for every message, success or failure, so the progress dialog is closed
            // before any branch runs.
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            switch (msg.what) {
                case 10087:
                    // Expects msg.obj to be a fastjson JSONObject; only the code string "0" counts
                    // as success, and any other code shows the server's message field.
                    JSONObject res = (JSONObject) msg.obj;
                    if (res.getString("code").equals("0")) {
                        ToastUtils.show("\u5bc6\u7801\u4fee\u6539\u6210\u529f");
                        ActivityListUtil.getInstance().finishActivityFromList(ForGotActivity.class);//关闭分步页面
                        finish();
                    } else {
                        ToastUtils.show(res.getString("message"));
                    }
                    break;
                case 10088:
                    JSONObject res2 = (JSONObject) msg.obj;
                    if (res2.getString("code").equals("0")) {
                        value = res2.getString("data");
                        try {
                            // The fetched key goes straight into the second request; an exception
                            // while building or sending it is only printed, and the flow stops
                            // there.
                            getForPwd(value);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    else {
                        ToastUtils.show(res2.getString("message"));
                    }
                    break;
            }
        }
    };

    // 设置布局
    @Override
    public void setContentLayout() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).fitsSystemWindows(true).statusBarDarkFont(true).statusBarColor(R.color.white).init();
        setContentView(R.layout.activity_setting);
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void dealLogicAfterInitView() {
        // Stroking the glyph outlines at 0.7 on top of the fill thickens the title text.
        tv_title.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        tv_title.getPaint().setStrokeWidth(0.7f);
        tv_complete.setOnClickListener(this);//完成
        lin_back.setOnClickListener(this);
        phone = getIntent().getStringExtra("phone");
        InputFilterUtils.setEditTextInhibitInputSpaChat2(et_newpwd); //禁止输入空格表情
        InputFilterUtils.setEditTextInhibitInputSpaChat2(et_surepwd); //禁止输入空格表情
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.lin_back:
                finish();
                break;
            case R.id.tv_complete:
                // Length is checked on the raw text: 7 characters fails, 8 and 16 pass, and 17
                // fails.
                if (TextUtils.isEmpty(et_newpwd.getText().toString()) || (et_newpwd.getText().toString().length() < 8) || (et_newpwd.getText().toString().length() > 16)) { //密码框判空
                    ToastUtils.show("\u8bf7\u8f93\u51658-16\u4f4d\u65b0\u5bc6\u7801");
                } else if (TextUtils.isEmpty(et_surepwd.getText().toString())) {
                    ToastUtils.show("\u8bf7\u786e\u8ba4\u65b0\u5bc6\u7801");
                } else if (!et_newpwd.getText().toString().equals(et_surepwd.getText().toString())) {//两次密码是否一致
                    ToastUtils.show("\u4e24\u6b21\u5bc6\u7801\u4e0d\u4e00\u81f4!");
                } else {
                    // The fast-click guard sits after validation, so invalid input gets its
                    // message on every tap and only a valid submit is throttled.
                    if (ClickUtils.isFastClick()) {
                        ToastUtils.show("\u70b9\u51fb\u592a\u5feb\uff0c\u8bf7\u4e0d\u8981\u91cd\u590d\u64cd\u4f5c\uff01");
                        return;
                    }
                    getData();
                }
                break;
        }
    }

    public void getForPwd(String key) {
        // TreeMap sorts the keys, so the JSON body lists confirmPassword, mobilePhone and password
        // in that order.
        Map<String, Object> map = new TreeMap<>();
        map.put("mobilePhone", phone);
        // Each field is encrypted on its own with the same fetched key.
        map.put("password", AESUtils.encrypt(key, et_newpwd.getText().toString()));
        map.put("confirmPassword", AESUtils.encrypt(key, et_surepwd.getText().toString()));
        String jsonEcryBody = new GsonBuilder().create().toJson(map);
        NetUtil.executeHttpReqiestPost(this, jsonEcryBody,
                HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_UPDATE_PWD.getOpt(), mHander, 10087);
    }

    public void getData(){
        // The dialog shown here is dismissed by the first handler message, the key reply.
        Utils.showProgressDialog(this);
        Map<String, String> map = new TreeMap<>();
        // Sent with an empty parameter map because the key query is part of the URL; tag 10088
        // routes the reply to the key branch of mHander.
        NetUtil.executeHttpReqiestGet(this,map, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_KEY_VALUE.getOpt()+"/token_guest?key=doctor-raw-Key", mHander,10088);
    }

}
