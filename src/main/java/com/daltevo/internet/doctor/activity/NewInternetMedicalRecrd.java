/*
 * Shows the doctor's filing and review state and sends the two rows on screen to the next step. On
 * each resume setStatus reads the stored review map, writes a label and sets docStatus, which the
 * rl_layout_add_drug row then uses to choose an activity. The rl_content row asks for storage
 * permission and opens SignActivity; the signature file it returns is uploaded in
 * onActivityResult, and mHander turns a successful reply into the 审核中 label on tx_name.
 */
package com.daltevo.internet.doctor.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.been.LoginReInfoBeenAll;
import com.daltevo.internet.doctor.been.Qualifications;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 互联网医院备案界面
 */
public class NewInternetMedicalRecrd extends BaseActivity {
    private ImageView mBack;   //返回
    private TextView title;
    private ImageView im_image;
    private Context mcontext;
    private TextView tv_authentication;
    private TextView tvTitle1, tvTitle2;
    private RelativeLayout rl_content;
    /**
     * Takes 0, 1 or 2 from setStatus, which runs on every resume before any click can read it.
     */
    private int docStatus = 0;
    private TextView tx_content,tx_name;

    private List<Qualifications> qualificationses;

    private String TAG = "NewInternetMedicalRecrd";

    @Override
    public void setContentLayout() {
        mcontext = this;
        setContentView(R.layout.activity_new_internet_medical_record);
        mBack = findViewById(R.id.iv_back);
        im_image = findViewById(R.id.im_image);
        title = findViewById(R.id.titleText);
        mBack.setVisibility(View.VISIBLE);
        title.setText("互联网医院备案");
        mBack.setOnClickListener(this);
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        tvTitle1 = findViewById(R.id.tv_title1);
        tvTitle2 = findViewById(R.id.tv_title2);
        tx_content = findViewById(R.id.tx_content);
        tx_name = findViewById(R.id.tx_name);
        findViewById(R.id.rl_content).setOnClickListener(this);
        findViewById(R.id.rl_layout_add_drug).setOnClickListener(this);
        tv_authentication=findViewById(R.id.tv_normel);
    }

    @Override
    public void dealLogicAfterInitView() {
        // 设置状态栏空白高度占位
        LinearLayout head_top = (LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);
    }

