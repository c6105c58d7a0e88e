/*
 * Shows a read-only preview of a prescription that arrives as a serialized ZyPresc extra, and lets
 * the doctor either submit it or reopen it for editing. Setup in dealLogicAfterInitView fills the
 * text views and picks which stamp image and buttons to show from the type, type2 and rxtype
 * extras. It then starts the age-limit request. Every network call reports back through mHander,
 * keyed by request code: 10085 stores the minimum patient age, 10087 returns order details that
 * pick the submission endpoint, and 10086 is the submission result. tv_submit depends on the 10085
 * reply, since it will not open the editor until standardAgeLoaded is set.
 */
package com.daltevo.internet.doctor.activity.home.zypresc;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hjq.toast.ToastUtils;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.activity.VisitsOrderActivity;
import com.daltevo.internet.doctor.activity.home.accepts.OrderDetailsActivity;
import com.daltevo.internet.doctor.activity.home.presc.HistoryPrescActivity;
import com.daltevo.internet.doctor.activity.home.presc.PrescTypeActivity;
import com.daltevo.internet.doctor.adapter.RpAdapter;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.bean.OrderDetail;
import com.daltevo.internet.doctor.bean.ZyPresc;
import com.daltevo.internet.doctor.bean.ZyTemplateObj;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.ActivityListUtil;
import com.daltevo.internet.doctor.util.ActivityUtil;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.SharedPrefHelper;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.view.DialogUtils;
import com.daltevo.internet.doctor.view.MyGridView;
import com.daltevo.internet.doctor.view.TimeButton;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

