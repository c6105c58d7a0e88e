/*
 * Shows a prescription slip built from the intent extras and submits it, signing it with either a
 * stored signature or a fresh handwritten one. The slip is filled from the intent's "user" extra,
 * the doctor's saved signature is fetched, and network replies all arrive on one Handler and are
 * routed by request code. Submitting posts the prescription map first (1231). That reply either
 * ends the flow at once, when the server already holds a signature, or uploads the file at
 * signPath (1002). Success closes the earlier prescribing screens and reports the new prescription
 * id by broadcast or through Constant.listCFQ.
 */
package com.daltevo.internet.doctor.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.MDrugShowAdapter;
import com.daltevo.internet.doctor.adapter.SerializableMap;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.Constant;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.been.PrescriPtionBeen;
import com.daltevo.internet.doctor.been.PrescriptionBody;
import com.daltevo.internet.doctor.been.SignGetBean;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.util.VeDate;
import com.daltevo.internet.doctor.view.DisclaimerDialog;
import com.daltevo.internet.doctor.view.OnConfirmClickedListener;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class InternetPrescriptionActivity extends BaseActivity {

    //基本信息栏
    private ImageView tdf_auditor;
    /**
     * Drug rows of the slip; touches are swallowed in initView, so the grid is display only.
     */
    private GridView mGridview;
    private String doctorId;
    private LinearLayout bg1;
    private LinearLayout bg;
    /**
     * Both drug lists are replaced by the prescription body in saveDrugDtail; listBody is the one
     * sent in the success broadcast.
     */
    private List<PrescriptionBody> listsize;
    /**
     * Signature lookup result from the 1234 reply; 1231 reads it later to decide whether a file
     * upload is needed.
     */
    private SignGetBean bean;

    //小处方 患者信息
    private TextView mDNumber, mBlNumber, mErPu, mFb, mKdesk, mCreatTime, mCreatName, mCreatSex, mCreatAge, mCreatAddress, mCreatDrug, mCreatDoc, mCreatDay, mCreatSxs, mCreatSjs;

    private LinearLayout presc_submit_sign;
    private Context mContext;
    private TextView title;
    private ImageView im_back_common;

    //处方数据
    private PrescriPtionBeen prescriPtionBeen;
    private String lc_zd;
    private TextView pre_lc_zd;
    private int prescDay;
    private TextView tv_er_pu;
    private TextView tv_presc_day;
    /**
     * Request body for the submit call, taken from the intent's SerializableMap; patientId is
     * added to it just before posting.
     */
    private Map<String, String> map;
    /**
     * Prescription id returned by the submit call, reused for the signature upload, the broadcast
     * and Constant.FLAG_PRESC_SUCESS.
     */
    private String object;
    private List<PrescriptionBody> listBody = new ArrayList<>();
    private LinearLayout sign_ll;
    private ImageView image;
    private ImageView mCreatSign;
    private boolean signTag;
    /**
     * Local path of the handwritten signature from SignActivity; the 1231 branch needs it whenever
     * no stored signature exists.
     */
    private String signPath;
    private long lastClickTime = 0;
    /**
     * Window in milliseconds used by isFastClick.
     */
    private int spaceTime = 1000;
    private ImageView sign_red;
    private Boolean lb;
    /**
     * False from a confirmed submit until its 1231 reply arrives, so a second submit is refused
     * while one is pending.
     */
    private boolean canClick = true;

    /**
     * Every reply first dismisses the progress dialog, then is dispatched on msg.what, the request
     * code given to NetUtil.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            switch (msg.what) {
                case 1004:
                    Utils.showToast(mContext, "请求服务器错误......");
                    break;

                case 1225://处方详情请求回调
                    JSONObject response = (JSONObject) msg.obj;
                    // Comparing with equals(true) means a missing "success" key throws
                    // NullPointerException rather than falling to the else branch.
                    if (response.get("success").equals(true)) {
                        //处方详情
                        if (response.getString("object") != null) {
                            prescriPtionBeen = JSONObject.parseObject(response.getString("object"), PrescriPtionBeen.class);
                            Log.e("dd", "orderInfoDetails:" + prescriPtionBeen.toString());
                            // Re-renders the whole slip from the freshly parsed details.
                            Update();
                        }
                    } else if (response.get("success").equals(false)) {
                        String s = response.get("message").toString();
                        Utils.showToast(mContext, s);
                    }
                    break;
                case 1002://签名上传回调
                    response = (JSONObject) msg.obj;
                    Utils.dismissProgressDialog();
                    // Upload succeeded: the shared prescribing state is cleared and every screen
                    // of the prescribing flow is closed before this one finishes.
                    if (response.get("success").equals(true)) {
                        //清空集合
                        SoftApplication.myApp.clear();
                        if (PrescDrugActivity.instance != null && !PrescDrugActivity.instance.isFinishing()) {
                            PrescDrugActivity.instance.finish();
                        }
                        //结束开处方流程中的页面
                        for (Activity activity : SoftApplication.unDestroyPresciption) {
                            activity.finish();
                        }
                        Constant.FLAG_PRESC_SUCESS = object;
                        // flagCFQ picks how the new id is reported: "1" broadcasts it with the
                        // drug list to receivers in this package only, "2" queues it in
                        // Constant.listCFQ; any other value reports nothing beyond
                        // FLAG_PRESC_SUCESS.
                        if (Constant.flagCFQ.equals("1")) {
                            //在处方签点开历史处方
                            Intent intent = new Intent();
                            intent.setAction("com.daltevo.internet.doctor.aa");
                            intent.setPackage(getPackageName());
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("object", (Serializable) listBody);
                            intent.putExtras(bundle);//传递药品列表
                            intent.putExtra("objectID", object);
                            sendBroadcast(intent);
                        } else if (Constant.flagCFQ.equals("2")) {
                            Constant.listCFQ.add(object);
                        }
                        InternetPrescriptionActivity.this.finish();
                    } else if (response.get("success").equals(false)) {
                        String s = response.get("message").toString();
                        Utils.showToast(mContext, s);
                    }
                    break;

                case 1231://一次性提交
                    // The submit button becomes usable again on any reply, success or not.
                    canClick = true;
                    presc_submit_sign.getChildAt(0).setBackgroundResource(R.drawable.tdf_news_button);

                    // 查看数据
                    JSONObject responsesubmit = (JSONObject) msg.obj;
                    dismissProgressDialog();
                    if (responsesubmit.get("success").equals(true)) {
                        String s = responsesubmit.get("message").toString();
                        String status = String.valueOf(responsesubmit.get("statusCode"));
                        // Only statusCode "1" counts as accepted; any other code with success true
                        // just shows the server message.
                        if (status.equals("1")) {
                            object = responsesubmit.get("object").toString();
                            // A signature already on record (status code "1001", signature status
                            // "0") means nothing has to be uploaded. The flow finishes here
                            // exactly as in the 1002 branch, and the return skips the upload
                            // below.
                            if (bean != null && bean.isSuccess() && "1001".equals(bean.getStatusCode()) && bean.getData() != null && "0".equals(bean.getData().getSignatureStatus())) {
                                //清空集合
                                SoftApplication.myApp.clear();
                                if (PrescDrugActivity.instance != null && !PrescDrugActivity.instance.isFinishing()) {
                                    PrescDrugActivity.instance.finish();
                                }
                                //结束开处方流程中的页面
                                for (Activity activity : SoftApplication.unDestroyPresciption) {
                                    activity.finish();
                                }
                                Constant.FLAG_PRESC_SUCESS = object;
                                if (Constant.flagCFQ.equals("1")) {
                                    //在处方签点开历史处方
                                    Intent intent = new Intent();
                                    intent.setAction("com.daltevo.internet.doctor.aa");
                                    intent.setPackage(getPackageName());
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("object", (Serializable) listBody);
                                    intent.putExtras(bundle);//传递药品列表
                                    intent.putExtra("objectID", object);
                                    sendBroadcast(intent);
                                } else if (Constant.flagCFQ.equals("2")) {
                                    Constant.listCFQ.add(object);
                                }
                                InternetPrescriptionActivity.this.finish();
                                return;
                            }

                            // Without a stored signature the handwritten file is required; if it
                            // is missing the prescription has been created but stays unsigned, and
                            // an error toast is shown.
                            if (TextUtils.isEmpty(signPath)) {
                                Utils.showToast(mContext, "文件错误，请重新上传！！");
                                return;
                            }
                            File file = new File(signPath);
                            // Multipart upload of the signature file under the field name "file",
                            // linked to the prescription id just returned; its reply comes back as
                            // 1002.
                            Map<String, String> map = new TreeMap<String, String>();
                            map.put("doctorId", doctorId);
                            map.put("prescriptionId", object);
                            map.put("customerId", Constant.CUSTOMID_ID);
                            NetUtil.executeHttpRequestFile(mContext, map, file, "file", "https://service.example/app/rest/" + ServerInterfaceDefinition.OPT_SIGN_NAME_DESC.getOpt(), mHander, 1002);

                        } else {
                            Utils.showToast(mContext, s);
                        }
                    } else if (responsesubmit.get("success").equals(false)) {
                        String s = responsesubmit.get("message").toString();
                        Utils.showToast(mContext, s);
                    }
                    break;
                case 1234: {

                    JSONObject resSign = (JSONObject) msg.obj;
                    Gson gson = new Gson();
                    // The raw JSON is reparsed with Gson into SignGetBean and kept in the field
                    // for the later submit decision.
                    bean = gson.fromJson(resSign.toString(), SignGetBean.class);
                    if (bean.isSuccess() && "1001".equals(bean.getStatusCode())) {
                        // Signature status "0" shows the stored signature image and disables the
                        // signing views so it cannot be replaced. Any other status hides the image
                        // and lets the doctor sign by hand. image and mCreatSign refer to the same
                        // view id.
                        if ("0".equals(bean.getData().getSignatureStatus())) {
                            image.setVisibility(View.VISIBLE);
                            Glide.with(mContext).load("https://service.example/app/" + bean.getData().getSignatureImg()).into(image);
                            sign_ll.setEnabled(false);
                            image.setEnabled(false);
                            mCreatSign.setEnabled(false);
                        } else {
                            image.setVisibility(View.INVISIBLE);
                            sign_ll.setEnabled(true);
                            image.setEnabled(true);
                            mCreatSign.setEnabled(true);
                        }
                    }


                    break;
                }
            }
        }
    };

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_intent_pre_activity);
        mContext = this;
        // The logged-in doctor's id is needed for the signature lookup URL and the upload form.
        doctorId = LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(mContext).getId();
        bg1 = findViewById(R.id.li_my_color);
        bg = findViewById(R.id.li_presription_lb);
    }

    @Override
    public void dealLogicBeforeInitView() {
    }

    @Override
    public void initView() {
        PrescriPtionBeen user = (PrescriPtionBeen) getIntent().getSerializableExtra("user");
        // getExtras() is called without a null check, so this activity expects to be started with
        // extras.
        SerializableMap serializableMap = (SerializableMap) getIntent().getExtras().get("map");
        title = findViewById(R.id.title);
        tdf_auditor = findViewById(R.id.tdf_auditor);
        mDNumber = findViewById(R.id.presc_num);
        mBlNumber = findViewById(R.id.presc_num1);
        mErPu = findViewById(R.id.tv_er_pu);
        mFb = findViewById(R.id.tv_fb);
        mKdesk = findViewById(R.id.presc_ks);
        mCreatTime = findViewById(R.id.presc_sj);
        mCreatName = findViewById(R.id.presc_name);
        mCreatSex = findViewById(R.id.presc_sex);
        mCreatAge = findViewById(R.id.presc_age);
        mCreatAddress = findViewById(R.id.presc_adress);
        mCreatDrug = findViewById(R.id.pre_lc_zd);
        mCreatDoc = findViewById(R.id.presc_docname);
        mCreatDay = findViewById(R.id.tv_presc_day);
        mCreatSxs = findViewById(R.id.xs);
        mCreatSjs = findViewById(R.id.sjs);
        mCreatSign = findViewById(R.id.image_sign);
        sign_ll = findViewById(R.id.sign_ll);
        sign_ll.setOnClickListener(this);
        title.setText("处方笺");
        //返回键
        im_back_common = (ImageView) findViewById(R.id.im_back_common);
        im_back_common.setVisibility(View.VISIBLE);
        im_back_common.setOnClickListener(this);

        mGridview = (GridView) findViewById(R.id.conpon_list_persc);
        mGridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mGridview.setFocusable(false);
        mGridview.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Returning true consumes every touch, so the grid neither scrolls nor reacts to taps.
        mGridview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //屏蔽列表的所有触摸事件
                event.getAction();
                return true;
            }
        });
        tv_presc_day = (TextView) findViewById(R.id.tv_presc_day);
        presc_submit_sign = findViewById(R.id.presc_submit_sign);

        image = (ImageView) findViewById(R.id.image_sign);
        image.setOnClickListener(this);
        presc_submit_sign.setOnClickListener(this);

        // Without a "user" extra the slip stays empty and map stays null.
        if (user != null) {
            prescriPtionBeen = user;
            map = serializableMap.getMap();
            Update();
        }
    }

    /**
     * 处方单
     */
    private void Update() {
        // Only these two type strings change the colours and label; any other type leaves the
        // layout defaults.
        if (prescriPtionBeen.getPrescriptionHeader().getPrescriptionType().equals("普通处方")) {
            bg1.setBackgroundColor(Color.parseColor("#ffffff"));
            mErPu.setText("普通");
            bg.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_line_bg));
        } else if (prescriPtionBeen.getPrescriptionHeader().getPrescriptionType().equals("儿科处方")) {
            bg1.setBackgroundColor(Color.parseColor("#d2ffc4"));
            mErPu.setText("儿科");
            bg.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_line_bg_1));
        }
        // String.valueOf turns a null into the text "null", so the 自费 fallback is used only when
        // the value itself is an empty string.
        if (TextUtils.isEmpty(String.valueOf(prescriPtionBeen.getPrescriptionHeader().getMoneyType()))) {
            mFb.setText("自费");
        } else {
            mFb.setText(String.valueOf(prescriPtionBeen.getPrescriptionHeader().getMoneyType()));
        }
        if (TextUtils.isEmpty(prescriPtionBeen.getPrescriptionHeader().getDepartment())) {
            mKdesk.setText("无");
        } else {
            mKdesk.setText(String.valueOf(prescriPtionBeen.getPrescriptionHeader().getDepartment()));
        }
        // createTime must be a numeric string; anything else makes Long.parseLong throw
        // NumberFormatException.
        mCreatTime.setText(VeDate.getBirthDateToString(Long.parseLong(prescriPtionBeen.getPrescriptionHeader().getCreateTime())));
        if (prescriPtionBeen.getPrescriptionHeader().getName() != null && !TextUtils.isEmpty(prescriPtionBeen.getPrescriptionHeader().getName())) {
            mCreatName.setText(String.valueOf(prescriPtionBeen.getPrescriptionHeader().getName()));
        } else {
            mCreatName.setText(String.valueOf("匿名患者"));
        }
        mCreatSex.setText(String.valueOf(prescriPtionBeen.getPrescriptionHeader().getSex()));
        mCreatAge.setText(prescriPtionBeen.getPrescriptionHeader().getBirth() + "岁");
        // With no address, the phone number is shown in the address field.
        if (TextUtils.isEmpty(prescriPtionBeen.getPrescriptionHeader().getAddress())) {
            mCreatAddress.setText(prescriPtionBeen.getPrescriptionHeader().getPhone());
        } else {
            mCreatAddress.setText(prescriPtionBeen.getPrescriptionHeader().getAddress());
        }

        mCreatDrug.setText(String.valueOf(prescriPtionBeen.getPrescriptionHeader().getDiagnosis()));
        mCreatDoc.setText(String.valueOf(prescriPtionBeen.getPrescriptionFooter().getDoctor()));
        mCreatDay.setText(String.valueOf("该处方" + prescriPtionBeen.getPrescriptionFooter().getPrescriptionEnableTime() + "内有效"));
        // The checking pharmacist fills both the audit line and the online review line; without
        // one, both keep only their labels.
        if (prescriPtionBeen.getPrescriptionFooter().getChecked() != null && !TextUtils.isEmpty(String.valueOf(prescriPtionBeen.getPrescriptionFooter().getChecked()))) {
            mCreatSjs.setText("审计/调配/核对/发药师：" + prescriPtionBeen.getPrescriptionFooter().getChecked());
            mCreatSxs.setText("线上审核/药师：" + prescriPtionBeen.getPrescriptionFooter().getChecked());
        } else {
            mCreatSjs.setText("审计/调配/核对/发药师：");
            mCreatSxs.setText("线上审核/药师：");
        }
        saveDrugDtail();
    }

    private void saveDrugDtail() {
        // Replaces listBody with the prescription's own list, so the broadcast later sends exactly
        // the drugs shown here.
        listBody = prescriPtionBeen.getPrescriptionBody();

        Log.e("药品列表", listBody.size() + "----");
        MDrugShowAdapter adapter = new MDrugShowAdapter(mContext, listBody);
        mGridview.setAdapter(adapter);
    }

    @Override
    public void dealLogicAfterInitView() {
        // Sets the top spacer's height to the status bar height reported by DisplayUtil.
        LinearLayout head_top = findViewById(com.hyphenate.easeui.R.id.head_top);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);

        // Fetched after the views exist because the 1234 reply writes to image, sign_ll and
        // mCreatSign.
        initSign();
    }

    private void initSign() {
        Map<String, String> map = new TreeMap<String, String>();
        // GET with an empty parameter map; the doctor id is part of the path, and the reply
        // arrives as 1234.
        NetUtil.executeHttpRequestGet(mContext, map, "https://service.example/app/rest/doctor/" + doctorId + "/" + "signature", mHander, 1234);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared Constant.EDIT_DESC when this screen is destroyed.
        Constant.EDIT_DESC = "";
    }

    @Override
    public void onClickEvent(View v) {
        // Toast passed to requestPermission as its second callback, next to the one that opens
        // SignActivity.
        Runnable runNing = () -> {
            Utils.showToast(this, getString(R.string.setPtession));
        };

        switch (v.getId()) {
            case R.id.sign_ll:

                requestPermission(6, Manifest.permission.WRITE_EXTERNAL_STORAGE, () -> {
                    Intent intent = new Intent(mContext, SignActivity.class);
                    // Request code 1; onActivityResult checks only the result code, which must
                    // also be 1.
                    startActivityForResult(intent, 1);
                }, runNing);


                break;
            case R.id.presc_submit_sign:
                //只能点一次
                if (isFastClick()) {
                    showToast("点太快了,请不要重复提交！");
                    return;
                }

                if (!canClick) {
                    showToast("已经提交处理，请稍候...");
                    return;
                }


                DisclaimerDialog disclaimerDialog = new DisclaimerDialog.Builder(this)
                        .setCancelable(false)
                        .setCancelOutside(false)
                        .setClick(new OnConfirmClickedListener() {
                            @Override
                            public void onConfirmClick(View view, Dialog dialog, Object obj) {
                                // A visible image means a signature exists, stored or fresh, so
                                // confirming submits. Otherwise confirming only opens the signing
                                // screen, and the doctor has to press submit again after signing.
                                if (image.getVisibility() == View.VISIBLE) {
                                    showProgressDialog("正在提交...");
                                    map.put("patientId", SoftApplication.orderListBean.getCustomerId());
                                    NetUtil.executeHttpRequest(mContext, map, "https://service.example/app/rest/" + ServerInterfaceDefinition.OPT_SCDRUG_NAME_DESC.getOpt(), mHander, 1231);
                                    // The grey button and canClick=false hold until the 1231 reply
                                    // restores them.
                                    presc_submit_sign.getChildAt(0).setBackgroundResource(R.drawable.tdf_news_button_gray);
                                    canClick = false;
                                    return;
                                }
                                requestPermission(6, Manifest.permission.WRITE_EXTERNAL_STORAGE, () -> {
                                    Intent intent = new Intent(mContext, SignActivity.class);
                                    startActivityForResult(intent, 1);
                                }, runNing);
                            }
                        }).create();
                disclaimerDialog.show();
                break;

            case R.id.im_back_common:
                finish();
                break;
        }
    }

    /**
     * 根据两次点击事件的间隔，判断是否可以响应当前点击事件
     */
    public boolean isFastClick() {
        boolean isAllowClick;
        long currentTime = System.currentTimeMillis();
        // Example: clicks at 5000 and 5600 ms differ by 600, which is not more than 1000, so the
        // second is fast and returns true. On the very first click lastClickTime is 0, so it
        // always passes. A gap of exactly 1000 still counts as fast.
        if (currentTime - lastClickTime > spaceTime) {
            isAllowClick = false;
        } else {
            isAllowClick = true;
        }
        // Updated on every call, including rejected ones, so steady tapping keeps being rejected
        // until a full second of silence.
        lastClickTime = currentTime;
        return isAllowClick;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 手写返回的用户签名路径
        if (resultCode == 1 && data != null) {
            signPath = data.getStringExtra("SIGN_URI");
            // An empty path clears signTag and leaves the image as it was.
            if (signPath == null || "".equals(signPath)) {
                signTag = false;
                return;
            }

            signTag = true;
            File file = new File(signPath);
            image.setVisibility(View.VISIBLE);
            // Memory and disk caching are both skipped, so a new signature saved to the same path
            // is loaded from the file, not served from an earlier cached copy.
            Glide.with(this).load(file)
                    .placeholder(R.drawable.tdf_rzh_jz)
                    .error(R.drawable.tdf_rzh_jz)
                    .dontAnimate()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(image);
        }
    }
}
