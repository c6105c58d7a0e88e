/*
 * Shows a prescription slip and lets the doctor act on it. It serves two cases: a new prescription
 * assembled in the shared SoftApplication.prescribing and SoftApplication.cFjlist, and an existing
 * one loaded by id, which can be issued, grabbed, approved, refused with reasons or resubmitted.
 * dealLogicAfterInitView reads intent extras to pick panels and the status stamp, then calls
 * getShow to render the shared prescription and build the drug list, and getDataKey to fetch the
 * child age limit. Every request posts its reply to mHander with a code from 10085 to 10093, and
 * that handler updates views, rewrites the shared state or opens other screens. The shared state
 * is cleared on back in detail mode and after a successful issue.
 */
package com.daltevo.internet.doctor.activity.home.presc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hjq.toast.ToastUtils;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.activity.ChoosePatiendActivity;
import com.daltevo.internet.doctor.activity.CombinationActivity;
import com.daltevo.internet.doctor.activity.VisitsOrderActivity;
import com.daltevo.internet.doctor.activity.home.AddMedicineActivity;
import com.daltevo.internet.doctor.activity.home.ChooseMeActivity;
import com.daltevo.internet.doctor.activity.home.GrabSingleActivity;
import com.daltevo.internet.doctor.activity.home.MedicineCabinetActivity;
import com.daltevo.internet.doctor.activity.home.PerdcRecordActivity;
import com.daltevo.internet.doctor.activity.home.RecommendActivity;
import com.daltevo.internet.doctor.activity.home.ResultsActivity;
import com.daltevo.internet.doctor.activity.home.SearchMedicineActivity;
import com.daltevo.internet.doctor.activity.home.accepts.OrderDetailsActivity;
import com.daltevo.internet.doctor.adapter.DrugAdapter2;
import com.daltevo.internet.doctor.adapter.SingleChoiceAdapter;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.bean.DetailList;
import com.daltevo.internet.doctor.bean.Inventory;
import com.daltevo.internet.doctor.bean.MedicineList;
import com.daltevo.internet.doctor.bean.MoBanAddBean;
import com.daltevo.internet.doctor.bean.OrderDetail;
import com.daltevo.internet.doctor.bean.Prescribing;
import com.daltevo.internet.doctor.bean.Usage;
import com.daltevo.internet.doctor.bean.ZyTemplateObj;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.ActivityListUtil;
import com.daltevo.internet.doctor.util.ActivityUtil;
import com.daltevo.internet.doctor.util.ClickUtils;
import com.daltevo.internet.doctor.util.InputFilterUtils;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.SharedPrefHelper;
import com.daltevo.internet.doctor.util.StringUtils;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.view.DialogDrugsAdd;
import com.daltevo.internet.doctor.view.DialogUtils;
import com.daltevo.internet.doctor.view.TimeButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * Implements both adapters' click listeners. DrugAdapter2 row clicks open the dosage editor, and
 * SingleChoiceAdapter selection changes show or hide the refusal free-text box. CancelAdapt
 * excludes this screen from the autosize library's screen adaptation.
 */
public class PrescriptionActivity extends BaseActivity implements CancelAdapt, DrugAdapter2.OnItemClickListener, SingleChoiceAdapter.OnItemClickListener {

    /**
     * Issue-prescription button, shown only when the screen opens a new prescription (detail is
     * false).
     */
    @BindView(R.id.lin_kaif)
    public TextView lin_kaif;
    @BindView(R.id.lin_back)
    public LinearLayout lin_back;

    /**
     * Symptom text, filled from the 10088 detail reply.
     */
    @BindView(R.id.pre_lc_zs_detail)
    public TextView pre_lc_zs_detail;
    /**
     * Drug list whose adapter getShow builds from the merged display rows.
     */
    @BindView(R.id.rv_video_live)
    public RecyclerView rv_video_live;
    @BindView(R.id.pre_lc_zd_detail)
    public TextView pre_lc_zd_detail;
    @BindView(R.id.detail_time)
    public TextView detail_time;
    @BindView(R.id.detail_desk)
    public TextView detail_desk;
    @BindView(R.id.detail_name)
    public TextView detail_name;
    @BindView(R.id.doc_name_detail)
    public TextView doc_name_detail;
    @BindView(R.id.detail_dd_number)
    public TextView detail_dd_number;
    /**
     * Signature image, loaded by getShow according to the user's role.
     */
    @BindView(R.id.image_sign_detail)
    public ImageView image_sign_detail;
    /**
     * Supplementary advice, sent as supplementAdvice with both approval and refusal.
     */
    @BindView(R.id.et_jy)
    public EditText et_jy;
    /**
     * Approve button; it calls prescRefused with checkResult "1".
     */
    @BindView(R.id.btn2)
    public TextView btn2;
    /**
     * Refuse button; it fetches the reason list, and the popup opens when the 10091 reply arrives.
     */
    @BindView(R.id.btn1)
    public TextView btn1;
    /**
     * Grab button, shown when qdtype is "1"; it issues the PUT handled under 10090.
     */
    @BindView(R.id.tv_jd)
    public TextView tv_jd;
    /**
     * Approve/refuse row, shown for an accepted prescription or after a successful grab.
     */
    @BindView(R.id.lin_btn)
    public LinearLayout lin_btn;
    /**
     * Status stamp image; several blocks below set it in turn, and the last one that matches wins.
     */
    @BindView(R.id.tdf_auditor)
    public ImageView tdf_auditor;
    @BindView(R.id.lin_jy)
    public LinearLayout lin_jy;
    /**
     * Signature block, shown for a new prescription, for qdtype "3" and for unknown qdtype values.
     */
    @BindView(R.id.lin_qm)
    public RelativeLayout lin_qm;
    @BindView(R.id.iv_zhang)
    public ImageView iv_zhang;
    /**
     * Tapping this row opens ZsDetailActivity with the loaded detail, but only once data is set.
     */
    @BindView(R.id.rel_zs)
    public LinearLayout rel_zs;//诊断和症状布局
    @BindView(R.id.tv_sjname)
    public TextView tv_sjname;
    @BindView(R.id.tv_hdname)
    public TextView tv_hdname;
    /**
     * Bottom action; its text depends on type and role, and its clicks run the age check and then
     * the stock check.
     */
    @BindView(R.id.tv_submit)
    public TextView tv_submit;
    @BindView(R.id.title)
    public TextView title;


    /**
     * Order number from the intent; a placeholder is shown when it is null or empty, and the 10088
     * reply can replace it.
     */
    private String No;

    /**
     * Shared by getPresc and getShow; each use creates a fresh formatter and takes the current
     * time to produce a yyyy-MM-dd date.
     */
    private SimpleDateFormat simpleDateFormat;
    private Date date;

    /**
     * False means a new prescription. True means an existing one is shown. The flag also decides
     * whether back clears the shared state and how combo quantities are computed in getShow.
     */
    private boolean detail = false;
    /**
     * "1" grab, "2" accepted, "3" view with signature. It is overwritten from the intent and may
     * become null, which falls to the last branch.
     */
    private String qdtype = "2";

    /**
     * Created in getShow only when cFjlist has entries; it is refreshed after a grab and after
     * dosage edits.
     */
    private DrugAdapter2 adapter;
    /**
     * Display rows built by getShow, with duplicate goods ids merged. setData edits them in place,
     * and prescRefused reads them for dosageList.
     */
    private List<MedicineList.DataList2> list;

    /**
     * When true and the loaded prescription's status is not "0", the 10088 reply finishes this
     * screen and opens GrabSingleActivity. The issue, resubmit, approve, refuse and grab clicks
     * reset it to false.
     */
    private boolean jguang = false;
    /**
     * Popup views, reassigned on every showSelecteImgPopupWindow call so that the watcher and the
     * selection callback reach the current popup.
     */
    private SingleChoiceAdapter adapter2;
    private RecyclerView recy_why;
    private EditText chu_jian_et_feed;
    private RelativeLayout chu_jian_et;
    private TextView chu_jian_text_count;
    private TextView submit;

    private int maxLine = 2;
    private SpannableString notElipseString;
    private SpannableString elipseString;

    /**
     * Read from the intent, so the default can become null. It is also forwarded to
     * GrabSingleActivity.
     */
    private String type = "1";//1待审核 2已拒绝 3审核通过
    /**
     * Only "5" and "6" have an effect here: each shows its own stamp image.
     */
    private String rxtype = "1";

    /**
     * Status code used only for role "2" to choose the stamp. Null skips that block entirely.
     */
    private String status = "-1";
    /**
     * Signature image path for role "2"; it is appended to the storage base address in getShow.
     */
    private String sign;
    private String sjname;
    private String hdname;
    /**
     * Snapshot of the clicked drug row, used to prefill the dosage dialog in setData.
     */
    private MoBanAddBean.ObjBean objBean;

    /**
     * Goods id of the last clicked row; setData updates only rows whose goods id equals it.
     */
    private String medicineId;

    /**
     * Second status extra, applied after type. For "1", "2" and "3" it also hides tv_submit.
     */
    private String type2 = "";

    /**
     * Read from the intent only in the qdtype "1", "2" and "3" branches. Grab and review send it
     * as the prescription id.
     */
    private String presId;

