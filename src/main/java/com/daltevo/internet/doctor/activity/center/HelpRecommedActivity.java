/*
 * Collects a name, phone number and reason for a recommendation, checks them on the device, and
 * posts them with the logged-in doctor's id. The phone field is checked twice: by mTextWatcher as
 * the user types and by a focus listener when the field loses focus. Both of these set phone_hint,
 * and the submit check reads that hint's visibility as well as the length. NetUtil sends the JSON
 * body and hands the reply to mPostHander under tag 10087. There, code "0" opens SuccessActivity
 * and any other code shows the server's message.
 */
package com.daltevo.internet.doctor.activity.center;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hjq.toast.ToastUtils;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.ClickUtils;
import com.daltevo.internet.doctor.util.InputFilterUtils;
import com.daltevo.internet.doctor.util.KeyboardsUtils;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.Utils;

import java.util.Map;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

public class HelpRecommedActivity extends BaseActivity implements CancelAdapt {

    @BindView(R.id.title) public TextView title;
    @BindView(R.id.title2) public TextView title2;
    @BindView(R.id.et_name) public EditText et_name;
    @BindView(R.id.et_phone) public EditText et_phone;
    @BindView(R.id.et_reason) public EditText et_reason;
    @BindView(R.id.lin_back) public LinearLayout lin_back;
    @BindView(R.id.phone_hint) public TextView phone_hint;
    /**
     * Latest trimmed phone text, written by mTextWatcher and read by the focus listener; it stays
     * null until the first edit, so leaving the field untouched makes the focus check show the
     * hint.
     */
    private String mobileTrim;
    private Gson gson;

    private Context mContext;
    private String name;
    private String phone;
    private String reason;

    /**
     * Only messages tagged 10087, the tag submitTag passes to NetUtil, are handled, and msg.obj is
     * taken to be a fastjson JSONObject whose "code" is compared as a string.
     */
    private Handler mPostHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 10087) {
                Utils.dismissProgressDialog();
                JSONObject jsonObject = (JSONObject) msg.obj;
                if (jsonObject.getString("code").equals("0")) {
                    Intent intent = new Intent(HelpRecommedActivity.this, SuccessActivity.class);
                    startActivity(intent);
                    ToastUtils.show("提交成功");
                } else {
                    ToastUtils.show(jsonObject.getString("message"));
                }
            }
        }
    };

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_helprecomm);
    }

    @Override
    public void dealLogicBeforeInitView() {
    }

    @Override
    public void initView() {
        // Opening the keyboard on et_name and focusing it lets the user start typing the name at
        // once.
        KeyboardsUtils.showKeyboard(et_name);
        et_name.requestFocus();
        gson = new GsonBuilder().create();
        mContext = this;
        title.setText("医助代表推荐");
        title2.setVisibility(View.VISIBLE);
        title2.setText("推荐记录");
        et_phone.addTextChangedListener(mTextWatcher);
        lin_back.setOnClickListener(this);
        title2.setOnClickListener(this);
        findViewById(R.id.btn_sure).setOnClickListener(this);


        InputFilterUtils.setEditTextInhibitInputSpaChat3(et_phone);

        // Unlike the watcher, this check runs only when the field loses focus and demands exactly
        // 11 characters, so a short number such as "1380013" (7 characters) is accepted while
        // typing but flagged here.
        et_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    if (mobileTrim == null || mobileTrim.length() != 11) {
                        phone_hint.setVisibility(View.VISIBLE);
                    } else {
                        phone_hint.setVisibility(View.GONE);
                    }
                }
            }
        });

    }

    @Override
    protected void onPause() {
        // The keyboard is hidden before pausing; getCurrentFocus() is non-null here because
        // isSoftInputShow already required a focused view.
        if (isSoftInputShow(this))
        {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        super.onPause();

    }

    /**
     * Returns true only when the decor view exists, the input method manager reports itself
     * active, and some view in the window has focus; it does not measure whether the keyboard is
     * actually on screen.
     */
    public static boolean isSoftInputShow(Activity activity) {

        return activity.getWindow().peekDecorView() != null &&
                ((InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE)).isActive() &&
                activity.getWindow().getCurrentFocus() != null;

    }

    @Override
    public void dealLogicAfterInitView() {
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.lin_back:
                finish();
                break;
            case R.id.title2:
                startActivity(new Intent(HelpRecommedActivity.this, RecommHisActivity.class));
                break;
            case R.id.btn_sure:
                // A fast repeat tap only shows a toast; otherwise the checks run in order (name,
                // phone empty, phone format, reason) and the first failure is toasted, so only
                // fully valid input reaches submitTag.
                if (ClickUtils.isFastClick()) {
                    ToastUtils.show("点击太快，请不要重复操作！");
                } else {
                    name = et_name.getText().toString().trim();
                    phone = et_phone.getText().toString().trim();
                    reason = et_reason.getText().toString().trim();

                    if (TextUtils.isEmpty(name)) {
                        ToastUtils.show("姓名不能为空");
                    } else if (TextUtils.isEmpty(phone)) {
                        ToastUtils.show("电话不能为空");
                    } else if (phone_hint.getVisibility() == View.VISIBLE || phone.length() != 11) {
                        ToastUtils.show("请输入正确格式的手机号");
                    } else if (TextUtils.isEmpty(reason)) {
                        ToastUtils.show("推荐理由不能为空");
                    } else {
                        submitTag();
                    }
                }

                break;
        }
    }

    // 添加推荐
    private void submitTag() {
        // TreeMap sorts the keys, so the JSON fields come out as doctorId, recommendReason,
        // recommenderName, recommenderPhone.
        Map<String, Object> map = new TreeMap<>();
        map.put("doctorId", LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId());
        map.put("recommenderName", name);
        map.put("recommenderPhone", phone);
        map.put("recommendReason", reason);
        Gson gson = new GsonBuilder().create();
        String gsonStr = gson.toJson(map);
        // The URL is the base host followed by the endpoint path; the reply comes back to
        // mPostHander tagged 10087.
        NetUtil.executeHttpReqiestPost(this, gsonStr, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.news_ADD_RECOMMEND.getOpt(), mPostHander, 10087);
    }




    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //先拿到所有的字符串
            mobileTrim = s.toString().trim();
            // An empty field hides the hint, and so does any text that starts with '1' and has at
            // most 11 characters. Examples: "1380" hides it while typing, "2" shows it, and a
            // 12-digit "138001380001" shows it.
            if (!TextUtils.isEmpty(mobileTrim)) {
                String firstNum = mobileTrim.substring(0, 1);
                if (firstNum.equals("1") && mobileTrim.length() <= 11) {
                    phone_hint.setVisibility(View.GONE);
                } else {
                    phone_hint.setVisibility(View.VISIBLE);
                }
            } else {
                phone_hint.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

}
