/*
 * Shows one consultation order or case record to the doctor and drives the actions allowed in its
 * current status: taking, refusing, waiving the fee, chatting, calling, reminding the patient to
 * come online, and opening prescription screens. Every server call here goes through NetUtil with
 * a request code, and each reply comes back to the single mHander, whose switch on that code
 * updates fields and views or starts the next request. getOrderData is the one place that turns a
 * detail object into view state, and it also fills orderid, patientId, userid, name, sex, age,
 * free, statue and callnum, which the click handlers read later. The labels it gives btn1 and btn2
 * are what onClickEvent matches on, so both sides must change together. Prescribing choices depend
 * on the age limit fetched by getDataKey and on the static prescribing state held in
 * SoftApplication.
 */
package com.daltevo.internet.doctor.activity.home.accepts;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.ToastUtils;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.activity.biological.BiologicalActivity;
import com.daltevo.internet.doctor.activity.home.AddMedicineActivity;
import com.daltevo.internet.doctor.activity.home.GrabSingleActivity;
import com.daltevo.internet.doctor.activity.home.check.CheckPrescActivity;
import com.daltevo.internet.doctor.activity.home.presc.PrescriptionActivity;
import com.daltevo.internet.doctor.activity.home.zypresc.ZyPrescActivity;
import com.daltevo.internet.doctor.activity.home.zypresc.ZyPreviewActivity;
import com.daltevo.internet.doctor.adapter.AdviceAdapter;
import com.daltevo.internet.doctor.adapter.ImageAdapter;
import com.daltevo.internet.doctor.adapter.JcjyAdviceAdapter;
import com.daltevo.internet.doctor.adapter.SingleChoiceAdapter2;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.bean.MedicineList;
import com.daltevo.internet.doctor.bean.OrderDetail;
import com.daltevo.internet.doctor.bean.Prescribing;
import com.daltevo.internet.doctor.bean.Why;
import com.daltevo.internet.doctor.bean.ZyPresc;
import com.daltevo.internet.doctor.bean.ZyTemplate;
import com.daltevo.internet.doctor.bean.ZyTemplateObj;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.interfaces.OnDragViewClickListener;
import com.daltevo.internet.doctor.util.ClickUtils;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.TimePickerUtil;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.view.DialogUtils;
import com.daltevo.internet.doctor.view.MyDragView;
import com.daltevo.internet.doctor.view.MyGridView;
import com.daltevo.internet.doctor.view.TimeButton;
import com.daltevo.internet.doctor.view.TimeButton2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * Each onItemClickListener overload serves a different adapter. The AdviceAdapter callback opens a
 * prescription from the record list. The SingleChoiceAdapter2 callback toggles the free-text box
 * in the refusal popup.
 */
