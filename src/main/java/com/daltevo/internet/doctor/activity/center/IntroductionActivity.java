/*
 * Edits one free-text profile field, chosen by the "title" extra: "1" selects the expertise label
 * and the beGoodAt key, and any other value selects the brief-intro label and key. The text is
 * pre-filled from the "cntent" extra and shown with a live count out of 1000. On confirm, the role
 * stored in SharedPrefHelper picks the path. Role "1" hands the text back to the caller with
 * setResult and sends nothing. Role "2" sends a PUT and closes once the reply's code is "0". A
 * null or other role does nothing.
 */
package com.daltevo.internet.doctor.activity.center;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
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
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.SharedPrefHelper;
import com.daltevo.internet.doctor.util.Utils;

import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

public class IntroductionActivity extends BaseActivity implements CancelAdapt {
    @BindView(R.id.lin_back) public LinearLayout lin_back;
    @BindView(R.id.title) public TextView title;
    @BindView(R.id.text_count) public TextView text_count;
    @BindView(R.id.tv_sure) public TextView tv_sure;
    @BindView(R.id.et_feed) public EditText et_feed;


    private String cntent;
    private String v_title;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_introduct);
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void dealLogicAfterInitView() {
        // Both values come from the launching intent, and v_title is dereferenced below, so the
        // caller must supply a "title" extra.
        v_title = getIntent().getStringExtra("title");
        cntent = getIntent().getStringExtra("cntent");
        if (v_title.equals("1")) {
            title.setText("擅长领域");
        } else {
            title.setText("个人简介");
        }

        // The counter starts at the pre-filled length; for example, "abc" gives "3/1000", while a
        // null or empty extra gives "0/1000".
        if (cntent != null && !cntent.equals("")) {
            et_feed.setText(cntent);
            text_count.setText(cntent.length() + "/1000");
        } else {
            et_feed.setText("");
            text_count.setText("0/1000");
        }

        lin_back.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        et_feed.addTextChangedListener(new InnnerTextWatcher());
    }

    @Override
    public void onClickEvent(View view) throws UnsupportedEncodingException {
        switch (view.getId()) {
            case R.id.lin_back:
                finish();
                break;
            case R.id.tv_sure:
                if (SharedPrefHelper.getInstance(this).getIsRole() != null && SharedPrefHelper.getInstance(this).getIsRole().equals("1")) {
                    // setResult only returns this intent's extras to the activity that started
                    // this one; the class set on it does not start anything.
                    Intent intent = new Intent(IntroductionActivity.this, MyHomePageActivity.class);
                    intent.putExtra("contentStr", et_feed.getText().toString());
                    if (v_title.equals("1")) {
                        // Result code 1 carries the beGoodAt text and 2 the brief introduction, so
                        // the caller can tell which field came back.
                        setResult(1, intent);
                    } else {
                        setResult(2, intent);
                    }
                    finish();
                } else if (SharedPrefHelper.getInstance(this).getIsRole() != null && SharedPrefHelper.getInstance(this).getIsRole().equals("2")) {
                    if (ClickUtils.isFastClick()) {
                        ToastUtils.show("点击太快，请不要重复操作！");
                    } else {
                        getLoadInfo();
                    }
                }
                break;

        }
    }

    // 修改个人信息
    public void getLoadInfo() throws UnsupportedEncodingException {
        // The progress dialog shown here is dismissed by mHander. The body holds doctorId plus one
        // key chosen by v_title, carrying the untrimmed text. The doctor id is also appended to
        // the path as base host + endpoint + "/" + id.
        Utils.showProgressDialog(this);
        Map<String, Object> map = new TreeMap<>();
        map.put("doctorId", LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId());
        if (v_title.equals("1")) {
            map.put("beGoodAt", et_feed.getText().toString());
        } else {
            map.put("briefIntro", et_feed.getText().toString());
        }
        Gson gson = new GsonBuilder().create();
        String updateProBody = gson.toJson(map);
        NetUtil.executeHttpReqiestPut(IntroductionActivity.this, updateProBody, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_UPDATE_HOMEINFO.getOpt() +
                        "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId()
                , mHander, 10085);
    }

    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            // The dialog is dismissed for every message before the tag is checked, so it closes
            // even on replies this handler otherwise ignores.
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            if (msg.what == 10085) {
                JSONObject jsonObject = (JSONObject) msg.obj;
                if (jsonObject.getString("code").equals("0")) {
                    finish();
                } else {
                    ToastUtils.show(jsonObject.getString("message"));
                }
            }
        }
    };

    /**
     * The counter updates on every change. afterTextChanged compares the length of temp, the
     * sequence saved in beforeTextChanged, against 1000 and only shows a toast when it is
     * exceeded.
     */
    private class InnnerTextWatcher implements TextWatcher {
        private CharSequence temp = "";// 监听前的文本

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // 这里在监听的时候，实时改变显示的文本统计值
            text_count.setText(s.length() + "/1000");
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (temp.length() > 1000) {
                ToastUtils.show("你输入的字数已经超过1000字限制");
            }
        }
    }


}