    @Override
    public void onClickEvent(View paramView) {

        switch (paramView.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_content:
                requestPermission(6, Manifest.permission.WRITE_EXTERNAL_STORAGE, new Runnable() {
                    @Override
                    public void run() {

                        // Runs once storage permission is granted (request code 6): SignActivity
                        // opens unless tx_name reads 已备案 or 审核中 or is empty, and all three tests
                        // run because | does not short-circuit.
                        if (!(tx_name.getText().equals("已备案")|tx_name.getText().equals("审核中")|TextUtils.isEmpty(tx_name.getText())))
                            startActivityForResult(new Intent(mcontext, SignActivity.class), 1);
                    }
                }, new Runnable() {
                    @Override
                    public void run() {

                        Utils.showToast(mcontext, getString(R.string.setPtession));
                    }
                });
                break;

            case R.id.rl_layout_add_drug:
                // 1 opens ProfessionalInformationActivity, 2 opens AwaitingAuditActivity with flag
                // "1" and closes this screen, and 0 opens SetAvatarActivity.
                if (docStatus == 1) {
                    startActivity(new Intent(this, ProfessionalInformationActivity.class));
                }
                if (docStatus == 2) {
                    Intent intent = new Intent(this, AwaitingAuditActivity.class);
                    intent.putExtra("flag", "1");
                    startActivity(intent);
                    finish();
                } else if (docStatus == 0) {
                    startActivity(new Intent(this, SetAvatarActivity.class));
                }

                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading the stored status here refreshes the label and docStatus each time the screen
        // comes back to the front.
        setStatus();
    }

    /**
     * Reads the stored review map: istrue "1", status "1" and both headerStatus and
     * signatureStatus "0" give 认证医生 with docStatus 0 when the login's fourcard is "1", else 注册医生
     * with 1. Status "2" or "4" gives 审核中 with 2, and anything else, including istrue not "1",
     * gives 去认证 with 1. Missing keys never match, since "1".equals is called on the literal.
     */
    private void setStatus() {
        TreeMap<String, String> mReviewStatus = LoginReInfoSharedPrefHelper
                .getInstance(SoftApplication.getContext()).getReviewStatus();
        if ("1".equals(mReviewStatus.get("istrue"))) {
            if ("1".equals(mReviewStatus.get("status"))
                    && "0".equals(mReviewStatus.get("headerStatus"))
                    && "0".equals(mReviewStatus.get("signatureStatus"))) {
                if (LoginReInfoSharedPrefHelper.getInstance(mcontext).getLoginReInfo(mcontext).getFourcard().equals("1")) {
                    tx_content.setText("认证医生");
                    docStatus = 0;
                } else {
                    tx_content.setText("注册医生");
                    docStatus = 1;
                }
            } else if ("2".equals(mReviewStatus.get("status"))
                    || "4".equals(mReviewStatus.get("status"))) {
                tx_content.setText("审核中");
                docStatus = 2;
            } else {
                tx_content.setText("去认证");
                docStatus = 1;
            }
        } else {
            tx_content.setText("去认证");
            docStatus = 1;
        }
    }


    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every reply dismisses the progress dialog first, whatever its what.
            Utils.dismissProgressDialog();


            switch (msg.what) {
                // Reply to goInfo's request: statusCode 1 opens PersonalHomepageActivity with the
                // parsed status and the current tv_authentication text, and other codes do nothing
                // more.
                case 1123:
                    JSONObject res = (JSONObject) msg.obj;
                    if (res.getIntValue("statusCode") == 1) {
                        LoginReInfoBeenAll been = JSON.parseObject(res.toString(), LoginReInfoBeenAll.class);
                        Intent intentgeren = new Intent(mcontext,
                                PersonalHomepageActivity.class);
                        intentgeren.putExtra("status", been.getObject().getStatus());
                        intentgeren.putExtra("tv_authentication", tv_authentication.getText().toString());
                        startActivity(intentgeren);
                        Utils.dismissProgressDialog();
                    }
                    break;
                case 1124:
                    // The hand signature sent from 去签名: under review once the server has it.
                    if (((JSONObject) msg.obj).getBooleanValue("success")) {
                        tx_name.setText("审核中");
                    } else {
                        Utils.showToast(mcontext, "手签上传失败！！！");
                    }
                    break;
            }
        }
    };

    /**
     * SignActivity's result (request 1): the signature's file under "SIGN_URI", sent as the part
     * "HandSginFile". The reply arrives in mHander as what 1124.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not examined; request code 1 with a non-empty SIGN_URI path is enough to
        // start the upload.
        if (requestCode == 1 && data != null && !TextUtils.isEmpty(data.getStringExtra("SIGN_URI"))) {
            Map<String, String> map = new TreeMap<String, String>();
            map.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(mcontext).getLoginReInfo(mcontext).getId());
            NetUtil.executeHttpRequestFile(mcontext, map, new File(data.getStringExtra("SIGN_URI")), "HandSginFile",
                    "https://www.doctor-app.example/backend/rest/"
                            + ServerInterfaceDefinition.get_saveDoctorHandSginInfo.getOpt(),
                    mHander, 1124);
        }
    }


    private void goInfo() {
        Utils.showProgressDialog(this, "请稍等");
        Map<String, String> map = new TreeMap<String, String>();
        map.put("docid", LoginReInfoSharedPrefHelper.getInstance(mcontext).getLoginReInfo(mcontext)
                .getId());
        NetUtil.executeHttpRequest(mcontext, map,
                "https://www.clinic.example/rest/"
                        + ServerInterfaceDefinition.OPT_getAuthenticationInfo.getOpt(),
                mHander, 1123);
    }


}