public class ZyPreviewActivity extends BaseActivity implements CancelAdapt {
    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.zy_rx)
    public MyGridView zy_rx;
    @BindView(R.id.detail_desk)
    public TextView detail_desk;
    @BindView(R.id.detail_time)
    public TextView detail_time;
    @BindView(R.id.detail_name)
    public TextView detail_name;
    @BindView(R.id.pre_lc_zd_detail)
    public TextView pre_lc_zd_detail;
    @BindView(R.id.doc_name_detail)
    public TextView doc_name_detail;
    @BindView(R.id.tv_fs)
    public TextView tv_fs;
    @BindView(R.id.lin_kaif)
    public TextView lin_kaif;
    @BindView(R.id.tv_bz)
    public TextView tv_bz;
    @BindView(R.id.tv_yfyl)
    public TextView tv_yfyl;
    @BindView(R.id.tv_sjname)
    public TextView tv_sjname;
    @BindView(R.id.tv_hdname)
    public TextView tv_hdname;
    @BindView(R.id.image_sign_detail)
    public ImageView image_sign_detail;

    /**
     * Prescription shown on screen and sent as the POST body on submission; it is read from the
     * zyPresc extra in setup and not reassigned anywhere else.
     */
    private ZyPresc zyPresc;
    /**
     * Display label for the patient's sex; it stays empty when the sex code is neither 1 nor 2.
     */
    private String sex = "";
    private boolean detail = false;
    /**
     * Display label for the use way; it stays empty when the code is neither 1 nor 2.
     */
    private String gyfs = "";
    /**
     * The initial value is overwritten by the type extra in setup, so it is null when that extra
     * is absent; every check on it tests for null first.
     */
    private String type = "1";
    private String type2 = "";
    private String rxtype = "";
    @BindView(R.id.detail_dd_number)
    public TextView detail_dd_number;
    private String No;
    @BindView(R.id.iv_zhang)
    public ImageView iv_zhang;
    @BindView(R.id.tdf_auditor2)
    public ImageView tdf_auditor2;
    @BindView(R.id.tv_submit)
    public TextView tv_submit;
    /**
     * Minimum patient age for tv_submit. Until the 10085 reply succeeds, tv_submit asks for it
     * again and opens nothing.
     */
    private int standardAge = 0;
    /**
     * Set only by a successful 10085 reply; after a failed reply it stays false, so the next
     * tv_submit tap requests the limit again.
     */
    private boolean standardAgeLoaded = false;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_zypreview);
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void dealLogicAfterInitView() {
        // The detail extra defaults to false, which shows the lin_kaif button; true hides it.
        detail = getIntent().getBooleanExtra("detail", false);
        if (!detail) {
            lin_kaif.setVisibility(View.VISIBLE);
        } else {
            lin_kaif.setVisibility(View.GONE);
        }
        // An absent or empty No extra shows a placeholder instead of the order number.
        No = getIntent().getStringExtra("No");
        if (No != null && !No.equals("")) {
            detail_dd_number.setText("" + No);
        } else {
            detail_dd_number.setText("xxxxxxxxxxx");
        }
        // type sets the base state of tv_submit, the stamp image tdf_auditor2 and iv_zhang, and
        // type2 and then rxtype each override parts of it, so the last matching branch decides the
        // stamp. For example, type 2 with type2 3 first shows tv_submit with the resubmit label
        // and btg, then type2 hides tv_submit and loads shtg.
        type = getIntent().getStringExtra("type");
        rxtype = getIntent().getStringExtra("rxtype");
        if (type != null && type.equals("2")) {
            tv_submit.setVisibility(View.VISIBLE);
            tv_submit.setText("重新提交");
            tdf_auditor2.setVisibility(View.VISIBLE);
            iv_zhang.setVisibility(View.VISIBLE);
            if (!ActivityUtil.isDestroy(this)) {
                Glide.with(this).load(R.mipmap.btg).into(tdf_auditor2);
            }
        } else if (type != null && type.equals("3")) {
            tv_submit.setVisibility(View.VISIBLE);
            tv_submit.setText("复诊开方");
            tdf_auditor2.setVisibility(View.VISIBLE);
            // With type 3, iv_zhang and the shtg image are set only when the stored role is 1; for
            // any other role tdf_auditor2 is made visible but no image is loaded into it here.
            if (SharedPrefHelper.getInstance(this).getIsRole() != null && SharedPrefHelper.getInstance(this).getIsRole().equals("1")) {
                iv_zhang.setVisibility(View.VISIBLE);
                if (!ActivityUtil.isDestroy(this)) {
                    Glide.with(this).load(R.mipmap.shtg).into(tdf_auditor2);
                }
            }
        } else if (type != null && type.equals("1")) {
            tv_submit.setVisibility(View.GONE);
            tdf_auditor2.setVisibility(View.VISIBLE);
            iv_zhang.setVisibility(View.GONE);
            if (!ActivityUtil.isDestroy(this)) {
                Glide.with(this).load(R.mipmap.dsh).into(tdf_auditor2);
            }
        } else {
            tdf_auditor2.setVisibility(View.GONE);
            iv_zhang.setVisibility(View.GONE);
        }
        // Each matching type2 branch hides tv_submit, so a type2 of 1, 2 or 3 cancels the button
        // that type may have shown.
        type2 = getIntent().getStringExtra("type2");
        if (type2 != null && type2.equals("2")) {
            tv_submit.setVisibility(View.GONE);
            tdf_auditor2.setVisibility(View.VISIBLE);
            iv_zhang.setVisibility(View.VISIBLE);
            if (!ActivityUtil.isDestroy(this)) {
                Glide.with(this).load(R.mipmap.btg).into(tdf_auditor2);
            }
        } else if (type2 != null && type2.equals("3")) {
            tv_submit.setVisibility(View.GONE);
            tdf_auditor2.setVisibility(View.VISIBLE);
            iv_zhang.setVisibility(View.VISIBLE);
            if (!ActivityUtil.isDestroy(this)) {
                Glide.with(this).load(R.mipmap.shtg).into(tdf_auditor2);
            }
        } else if (type2 != null && type2.equals("1")) {
            tv_submit.setVisibility(View.GONE);
            tdf_auditor2.setVisibility(View.VISIBLE);
            iv_zhang.setVisibility(View.GONE);
            if (!ActivityUtil.isDestroy(this)) {
                Glide.with(this).load(R.mipmap.dsh).into(tdf_auditor2);
            }
        }
        // rxtype 5 or 6 replaces only the stamp image, after type and type2 have run, and leaves
        // the buttons alone.
        if (rxtype != null && rxtype.equals("5")) {
            tdf_auditor2.setVisibility(View.VISIBLE);
            if (!ActivityUtil.isDestroy(this)) {
                Glide.with(this).load(R.mipmap.ysy).into(tdf_auditor2);
            }
        } else if (rxtype != null && rxtype.equals("6")) {
            tdf_auditor2.setVisibility(View.VISIBLE);
            if (!ActivityUtil.isDestroy(this)) {
                Glide.with(this).load(R.mipmap.ysx).into(tdf_auditor2);
            }
        }
        // The activity itself listens to these three views; their handling is in onClickEvent.
        lin_back.setOnClickListener(this);
        lin_kaif.setOnClickListener(this);
        tv_submit.setOnClickListener(this);

        title.setText("处方笺");
        // zyPresc is read after the visibility setup; when it is null the text fields keep their
        // layout text.
        zyPresc = (ZyPresc) getIntent().getSerializableExtra("zyPresc");
        if (zyPresc != null) {
            if (zyPresc.getPatientSex() != null && zyPresc.getPatientSex().equals("1")) {
                sex = "男";
            } else if (zyPresc.getPatientSex() != null && zyPresc.getPatientSex().equals("2")) {
                sex = "女";
            }
            // A missing name or age appears as the text null, because Java string concatenation
            // renders null that way.
            detail_name.setText("姓名:  " + zyPresc.getPatientName() + "      性别:  " + sex + "     年龄:  " + zyPresc.getPatientAge() + "岁");
            detail_time.setText("日期:  " + zyPresc.getRxDate());
            detail_desk.setText("科室:  " + zyPresc.getDepartmentName());
            doc_name_detail.setText(zyPresc.getDoctorName());
            if (zyPresc.getDiagnosis() != null) {
                pre_lc_zd_detail.setText("临床诊断:  " + zyPresc.getDiagnosis());
            }
            tv_fs.setText("付数:" + zyPresc.getDrugNum());
            tv_bz.setText(zyPresc.getDrugRemark());
            // Use way 1 or 2 selects the label that starts the dosage line; any other value leaves
            // gyfs empty, so the line begins with spaces.
            if (zyPresc.getDrugUseWay() != null && zyPresc.getDrugUseWay().equals("1")) {
                gyfs = "内服";
            } else if (zyPresc.getDrugUseWay() != null && zyPresc.getDrugUseWay().equals("2")) {
                gyfs = "外用";
            }
            tv_yfyl.setText(gyfs + "   " + zyPresc.getDrugUseRate() + "   " + zyPresc.getTakeDrugTime() + "   " + zyPresc.getTakeDrugTaboo());

            // Audit and check names are set only when present; otherwise these views keep their
            // layout text.
            if (zyPresc.getAuditName() != null) {
                tv_sjname.setText("审计:" + zyPresc.getAuditName());
            }
            if (zyPresc.getCheckName() != null) {
                tv_hdname.setText("核对:" + zyPresc.getCheckName());
            }

            // The signature image comes from the logged-in doctor's stored handSignatureImg,
            // appended to a fixed base address, not from zyPresc.
            if (!ActivityUtil.isDestroy(this)) {
                Glide.with(this)
                        .load("https://signatures.example/" + LoginInfoSharedHelper.getInstance(this).getDoctorReInfo(this).getHandSignatureImg())
                        .dontAnimate()
                        .into(image_sign_detail);
            }

        }
        if (zyPresc.getDetailList() != null) {
            // RpAdapter lays out the detail list in the grid; with no list the grid stays empty.
            RpAdapter adapter = new RpAdapter(this, zyPresc.getDetailList());
            zy_rx.setAdapter(adapter);
        }
        // The age limit is requested as soon as setup ends, so it is usually ready before
        // tv_submit is tapped.
        getDataKey();
    }

    /**
     * Requests the doctor_create_pres_verify_patient_age setting for the logged-in doctor with a
     * GET and no parameters, and the reply arrives in mHander as 10085. Unlike getData and
     * getZyKcf, it shows no progress dialog.
     */
    public void getDataKey() {
        NetUtil.executeHttpReqiestGet(this, new TreeMap<>(), HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_KEY_VALUE.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId() + "?key=doctor_create_pres_verify_patient_age", mHander, 10085);
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.lin_back:
                finish();
                break;
            case R.id.lin_kaif:
                // With an order id, the order is fetched first so that its status can pick the
                // endpoint (see case 10087). Without one, the prescription goes straight to the
                // endpoint that getZyKcf uses for any value other than 1.
                if (zyPresc.getAskDiagnoseOrderId() != null && !zyPresc.getAskDiagnoseOrderId().equals("")) {
                    getData();
                } else {
                    getZyKcf("2");
                }
                break;
            case R.id.tv_submit:
                // When the patient age is missing or empty, this tap does nothing at all.
                if (zyPresc.getPatientAge() != null && !zyPresc.getPatientAge().equals("")) {
                    // Until the age limit has loaded, the tap only shows a notice and requests the
                    // limit again; the user must tap again once it arrives.
                    if (!standardAgeLoaded) {
                        ToastUtils.show("正在获取年龄限制，请稍后重试");
                        getDataKey();
                        return;
                    }
                    // Blocks ages below the limit. With standardAge 6, age 5 shows the dialog and
                    // stops, while age 6 goes on to the editor. If the 10085 data was empty,
                    // standardAge stays 0 and any non-negative age passes.
                    if (Integer.parseInt(zyPresc.getPatientAge()) < standardAge) {
                        DialogUtils.showDialogky(this, "系统通知", "依据<strong><font color=#000000>《互联网医院管理实施办法(试行)》</font></strong>不得为<font color=#3c90fd>低龄儿童(" + standardAge + "周岁以下)</font>开具互联网儿童用药处方", new DialogUtils.OnSaveDialogClicked() {
                            // Only confirm acts, by dismissing the dialog; cancle and getcode are
                            // empty.
                            @Override
                            public void confirm(View v, Dialog dia, String values) {
                                dia.dismiss();
                            }

                            @Override
                            public void cancle(View v, Dialog dia) {
                            }

                            @Override
                            public void getcode(View v, Dialog dia, TimeButton mTimeButton) {
                            }
                        });
                        return;
                    }
                    // Copies the prescription into a template object for the editor; rxName fills
                    // both templateName and rxName.
                    ZyTemplateObj templateBean = new ZyTemplateObj();
                    templateBean.setAskDiagnoseOrderId(zyPresc.getAskDiagnoseOrderId());
                    templateBean.setTemplateName(zyPresc.getRxName());
                    templateBean.setRxName(zyPresc.getRxName());
                    templateBean.setDiagnosis(zyPresc.getDiagnosis());
                    templateBean.setDrugNum(zyPresc.getDrugNum());
                    templateBean.setDrugUseWay(zyPresc.getDrugUseWay());
                    templateBean.setClassification(zyPresc.getClassification());
                    templateBean.setDrugUseRate(zyPresc.getDrugUseRate());
                    templateBean.setTakeDrugTime(zyPresc.getTakeDrugTime());
                    templateBean.setTakeDrugTaboo(zyPresc.getTakeDrugTaboo());
                    templateBean.setDrugRemark(zyPresc.getDrugRemark());
                    // Detail rows are copied field by field into new ZyTemplateObj.Detail objects;
                    // a null or empty list leaves the template's detail list unset.
                    if (zyPresc.getDetailList() != null && zyPresc.getDetailList().size() > 0) {
                        List<ZyTemplateObj.Detail> details = new ArrayList<>();
                        for (int i = 0; i < zyPresc.getDetailList().size(); i++) {
                            ZyTemplateObj.Detail detail = new ZyTemplateObj.Detail();
                            detail.setGuiGe(zyPresc.getDetailList().get(i).getGuiGe());
                            detail.setMedicineDirId(zyPresc.getDetailList().get(i).getMedicineDirId());
                            detail.setMedicineNum(zyPresc.getDetailList().get(i).getMedicineNum());
                            detail.setMedicineUnit(zyPresc.getDetailList().get(i).getMedicineUnit());
                            detail.setMedicineDirName(zyPresc.getDetailList().get(i).getMedicineDirName());
                            details.add(detail);
                        }
                        templateBean.setDetailList(details);
                    }
                    // The editor gets the template plus the patient fields; the order id goes both
                    // inside the template and as the orderid extra.
                    Intent intent = new Intent(this, ZyEditorActivity.class);
                    intent.putExtra("titles", "完善处方信息");
                    intent.putExtra("tmpetype", "2");
                    intent.putExtra("patientId", zyPresc.getPatientId());
                    intent.putExtra("name", zyPresc.getPatientName());
                    intent.putExtra("age", zyPresc.getPatientAge());
                    intent.putExtra("sex", zyPresc.getPatientSex());
                    intent.putExtra("templateBean", templateBean);
                    intent.putExtra("orderid", zyPresc.getAskDiagnoseOrderId());
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Fetches the order named by zyPresc's askDiagnoseOrderId for the logged-in doctor; the
     * progress dialog shown here is dismissed when mHander receives 10087.
     */
    public void getData() {
        Utils.showProgressDialog(this);
        NetUtil.executeHttpReqiestGet(this, new TreeMap<>(), HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_ASK_ORDERDETAIL.getOpt() + "/" + zyPresc.getAskDiagnoseOrderId() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHander, 10087);
    }

    /**
     * Posts all of zyPresc as Gson-built JSON. type 1 targets OPT_ZY_WZPRESC and any other value
     * targets OPT_ZY_PRESC, with the doctor id appended to either path. Both replies arrive as
     * 10086, and type must not be null.
     */
    public void getZyKcf(String type) {
        Utils.showProgressDialog(this);
        if (type.equals("1")) {
            NetUtil.executeHttpReqiestPost(this, new GsonBuilder().create().toJson(zyPresc), HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_ZY_WZPRESC.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHander, 10086);
        } else {
            NetUtil.executeHttpReqiestPost(this, new GsonBuilder().create().toJson(zyPresc), HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_ZY_PRESC.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHander, 10086);
        }
    }


    /**
     * Receives every network reply for this screen, with msg.obj as a fastjson JSONObject. It
     * first dismisses the progress dialog for every reply, including 10085, which did not show
     * one.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            switch (msg.what) {
                case 10085:
                    JSONObject jObj1 = (JSONObject) msg.obj;
                    String code2 = jObj1.getString("code");
                    // code is compared as a string, and only 0 counts as success.
                    if (code2.equals("0")) {
                        standardAgeLoaded = true;
                        // An empty data value still marks the limit as loaded but keeps
                        // standardAge at 0.
                        if (jObj1.getString("data") != null && !jObj1.getString("data").equals("")) {
                            standardAge = Integer.parseInt(jObj1.getString("data"));
                        }
                    } else {
                        ToastUtils.show(jObj1.getString("message"));
                    }
                    break;
                case 10086:
                    JSONObject jObj = (JSONObject) msg.obj;
                    String code = jObj.getString("code");
                    // On success, each listed screen of the prescription flow is finished,
                    // including this class, the shared template in SoftApplication is cleared, and
                    // this screen finishes as well.
                    if (code.equals("0")) {
                        ActivityListUtil.getInstance().finishActivityFromList(ZyEditorActivity.class);
                        ActivityListUtil.getInstance().finishActivityFromList(ZyPrescActivity.class);
                        ActivityListUtil.getInstance().finishActivityFromList(PrescTypeActivity.class);
                        ActivityListUtil.getInstance().finishActivityFromList(OrderDetailsActivity.class);
                        ActivityListUtil.getInstance().finishActivityFromList(VisitsOrderActivity.class);
                        ActivityListUtil.getInstance().finishActivityFromList(HistoryPrescActivity.class);
                        ActivityListUtil.getInstance().finishActivityFromList(ZyPreviewActivity.class);
                        SoftApplication.zyTemplateObj = null;
                        finish();
                        ToastUtils.show("处方开具成功");
                    } else {
                        ToastUtils.show(jObj.getString("message"));
                    }
                    break;
                case 10087:
                    JSONObject jObj2 = (JSONObject) msg.obj;
                    // The fastjson object is serialized again and parsed with Gson into
                    // OrderDetail, whose code is numeric, unlike the string codes in the other
                    // cases.
                    OrderDetail orderDetail = new Gson().fromJson(jObj2.toJSONString(), OrderDetail.class);
                    if (orderDetail.getCode() == 0) {
                        // Order status 3 sends the submission to the endpoint that getZyKcf uses
                        // for type 1, and every other status uses the other endpoint. Either way,
                        // a new progress dialog and request follow.
                        if (orderDetail.getData().getStatus().equals("3")) {
                            getZyKcf("1");
                        } else {
                            getZyKcf("2");
                        }
                    } else {
                        ToastUtils.show(orderDetail.getMessage());
                    }
                    break;
            }

        }
    };
}