    /**
     * Both values come from the intent and are used only in the success toast after issuing.
     */
    private int kynum = 0;//可用剩余抗原数量
    private String daysnum = "";//可用天数单位天
    /**
     * Stays 0 until the age-limit key reply arrives. Ages below it are blocked on resubmit, and
     * until that reply succeeds resubmit asks for it again and opens nothing.
     */
    private int standardAge=0;  //儿童规范年龄
    /**
     * Set true on any 10085 reply with code "0", even when data is empty. In that case standardAge
     * stays 0 and no age is blocked.
     */
    private boolean standardAgeLoaded=false;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_prescription);
    }
    @Override
    public void initView() {

    }

    @Override
    public void dealLogicBeforeInitView() {

    }



    /**
     * Status views are set in layers: type, then type2, then rxtype, then the detail/qdtype block,
     * then the role-"2" status block. Each later block overrides the earlier ones. For example,
     * with type "3" and detail false the stamp ends up hidden, but tv_submit stays visible. The
     * method then wires the click listeners, renders the shared prescription and requests the age
     * limit.
     */
    @Override
    public void dealLogicAfterInitView() {
        No = getIntent().getStringExtra("No");
        // Null or empty shows the placeholder.
        if (No != null && !No.equals("")) {
            detail_dd_number.setText("" + No);
        } else {
            detail_dd_number.setText("xxxxxxxxxxx");
        }
        // getStringExtra returns null for a missing extra, so the string fields below can lose
        // their defaults. Every branch therefore checks for null before calling equals.
        kynum = getIntent().getIntExtra("kynum", 0);//可用剩余抗原数量
        daysnum = getIntent().getStringExtra("daysnum");//可用天数单位天
        detail = getIntent().getBooleanExtra("detail", false);
        qdtype = getIntent().getStringExtra("qdtype");
        jguang = getIntent().getBooleanExtra("jguang", false);
        type = getIntent().getStringExtra("type");
        rxtype = getIntent().getStringExtra("rxtype");
        status = getIntent().getStringExtra("status");
        sign = getIntent().getStringExtra("sign");
        sjname = getIntent().getStringExtra("sjname");
        hdname = getIntent().getStringExtra("hdname");
        // type "2": resubmit text with the refused stamp. Glide loads are skipped when
        // ActivityUtil reports the activity destroyed.
        if (type != null && type.equals("2")) {//已拒绝
            tv_submit.setVisibility(View.VISIBLE);
            tv_submit.setText("重新提交");
            tdf_auditor.setVisibility(View.VISIBLE);
            iv_zhang.setVisibility(View.VISIBLE);
            if (!ActivityUtil.isDestroy(this)) {
                Glide.with(PrescriptionActivity.this).load(R.mipmap.btg).into(tdf_auditor);//已拒绝
            }
        } else if (type != null && type.equals("3")) {//审核通过
            tv_submit.setVisibility(View.VISIBLE);
            tdf_auditor.setVisibility(View.VISIBLE);
            // Role "1" gets the re-prescribe text and the approved stamp. Role "2" only gets the
            // buy-again text and leaves the stamp image as it was.
            if (SharedPrefHelper.getInstance(this).getIsRole() != null && SharedPrefHelper.getInstance(this).getIsRole().equals("1")) {
                tv_submit.setText("复诊开方");
                iv_zhang.setVisibility(View.VISIBLE);
                if (!ActivityUtil.isDestroy(this)) {
                    Glide.with(PrescriptionActivity.this).load(R.mipmap.shtg).into(tdf_auditor);//审核通过
                }
            } else if (SharedPrefHelper.getInstance(this).getIsRole() != null && SharedPrefHelper.getInstance(this).getIsRole().equals("2")) {//患者端
                tv_submit.setText("再次购买");
            }

        } else if (type != null && type.equals("1")) {
            tdf_auditor.setVisibility(View.VISIBLE);
            iv_zhang.setVisibility(View.GONE);
            if (!ActivityUtil.isDestroy(this)) {
                Glide.with(PrescriptionActivity.this).load(R.mipmap.dsh).into(tdf_auditor);//待审核
            }
            tv_submit.setVisibility(View.GONE);
        }
        // For "1", "2" and "3" the stamp is set as for type, but tv_submit is hidden. "5" and "6"
        // only swap the stamp.
        type2 = getIntent().getStringExtra("type2");
        if (type2 != null && type2.equals("2")) {//已拒绝
            tv_submit.setVisibility(View.GONE);
            tdf_auditor.setVisibility(View.VISIBLE);
            iv_zhang.setVisibility(View.VISIBLE);
            if (!ActivityUtil.isDestroy(this)) {
                Glide.with(PrescriptionActivity.this).load(R.mipmap.btg).into(tdf_auditor);//已拒绝
            }
        } else if (type2 != null && type2.equals("3")) {//审核通过
            tv_submit.setVisibility(View.GONE);
            tdf_auditor.setVisibility(View.VISIBLE);
            iv_zhang.setVisibility(View.VISIBLE);
            if (!ActivityUtil.isDestroy(this)) {
                Glide.with(PrescriptionActivity.this).load(R.mipmap.shtg).into(tdf_auditor);//审核通过
            }
        } else if (type2 != null && type2.equals("1")) {
            tv_submit.setVisibility(View.GONE);
            tdf_auditor.setVisibility(View.VISIBLE);
            iv_zhang.setVisibility(View.GONE);
            if (!ActivityUtil.isDestroy(this)) {
                Glide.with(PrescriptionActivity.this).load(R.mipmap.dsh).into(tdf_auditor);//待审核
            }
        }else if(type2 != null && type2.equals("5")){
            tdf_auditor.setVisibility(View.VISIBLE);
            if (!ActivityUtil.isDestroy(this)) {
                Glide.with(PrescriptionActivity.this).load(R.mipmap.ysy).into(tdf_auditor);
            }
        }else if(type2 != null && type2.equals("6")){
            tdf_auditor.setVisibility(View.VISIBLE);
            if (!ActivityUtil.isDestroy(this)) {
                Glide.with(PrescriptionActivity.this).load(R.mipmap.ysx).into(tdf_auditor);
            }
        }
        // rxtype changes only the stamp image. It runs after type2, so it overrides type2's image.
        if (rxtype != null && rxtype.equals("5")){
            tdf_auditor.setVisibility(View.VISIBLE);
            if (!ActivityUtil.isDestroy(this)) {
                Glide.with(PrescriptionActivity.this).load(R.mipmap.ysy).into(tdf_auditor);
            }
        }else if(rxtype != null && rxtype.equals("6")){
            tdf_auditor.setVisibility(View.VISIBLE);
            if (!ActivityUtil.isDestroy(this)) {
                Glide.with(PrescriptionActivity.this).load(R.mipmap.ysx).into(tdf_auditor);
            }
        }
        // New prescription: the issue button and signature are shown, and review controls and both
        // stamps are hidden, overriding everything set above.
        if (!detail) {//新建处方
            lin_kaif.setVisibility(View.VISIBLE);
            lin_btn.setVisibility(View.GONE);
            lin_jy.setVisibility(View.GONE);
            tv_jd.setVisibility(View.GONE);//接诊按钮
            lin_qm.setVisibility(View.VISIBLE);
            tdf_auditor.setVisibility(View.GONE);
            iv_zhang.setVisibility(View.GONE);
            rel_zs.setVisibility(View.GONE);
            title.setText("处方笺");
        } else {
            lin_kaif.setVisibility(View.GONE);
            // Grab mode: only the grab button and symptom row are offered until the 10090 reply
            // switches the layout to the accepted state.
            if (qdtype != null && qdtype.equals("1")) {//抢单
                tv_jd.setVisibility(View.VISIBLE);
                lin_qm.setVisibility(View.GONE);
                rel_zs.setVisibility(View.VISIBLE);
                tdf_auditor.setVisibility(View.VISIBLE);
                lin_btn.setVisibility(View.GONE);
                lin_jy.setVisibility(View.GONE);
                presId = getIntent().getStringExtra("presId");
                getDetail(presId);//接诊详情

            } else if (qdtype != null && qdtype.equals("2")) {//已接诊
                tv_jd.setVisibility(View.GONE);
                lin_qm.setVisibility(View.GONE);
                rel_zs.setVisibility(View.VISIBLE);
                tdf_auditor.setVisibility(View.VISIBLE);
                lin_btn.setVisibility(View.VISIBLE);
                lin_jy.setVisibility(View.VISIBLE);
                presId = getIntent().getStringExtra("presId");
                getDetail(presId);
            } else if(qdtype != null && qdtype.equals("3")){
                tv_jd.setVisibility(View.GONE);
                lin_qm.setVisibility(View.VISIBLE);
                rel_zs.setVisibility(View.GONE);
                tdf_auditor.setVisibility(View.VISIBLE);
                lin_btn.setVisibility(View.GONE);
                lin_jy.setVisibility(View.GONE);
                presId = getIntent().getStringExtra("presId");
                getDetail(presId);
            }else {
                lin_qm.setVisibility(View.VISIBLE);
                tv_jd.setVisibility(View.GONE);
                rel_zs.setVisibility(View.GONE);
                lin_btn.setVisibility(View.GONE);
                lin_jy.setVisibility(View.GONE);
            }
            title.setText("订单详情");
        }
        // Role "2" status codes pick the final stamp. Any code not listed hides both stamps, while
        // a null status leaves them as set above.
        if (SharedPrefHelper.getInstance(this).getIsRole() != null && SharedPrefHelper.getInstance(this).getIsRole().equals("2")) {//患者端
            if (status != null) {
                if (status.equals("11")) {//平台已审核未通过
                    tdf_auditor.setVisibility(View.VISIBLE);
                    iv_zhang.setVisibility(View.VISIBLE);
                    if (!ActivityUtil.isDestroy(this)) {
                        Glide.with(PrescriptionActivity.this).load(R.mipmap.he_ysshwtg2).into(tdf_auditor);//平台审核拒绝
                    }
                } else if (status.equals("12") || status.equals("13")) {//审核拒绝
                    tdf_auditor.setVisibility(View.VISIBLE);
                    iv_zhang.setVisibility(View.VISIBLE);
                    if (!ActivityUtil.isDestroy(this)) {
                        Glide.with(PrescriptionActivity.this).load(R.mipmap.he_ysshwtg).into(tdf_auditor);//审核拒绝
                    }
                } else if (status.equals("4")) {//审核通过
                    tdf_auditor.setVisibility(View.VISIBLE);
                    iv_zhang.setVisibility(View.VISIBLE);
                    Glide.with(PrescriptionActivity.this).load(R.mipmap.shtg).into(tdf_auditor);//审核通过
                } else if (status.equals("2") || status.equals("3")) {//审核中
                    tdf_auditor.setVisibility(View.VISIBLE);
                    iv_zhang.setVisibility(View.GONE);
                    Glide.with(PrescriptionActivity.this).load(R.mipmap.he_ysssh).into(tdf_auditor);//审批中
                } else if (status.equals("1")) {//待审核
                    tdf_auditor.setVisibility(View.VISIBLE);
                    iv_zhang.setVisibility(View.GONE);
                    Glide.with(PrescriptionActivity.this).load(R.mipmap.he_ysdsh).into(tdf_auditor);//待审核
                }else if(status != null && status.equals("5")){
                    tdf_auditor.setVisibility(View.VISIBLE);
                    Glide.with(PrescriptionActivity.this).load(R.mipmap.ysy).into(tdf_auditor);
                }else if(status != null && status.equals("6")){
                    tdf_auditor.setVisibility(View.VISIBLE);
                    Glide.with(PrescriptionActivity.this).load(R.mipmap.ysx).into(tdf_auditor);
                } else {
                    tdf_auditor.setVisibility(View.GONE);
                    iv_zhang.setVisibility(View.GONE);
                }
            }
        }
        // Clicks on these views arrive in onClickEvent.
        lin_back.setOnClickListener(this);
        lin_kaif.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn1.setOnClickListener(this);
        tv_jd.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        rel_zs.setOnClickListener(this);//诊断和症状详情
        // An empty status lets getShow load the doctor's signature. The 10088 reply calls getShow
        // again with the real status.
        getShow("");
        // Requested on open, so the age limit is usually ready before resubmit is tapped.
        getDataKey();
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.lin_back:
                // Only detail mode clears the shared prescription and drug list on back. A new
                // prescription keeps them for the screens behind this one.
                if (detail) {
                    if (SoftApplication.prescribing != null) {
                        SoftApplication.prescribing = null;
                    }
                    if (SoftApplication.cFjlist != null && SoftApplication.cFjlist.size() > 0) {
                        SoftApplication.cFjlist.clear();
                    }
                }
                finish();
                break;
            // Issuing with an ask order id first fetches that order (10087), whose status picks
            // the endpoint. Without an order id the prescription is issued as type "2". Nothing
            // happens if no shared prescription exists.
            case R.id.lin_kaif://开方
                jguang = false;
                // Fast repeat taps return early and show a toast, so no request is sent.
                if (ClickUtils.isFastClick()) {
                    ToastUtils.show("点击太快，请不要重复操作");
                    return;
                }
                if (SoftApplication.prescribing != null) {
                    if (SoftApplication.prescribing.getAskDiagnoseOrderId() != null && !SoftApplication.prescribing.getAskDiagnoseOrderId().equals("")) {
                        getData();
                    } else {
                        getPresc("2");
                    }
                }
                break;
            case R.id.tv_submit://重新提交或开方
                // Nothing happens unless the patient age is a non-empty string, and it must parse
                // as an int. Until the 10085 reply succeeds, the button asks for it again and
                // opens nothing.
                if(SoftApplication.prescribing.getPatientAge()!=null&&!SoftApplication.prescribing.getPatientAge().equals("")) {
                    // Example: with standardAge 6, age "5" shows the notice dialog and age "6"
                    // proceeds to the stock check.
                    if(!standardAgeLoaded){
                        ToastUtils.show("正在获取年龄限制，请稍后重试");
                        getDataKey();
                    }else if(Integer.parseInt(SoftApplication.prescribing.getPatientAge())<standardAge){
                        DialogUtils.showDialogky(PrescriptionActivity.this,"系统通知",
                                "依据<strong><font color=#000000>《互联网医院管理实施办法(试行)》</font></strong>不得为<font color=#3c90fd>低龄儿童("+standardAge+"周岁以下)</font>开具互联网儿童用药处方",
                                new DialogUtils.OnSaveDialogClicked() {
                                    @Override
                                    public void confirm(View view, Dialog dialog, String result) {
                                        dialog.dismiss();
                                    }
                                    @Override
                                    public void cancle(View view, Dialog dialog) {
                                    }
                                    @Override
                                    public void getcode(View view, Dialog dialog, TimeButton timeButton) {
                                    }
                        });
                    }else {
                        // Collects the goods id of every cFjlist entry, combos included. The 10093
                        // reply adjusts cFjlist and opens the editor.
                        jguang = false;
                        List<String> list = new ArrayList<>();
                        if (SoftApplication.cFjlist != null && SoftApplication.cFjlist.size() > 0) {
                            for (int i = 0; i < SoftApplication.cFjlist.size(); i++) {
                                list.add(SoftApplication.cFjlist.get(i).getGoodsId());
                            }
                        }
                        getStockStatus(list);
                    }
                }
                break;
            // The refusal itself is sent only from the popup's submit button.
            case R.id.btn1:
                jguang = false;
                if (ClickUtils.isFastClick()) {
                    ToastUtils.show("点击太快，请不要重复操作");
                    return;
                }
                getWhy();
                break;
            // Approval sends the dosage list; prescRefused blocks it when any row lacks dosage
            // fields.
            case R.id.btn2:
                jguang = false;
                if (ClickUtils.isFastClick()) {
                    ToastUtils.show("点击太快，请不要重复操作");
                    return;
                }
                prescRefused("1", "");
                break;

            case R.id.rel_zs://诊断和症状详情
                if (data != null) {
                    Intent intentzdzz = new Intent(PrescriptionActivity.this, ZsDetailActivity.class);
                    intentzdzz.putExtra("data", data);
                    startActivity(intentzdzz);
                }
                break;
            // Grabbing needs presId, which is set only in the detail branches that load a
            // prescription.
            case R.id.tv_jd:
                jguang = false;
                if (ClickUtils.isFastClick()) {
                    ToastUtils.show("点击太快，请不要重复操作");
                    return;
                }
                if (presId != null) {
                    getKscfQd(presId);
                }
                break;
        }
    }

    /**
     * POSTs the goods id list and doctor id as a Gson-built JSON body; the TreeMap keeps keys in
     * sorted order. An empty list is still sent, and the reply arrives under 10093.
     */
    public void getStockStatus(List<String> list) {
        Map<String, Object> map = new TreeMap<String, Object>();
        map.put("dirIdList", list);
        map.put("doctorId", LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId());
        String json = new GsonBuilder().create().toJson(map);
        NetUtil.executeHttpReqiestPost(this, json, HttpClientConfig.SERVER_BASE_URL_API_HOST +
                ServerInterfaceDefinition.OPT_STOCK_STATUS.getOpt() + "/" + LoginInfoSharedHelper.getInstance(PrescriptionActivity.this).getLoginReInfo(PrescriptionActivity.this).getDoctorId(), mHander, 10093);
    }
    /**
     * Back in detail mode clears the shared state as the back button does, then finishes.
     * Returning false for every key leaves the event unconsumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (detail) {
                if (SoftApplication.prescribing != null) {
                    SoftApplication.prescribing = null;
                }
                if (SoftApplication.cFjlist != null && SoftApplication.cFjlist.size() > 0) {
                    SoftApplication.cFjlist.clear();
                }
            }
            finish();
        }
        return false;
    }

    /**
     * The order id and doctor id go in the path. The 10087 reply reads the order status to choose
     * between the two issue endpoints.
     */
    public void getData() {
        Utils.showProgressDialog(PrescriptionActivity.this);
        TreeMap<String, Object> params = new TreeMap<String, Object>();
        NetUtil.executeHttpReqiestGet(PrescriptionActivity.this, params, HttpClientConfig.SERVER_BASE_URL_API_HOST +
                ServerInterfaceDefinition.OPT_ASK_ORDERDETAIL.getOpt() + "/" + SoftApplication.prescribing.getAskDiagnoseOrderId() + "/"
                + LoginInfoSharedHelper.getInstance(PrescriptionActivity.this).getLoginReInfo(PrescriptionActivity.this).getDoctorId(), mHander, 10087);
    }

    /**
     * The doctor id goes in the path and the prescription id as the prescriptionId query
     * parameter. The reply arrives under 10088.
     */
    public void getDetail(String presId) {
        Utils.showProgressDialog(PrescriptionActivity.this);
        TreeMap<String, Object> parmsm = new TreeMap<>();
        NetUtil.executeHttpReqiestGet(PrescriptionActivity.this, parmsm,
                HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_PRESC_DETAIL.getOpt()
                        + "/" + LoginInfoSharedHelper.getInstance(PrescriptionActivity.this).getLoginReInfo(this).getDoctorId() + "?prescriptionId=" + presId, mHander, 10088);
    }

    /**
     * Mutates the shared prescription before sending it. A sex of "男" becomes "1" and "女" becomes
     * "2", while a value already "1" or "2" is left as is. Doctor, department and today's
     * yyyy-MM-dd date are then stamped from login info. Both endpoints reply under 10086.
     */
    public void getPresc(String presType) {//开具处方单
        Utils.showProgressDialog(PrescriptionActivity.this);
        if (SoftApplication.prescribing.getPatientSex() != null && SoftApplication.prescribing.getPatientSex().equals("男")) {
            SoftApplication.prescribing.setPatientSex("1");
        } else if (SoftApplication.prescribing.getPatientSex() != null && SoftApplication.prescribing.getPatientSex().equals("女")) {
            SoftApplication.prescribing.setPatientSex("2");
        }
        SoftApplication.prescribing.setDoctorId(LoginInfoSharedHelper.getInstance(PrescriptionActivity.this).getLoginReInfo(PrescriptionActivity.this).getDoctorId());//医生id
        SoftApplication.prescribing.setDepartmentId(LoginInfoSharedHelper.getInstance(PrescriptionActivity.this).getDoctorReInfo(PrescriptionActivity.this).getDoctorDepartmentId());//科室id
        SoftApplication.prescribing.setDepartmentName(LoginInfoSharedHelper.getInstance(PrescriptionActivity.this).getDoctorReInfo(PrescriptionActivity.this).getDoctorDepartment());//科室name
        SoftApplication.prescribing.setDoctorName(LoginInfoSharedHelper.getInstance(PrescriptionActivity.this).getDoctorReInfo(PrescriptionActivity.this).getDoctorName());//医生name
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        date = new Date(System.currentTimeMillis());//当前系统时间
        SoftApplication.prescribing.setRxDate(simpleDateFormat.format(date));
        // presType "1" is chosen by the 10087 reply when the order status is "3"; every other
        // status and the no-order path use the second endpoint.
        if (presType.equals("1")) {
            String json = new GsonBuilder().create().toJson(SoftApplication.prescribing);
            NetUtil.executeHttpReqiestPost(PrescriptionActivity.this, json, HttpClientConfig.SERVER_BASE_URL_API_HOST +
                    ServerInterfaceDefinition.OPT_RX_INQUIRY.getOpt() + "/" + LoginInfoSharedHelper.getInstance(PrescriptionActivity.this).getLoginReInfo(PrescriptionActivity.this).getDoctorId(), mHander, 10086);
        } else {
            String json = new GsonBuilder().create().toJson(SoftApplication.prescribing);
            NetUtil.executeHttpReqiestPost(PrescriptionActivity.this, json, HttpClientConfig.SERVER_BASE_URL_API_HOST +
                    ServerInterfaceDefinition.OPT_OFF_PRESCRIPTION.getOpt() + "/" + LoginInfoSharedHelper.getInstance(PrescriptionActivity.this).getLoginReInfo(PrescriptionActivity.this).getDoctorId(), mHander, 10086);
        }
    }

    /**
     * PUT with an empty map, which Gson serialises as {}. The prescription and doctor ids travel
     * in the path, and the reply arrives under 10090.
     */
    public void getKscfQd(String presId) {
        Utils.showProgressDialog(PrescriptionActivity.this);
        Map<String, Object> params = new TreeMap<String, Object>();
        String json = new GsonBuilder().create().toJson(params);
        NetUtil.executeHttpReqiestPut(PrescriptionActivity.this, json, HttpClientConfig.SERVER_BASE_URL_API_HOST +
                ServerInterfaceDefinition.OPT_ROB_PRESC.getOpt() + "/" + presId + "/" + LoginInfoSharedHelper.getInstance(PrescriptionActivity.this).getLoginReInfo(PrescriptionActivity.this).getDoctorId(), mHander, 10090);

    }

    /**
     * The reply data is a comma-separated reason list that the 10091 case splits into popup
     * choices.
     */
    public void getWhy() {
        Utils.showProgressDialog(PrescriptionActivity.this);
        TreeMap<String, Object> params = new TreeMap<String, Object>();
        NetUtil.executeHttpReqiestGet(PrescriptionActivity.this, params, HttpClientConfig.SERVER_BASE_URL_API_HOST +
                ServerInterfaceDefinition.OPT_KEY_VALUE.getOpt() + "/" + LoginInfoSharedHelper.getInstance(PrescriptionActivity.this).getLoginReInfo(PrescriptionActivity.this).getDoctorId()
                + "?key=doctor_check_pres_ refuse_reason_cfg", mHander, 10091);
    }


    /**
     * Builds dosageList from the display rows. A row missing any of the six usage fields adds a
     * bean holding only its remark and clears yyjj. Example: two rows where the second lacks
     * singleDose make approval ("1") stop with a toast and send nothing, while a refusal ("0") is
     * still sent.
     */
    public void prescRefused(String rxType, String refused) {
        List<ZyTemplateObj.Detail> list = new ArrayList<>();
        boolean yyjj = true;
        if (this.list != null && this.list.size() > 0) {
            for (int i = 0; i < this.list.size(); i++) {
                ZyTemplateObj.Detail bean = new ZyTemplateObj.Detail();
                if (this.list.get(i).getDrugUseRate() != null && this.list.get(i).getDrugUseWay() != null &&
                        this.list.get(i).getGoodsId() != null && this.list.get(i).getTakeMedicineNumber() != null && this.list.get(i).getSingleDose() != null
                        && this.list.get(i).getTakeMedicineTime() != null) {
                    bean.setMedicineUseRate(this.list.get(i).getDrugUseRate());
                    bean.setMedicineUseWay(this.list.get(i).getDrugUseWay());
                    bean.setMedicineDirId(this.list.get(i).getGoodsId());
                    bean.setTakeMedicineNumber(this.list.get(i).getTakeMedicineNumber());
                    bean.setSingleDose(this.list.get(i).getSingleDose());
                    bean.setTakeMedicineTime(this.list.get(i).getTakeMedicineTime());
                } else {
                    yyjj = false;//药品用法用量没有
                }
                bean.setRemark(this.list.get(i).getRemarks());
                list.add(bean);
            }
        }
        if (!yyjj && rxType.equals("1")) {
            ToastUtils.show("请完善药品用法用量");
        } else {
            Utils.showProgressDialog(PrescriptionActivity.this);
            Map<String, Object> params = new TreeMap<String, Object>();

            // Only one of dosageList and refuseReason is included: the list for approval, the
            // reason for refusal.
            params.put("checkResult", rxType);//1审核通过，0不通过
            params.put("presId", presId);
            params.put("supplementAdvice", et_jy.getText().toString());//补充建议
            if (rxType != null && rxType.equals("1")) {
                params.put("dosageList", list);
            }
            if (rxType != null && rxType.equals("0")) {
                params.put("refuseReason", refused);//拒绝理由(审核不通过必传)
            }
            String json = new GsonBuilder().create().toJson(params);
            NetUtil.executeHttpReqiestPut(PrescriptionActivity.this, json, HttpClientConfig.SERVER_BASE_URL_API_HOST +
                    ServerInterfaceDefinition.OPT_CHECK_PRES.getOpt() + "/" + LoginInfoSharedHelper.getInstance(PrescriptionActivity.this).getLoginReInfo(PrescriptionActivity.this).getDoctorId(), mHander, 10092);
        }
    }

    /**
     * Shows no progress dialog, unlike the other requests; the handler's dismiss call still runs
     * when the reply arrives.
     */
    public void getDataKey() {
        TreeMap<String, Object> params = new TreeMap<String, Object>();
        NetUtil.executeHttpReqiestGet(PrescriptionActivity.this, params, HttpClientConfig.SERVER_BASE_URL_API_HOST +
                ServerInterfaceDefinition.OPT_KEY_VALUE.getOpt() + "/" + LoginInfoSharedHelper.getInstance(PrescriptionActivity.this).getLoginReInfo(PrescriptionActivity.this).getDoctorId()
                + "?key=doctor_create_pres_verify_patient_age", mHander, 10085);
    }

    /**
     * Created during field initialisation on the main thread, so replies are handled there. Every
     * message first dismisses the progress dialog. Each case casts msg.obj to a fastjson
     * JSONObject and compares code as the string "0", except the Gson-parsed cases, which compare
     * an int.
     */
    private Handler mHander = new Handler() {
        public void handleMessage(Message msg) {
            Utils.dismissProgressDialog();
            Gson gson = new Gson();
            super.handleMessage(msg);
            switch (msg.what) {
                // On success the layout switches to the accepted state and the existing rows are
                // redrawn with mode "2". An exception, for example when no adapter was built, is
                // only printed.
                case 10090://抢单
                    JSONObject jsonObject1 = (JSONObject) msg.obj;
                    if (jsonObject1.getString("code").equals("0")) {
                        try {
                            PrescriptionActivity.this.lin_qm.setVisibility(View.GONE);
                            PrescriptionActivity.this.tv_jd.setVisibility(View.GONE);
                            PrescriptionActivity.this.rel_zs.setVisibility(View.VISIBLE);
                            PrescriptionActivity.this.lin_btn.setVisibility(View.VISIBLE);
                            PrescriptionActivity.this.lin_jy.setVisibility(View.VISIBLE);
                            PrescriptionActivity.this.adapter.notifyAdapter(PrescriptionActivity.this.list, "2");//刷新列表
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    } else if (jsonObject1.getString("code").equals("20114")) {
                        ToastUtils.show(jsonObject1.getString("message"));
                        PrescriptionActivity.this.finish();
                    } else if (jsonObject1.getString("code").equals("20115")) {
                        ToastUtils.show(jsonObject1.getString("message"));
                        PrescriptionActivity.this.finish();
                    } else {
                        ToastUtils.show(jsonObject1.getString("message"));
                    }
                    break;
                case 10091://拒绝理由接口
                    // Example: data "A,B,其他" yields three choices. Empty or null data opens no
                    // popup.
                    JSONObject check = (JSONObject) msg.obj;
                    if (check.getString("code").equals("0")) {
                        if (check.getString("data") != null && !check.getString("data").equals("")) {
                            List<String> list = new ArrayList<>();
                            String res = check.getString("data");
                            String[] filter = res.split(",");
                            for (int i = 0; i < filter.length; i++) {
                                list.add(filter[i]);
                            }
                            showSelecteImgPopupWindow(list);
                        }
                    } else {
                        ToastUtils.show(check.getString("message"));
                    }
                    break;
                case 10085://儿童规范年龄
                    JSONObject style = (JSONObject) msg.obj;
                    // Example: data "6" sets standardAge to 6. A failed reply leaves
                    // standardAgeLoaded false, so resubmit asks again.
                    if (style.getString("code").equals("0")) {
                        standardAgeLoaded=true;
                        if(style.getString("data") !=null&&!style.getString("data").equals("")) {
                            standardAge=Integer.parseInt(style.getString("data"));
                        }
                    } else {
                        ToastUtils.show(style.getString("message"));
                    }
                    break;
                case 10092:
                    JSONObject present = (JSONObject) msg.obj;
                    // Any approval or refusal success closes the screen.
                    if (present.getString("code").equals("0")) {
                        ToastUtils.show("处理成功");
                        PrescriptionActivity.this.finish();
                    } else {
                        ToastUtils.show(present.getString("message"));
                    }
                    break;
                case 10086:
                    JSONObject center = (JSONObject) msg.obj;
                    // On success the shared state is cleared and the listed screens are finished,
                    // this one included. Example toast: with daysnum "7" and kynum 3, the text
                    // reports 7 days and 3 boxes remaining.
                    if (center.getString("code").equals("0")) {
                        if (SoftApplication.prescribing != null) {
                            SoftApplication.prescribing = null;
                        }
                        if (SoftApplication.cFjlist != null && SoftApplication.cFjlist.size() > 0) {
                            SoftApplication.cFjlist.clear();
                        }
                        ActivityListUtil.getInstance().finishActivityFromList(XyPrescDetailActivity.class);
                        ActivityListUtil.getInstance().finishActivityFromList(AddMedicineActivity.class);
                        ActivityListUtil.getInstance().finishActivityFromList(XyPrescActivity.class);
                        ActivityListUtil.getInstance().finishActivityFromList(MyCommonlyUseActivity.class);
                        ActivityListUtil.getInstance().finishActivityFromList(PrescTypeActivity.class);
                        ActivityListUtil.getInstance().finishActivityFromList(CombinationActivity.class);
                        ActivityListUtil.getInstance().finishActivityFromList(SearchMedicineActivity.class);
                        ActivityListUtil.getInstance().finishActivityFromList(ResultsActivity.class);
                        ActivityListUtil.getInstance().finishActivityFromList(MedicineCabinetActivity.class);
                        ActivityListUtil.getInstance().finishActivityFromList(RecommendActivity.class);
                        ActivityListUtil.getInstance().finishActivityFromList(OrderDetailsActivity.class);
                        ActivityListUtil.getInstance().finishActivityFromList(VisitsOrderActivity.class);
                        ActivityListUtil.getInstance().finishActivityFromList(PrescriptionActivity.class);
                        ActivityListUtil.getInstance().finishActivityFromList(PerdcRecordActivity.class);
                        ActivityListUtil.getInstance().finishActivityFromList(HistoryPrescActivity.class);
                        ActivityListUtil.getInstance().finishActivityFromList(ChooseMeActivity.class);
                        ActivityListUtil.getInstance().finishActivityFromList(ChoosePatiendActivity.class);
                        if(daysnum!=null&&!daysnum.equals("")) {
                            ToastUtils.show("开具成功,"+daysnum+"天内剩余可开具抗原数量"+kynum+"盒");
                        }else {
                            ToastUtils.show("开具成功");
                        }
                    } else {
                        ToastUtils.show(center.getString("message"));
                    }
                    break;
                case 10087:
                    // Parsed with Gson rather than fastjson. Order status "3" issues through the
                    // inquiry endpoint ("1"); any other status uses "2".
                    OrderDetail bean = gson.fromJson(((JSONObject) msg.obj).toJSONString(), OrderDetail.class);
                    if (bean.getCode() == 0) {
                        if (SoftApplication.prescribing != null) {
                            if (bean.getData().getStatus().equals("3")) {
                                getPresc("1");
                            } else {
                                getPresc("2");
                            }
                        }

                    } else {
                        ToastUtils.show(bean.getMessage());
                    }
                    break;
                case 10088://详情
                    // data keeps the parsed detail for the symptom screen. Calling finish for a
                    // grab redirect does not stop this method, so the rest of the reply is still
                    // rendered.
                    JSONObject detail = (JSONObject) msg.obj;
                    if (detail.getString("code").equals("0")) {
                        data = JSON.parseObject(detail.getString("data"), ZyTemplateObj.class);
                        try {
                            if (data != null) {
                                if (data.getStatus() != null && !data.getStatus().equals("0") && jguang) {
                                    finish();
                                    Intent intent = new Intent(PrescriptionActivity.this, GrabSingleActivity.class);
                                    intent.putExtra("type", type);//1待审核 2已拒绝 3审核通过
                                    startActivity(intent);
                                }

                                if (data.getPrescriptionNo() != null && !data.getPrescriptionNo().equals("")) {
                                    detail_dd_number.setText("" + data.getPrescriptionNo());
                                } else {
                                    detail_dd_number.setText("xxxxxxxxxxx");
                                }
                                // Stamp from rxStatus: "1" pending hides the second stamp, "2" and
                                // "3" show it, and "5" and "6" only swap the image.
                                if (data.getRxStatus() != null && data.getRxStatus().equals("1")) {//1待审核 2已拒绝 3审核通过
                                    Glide.with(PrescriptionActivity.this).load(R.mipmap.dsh).into(tdf_auditor);//待审核
                                    iv_zhang.setVisibility(View.GONE);
                                } else if (data.getRxStatus() != null && data.getRxStatus().equals("2")) {
                                    Glide.with(PrescriptionActivity.this).load(R.mipmap.btg).into(tdf_auditor);//已拒绝
                                    iv_zhang.setVisibility(View.VISIBLE);
                                } else if (data.getRxStatus() != null && data.getRxStatus().equals("3")) {
                                    Glide.with(PrescriptionActivity.this).load(R.mipmap.shtg).into(tdf_auditor);//审核通过
                                    iv_zhang.setVisibility(View.VISIBLE);
                                }else if(data.getRxStatus() != null && data.getRxStatus().equals("5")){
                                    Glide.with(PrescriptionActivity.this).load(R.mipmap.ysy).into(tdf_auditor);
                                }else if(data.getRxStatus() != null && data.getRxStatus().equals("6")){
                                    Glide.with(PrescriptionActivity.this).load(R.mipmap.ysx).into(tdf_auditor);
                                }
                                // The symptom row is shown only in qdtype "1" or "2" when text
                                // exists, and is hidden when the text is empty.
                                if (data.getDiseaseTxt() != null && !data.getDiseaseTxt().equals("")) {
                                    if ((qdtype != null && qdtype.equals("1")) || (qdtype != null && qdtype.equals("2"))) {
                                        rel_zs.setVisibility(View.VISIBLE);
                                    }
                                    pre_lc_zs_detail.setText(data.getDiseaseTxt());
                                } else {
                                    rel_zs.setVisibility(View.GONE);
                                }
                                // Only rxDrugType "1" rebuilds the shared prescription and drug
                                // list; other types keep the current shared state and list.
                                if(data.getRxDrugType().equals("1")) {
                                    SoftApplication.prescribing = new Prescribing();
                                    SoftApplication.prescribing.setDepartmentName(data.getDepartmentName());
                                    SoftApplication.prescribing.setRxDate(data.getRxDate());
                                    SoftApplication.prescribing.setPatientName(data.getPatientName());
                                    SoftApplication.prescribing.setPatientAge(data.getPatientAge());
                                    SoftApplication.prescribing.setPatientSex(data.getPatientSex());
                                    SoftApplication.prescribing.setDiagnosis(data.getDiagnosis());
                                    SoftApplication.prescribing.setDoctorName(data.getDoctorName());
                                    SoftApplication.prescribing.setPatientId(data.getPatientId());//患者id
                                    SoftApplication.prescribing.setRxDate(data.getRxDate());
                                    SoftApplication.prescribing.setAskDiagnoseOrderId(data.getAskDiagnoseOrderId());//意向就诊订单id
                                    // The old entries are cleared before the detail lines are
                                    // copied in, each marked as goods type "1" so getShow treats
                                    // them as single drugs.
                                    if (data.getDetailList() != null) {
                                        if (SoftApplication.cFjlist != null && SoftApplication.cFjlist.size() > 0) {
                                            SoftApplication.cFjlist.clear();
                                        }
                                        for (int i = 0; i < data.getDetailList().size(); i++) {
                                            MedicineList.DataList bean2 = new MedicineList.DataList();
                                            bean2.setGoodsId(data.getDetailList().get(i).getMedicineDirId());
                                            bean2.setName(data.getDetailList().get(i).getMedicineDirName());
                                            bean2.setGoodsType("1");
                                            bean2.setDrugUseRate(data.getDetailList().get(i).getMedicineUseRate());
                                            bean2.setMedicineNumber(data.getDetailList().get(i).getMedicineNum());
                                            bean2.setDrugUseWay(data.getDetailList().get(i).getMedicineUseWay());
                                            bean2.setPackaging(data.getDetailList().get(i).getMedicineUnit());
                                            bean2.setTakeMedicineNumber(data.getDetailList().get(i).getTakeMedicineNumber());
                                            bean2.setSpec(data.getDetailList().get(i).getGuiGe());
                                            bean2.setSingleDose(data.getDetailList().get(i).getSingleDose());
                                            bean2.setTakeMedicineTime(data.getDetailList().get(i).getTakeMedicineTime());
                                            bean2.setRemarks(data.getDetailList().get(i).getRemark());
                                            SoftApplication.cFjlist.add(bean2);
                                        }
                                    }
                                    // Re-renders with the loaded rxStatus; for role "1", status
                                    // "1" skips the signature load.
                                    getShow(data.getRxStatus());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.show(detail.getString("message"));
                    }
                    break;
                //  单个药品信息
                case 10089:
                    // Dosage data for the clicked drug; on success it opens the prefilled dialog.
                    JSONObject string1 = (JSONObject) msg.obj;
                    Usage urs = gson.fromJson(string1.toJSONString(), Usage.class);
                    if (urs.getCode() == 0) {
                        setData(urs.getData());
                    } else {
                        ToastUtils.show(string1.getString("message"));
                    }
                    break;
                case 10093://就诊前验证库存数量
                    // Codes 0, 20110, 20111 and 20112 all proceed. Stock numbers are copied onto
                    // matching cFjlist entries as their max quantity, and listed ids are removed.
                    JSONObject stuck = (JSONObject) msg.obj;
                    Inventory stocklist = new Gson().fromJson(stuck.toJSONString(), Inventory.class);
                    if (stocklist.getCode() == 0 || stocklist.getCode() == 20110 || stocklist.getCode() == 20111 || stocklist.getCode() == 20112) {
                        if (stocklist.getData().getStockNumList() != null && stocklist.getData().getStockNumList().size() > 0) {
                            for (int i = 0; i < stocklist.getData().getStockNumList().size(); i++) {
                                for (int j = 0; j < SoftApplication.cFjlist.size(); j++) {
                                    if (SoftApplication.cFjlist.get(j).getGoodsId().equals(stocklist.getData().getStockNumList().get(i).getMedicineDirId())) {
                                        SoftApplication.cFjlist.get(j).setMaxNum(stocklist.getData().getStockNumList().get(i).getStockNumber());
                                    }
                                }
                            }
                        }
                        if (stocklist.getData().getRemoveDirIdList() != null && stocklist.getData().getRemoveDirIdList().size() > 0) {
                            for (int i = 0; i < stocklist.getData().getRemoveDirIdList().size(); i++) {
                                // Scanning backwards keeps indexes valid while removing. Example:
                                // [A,B,C] with remove list [B] checks j=2 then j=1, removes B, and
                                // leaves [A,C].
                                for (int j = SoftApplication.cFjlist.size() - 1; j >= 0; j--) {
                                    if (SoftApplication.cFjlist.get(j).getGoodsId().equals(stocklist.getData().getRemoveDirIdList().get(i))) {
                                        SoftApplication.cFjlist.remove(j);
                                    }
                                }
                            }
                        }
                        // Opens the editor with entrance "1". For the three non-zero accepted
                        // codes the server message is forwarded as well.
                        Intent intent = new Intent(PrescriptionActivity.this, XyPrescDetailActivity.class);
                        intent.putExtra("entrance", "1");
                        if (stocklist.getCode() == 20110 || stocklist.getCode() == 20111 || stocklist.getCode() == 20112) {
                            intent.putExtra("message", stuck.getString("message"));
                        }
                        startActivity(intent);
                    } else {
                        ToastUtils.show(stuck.getString("message"));
                    }
                    break;
            }


        }
    };

    /**
     * Opens the dosage dialog prefilled from objBean and the fetched usage. On confirm, every
     * display row whose goods id equals medicineId takes the new values, including the id, name,
     * spec and packaging from the usage data. Edits touch only the display rows, which
     * prescRefused later reads; cFjlist is not changed.
     */
    private void setData(Usage.Data data2) {
        // A fast second trigger returns without opening a dialog.
        if (InputFilterUtils.isFastDoubleClick()) {
            return;
        }
        DialogDrugsAdd.showDrugsAddDialog(PrescriptionActivity.this, objBean, data2, new DialogDrugsAdd.OnDialogConfirm() {
            @Override
            public void onConfirm(String drugName, String drugNumValue, String drugDoseValue,
                                  String drugWay, String drugTimes, String drugDose, String drugTime,
                                  String remarks, Map<String, Integer> checkCountMap) {
                // Nothing changes when there are no display rows.
                if (list == null || list.size() == 0) {
                    return;
                }
                for (int i = 0; i < list.size(); i++) {
                    if (medicineId.equals(list.get(i).getGoodsId())) {
                        list.get(i).setDrugUseRate(drugTimes);
                        list.get(i).setMedicineNumber(drugNumValue);
                        list.get(i).setDrugUseWay(drugWay);
                        list.get(i).setGoodsId(data2.getDirId());
                        list.get(i).setPackaging(data2.getBaoZhuang());
                        list.get(i).setTakeMedicineNumber(drugDoseValue);
                        list.get(i).setSpec(data2.getGuiGe());
                        list.get(i).setName(data2.getDirName());
                        list.get(i).setSingleDose(drugDose);
                        list.get(i).setTakeMedicineTime(drugTime);
                        list.get(i).setRemarks(remarks);
                    }
                }
                PrescriptionActivity.this.adapter.notifyAdapter(list, "2");
            }
        });
    }

    /**
     * Builds the refusal popup: single-choice reasons, a free-text box with a counter, and a
     * submit button. The popup dims the window to 0.4 alpha, shows at the bottom anchored on btn1,
     * closes on a touch of its parent view, and restores full alpha on dismiss.
     */
    private void showSelecteImgPopupWindow(List<String> resons) {
        View contentView = View.inflate(this, R.layout.show_refused_why_popup, null);
        chu_jian_et_feed = contentView.findViewById(R.id.chu_jian_et_feed);
        chu_jian_et = contentView.findViewById(R.id.chu_jian_et);

        chu_jian_text_count = contentView.findViewById(R.id.chu_jian_text_count);
        submit = contentView.findViewById(R.id.submit);
        chu_jian_et_feed.addTextChangedListener(new InnnerTextWatcher());
        recy_why = contentView.findViewById(R.id.recy_why);
        recy_why.setLayoutManager(new LinearLayoutManager(this));
        adapter2 = new SingleChoiceAdapter(this, resons);
        adapter2.setOnItemClickListener(this);
        recy_why.setAdapter(adapter2);
        //创建并显示popWindow
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.popupWindowAnim);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.update();
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        darkenBackgroud(0.4f);
        popupWindow.showAtLocation(btn1, Gravity.BOTTOM, 0, 10);
        contentView.findViewById(R.id.parent).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                popupWindow.dismiss();
                return false;
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: selecting A and 其他 with text x gives "A&&x". Selecting only 其他 with x
                // gives "x". Selecting only A with no text gives "A". Selecting 其他 with empty text
                // shows a toast and keeps the popup open.
                if (adapter2.getSelectedItem().size() == 0) {
                    ToastUtils.show("请选择拒绝原因");
                } else {
                    String selectData = listToString(adapter2.getSelectedItem(), "&&");
                    if (adapter2.getSelectedItem().contains("其他") && TextUtils.isEmpty(chu_jian_et_feed.getText().toString())) {
                        ToastUtils.show("请填写拒绝原因");
                    } else {
                        popupWindow.dismiss();
                        if (!TextUtils.isEmpty(selectData) && !TextUtils.isEmpty(chu_jian_et_feed.getText().toString())) {
                            selectData = selectData + "&&" + chu_jian_et_feed.getText().toString();
                        } else if (TextUtils.isEmpty(selectData) && !TextUtils.isEmpty(chu_jian_et_feed.getText().toString())) {
                            selectData = chu_jian_et_feed.getText().toString();
                        }
                        prescRefused("0", selectData);
                    }
                }
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackgroud(1f);
            }
        });
    }

    /**
     * Sets the whole window's alpha and adds FLAG_DIM_BEHIND on each call; passing 1f restores
     * full opacity.
     */
    private void darkenBackgroud(Float bgcolor) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * Joins every item except 其他, adding the separator after each, then drops the last two
     * characters. Example: ["A","其他","B"] with "&&" becomes "A&&B&&" and then "A&&B". Only 其他
     * items yield "".
     */
    public static String listToString(List list, String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).equals("其他")) {
                sb.append(list.get(i)).append(separator);
            }
        }
        if (sb.toString().equals("")) {
            return "";
        } else {
            return sb.toString().substring(0, sb.toString().length() - 2);
        }
    }

    /**
     * Shows a live "(n/200字)" count in the refusal box. temp holds the text passed to
     * beforeTextChanged, and a toast appears when its length is exactly 200.
     */
    private class InnnerTextWatcher implements TextWatcher {
        private CharSequence temp = "";

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            chu_jian_text_count.setText("(" + s.length() + "/200字)");
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (temp.length() == 200) {
                ToastUtils.show("你输入的字数已经超过200字限制");
            }
        }
    }


    /**
     * Snapshots the clicked row into objBean with type true and remembers its goods id; the 10089
     * reply then opens the dialog. An empty list returns early.
     */
    @Override
    public void onItemClickListener(int pos, List<MedicineList.DataList2> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        medicineId = list.get(pos).getGoodsId();
        objBean = new MoBanAddBean.ObjBean();
        objBean.setDrugUseRate(list.get(pos).getDrugUseRate());
        objBean.setMedicineNum(list.get(pos).getMedicineNumber());
        objBean.setDrugUseWay(list.get(pos).getDrugUseWay());
        objBean.setMedicineDirId(list.get(pos).getGoodsId());
        objBean.setMedicineUnit(list.get(pos).getPackaging());
        objBean.setTakeMedicineNumber(list.get(pos).getTakeMedicineNumber());
        objBean.setGuiGe(list.get(pos).getSpec());
        objBean.setMedicineDirName(list.get(pos).getName());
        objBean.setSingleDose(list.get(pos).getSingleDose());
        objBean.setTakeMedicineTime(list.get(pos).getTakeMedicineTime());
        objBean.setRemarks(list.get(pos).getRemarks());
        objBean.setType(true);
        getUsage(medicineId);

    }

    @Override
    public void onItemClickListenerD(int pos, List<MedicineList.DataList2> list) {

    }

    /**
     * The doctor id appears both in the path and as a query parameter, alongside medicineDirId.
     * The reply arrives under 10089.
     */
    public void getUsage(String goodId) {
        Utils.showProgressDialog(PrescriptionActivity.this);
        TreeMap<String, Object> params = new TreeMap<String, Object>();
        NetUtil.executeHttpReqiestGet(PrescriptionActivity.this, params, HttpClientConfig.SERVER_BASE_URL_API_HOST +
                ServerInterfaceDefinition.OPT_QUERY_DOSAGE.getOpt() + "/" + LoginInfoSharedHelper.getInstance(PrescriptionActivity.this).getLoginReInfo(PrescriptionActivity.this).getDoctorId() + "?doctorId=" + LoginInfoSharedHelper.getInstance(PrescriptionActivity.this).getLoginReInfo(PrescriptionActivity.this).getDoctorId() + "&medicineDirId=" + goodId, mHander, 10089);

    }

    @Override
    public void onItemClickListener(ArrayList<String> selectList) {
        // The free-text box is shown only while 其他 is among the selected reasons.
        if (selectList != null && selectList.contains("其他")) {
            chu_jian_et.setVisibility(View.VISIBLE);
        } else {
            chu_jian_et.setVisibility(View.GONE);
        }
    }


    private String sex;
    /**
     * Last parsed detail reply; it stays null until 10088 succeeds, which keeps the symptom row
     * inert.
     */
    private ZyTemplateObj data;

    /**
     * Renders the shared prescription and rebuilds two lists from cFjlist: the request lines
     * stored on the prescription, and the merged display rows behind the adapter. sta is the
     * prescription status, used only to skip the doctor's signature for "1". Nothing happens when
     * there is no shared prescription.
     */
    public void getShow(String sta) {
        if (SoftApplication.prescribing != null) {
            // The name line is written only when name, age and sex are all non-null. Sex "1" shows
            // 男, "2" shows 女, and any other value is shown as it stands.
            if (SoftApplication.prescribing.getPatientName() != null && SoftApplication.prescribing.getPatientAge() != null && SoftApplication.prescribing.getPatientSex() != null) {
                if (SoftApplication.prescribing.getPatientSex() != null && SoftApplication.prescribing.getPatientSex().equals("1")) {
                    sex = "男";
                } else if (SoftApplication.prescribing.getPatientSex() != null && SoftApplication.prescribing.getPatientSex().equals("2")) {
                    sex = "女";
                } else {
                    sex = SoftApplication.prescribing.getPatientSex();
                }
                detail_name.setText("姓名:  " + SoftApplication.prescribing.getPatientName() + "      性别:  " + sex + "     年龄:  " + SoftApplication.prescribing.getPatientAge() + "岁");
            }
            if (SoftApplication.prescribing.getDiagnosis() != null && !SoftApplication.prescribing.getDiagnosis().equals("")) {
                // Diagnoses are stored joined by "&&" and displayed joined by "、"; for example
                // "A&&B" shows as "A、B".
                pre_lc_zd_detail.setText(SoftApplication.prescribing.getDiagnosis().replace("&&", "、"));
            }
            // A new prescription shows today's date. Detail mode shows rxDate, falling back to
            // today when it is null.
            if (!detail) {
                lin_kaif.setVisibility(View.VISIBLE);
                simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                date = new Date(System.currentTimeMillis());//当前系统时间
                detail_time.setText("日期:  " + simpleDateFormat.format(date));
            } else {
                if (SoftApplication.prescribing.getRxDate() != null) {
                    detail_time.setText("日期:  " + SoftApplication.prescribing.getRxDate());
                } else {
                    simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    date = new Date(System.currentTimeMillis());//当前系统时间
                    detail_time.setText("日期:  " + simpleDateFormat.format(date));
                }
            }
            // Department and doctor name fall back to the logged-in doctor's info when the
            // prescription has none.
            if (SoftApplication.prescribing.getDepartmentName() != null) {
                detail_desk.setText("科室:  " + SoftApplication.prescribing.getDepartmentName());
            } else {
                detail_desk.setText("科室:  " + LoginInfoSharedHelper.getInstance(PrescriptionActivity.this).getDoctorReInfo(PrescriptionActivity.this).getDoctorDepartment());
            }
            if (SoftApplication.prescribing.getDoctorName() != null) {
                doc_name_detail.setText(SoftApplication.prescribing.getDoctorName());
            } else {
                doc_name_detail.setText(LoginInfoSharedHelper.getInstance(PrescriptionActivity.this).getDoctorReInfo(PrescriptionActivity.this).getDoctorName());
            }
            // Uses the local isDestroy so Glide is not started for a finishing or destroyed
            // activity.
            if (!isDestroy(PrescriptionActivity.this)) {
                if (SharedPrefHelper.getInstance(this).getIsRole() != null && SharedPrefHelper.getInstance(this).getIsRole().equals("1")) {
                    if (sta != null && sta.equals("1")) {//状态为1时不加载医生签名
                    } else {
                        Glide.with(PrescriptionActivity.this).load("https://oss-bucket.example/" + LoginInfoSharedHelper.getInstance(PrescriptionActivity.this).getDoctorReInfo(PrescriptionActivity.this).getHandSignatureImg()).dontAnimate().into(image_sign_detail);
                    }
                } else if (SharedPrefHelper.getInstance(this).getIsRole() != null && SharedPrefHelper.getInstance(this).getIsRole().equals("2")) {
                    Glide.with(PrescriptionActivity.this).load("https://oss-bucket.example/" + sign).dontAnimate().into(image_sign_detail);
                }
                if (sjname != null) {
                    tv_sjname.setText("审计: " + sjname);
                }
                if (hdname != null) {
                    tv_hdname.setText("核对: " + hdname);
                }
            }
            // The local list below holds request lines; this.list holds the display rows. When
            // cFjlist is empty neither is rebuilt and no adapter is set.
            if (SoftApplication.cFjlist != null && SoftApplication.cFjlist.size() > 0) {
                list = new ArrayList<>();
                List<Prescribing.DataBean> list = new ArrayList<>();
                for (int i = 0; i < SoftApplication.cFjlist.size(); i++) {
                    // Goods type "1" is a single drug copied into both lists. Any other type is a
                    // combo whose medicineList members each become type "2" rows carrying suitId
                    // and suitNum.
                    if (SoftApplication.cFjlist.get(i).getGoodsType().equals("1")) {
                        Prescribing.DataBean bean = new Prescribing.DataBean();
                        bean.setGuiGe(SoftApplication.cFjlist.get(i).getSpec());
                        bean.setMedicineDirId(SoftApplication.cFjlist.get(i).getGoodsId());
                        bean.setMedicineDirName(SoftApplication.cFjlist.get(i).getName());
                        bean.setMedicineNum(StringUtils.DeleteRMBZero(SoftApplication.cFjlist.get(i).getMedicineNumber()));
                        bean.setMedicineType(SoftApplication.cFjlist.get(i).getGoodsType());
                        bean.setMedicineUnit(SoftApplication.cFjlist.get(i).getPackaging());
                        bean.setMedicineUseRate(SoftApplication.cFjlist.get(i).getDrugUseRate());
                        bean.setMedicineUseWay(SoftApplication.cFjlist.get(i).getDrugUseWay());
                        bean.setRemark(SoftApplication.cFjlist.get(i).getRemarks());
                        bean.setSingleDose(SoftApplication.cFjlist.get(i).getSingleDose());
                        bean.setTakeMedicineNumber(StringUtils.DeleteRMBZero(SoftApplication.cFjlist.get(i).getTakeMedicineNumber()));
                        bean.setTakeMedicineTime(SoftApplication.cFjlist.get(i).getTakeMedicineTime());
                        list.add(bean);
                        MedicineList.DataList2 bean2 = new MedicineList.DataList2();
                        bean2.setGoodsId(SoftApplication.cFjlist.get(i).getGoodsId());
                        bean2.setName(SoftApplication.cFjlist.get(i).getName());
                        bean2.setGoodsType(SoftApplication.cFjlist.get(i).getGoodsType());
                        bean2.setDrugUseRate(SoftApplication.cFjlist.get(i).getDrugUseRate());
                        bean2.setMedicineNumber(StringUtils.DeleteRMBZero(SoftApplication.cFjlist.get(i).getMedicineNumber()));
                        bean2.setDrugUseWay(SoftApplication.cFjlist.get(i).getDrugUseWay());
                        bean2.setPackaging(SoftApplication.cFjlist.get(i).getPackaging());
                        bean2.setTakeMedicineNumber(StringUtils.DeleteRMBZero(SoftApplication.cFjlist.get(i).getTakeMedicineNumber()));
                        bean2.setSpec(SoftApplication.cFjlist.get(i).getSpec());
                        bean2.setSingleDose(SoftApplication.cFjlist.get(i).getSingleDose());
                        bean2.setTakeMedicineTime(SoftApplication.cFjlist.get(i).getTakeMedicineTime());
                        bean2.setRemarks(SoftApplication.cFjlist.get(i).getRemarks());
                        this.list.add(bean2);
                    } else {
                        for (int j = 0; j < SoftApplication.cFjlist.get(i).getMedicineList().size(); j++) {
                            double res;
                            // The display quantity differs by mode. Detail mode uses the member's
                            // own number. A new prescription multiplies it by the combo count, so
                            // a member of 2 in a combo of 3 gives 6.0, which is passed through
                            // StringUtils.DeleteRMBZero. The request line keeps the member's own
                            // number.
                            if (detail) {
                                DetailList result = SoftApplication.cFjlist.get(i).getMedicineList().get(j);
                                res = Double.parseDouble(result.getMedicineNumber());
                            } else {
                                DetailList result = SoftApplication.cFjlist.get(i).getMedicineList().get(j);
                                res = Double.parseDouble(result.getMedicineNumber()) * Double.parseDouble(SoftApplication.cFjlist.get(i).getMedicineNumber());
                            }
                            Prescribing.DataBean bean = new Prescribing.DataBean();
                            bean.setGuiGe(SoftApplication.cFjlist.get(i).getMedicineList().get(j).getMedicineSpec());
                            bean.setMedicineDirId(SoftApplication.cFjlist.get(i).getMedicineList().get(j).getMedicineId());
                            bean.setMedicineDirName(SoftApplication.cFjlist.get(i).getMedicineList().get(j).getMedicineName());
                            bean.setMedicineNum(StringUtils.DeleteRMBZero(SoftApplication.cFjlist.get(i).getMedicineList().get(j).getMedicineNumber()));
                            bean.setMedicineType("2");
                            bean.setMedicineUnit(SoftApplication.cFjlist.get(i).getMedicineList().get(j).getPackaging());
                            bean.setMedicineUseRate(SoftApplication.cFjlist.get(i).getMedicineList().get(j).getDrugUseRate());
                            bean.setMedicineUseWay(SoftApplication.cFjlist.get(i).getMedicineList().get(j).getDrugUseWay());
                            bean.setRemark(SoftApplication.cFjlist.get(i).getMedicineList().get(j).getRemarks());
                            bean.setSingleDose(SoftApplication.cFjlist.get(i).getMedicineList().get(j).getSingleDose());
                            bean.setSuitId(SoftApplication.cFjlist.get(i).getGoodsId());
                            bean.setSuitNum(StringUtils.DeleteRMBZero(SoftApplication.cFjlist.get(i).getMedicineNumber()));
                            bean.setTakeMedicineNumber(StringUtils.DeleteRMBZero(SoftApplication.cFjlist.get(i).getMedicineList().get(j).getTakeMedicineNumber()));
                            bean.setTakeMedicineTime(SoftApplication.cFjlist.get(i).getMedicineList().get(j).getTakeMedicineTime());
                            list.add(bean);
                            MedicineList.DataList2 bean2 = new MedicineList.DataList2();
                            bean2.setGoodsId(SoftApplication.cFjlist.get(i).getMedicineList().get(j).getMedicineId());
                            bean2.setName(SoftApplication.cFjlist.get(i).getMedicineList().get(j).getMedicineName());
                            bean2.setGoodsType("2");
                            bean2.setDrugUseRate(SoftApplication.cFjlist.get(i).getMedicineList().get(j).getDrugUseRate());
                            bean2.setMedicineNumber(StringUtils.DeleteRMBZero(res + ""));
                            bean2.setDrugUseWay(SoftApplication.cFjlist.get(i).getMedicineList().get(j).getDrugUseWay());
                            bean2.setPackaging(SoftApplication.cFjlist.get(i).getMedicineList().get(j).getPackaging());
                            bean2.setTakeMedicineNumber(StringUtils.DeleteRMBZero(SoftApplication.cFjlist.get(i).getMedicineList().get(j).getTakeMedicineNumber()));
                            bean2.setSpec(SoftApplication.cFjlist.get(i).getMedicineList().get(j).getMedicineSpec());
                            bean2.setSingleDose(SoftApplication.cFjlist.get(i).getMedicineList().get(j).getSingleDose());
                            bean2.setTakeMedicineTime(SoftApplication.cFjlist.get(i).getMedicineList().get(j).getTakeMedicineTime());
                            bean2.setRemarks(SoftApplication.cFjlist.get(i).getMedicineList().get(j).getRemarks());
                            this.list.add(bean2);
                        }
                    }
                }
                // The request lines are stored before merging, so duplicate drugs stay separate
                // lines in what getPresc sends.
                SoftApplication.prescribing.setDetailList(list);
                if (this.list != null && this.list.size() > 0) {
                    // Merges display rows that share a goods id by summing their integer
                    // quantities into the first one and removing the later ones. Example: A(2),
                    // B(1), A(3) becomes A(5), B(1).
                    for (int i = 0; i < this.list.size() - 1; i++) {
                        String goodId = this.list.get(i).getGoodsId();
                        //下标从大到小
                        for (int j = this.list.size() - 1; j > i; j--) {
                            if (goodId.equals(this.list.get(j).getGoodsId())) {
                                int res = Integer.parseInt(StringUtils.DeleteRMBZero(this.list.get(i).getMedicineNumber())) + Integer.parseInt(StringUtils.DeleteRMBZero(this.list.get(j).getMedicineNumber()));
                                this.list.get(i).setMedicineNumber(res + "");
                                this.list.remove(this.list.get(j));
                            }
                        }
                    }
                }
                LinearLayoutManager lv = new LinearLayoutManager(PrescriptionActivity.this, LinearLayoutManager.VERTICAL, false);
                rv_video_live.setLayoutManager(lv);
                // Mode "3" plus qdtype configure the adapter, and this activity receives its row
                // clicks.
                adapter = new DrugAdapter2(PrescriptionActivity.this, this.list, "3", qdtype);
                adapter.setOnItemClickListener(this);
                rv_video_live.setAdapter(adapter);
            }
        }
    }

    //  屏幕密度转换像素
    public static int dip2px(Context mContext, float dpValue) {
        // Adding 0.5 before truncation rounds to the nearest pixel. Example: 10dp at density 1.5
        // gives 15.5, which becomes 15, and 3dp at 2.5 gives 8.0, which becomes 8.
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * True for null, finishing, or, from API 17 where isDestroyed exists, a destroyed activity.
     * Below API 17 only null and finishing count.
     */
    public static boolean isDestroy(Activity mActivity) {
        if (mActivity == null || mActivity.isFinishing() || (Build.VERSION.SDK_INT >= 17 && mActivity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }

}