public class OrderDetailsActivity extends BaseActivity implements CancelAdapt,AdviceAdapter.OnItemClickListener, SingleChoiceAdapter2.OnItemClickListener {
    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.btn1)
    public TextView btn1;
    @BindView(R.id.btn2)
    public TextView btn2;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.title2)
    public TextView title2;
    @BindView(R.id.rel_statue)
    public RelativeLayout rel_statue;
    @BindView(R.id.tv_statue)
    public TextView tv_statue;
    @BindView(R.id.tv_hint)
    public TextView tv_hint;
    @BindView(R.id.lin_wxts)
    public LinearLayout lin_wxts;
    @BindView(R.id.lin_callphone)
    public LinearLayout lin_callphone;
    @BindView(R.id.lin_yyjy)
    public LinearLayout lin_yyjy;
    @BindView(R.id.lin_wzxj)
    public LinearLayout lin_wzxj;
    @BindView(R.id.lin_jljy)
    public LinearLayout lin_jljy;
    @BindView(R.id.dragview)
    public MyDragView dragview;
    @BindView(R.id.gv2)
    public MyGridView gv2;
    @BindView(R.id.gv_yyjy)
    public ListView gv_yyjy;
    @BindView(R.id.list_jcjy)
    public ListView list_jcjy;
    @BindView(R.id.lin_btn)
    public LinearLayout lin_btn;
    @BindView(R.id.tv_ddtype)
    public TextView tv_ddtype;
    @BindView(R.id.tv_ddtime)
    public TextView tv_ddtime;
    @BindView(R.id.iv_phone)
    public ImageView iv_phone;
    @BindView(R.id.tv_jd)
    public TextView tv_jd;
    @BindView(R.id.lin_session)
    public LinearLayout lin_session;
    @BindView(R.id.tv_info)
    public TextView tv_info;
    @BindView(R.id.tv_jbs)
    public TextView tv_jbs;
    @BindView(R.id.tv_zs)
    public TextView tv_zs;
    @BindView(R.id.tv_pic)
    public TextView tv_pic;
    @BindView(R.id.tv_zd)
    public TextView tv_zd;
    @BindView(R.id.tv_zy)
    public TextView tv_zy;
    @BindView(R.id.tv_jy)
    public TextView tv_jy;
    @BindView(R.id.tv_yyjy)
    public TextView tv_yyjy;
    @BindView(R.id.tv_hint2)
    public TextView tv_hint2;
    @BindView(R.id.tv_hint1)
    public TextView tv_hint1;
    @BindView(R.id.lin_call)
    public LinearLayout lin_call;
    @BindView(R.id.tv_remind)
    public TimeButton2 tv_remind;
    @BindView(R.id.tv_numberof)
    public TextView tv_numberof;
    @BindView(R.id.lin_hos)
    public LinearLayout lin_hos;
    private ImageAdapter imageAdapter;
    private JcjyAdviceAdapter adviceAdapter;
    private AdviceAdapter adapter;
    /**
     * Reused across reloads; getSplitString clears it before refilling, so a second detail reply
     * does not append duplicate images.
     */
    private List<String> imagelist = new ArrayList<>();
    /**
     * Either "1" (order fetched by orderid) or "2" (case record passed in as a serialized bean).
     * dealLogicAfterInitView overwrites this default with the intent extra, which may be null; in
     * that case neither loading branch runs.
     */
    private String type = "1";
    /**
     * For type "1", orderid is read from the intent, and getOrderData replaces it with askOrderId
     * each time it runs, so type "2" gets it only from the bean. A qdtype of "1" marks the grab
     * flow, where a waiting order shows tv_jd instead of the take and refuse buttons.
     */
    private String orderid, qdtype = "2";
    private OrderDetail.DataBean dataBean;
    /**
     * When true, getOrderData closes this screen and opens GrabSingleActivity for any status other
     * than "2". Every action tap clears it, so the reload that follows a take or a grab does not
     * trigger that jump.
     */
    private boolean jguang = false;
    private SingleChoiceAdapter2 adapter2;
    /**
     * Refusal reasons from the 10095 reply; case 0 of the handler builds the popup only when this
     * list is non-null.
     */
    private List<Why.Data> data;
    private EditText chu_jian_et_feed;
    private RelativeLayout chu_jian_et;
    private TextView chu_jian_text_count, submit;
    private RecyclerView recy_why;
    /**
     * Created by showSelecteImgPopupWindow. The 10092 success branch dismisses it, and that
     * request is only sent from this popup's submit button.
     */
    private PopupWindow popupWindow;
    private String patientId;
    private String userid;
    /**
     * sex holds the display labels 男 or 女, mapped from "1" or "2" in getOrderData, and the
     * prescription callbacks map it back to codes. age must be a numeric string for the
     * Integer.parseInt calls that read it.
     */
    private String name, age, sex;
    /**
     * Last status seen among "2", "3" and "4", passed on to HistoricalCasesActivity; it stays "1"
     * until one of those arrives.
     */
    private String statue = "1";
    /**
     * Remaining calls to bring the patient online: 3 minus the server's callTimes, lowered by one
     * on each successful 10093 reply and never below 0.
     */
    private int callnum = 0;
    /**
     * "1" once the fee is waived, "0" otherwise; a tap on title2 offers the waive dialog only
     * while it is "0".
     */
    private String free = "0";
    private RxPermissions rxPermissions;
    /**
     * Minimum patient age for online prescribing. It stays 0 until the 10085 reply arrives, so
     * until then the button looks allowed for every numeric age. Until that reply succeeds, a tap
     * asks for it again and opens nothing.
     */
    private  int standardAge=0;
    /**
     * Turns true on the first 10085 reply with code "0", even when its data is empty and the limit
     * stays 0; nothing in this class sets it back to false.
     */
    private boolean standardAgeLoaded = false;
    @Override
    public void setContentLayout() {
        // Dark status-bar icons, and fitsSystemWindows off, so no space is reserved for the status
        // bar.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).fitsSystemWindows(false)
                .statusBarDarkFont(true).init();
        setContentView(R.layout.activity_orderdetail);
    }

    /**
     * Loads the order detail for orderid and this doctor. The reply arrives as message 10086 and
     * feeds getOrderData. It runs again after a take (10087) or a grab (10090) succeeds, so the
     * screen redraws in the new status.
     */
    public void getData() {
        Utils.showProgressDialog(this);
        Map<String, Object> bodyParams = new TreeMap<>();
        NetUtil.executeHttpReqiestGet(this, bodyParams, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_ASK_ORDERDETAIL.getOpt() + "/" + orderid + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHander, 10086);
    }

    /**
     * Sends the call-patient-online request, whose reply is message 10093 and lowers callnum. It
     * is only reached from the confirm dialog in the 10096 branch.
     */
    public void getCall() {
        Utils.showProgressDialog(this);
        Map<String, Object> bodyParams = new TreeMap<>();
        NetUtil.executeHttpReqiestGet(this, bodyParams, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_REMIND_ONLINE.getOpt() + "/" + orderid + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHander, 10093);
    }

    /**
     * Takes the order with a PUT whose body is an empty JSON object and whose query string carries
     * the order id; success (10087) reloads the detail.
     */
    public void getJz(String id) {
        Utils.showProgressDialog(this);
        Map<String, Object> bodyParams = new TreeMap<>();
        NetUtil.executeHttpReqiestPut(this, new GsonBuilder().create().toJson(bodyParams), HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_START_DIAGNO.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId() + "?askOrderId=" + id, mHander, 10087);
    }

    /**
     * Refuses the order with the reason picked in the popup; the reply is message 10092.
     */
    public void getTz(String id, String refuseReason, String refuseType) {
        Utils.showProgressDialog(this);
        Map<String, Object> bodyParams = new TreeMap<>();
        // Only refuse type 103004 carries free text. This matches the popup, which shows and
        // requires the text box only for that code.
        if (refuseType != null && refuseType.equals("103004")) {
            bodyParams.put("refuseReason", refuseReason);
        }
        // TreeMap keeps keys sorted, so Gson writes refuseReason before refuseType, e.g.
        // {"refuseReason":"...","refuseType":"103004"}; for any other code only refuseType is
        // sent.
        bodyParams.put("refuseType", refuseType);
        NetUtil.executeHttpReqiestPut(this, new GsonBuilder().create().toJson(bodyParams), HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_REFUSED_DIAGNOSE.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId() + "?askOrderId=" + id, mHander, 10092);
    }

    /**
     * Fetches the refusal reason list under parent code 103. The 10095 reply stores it in data and
     * shows the popup one second later.
     */
    public void getTzyy() {
        Utils.showProgressDialog(this);
        Map<String, Object> bodyParams = new TreeMap<>();
        NetUtil.executeHttpReqiestGet(this, bodyParams, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_HEALTH_PROFESS.getOpt() + "?fatherCode=103", mHander, 10095);
    }

    //免单
    public void getMd(String id) {
        Utils.showProgressDialog(this);
        Map<String, Object> bodyParams = new TreeMap<>();
        NetUtil.executeHttpReqiestPut(this, new GsonBuilder().create().toJson(bodyParams), HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_ORDER_FEE.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId() + "?askOrderId=" + id, mHander, 10088);
    }

    //快速问诊抢单
    public void getKswzQd(String id) {
        Utils.showProgressDialog(this);
        Map<String, Object> bodyParams = new TreeMap<>();
        NetUtil.executeHttpReqiestPut(this, new GsonBuilder().create().toJson(bodyParams), HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_START_ROB.getOpt()+"/"+ id+"/"+LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHander, 10090);
    }

    @Override
    public void initView() {

    }

    @Override
    public void dealLogicAfterInitView() {
        // Default drag-button image; getOrderData swaps it for rx_kcf2 when the patient's age is
        // below standardAge.
        dragview.setBackground(getResources().getDrawable(R.mipmap.rx_kcf));
        type = getIntent().getStringExtra("type");
        qdtype = getIntent().getStringExtra("qdtype");
        jguang = getIntent().getBooleanExtra("jguang", false);
        // Type "2" renders the serialized bean at once without a request. getDataKey is only sent
        // at the end of this method, so standardAge is still 0 here, and any non-negative age
        // keeps the rx_kcf image.
        if (type != null && type.equals("2")) {
            title.setText("病历详情");
            dataBean = (OrderDetail.DataBean) getIntent().getSerializableExtra("orderDetail");
            getOrderData(dataBean,type);
        } else if (type != null && type.equals("1")) {
            title.setText("订单详情");
            // The detail request goes out before getDataKey. If the 10086 reply lands first, the
            // drag image is chosen against a limit of 0, and the 10085 branch does not redraw it.
            orderid = getIntent().getStringExtra("orderid");
            getData();
        }
        lin_back.setOnClickListener(this);
        lin_call.setOnClickListener(this);
        tv_jd.setOnClickListener(this);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        lin_hos.setOnClickListener(this);
        title2.setOnClickListener(this);
        lin_session.setOnClickListener(this);
        title2.setText("免单");
        // Sets tv_remind's label parts and passes setLenght 30 * 1000 = 30000; a tap sends
        // getRemind.
        tv_remind.setTextAfter("").setTextBefore("患者上线助手").setLenght(30 * 1000);
        tv_remind.setOnClickListener(v -> getRemind());
        dragview.SetClickListener(new OnDragViewClickListener() {
            @Override
            public void onDragViewListener(String dragname, String context) {
                // Only the "onclick" event name opens the prescribing menu; any other name passed
                // to this listener is ignored.
                if (dragname.equals("onclick")) {
                    // Checks run in order. With no age, nothing opens. While the limit is still
                    // unloaded, it is requested again and the tap stops. A numeric age below the
                    // limit shows the legal notice. With standardAge 6, age "5" is refused and "6"
                    // passes.
                    if(age==null||age.equals("")){return;}
                    if (!standardAgeLoaded) {
                        ToastUtils.show("正在获取年龄限制，请稍后重试");
                        getDataKey();
                        return;
                    }
                    if (Integer.parseInt(age)<standardAge){
                        ToastUtils.show("依据《互联网医院管理实施办法(试行)》不得为低龄儿童("+standardAge+"周岁以下)开具互联网儿童用药处方");
                        return;
                    }
                    DialogUtils.showKcfPopupWindow(OrderDetailsActivity.this, tv_zs, new DialogUtils.OnKcfDialogClicked() {
                        @Override
                        public void getXy(PopupWindow dia) {
                            // The western-medicine path keeps its state in SoftApplication statics
                            // shared with later screens. So the drug list is emptied and a fresh
                            // Prescribing is seeded with this order and patient before
                            // AddMedicineActivity opens.
                            if (SoftApplication.cFjlist != null && SoftApplication.cFjlist.size() > 0) {
                                SoftApplication.cFjlist.clear();
                            }
                            SoftApplication.setResult(false);
                            SoftApplication.prescribing = new Prescribing();
                            SoftApplication.prescribing.setAskDiagnoseOrderId(orderid);
                            SoftApplication.prescribing.setPatientAge(age);
                            SoftApplication.prescribing.setPatientId(patientId);
                            SoftApplication.prescribing.setPatientName(name);
                            SoftApplication.prescribing.setPatientSex(sex);
                            Intent intent = new Intent(OrderDetailsActivity.this, AddMedicineActivity.class);
                            intent.putExtra("mAddDrug", "3");
                            intent.putExtra("entrance", "2");
                            startActivity(intent);


                        }

                        @Override
                        public void getZy(PopupWindow dia) {
                            SoftApplication.setResult(false);
                            Intent intent = new Intent(OrderDetailsActivity.this, ZyPrescActivity.class);
                            intent.putExtra("type", "2");
                            intent.putExtra("patientId", patientId);
                            intent.putExtra("name", name);
                            intent.putExtra("age", age);
                            // Maps the display label back to a code: 女 becomes "2" and 男 becomes
                            // "1". When sex was never set, no sex extra is added.
                            if (sex != null && sex.equals("女")) {
                                intent.putExtra("sex", "2");
                            } else if (sex != null && sex.equals("男")) {
                                intent.putExtra("sex", "1");
                            }
                            intent.putExtra("orderid", orderid);
                            startActivity(intent);
                        }

                        @Override
                        public void getJcjy(PopupWindow dia) {
                            // Opens CheckPrescActivity with the same type, patient and order
                            // extras as the traditional-medicine and biological paths.
                            Intent intent = new Intent(OrderDetailsActivity.this, CheckPrescActivity.class);
                            intent.putExtra("type", "2");
                            intent.putExtra("patientId", patientId);
                            intent.putExtra("name", name);
                            intent.putExtra("age", age);
                            if (sex != null && sex.equals("女")) {
                                intent.putExtra("sex", "2");
                            } else if (sex != null && sex.equals("男")) {
                                intent.putExtra("sex", "1");
                            }
                            intent.putExtra("orderid", orderid);
                            startActivity(intent);
                        }

                        @Override
                        public void getSwyy(PopupWindow dia) {
                            Intent intent = new Intent(OrderDetailsActivity.this, BiologicalActivity.class);
                            intent.putExtra("type", "2");
                            intent.putExtra("patientId", patientId);
                            intent.putExtra("name", name);
                            intent.putExtra("age", age);
                            if (sex != null && sex.equals("女")) {
                                intent.putExtra("sex", "2");
                            } else if (sex != null && sex.equals("男")) {
                                intent.putExtra("sex", "1");
                            }
                            intent.putExtra("orderid", orderid);
                            startActivity(intent);
                        }
                    });
                }

            }
        });
        // Requested last. The prescribing tap stays blocked until a 10085 reply with code "0" sets
        // standardAgeLoaded.
        getDataKey();
    }

    @Override
    public void onClickEvent(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_jd://问诊快速抢单
                // Clearing jguang first keeps the reload after a successful grab from sending the
                // doctor to GrabSingleActivity.
                jguang = false;
                if (ClickUtils.isFastClick()) {
                    ToastUtils.show("点击太快，请不要重复操作");
                    return;
                }
                getKswzQd(orderid);
                break;
            case R.id.lin_back:
                finish();
                break;
            case R.id.lin_call:
                // Fetches the allowed call time window first; the 10096 branch then decides
                // whether to offer the call.
                getData2();
                break;
            case R.id.lin_hos:
                intent = new Intent(this, HistoricalCasesActivity.class);
                intent.putExtra("patientId", patientId);
                intent.putExtra("orderId", orderid);
                intent.putExtra("statue", statue);
                startActivity(intent);
                break;
            case R.id.lin_session:
                // userid is the patient's chat account set by getOrderData; when it is null or
                // empty, no session is started.
                if (userid == null || userid.equals("")) {
                    ToastUtils.show("患者id为空");
                    return;
                }
                NimUIKit.startP2PSession(this, userid);
                break;
            case R.id.btn1:
                jguang = false;
                // 退诊 appears on btn1 only for a waiting order outside the grab flow. The tap
                // fetches the refusal reasons, and the popup follows from the handler.
                if (btn1.getText().toString().equals("退诊")) {
                    if (ClickUtils.isFastClick()) {
                        ToastUtils.show("点击太快，请不要重复操作");
                        return;
                    }
                    getTzyy();
                } else if (btn1.getText().toString().equals("发起语音")) {
                    // RxPermissions emits one combined boolean for the four permissions, so the
                    // call starts only when all of them are granted.
                    rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO).subscribe(b -> {
                        if (b) {
                            AVChatKit.outgoingCall(this, userid, UserInfoHelper.getUserDisplayName(name), AVChatType.AUDIO.getValue(), 1, orderid);
                        } else {
                            ToastUtils.show("请申请相应权限");
                        }
                    });
                } else if (btn1.getText().toString().equals("发起视频")) {
                    rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO).subscribe(b -> {
                        if (b) {
                            AVChatKit.outgoingCall(this, userid, UserInfoHelper.getUserDisplayName(name), AVChatType.VIDEO.getValue(), 1, orderid);
                        } else {
                            ToastUtils.show("请申请相应权限");
                        }
                    });
                } else if (btn1.getText().toString().equals("图文沟通")) {
                    if (userid == null || userid.equals("")) {
                        ToastUtils.show("患者id为空");
                        return;
                    }
                    NimUIKit.startP2PSession(this, userid);
                }
                break;
            case R.id.btn2:
                jguang = false;
                // 接诊 is btn2's label for a waiting order outside the grab flow. For an active
                // voice or video order, btn2 opens the text chat instead.
                if (btn2.getText().toString().equals("接诊")) {
                    if (ClickUtils.isFastClick()) {
                        ToastUtils.show("点击太快，请不要重复操作");
                        return;
                    }
                    getJz(orderid);
                } else if (btn2.getText().toString().equals("图文沟通")) {
                    if (userid == null || userid.equals("")) {
                        ToastUtils.show("患者id为空");
                        return;
                    }
                    NimUIKit.startP2PSession(this, userid);
                }
                break;
            case R.id.title2:
                // free is "0" until a waive succeeds or the detail reports the order as already
                // free; otherwise only a notice is shown.
                if (free != null && free.equals("0")) {
                    DialogUtils.showDialog(OrderDetailsActivity.this, R.layout.dialog_delete, "免单后问诊费用将原路退回患者支付账户，同时不计入您的个人收益。是否确认免单？", "免单提示", "取消", "确认", new DialogUtils.OnSaveDialogClicked() {
                        @Override
                        public void cancle(View v, Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void confirm(View v, Dialog dialog, String password) {
                            // When ClickUtils.isFastClick rejects the tap, the dialog stays open
                            // and no waive request is sent.
                            if (ClickUtils.isFastClick()) {
                                ToastUtils.show("点击太快，请不要重复操作");
                                return;
                            }
                            dialog.dismiss();
                            getMd(orderid);

                        }

                        @Override
                        public void getcode(View v, Dialog dia, TimeButton btn) {

                        }

                    });
                } else {
                    ToastUtils.show("该笔订单已免单");
                }

                break;
            default:
                break;
        }
    }

    //获取开具处方时校验的患者年龄
    public void getDataKey() {
        Map<String, Object> bodyParams = new TreeMap<>();
        NetUtil.executeHttpReqiestGet(this, bodyParams, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_KEY_VALUE.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId() + "?key=doctor_create_pres_verify_patient_age", mHander, 10085);
    }

    /**
     * Reads the config key call_patient_online_time. The 10096 reply passes its value to
     * TimePickerUtil.atTheCurrentTime and puts it in the toast when the check fails.
     */
    public void getData2() {
        Map<String, Object> bodyParams = new TreeMap<>();
        NetUtil.executeHttpReqiestGet(this, bodyParams, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_KEY_VALUE.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId() + "?key=call_patient_online_time", mHander, 10096);
    }

    /**
     * Sends the online reminder for this order; the reply is message 10091.
     */
    public void getRemind() {
        Utils.showProgressDialog(this);
        Map<String, Object> bodyParams = new TreeMap<>();
        NetUtil.executeHttpReqiestGet(this, bodyParams, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_ONLINE.getOpt() + "/" + orderid + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHander, 10091);
    }

    /**
     * Every request in this class targets this handler. msg.what is the request code and msg.obj
     * is the reply as a fastjson JSONObject, except code 0, which the 10095 branch posts to itself
     * with no object. The progress dialog is dismissed for every message, including that one.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Utils.dismissProgressDialog();
            Gson gson = new Gson();
            super.handleMessage(msg);
            switch (msg.what) {
                case 10085://开具处方校验的患者年龄
                    // A code of "0" marks the limit as loaded even when data is empty, in which
                    // case standardAge keeps its previous value (0 at first). Non-numeric data
                    // makes Integer.parseInt throw.
                    JSONObject jsonObject5 = (JSONObject) msg.obj;
                    if (jsonObject5.getString("code").equals("0")) {
                        standardAgeLoaded = true;
                        if(jsonObject5.getString("data")!=null&&!jsonObject5.getString("data").equals("")){
                            standardAge= Integer.parseInt(jsonObject5.getString("data"));
                        }
                    } else {
                        ToastUtils.show(jsonObject5.getString("message"));
                    }
                    break;
                case 0:
                    // The one-second delay comes from the 10095 branch; the popup is built only
                    // when a reason list was stored.
                    if (data != null) {
                        showSelecteImgPopupWindow(data);
                    }
                    break;
                case 10095:
                    JSONObject jsonObject4 = (JSONObject) msg.obj;
                    // The fastjson object is turned back into text so Gson can map it onto Why;
                    // each reply replaces data with a fresh list.
                    Why why5 = gson.fromJson(jsonObject4.toJSONString(), Why.class);
                    if (why5.getCode() == 0) {
                        if (why5.getData() != null) {
                            data = new ArrayList<>();
                            data.addAll(why5.getData());
                            mHander.sendEmptyMessageDelayed(0, 1000);
                        }
                    } else {
                        ToastUtils.show(jsonObject4.getString("message"));
                    }
                    break;
                case 10096://呼叫患者上线
                    JSONObject jsonObject3 = (JSONObject) msg.obj;
                    if (jsonObject3.getString("code").equals("0")) {
                        String time = jsonObject3.getString("data");
                        // Outside the returned window, only a toast with the window text appears.
                        // Inside it, callnum must be above 0 for the confirm dialog to open. For
                        // example, callTimes "3" gives callnum 0 and the zero-calls-left toast.
                        if (TimePickerUtil.atTheCurrentTime(time)){
                            if (callnum > 0) {
                                DialogUtils.showDialog(OrderDetailsActivity.this, R.layout.dialog_delete, "是否确认呼叫患者上线，呼叫过程中您将无法对患者发起语音及图文会话", "系统提示", "取消", "确定", new DialogUtils.OnSaveDialogClicked() {
                                    @Override
                                    public void cancle(View v, Dialog dialog) {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void confirm(View v, Dialog dialog, String password) {
                                        if (ClickUtils.isFastClick()) {
                                            ToastUtils.show("点击太快，请不要重复操作");
                                            return;
                                        }
                                        dialog.dismiss();
                                        getCall();

                                    }

                                    @Override
                                    public void getcode(View v, Dialog dia, TimeButton btn) {

                                    }

                                });
                            } else {
                                ToastUtils.show("剩余呼叫次数为0");
                            }
                        }else {

                            ToastUtils.show("呼叫服务时间为"+time+"请在服务时间内使用");

                        }

                    } else {
                        ToastUtils.show(jsonObject3.getString("message"));
                    }

                    break;
                case 10091:
                    JSONObject jsonObject2 = (JSONObject) msg.obj;
                    if (jsonObject2.getString("code").equals("0")) {
                        try {
                            // setOnView receives iv_phone. If it throws, the exception is printed
                            // and the success toast after it is skipped.
                            tv_remind.setOnView(iv_phone);
                            ToastUtils.show("已成功提醒");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        ToastUtils.show("提醒失败");
                    }
                    break;
                case 10092://拒诊
                    JSONObject jsonObject7 = (JSONObject) msg.obj;
                    // On success the refusal popup closes and the screen finishes; on failure the
                    // popup stays open and the server message is shown.
                    if (jsonObject7.getString("code").equals("0")) {
                        popupWindow.dismiss();
                        finish();
                    } else {
                        ToastUtils.show(jsonObject7.getString("message"));
                    }
                    break;
                case 10093://再次呼叫
                    JSONObject jsonObject6 = (JSONObject) msg.obj;
                    if (jsonObject6.getString("code").equals("0")) {
                        try {
                            ToastUtils.show("提醒成功");
                            // Decrements with a floor: callnum 2 becomes 1 and shows 剩余1次, while
                            // callnum 1 or lower becomes 0.
                            if (callnum > 1) {
                                callnum = callnum - 1;
                                tv_numberof.setText("剩余" + callnum + "次");
                            } else {
                                callnum = 0;
                                tv_numberof.setText("剩余0次");
                            }
                            tv_remind.setOnView(iv_phone);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        ToastUtils.show(jsonObject6.getString("message"));
                    }
                    break;
                case 10086:
                    OrderDetail detail = gson.fromJson(((JSONObject) msg.obj).toJSONString(), OrderDetail.class);
                    // The current type is passed through to getOrderData; a reply with code 0 but
                    // null data changes nothing.
                    if (detail.getCode() == 0) {
                        if (detail.getData() != null) {
                            getOrderData(detail.getData(),type);
                        }
                    } else {
                        ToastUtils.show(detail.getMessage());
                    }
                    break;
                case 10087://开始接诊
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    // After a successful take, the detail is reloaded so getOrderData redraws the
                    // screen for the new status.
                    if (jsonObject.getString("code").equals("0")) {
                        getData();
                    } else {
                        ToastUtils.show(jsonObject.getString("message"));
                    }
                    break;
                case 10088://免单
                    JSONObject jsonObject1 = (JSONObject) msg.obj;
                    if (jsonObject1.getString("code").equals("0")) {
                        free = "1";
                        title2.setText("已免单");
                    } else {
                        ToastUtils.show(jsonObject1.getString("message"));
                    }
                    break;
                case 10089://根据处方id获取处方详情
                    // Opens the tapped prescription, using only the first entry of the returned
                    // data list. An rxDrugType of "1" goes to PrescriptionActivity through
                    // SoftApplication statics; any other value goes to ZyPreviewActivity through a
                    // ZyPresc extra.
                    JSONObject json = (JSONObject) msg.obj;
                    if (json.getString("code").equals("0")) {
                        ZyTemplate zyTemplate = gson.fromJson(json.toString(), ZyTemplate.class);
                        if (zyTemplate.getData() != null && zyTemplate.getData().size() > 0) {
                            if (zyTemplate.getData().get(0).getRxDrugType().equals("1")) {
                                // A new Prescribing replaces the shared one, and the shared drug
                                // list is rebuilt from the detail rows. Each row is mapped field
                                // by field, with goodsType fixed at "1".
                                SoftApplication.prescribing = new Prescribing();
                                SoftApplication.prescribing.setDepartmentName(zyTemplate.getData().get(0).getDepartmentName());
                                SoftApplication.prescribing.setRxDate(zyTemplate.getData().get(0).getRxDate());
                                SoftApplication.prescribing.setPatientName(zyTemplate.getData().get(0).getPatientName());
                                SoftApplication.prescribing.setPatientAge(zyTemplate.getData().get(0).getPatientAge());
                                SoftApplication.prescribing.setPatientSex(zyTemplate.getData().get(0).getPatientSex());
                                SoftApplication.prescribing.setDiagnosis(zyTemplate.getData().get(0).getDiagnosis());
                                SoftApplication.prescribing.setDoctorName(zyTemplate.getData().get(0).getDoctorName());
                                SoftApplication.prescribing.setPatientId(zyTemplate.getData().get(0).getPatientId());
                                SoftApplication.prescribing.setRxDate(zyTemplate.getData().get(0).getRxDate());
                                SoftApplication.prescribing.setAskDiagnoseOrderId(zyTemplate.getData().get(0).getAskDiagnoseOrderId());
                                if (SoftApplication.cFjlist != null && SoftApplication.cFjlist.size() > 0) {
                                    SoftApplication.cFjlist.clear();
                                }
                                if (zyTemplate.getData().get(0).getDetailList() != null) {
                                    for (int i = 0; i < zyTemplate.getData().get(0).getDetailList().size(); i++) {
                                        MedicineList.DataList dataList = new MedicineList.DataList();
                                        dataList.setGoodsId(zyTemplate.getData().get(0).getDetailList().get(i).getMedicineDirId());
                                        dataList.setName(zyTemplate.getData().get(0).getDetailList().get(i).getMedicineDirName());
                                        dataList.setGoodsType("1");
                                        dataList.setDrugUseRate(zyTemplate.getData().get(0).getDetailList().get(i).getMedicineUseRate());
                                        dataList.setMedicineNumber(zyTemplate.getData().get(0).getDetailList().get(i).getMedicineNum());
                                        dataList.setDrugUseWay(zyTemplate.getData().get(0).getDetailList().get(i).getMedicineUseWay());
                                        dataList.setPackaging(zyTemplate.getData().get(0).getDetailList().get(i).getMedicineUnit());
                                        dataList.setTakeMedicineNumber(zyTemplate.getData().get(0).getDetailList().get(i).getTakeMedicineNumber());
                                        dataList.setSpec(zyTemplate.getData().get(0).getDetailList().get(i).getGuiGe());
                                        dataList.setSingleDose(zyTemplate.getData().get(0).getDetailList().get(i).getSingleDose());
                                        dataList.setTakeMedicineTime(zyTemplate.getData().get(0).getDetailList().get(i).getTakeMedicineTime());
                                        dataList.setRemarks(zyTemplate.getData().get(0).getDetailList().get(i).getRemark());
                                        SoftApplication.cFjlist.add(dataList);
                                    }
                                }
                                // The extras carry the prescription number, the audit name and two
                                // status fields; the drug rows travel through
                                // SoftApplication.cFjlist instead.
                                Intent intent = new Intent(OrderDetailsActivity.this, PrescriptionActivity.class);
                                intent.putExtra("detail", true);
                                intent.putExtra("No", zyTemplate.getData().get(0).getPrescriptionNo());
                                intent.putExtra("sjname", zyTemplate.getData().get(0).getAuditName());
                                intent.putExtra("type2", zyTemplate.getData().get(0).getRxStatus());
                                intent.putExtra("rxtype", zyTemplate.getData().get(0).getStatus());
                                startActivity(intent);
                            } else {
                                ZyPresc zyPresc = new ZyPresc();
                                zyPresc.setClassification(zyTemplate.getData().get(0).getClassification());
                                zyPresc.setDepartmentId(zyTemplate.getData().get(0).getDepartmentId());
                                zyPresc.setDepartmentName(zyTemplate.getData().get(0).getDepartmentName());
                                zyPresc.setDiagnosis(zyTemplate.getData().get(0).getDiagnosis());
                                zyPresc.setDoctorId(zyTemplate.getData().get(0).getDoctorId());
                                zyPresc.setDoctorName(zyTemplate.getData().get(0).getDoctorName());
                                zyPresc.setDrugNum(zyTemplate.getData().get(0).getDrugNum());
                                zyPresc.setDrugRemark(zyTemplate.getData().get(0).getDrugRemark());
                                zyPresc.setDrugUseRate(zyTemplate.getData().get(0).getDrugUseRate());
                                zyPresc.setDrugUseWay(zyTemplate.getData().get(0).getDrugUseWay());
                                zyPresc.setPatientAge(zyTemplate.getData().get(0).getPatientAge());
                                zyPresc.setPatientId(zyTemplate.getData().get(0).getPatientId());
                                zyPresc.setPatientName(zyTemplate.getData().get(0).getPatientName());
                                zyPresc.setPatientSex(zyTemplate.getData().get(0).getPatientSex());
                                zyPresc.setRxDate(zyTemplate.getData().get(0).getRxDate());
                                zyPresc.setRxName(zyTemplate.getData().get(0).getRxName());
                                zyPresc.setTakeDrugTaboo(zyTemplate.getData().get(0).getTakeDrugTaboo());
                                zyPresc.setTakeDrugTime(zyTemplate.getData().get(0).getTakeDrugTime());
                                // validDays is fixed at "3" here rather than taken from the reply.
                                zyPresc.setValidDays("3");
                                zyPresc.setAuditName(zyTemplate.getData().get(0).getAuditName());
                                zyPresc.setCheckName(zyTemplate.getData().get(0).getCheckName());
                                zyPresc.setDetailList(zyTemplate.getData().get(0).getDetailList());
                                Intent intent = new Intent(OrderDetailsActivity.this, ZyPreviewActivity.class);
                                intent.putExtra("detail", true);
                                intent.putExtra("zyPresc", zyPresc);
                                startActivity(intent);
                            }
                        } else {
                            ToastUtils.show("暂无详情");
                        }
                    } else {
                        ToastUtils.show(json.getString("message"));
                    }
                    break;
                case 10090://快速问诊抢单
                    JSONObject json2 = (JSONObject) msg.obj;
                    // Code "0" reloads the detail to show the grabbed order; codes 20114 and 20115
                    // show the message and close the screen.
                    if (json2.getString("code").equals("0")) {
                        ToastUtils.show("快速问诊抢单成功");
                        getData();
                    }else
                    if (json2.getString("code").equals("20114")){
                        ToastUtils.show(json2.getString("message"));
                        finish();
                    }else
                    if (json2.getString("code").equals("20115")){
                        ToastUtils.show(json2.getString("message"));
                        finish();
                    }

                    ToastUtils.show(json2.getString("message"));
                    break;

            }
        }
    };

    /**
     * Turns one detail bean into view state and fields. The type argument splits the layout: "1"
     * is the live order with status handling, and any other value is the read-only record layout.
     * Status is read as the strings "2" to "7" and serviceType as "1" to "3".
     */
    public void getOrderData(OrderDetail.DataBean data,String type) {
        // finish() only schedules the close, so the rest of this method still runs and fills the
        // views of the closing screen.
        if (jguang && (data.getStatus() != null && !data.getStatus().equals("2"))) {
            finish();
            Intent intent = new Intent(this, GrabSingleActivity.class);
            intent.putExtra("type", type);
            startActivity(intent);
        }
        // Only a paid order shows the waive action, and free mirrors the server's free flag. For
        // example, payMoney 30 with free "1" shows 已免单.
        if (data.getPayMoney() > 0) {
            title2.setVisibility(View.VISIBLE);
            if (data.getFree() != null && data.getFree().equals("1")) {
                free = "1";
                title2.setText("已免单");
            } else {
                free = "0";
                title2.setText("免单");
            }
        } else {
            title2.setVisibility(View.GONE);
        }
        // The click handlers and prescribing callbacks send these fields later, so every reload
        // refreshes them; orderid is replaced by askOrderId here.
        patientId = data.getPatientId();
        orderid = data.getAskOrderId();
        userid = data.getNimAccId();
        if (data.getServiceType() != null && data.getServiceType().equals("1")) {
            tv_ddtype.setText("订单类型:" + data.getServiceTwoType()+"-图文问诊");
        } else if (data.getServiceType() != null && data.getServiceType().equals("2")) {
            tv_ddtype.setText("订单类型:" + data.getServiceTwoType()+"-语音问诊");
        } else if (data.getServiceType() != null && data.getServiceType().equals("3")) {
            tv_ddtype.setText("订单类型:" + data.getServiceTwoType()+"-视频问诊");
        }
        tv_ddtime.setText("订单时间:"+ TimePickerUtil.getTime(data.getCreateDate()));
        // Sex codes other than "1" or "2" leave sex unchanged, which means null on the first load.
        if (data.getPatientSex()!=null&&data.getPatientSex().equals("1")){
            sex = "男";
        }else if (data.getPatientSex()!=null&&data.getPatientSex().equals("2")){
            sex = "女";
        }
        // Age is kept only when non-empty, and it must parse as an integer. The image shows
        // whether prescribing will be refused; for example, age "5" with standardAge 6 picks
        // rx_kcf2.
        if (data.getPatientAge()!=null&&!data.getPatientAge().equals("")){
            age=data.getPatientAge();
            //判断患者年纪，如果低于校验年龄，不可开互联网处方
            if (Integer.parseInt(data.getPatientAge())<standardAge){
                dragview.setBackground(getResources().getDrawable(R.mipmap.rx_kcf2));
            }else {
                dragview.setBackground(getResources().getDrawable(R.mipmap.rx_kcf));
            }
        }

        if (data.getPatientName() != null && !data.getPatientName().equals("")) {
            name=data.getPatientName();
        }
        tv_info.setText("基本信息：" + name + "    " + sex + "    " + age + "岁");
        // Joins the allergy, woman-status and liver-kidney text with spaces, skipping any part
        // that is null or empty.
        StringBuffer s = new StringBuffer();
        if (data.getAllergyDesc() != null && !data.getAllergyDesc().equals("")) {
            s.append(data.getAllergyDesc() + " ");
        }
        if (data.getWomanStatus() != null && !data.getWomanStatus().equals("")) {
            s.append(data.getWomanStatus() + " ");
        }
        if (data.getLiverKidneyStatus() != null && !data.getLiverKidneyStatus().equals("")) {
            s.append(data.getLiverKidneyStatus());
        }
        tv_jbs.setText("疾病史:" + s.toString());
        if (data.getDiseaseDesc() != null) {
            tv_zs.setText("病情主诉：" + data.getDiseaseDesc());
        }
        // checkFile is a comma-separated string that getSplitString splits into the image grid.
        if (data.getCheckFile() != null && !data.getCheckFile().equals("")) {
            getSplitString(data.getCheckFile());
            tv_pic.setText("检查报告或病情相关资料:");
        } else {
            tv_pic.setText("检查报告或病情相关资料: 无");
        }
        if (data.getClinicalDiagnosis() != null && !data.getClinicalDiagnosis().equals("")) {
            // Diagnoses arrive joined by &&; for example, "A&&B" is shown as "A,B".
            tv_zd.setText(data.getClinicalDiagnosis().replaceAll("&&", ","));
        }
        if (data.getMedicalRecordsAbstract() != null && !data.getMedicalRecordsAbstract().equals("")) {
            tv_zy.setText(data.getMedicalRecordsAbstract());
        }
        if (data.getDiagnosisAdvice() != null && !data.getDiagnosisAdvice().equals("")) {
            tv_jy.setText(data.getDiagnosisAdvice());
        }
        // Rows of this list open a prescription through onItemClickListener;
        // Utils.setListViewHeightBasedOnChildren then sizes each ListView to its rows.
        if (data.getMedicalRecordsPresList() != null && data.getMedicalRecordsPresList().size() > 0) {
            adapter = new AdviceAdapter(this, data.getMedicalRecordsPresList());
            adapter.setOnItemClickListener(this);
            gv_yyjy.setAdapter(adapter);
            Utils.setListViewHeightBasedOnChildren(gv_yyjy);
        }
        if (data.getMedicalOrderList() != null && data.getMedicalOrderList().size() > 0) {
            adviceAdapter = new JcjyAdviceAdapter(this, data.getMedicalOrderList());
            list_jcjy.setAdapter(adviceAdapter);
            Utils.setListViewHeightBasedOnChildren(list_jcjy);
        }
        // The status branches decide whether the status bar, history link, hint box, action
        // buttons and drag button are visible.
        if (type != null && type.equals("1")) {
            rel_statue.setVisibility(View.VISIBLE);
            lin_hos.setVisibility(View.VISIBLE);
            tv_jd.setVisibility(View.GONE);
            // Waiting order. With qdtype "1" (the grab flow), tv_jd is the only action; otherwise
            // btn1 and btn2 offer refuse and take. The waive action is hidden here, and whatever
            // the qdtype branch set, lin_hos ends up hidden.
            if (data.getStatus() != null && data.getStatus().equals("2")) {
                statue = data.getStatus();
                if (qdtype != null && qdtype.equals("1")) {
                    rel_statue.setVisibility(View.GONE);
                    lin_hos.setVisibility(View.GONE);
                    lin_btn.setVisibility(View.GONE);
                    tv_jd.setVisibility(View.VISIBLE);
                } else {
                    rel_statue.setVisibility(View.VISIBLE);
                    lin_hos.setVisibility(View.VISIBLE);
                    tv_jd.setVisibility(View.GONE);
                }
                title2.setVisibility(View.GONE);
                tv_statue.setText("待接诊");
                tv_statue.setBackgroundResource(R.drawable.shape_corner_orange20);
                tv_hint.setVisibility(View.VISIBLE);
                tv_hint.setText("患者已等待" + data.getPatientWaitTime() + "分钟，请尽快接诊");
                lin_hos.setVisibility(View.GONE);
                lin_wxts.setVisibility(View.VISIBLE);
                if (qdtype != null && qdtype.equals("1")) {
                    if (data.getServiceType() != null && data.getServiceType().equals("1")) {
                        tv_hint1.setText("1.患者预约了您的图文问诊，请您尽快与患者图文问诊");
                        tv_hint2.setText("2.如在问诊结束前，您未与患者图文沟通,患者可要求全额退款");
                    } else if (data.getServiceType() != null && data.getServiceType().equals("2")) {
                        tv_hint1.setText("1.患者预约了您的语音问诊，请您尽快与患者语音问诊");
                        tv_hint2.setText("2.如在问诊结束前，您未与患者语音沟通,患者可要求全额退款");
                    } else if (data.getServiceType() != null && data.getServiceType().equals("3")) {
                        tv_hint1.setText("1.患者预约了您的视频问诊，请您尽快与患者视频问诊");
                        tv_hint2.setText("2.如在问诊结束前，您未与患者视频沟通,患者可要求全额退款");
                    }
                } else {
                    tv_hint1.setText("1.如果问诊内容不对症请及时退诊");
                    tv_hint2.setText("2.超过24小时未处理订单，系统会自动发起退诊");
                }

                lin_callphone.setVisibility(View.GONE);
                lin_yyjy.setVisibility(View.GONE);
                lin_jljy.setVisibility(View.GONE);
                lin_wzxj.setVisibility(View.GONE);
                dragview.setVisibility(View.GONE);
                if (qdtype != null && qdtype.equals("1")) {
                    lin_btn.setVisibility(View.GONE);
                } else {
                    lin_btn.setVisibility(View.VISIBLE);
                    btn1.setText("退诊");
                    btn2.setText("接诊");
                }

            } else if (data.getStatus() != null && data.getStatus().equals("3")) {
                // Active consultation. The buttons follow serviceType, the drag prescribing button
                // is shown, and the remaining call count is computed.
                statue = data.getStatus();
                if (data.getPayMoney() > 0) {
                    title2.setVisibility(View.VISIBLE);
                } else {
                    title2.setVisibility(View.GONE);
                }
                tv_statue.setText("接诊中");
                tv_statue.setBackgroundResource(R.drawable.shape_corner_green20);
                tv_hint.setVisibility(View.GONE);
                lin_hos.setVisibility(View.VISIBLE);
                lin_wxts.setVisibility(View.VISIBLE);
                lin_callphone.setVisibility(View.VISIBLE);
                lin_wzxj.setVisibility(View.GONE);

                // lin_yyjy shows when either list has rows, and tv_yyjy only when the prescription
                // list does; the same rule is repeated for status 4 and for the record view.
                if ((data.getMedicalRecordsPresList() != null && data.getMedicalRecordsPresList().size() > 0) || (data.getMedicalOrderList() != null && data.getMedicalOrderList().size() > 0)) {
                    lin_yyjy.setVisibility(View.VISIBLE);
                    if (data.getMedicalRecordsPresList() != null && data.getMedicalRecordsPresList().size() > 0) {
                        tv_yyjy.setVisibility(View.VISIBLE);
                    } else {
                        tv_yyjy.setVisibility(View.GONE);
                    }
                } else {
                    lin_yyjy.setVisibility(View.GONE);
                }

                lin_jljy.setVisibility(View.GONE);
                if (data.getServiceType() != null && data.getServiceType().equals("1")) {
                    tv_hint1.setText("1.患者预约了您的图文问诊，请您尽快与患者图文问诊");
                    tv_hint2.setText("2.如在问诊结束前，您未与患者图文沟通,患者可要求全额退款");
                } else if (data.getServiceType() != null && data.getServiceType().equals("2")) {
                    tv_hint1.setText("1.患者预约了您的语音问诊，请您尽快与患者语音问诊");
                    tv_hint2.setText("2.如在问诊结束前，您未与患者语音沟通,患者可要求全额退款");
                } else if (data.getServiceType() != null && data.getServiceType().equals("3")) {
                    tv_hint1.setText("1.患者预约了您的视频问诊，请您尽快与患者视频问诊");
                    tv_hint2.setText("2.如在问诊结束前，您未与患者视频沟通,患者可要求全额退款");
                }

                lin_btn.setVisibility(View.VISIBLE);
                if (data.getServiceType() != null && data.getServiceType().equals("1")) {
                    btn1.setVisibility(View.VISIBLE);
                    btn2.setVisibility(View.GONE);
                    btn1.setText("图文沟通");
                } else if (data.getServiceType() != null && data.getServiceType().equals("2")) {
                    btn1.setVisibility(View.VISIBLE);
                    btn2.setVisibility(View.VISIBLE);
                    btn1.setText("发起语音");
                    btn2.setText("图文沟通");
                } else if (data.getServiceType() != null && data.getServiceType().equals("3")) {
                    btn1.setVisibility(View.VISIBLE);
                    btn2.setVisibility(View.VISIBLE);
                    btn1.setText("发起视频");
                    btn2.setText("图文沟通");
                }
                dragview.setVisibility(View.VISIBLE);
                dragview.setMsgVisibility(View.GONE);
                // getCallTimes must return a numeric string. For example, callTimes "1" gives
                // callnum 2 and shows 剩余2次.
                callnum = 3 - Integer.parseInt(data.getCallTimes());
                tv_numberof.setText("剩余" + callnum + "次");
            } else if (data.getStatus() != null && data.getStatus().equals("4")) {
                // Finished consultation: the summary and conclusion sections show, and every
                // action and the drag button are hidden.
                statue = data.getStatus();
                title2.setVisibility(View.GONE);
                tv_statue.setText("问诊已结束");
                tv_statue.setBackgroundResource(R.drawable.shape_corner_gray);
                tv_hint.setVisibility(View.GONE);
                lin_hos.setVisibility(View.VISIBLE);
                lin_wxts.setVisibility(View.GONE);

                if ((data.getMedicalRecordsPresList() != null && data.getMedicalRecordsPresList().size() > 0) || (data.getMedicalOrderList() != null && data.getMedicalOrderList().size() > 0)) {
                    lin_yyjy.setVisibility(View.VISIBLE);
                    if (data.getMedicalRecordsPresList() != null && data.getMedicalRecordsPresList().size() > 0) {
                        tv_yyjy.setVisibility(View.VISIBLE);
                    } else {
                        tv_yyjy.setVisibility(View.GONE);
                    }
                } else {
                    lin_yyjy.setVisibility(View.GONE);
                }

                lin_jljy.setVisibility(View.VISIBLE);
                lin_wzxj.setVisibility(View.VISIBLE);
                lin_wxts.setVisibility(View.GONE);
                lin_callphone.setVisibility(View.GONE);
                lin_btn.setVisibility(View.GONE);
                dragview.setVisibility(View.GONE);
            } else if (data.getStatus() != null && data.getStatus().equals("5")) {
                ToastUtils.show("该订单已取消");
                finish();
            } else if (data.getStatus() != null && data.getStatus().equals("6")) {
                finish();
            } else if (data.getStatus() != null && data.getStatus().equals("7")) {
                ToastUtils.show("该订单退款审核中");
                finish();
            }
        } else {
            // Record view, for any type other than "1": no status bar, history link, actions or
            // drag button, only the record sections.
            rel_statue.setVisibility(View.GONE);
            lin_hos.setVisibility(View.GONE);

            if ((data.getMedicalRecordsPresList() != null && data.getMedicalRecordsPresList().size() > 0) || (data.getMedicalOrderList() != null && data.getMedicalOrderList().size() > 0)) {
                lin_yyjy.setVisibility(View.VISIBLE);
                if (data.getMedicalRecordsPresList() != null && data.getMedicalRecordsPresList().size() > 0) {
                    tv_yyjy.setVisibility(View.VISIBLE);
                } else {
                    tv_yyjy.setVisibility(View.GONE);
                }
            } else {
                lin_yyjy.setVisibility(View.GONE);
            }

            lin_wzxj.setVisibility(View.VISIBLE);
            lin_jljy.setVisibility(View.VISIBLE);
            lin_wxts.setVisibility(View.GONE);
            lin_callphone.setVisibility(View.GONE);
            dragview.setVisibility(View.GONE);
            lin_btn.setVisibility(View.GONE);
        }
    }

    /**
     * For example, "a.jpg,b.jpg" gives two items. String.split drops trailing empty strings, so
     * "a," gives one item, while ",a" gives an empty first item. A new ImageAdapter is set on each
     * call.
     */
    private void getSplitString(String sourceStr) {
        if (imagelist!=null&&imagelist.size()>0){
            imagelist.clear();
        }
        String[] ss = sourceStr.split(",");
        for (int i = 0; i < ss.length; i++) {
            imagelist.add(ss[i]);
        }
        imageAdapter = new ImageAdapter(this, imagelist);
        gv2.setAdapter(imageAdapter);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // Must exist before any btn1 call tap, which uses it without a null check.
        rxPermissions = new RxPermissions(this);
    }

    /**
     * Fetches one prescription by id for this doctor, with the doctor id both in the path and in
     * the query; the reply is message 10089.
     */
    private void freshData(String id) {
        Map<String, Object> bodyParams = new TreeMap<>();
        NetUtil.executeHttpReqiestGet(this, bodyParams, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_RXINFO.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId() + "?doctorId=" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId() + "&prescriptionId=" + id, mHander, 10089);
    }

    @Override
    public void onItemClickListener(int position, List<OrderDetail.DataBean.RecordPres> oneselfGroup) {
        freshData(oneselfGroup.get(position).getPresId());
    }

    private void showSelecteImgPopupWindow(List<Why.Data> whylist) {
        // A new popup is inflated on every call, so the chu_jian_* fields, submit, recy_why and
        // adapter2 always refer to the latest one.
        View view = View.inflate(this, R.layout.show_refused_why_popup2, null);
        chu_jian_et_feed = view.findViewById(R.id.chu_jian_et_feed);
        chu_jian_et = view.findViewById(R.id.chu_jian_et);
        chu_jian_text_count = view.findViewById(R.id.chu_jian_text_count);
        submit = view.findViewById(R.id.submit);
        chu_jian_et_feed.addTextChangedListener(new InnnerTextWatcher());
        recy_why = view.findViewById(R.id.recy_why);
        recy_why.setLayoutManager(new LinearLayoutManager(this));
        adapter2 = new SingleChoiceAdapter2(this, whylist);
        adapter2.setOnItemClickListener(this);
        recy_why.setAdapter(adapter2);
        // Full-width popup that fits its content, shown at the bottom of btn1's window with a y
        // offset of 10.
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.popupWindowAnim);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.update();
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // Dims this window to 0.4 alpha while the popup is open; the dismiss listener restores 1f.
        darkenBackgroud(0.4f);
        popupWindow.showAtLocation(btn1, Gravity.BOTTOM, 0, 10);
        // Touches reaching the root view dismiss the popup; returning false leaves the event
        // unconsumed.
        view.findViewById(R.id.parent).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                popupWindow.dismiss();
                return false;
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A reason must be selected, and 103004 also needs non-empty text. getTz receives
                // the text as typed and drops it for any other code.
                if (adapter2.getSelectedItem() != null && adapter2.getSelectedItem().getDicCode() != null) {
                    if (adapter2.getSelectedItem().getDicCode().equals("103004") && TextUtils.isEmpty(chu_jian_et_feed.getText().toString())) {
                        ToastUtils.show("请填写拒绝原因");
                    } else {
                        getTz(orderid, chu_jian_et_feed.getText().toString(), adapter2.getSelectedItem().getDicCode());
                    }
                } else {
                    ToastUtils.show("请选择拒绝原因");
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

    @Override
    public void onItemClickListener(Why.Data data) {
        if (data != null) {
            if (data.getDicCode().equals("103004")) {
                chu_jian_et.setVisibility(View.VISIBLE);
            } else {
                chu_jian_et.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Sets the activity window's alpha: 0.4 draws it at 40% opacity behind the popup, and 1f
     * restores it. FLAG_DIM_BEHIND is added on each call and never cleared here.
     */
    private void darkenBackgroud(Float bgcolor) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * Tracks the refusal text length. onTextChanged shows "(n/50字)", so 12 characters give
     * (12/50字). afterTextChanged only warns when the tracked text is past 50 characters; the text
     * itself is not trimmed.
     */
    private class InnnerTextWatcher implements TextWatcher {
        private CharSequence temp = "";

        public InnnerTextWatcher() {
            super();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            chu_jian_text_count.setText("(" + s.length() + "/50字)");
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (temp.length() > 50) {  //控制录入
                ToastUtils.show("你输入的字数已经超过50字限制");
            }
        }

    }
}
