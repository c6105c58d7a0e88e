/*
 * Builds the doctor's home screen: it loads the profile, the certification status, the
 * pending-work counters, the rob-order card, the notice banner and the operation guide, and routes
 * taps to the feature screens. Each NetUtil request carries a message code, and its response
 * arrives on mHander, which dispatches on that code. getMainData asks for one combined payload
 * (10097); if it fails, getAuditStatue and getMsg are sent instead, and the 10087 reply fires
 * separate count requests that fill the same views. The status field, set from either reply,
 * decides through StringUtils.flagOnClick whether a tap opens its screen or calls SelectAuditSta.
 * Pull-to-refresh, the "refresh" broadcast, incoming IM messages and every onResume all trigger
 * reloads.
 */
package com.daltevo.internet.doctor.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.netease.nim.uikit.SharedPrefHelper2;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.biological.BioRecordActivity;
import com.daltevo.internet.doctor.activity.center.DrugApplyActivity;
import com.daltevo.internet.doctor.activity.center.FastReplyActivity;
import com.daltevo.internet.doctor.activity.center.HelpRecommedActivity;
import com.daltevo.internet.doctor.activity.center.MyCodeActivity;
import com.daltevo.internet.doctor.activity.center.MyScoreActivity;
import com.daltevo.internet.doctor.activity.center.PersonalCertActivity;
import com.daltevo.internet.doctor.activity.center.ServiceSettingActivity;
import com.daltevo.internet.doctor.activity.home.ActivityCenterActivity;
import com.daltevo.internet.doctor.activity.home.AddMedicineActivity;
import com.daltevo.internet.doctor.activity.home.AuditActivity;
import com.daltevo.internet.doctor.activity.home.GrabSingleActivity;
import com.daltevo.internet.doctor.activity.home.MedicineCabinetActivity;
import com.daltevo.internet.doctor.activity.home.MsgCenterActivity;
import com.daltevo.internet.doctor.activity.home.MsgWzhenActivity;
import com.daltevo.internet.doctor.activity.home.MyServiceActivity;
import com.daltevo.internet.doctor.activity.home.PerdcRecordActivity;
import com.daltevo.internet.doctor.activity.home.accepts.AcceptsActivity;
import com.daltevo.internet.doctor.activity.home.accepts.OrderDetailsActivity;
import com.daltevo.internet.doctor.activity.home.presc.MyTemplateActivity;
import com.daltevo.internet.doctor.activity.home.presc.PrescTypeActivity;
import com.daltevo.internet.doctor.activity.home.presc.PrescriptionActivity;
import com.daltevo.internet.doctor.activity.login.cert.CertInstructionActivity;
import com.daltevo.internet.doctor.activity.login.cert.CertificateActivity;
import com.daltevo.internet.doctor.activity.login.cert.EmployeecardActivity;
import com.daltevo.internet.doctor.activity.login.cert.HealthActivity;
import com.daltevo.internet.doctor.activity.login.cert.IdCardUploadActivity;
import com.daltevo.internet.doctor.activity.login.cert.PracticeActivity;
import com.daltevo.internet.doctor.activity.login.cert.TheTitleActivity;
import com.daltevo.internet.doctor.activity.services.PatientServerActivity;
import com.daltevo.internet.doctor.adapter.MyServiceAdapter;
import com.daltevo.internet.doctor.adapter.OperateAdapter;
import com.daltevo.internet.doctor.bean.AuthInfo;
import com.daltevo.internet.doctor.bean.Data;
import com.daltevo.internet.doctor.bean.DoctorInfo;
import com.daltevo.internet.doctor.bean.HomeMsg;
import com.daltevo.internet.doctor.bean.MsgCenter;
import com.daltevo.internet.doctor.bean.Operate;
import com.daltevo.internet.doctor.bean.OrderDetail;
import com.daltevo.internet.doctor.bean.Service;
import com.daltevo.internet.doctor.config.helper.UserUpdateHelper;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.ActivityListUtil;
import com.daltevo.internet.doctor.util.ActivityUtil;
import com.daltevo.internet.doctor.util.GetIntentClassUtil;
import com.daltevo.internet.doctor.util.InputFilterUtils;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.SharedPrefHelper;
import com.daltevo.internet.doctor.util.StringUtils;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.view.CircleImageView;
import com.daltevo.internet.doctor.view.DialogUtils;
import com.daltevo.internet.doctor.view.MyGridView;
import com.daltevo.internet.doctor.view.TimeButton;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * 医生端
 */

public class MainActivity extends BaseActivity implements CancelAdapt, MyServiceAdapter.OnItemClickListener {
    public static ArrayList<android.app.Activity> activityArrayList = new ArrayList<>();


    /**
     * 退出app
     */
    private static final String EXTRA_APP_QUIT = "APP_QUIT";
    /**
     * ButterKnife assigns each of these fields from the view with the matching id in
     * activity_main. The fields must not be private, because the generated binder writes them
     * directly.
     */
    @BindView(R.id.tv_more)
    public TextView tv_more;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refresh_layout;
    @BindView(R.id.iv_code)
    public ImageView iv_code;
    @BindView(R.id.iv_msg)
    public ImageView iv_msg;
    @BindView(R.id.iv_photo)
    public CircleImageView iv_photo;
    @BindView(R.id.lin4)
    public LinearLayout lin4;
    @BindView(R.id.tv_zc)
    public TextView tv_zc;
    @BindView(R.id.tx_notice)
    public TextView tx_notice;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_yy)
    public TextView tv_yy;
    @BindView(R.id.lin_kcf)
    public LinearLayout lin_kcf;
    @BindView(R.id.lin_qjz)
    public LinearLayout lin_qjz;
    @BindView(R.id.lin_wdhz)
    public LinearLayout lin_wdhz;
    @BindView(R.id.lin_kfjl)
    public LinearLayout lin_kfjl;
    @BindView(R.id.lin_qrz)
    public LinearLayout lin_qrz;
    @BindView(R.id.lin_ytg)
    public LinearLayout lin_ytg;
    @BindView(R.id.lin_audit)
    public LinearLayout lin_audit;
    /**
     * Badge for unread IM messages, counted only from recent contacts whose id does not contain
     * "doctor"; requestUnreadNumCount hides it with INVISIBLE when the sum is below 1.
     */
    @BindView(R.id.hfnum)
    public TextView hfnum;
    @BindView(R.id.lin_dclxj)
    public LinearLayout lin_dclxj;
    @BindView(R.id.lin_dhf)
    public LinearLayout lin_dhf;
    @BindView(R.id.rel_qd)
    public RelativeLayout rel_qd;
    @BindView(R.id.tv_qdtype)
    public TextView tv_qdtype;
    @BindView(R.id.tv_qdzs)
    public TextView tv_qdzs;
    @BindView(R.id.tv_qdname)
    public TextView tv_qdname;
    @BindView(R.id.iv_rzz)
    public TextView iv_rzz;
    @BindView(R.id.iv_wtg)
    public TextView iv_wtg;
    @BindView(R.id.iv_ytg)
    public ImageView iv_ytg;
    @BindView(R.id.tv_test)
    public TextView tv_test;
    /**
     * Badge for the renewal count, filled by the 10093 reply or by the combined payload's
     * wait-over-ask count. A zero value hides it with INVISIBLE, which keeps its space, while num
     * and qjz_num use GONE.
     */
    @BindView(R.id.xjnum)
    public TextView xjnum;
    /**
     * Badge on the prescription entry, filled by the 10084 reply or by the combined payload's
     * wait-check count; "0" or null hides it.
     */
    @BindView(R.id.num)
    public TextView num;
    /**
     * Badge on the pending-reception entry, filled by the 10086 reply or by the combined payload's
     * reception-wait count.
     */
    @BindView(R.id.qjz_num)
    public TextView qjz_num;
    @BindView(R.id.tv_rzts)
    public TextView tv_rzts;
    @BindView(R.id.tv_hzrs)
    public TextView tv_hzrs;
    @BindView(R.id.tv_jzrc)
    public TextView tv_jzrc;
    /**
     * Dot on the message entry, shown when any message-center item has messageFlag "1", whether
     * that list came from 10091 or from the combined payload.
     */
    @BindView(R.id.msg_num)
    public TextView msg_num;
    /**
     * Holds the operation-guide rows from the 10090 reply or the combined payload; its container
     * lin_czzn is hidden when the list is empty.
     */
    @BindView(R.id.rv_video_live)
    public ListView rv_video_live;
    @BindView(R.id.lin_cabine)
    public LinearLayout lin_cabine;
    @BindView(R.id.lin_czzn)
    public LinearLayout lin_czzn;
    @BindView(R.id.gv1)
    public MyGridView gv1;
    @BindView(R.id.tv_phone1)
    public TextView tv_phone1;
    @BindView(R.id.iv_sacle)
    public ImageView iv_sacle;
    @BindView(R.id.ll_gg)
    public LinearLayout ll_gg;
    @BindView(R.id.tv_qrz)
    public TextView tv_qrz;
    @BindView(R.id.lin_look)
    public LinearLayout lin_look;
    /**
     * Created in dealLogicBeforeInitView, before the views are set up.
     */
    private RxPermissions rxPermissions;
    /**
     * Profile from the 10087 reply. SelectAuditSta reads its audit message first and falls back to
     * docinfo2 when this is null.
     */
    private DoctorInfo docinfo;
    /**
     * status holds the audit status string from whichever profile reply arrived last;
     * StringUtils.flagOnClick(status) gates nearly every navigation. yy holds the rejection text
     * for status "3", and docname is passed on to the certification screen.
     */
    private String status, yy = "", docname;
    /**
     * Time of the last back press that only showed the exit hint. It starts at 0, so the first
     * press always shows the hint.
     */
    private long exitTime;
    /**
     * Parsed push payload from SharedPrefHelper.getjgOpen; it is only read inside
     * dealLogicAfterInitView.
     */
    private org.json.JSONObject json2;
    private MainActivity.ReceiveBroadCast receiveBroadCast;
    /**
     * type starts as "1" and is replaced by the rob order's waitRobType from 10088 or 10097; the
     * rel_qd tap passes it to GrabSingleActivity. code holds the assistant code cut from a scanned
     * QR text until the confirm dialog posts it.
     */
    private String type = "1", code = "";
    /**
     * Starts true and becomes false the first time the service-setting dialog is chosen, so
     * ServiceSetting runs at most once per activity instance, however many profile replies arrive.
     */
    private boolean flag = true;
    private MyServiceAdapter adapter;
    /**
     * Combined home payload from the 10097 reply: base profile, rob order, statistics, message
     * list, three counts and the guide list.
     */
    private Data docinfo2;
    private AuthInfo authinfo;
    /**
     * Notice text and title saved from the 10096 reply; the lin_look tap shows them in a dialog,
     * so they stay null until that reply has switched the notice on.
     */
    private String msgContent, msgTitle;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_main);

    }

    @Override
    public void dealLogicAfterInitView() {
        // onClickEvent switches on these same ids, so any view added here also needs a case there.
        iv_code.setOnClickListener(this);
        iv_msg.setOnClickListener(this);
        tv_more.setOnClickListener(this);
        lin_kcf.setOnClickListener(this);
        lin_qjz.setOnClickListener(this);
        lin4.setOnClickListener(this);
        lin_kfjl.setOnClickListener(this);
        lin_cabine.setOnClickListener(this);
        tv_qrz.setOnClickListener(this);
        lin_wdhz.setOnClickListener(this);
        lin_audit.setOnClickListener(this);
        lin_dclxj.setOnClickListener(this);
        lin_dhf.setOnClickListener(this);
        rel_qd.setOnClickListener(this);
        iv_sacle.setOnClickListener(this);
        lin_look.setOnClickListener(this);
        // The receiver reacts only to the "refresh" action: any sender broadcasting it makes this
        // screen reload its main data and notice. onDestroy unregisters it.
        receiveBroadCast = new MainActivity.ReceiveBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refresh");
        registerReceiver(receiveBroadCast, intentFilter);

        // Only pull-to-refresh is used; the footer is set but loading more is switched off.
        refresh_layout.setEnableLoadMore(false);
        BallPulseFooter footer = new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale);
        refresh_layout.setRefreshFooter(footer);
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The spinner is stopped by the handler calling finishRefresh when a 10097, 10087
                // or 10085 reply succeeds.
                getMainData();
                getMsg();

            }
        });

        // When SharedPrefHelper's open flag is set, the service-setting screen opens directly if
        // flagOnClick accepts the current status; otherwise the certification-state prompt is
        // shown instead.
        if (SharedPrefHelper.getInstance(this).getOpen()) {
            if (!StringUtils.flagOnClick(status)) {
                SelectAuditSta(status);
            } else {
                Intent intent = new Intent(this, ServiceSettingActivity.class);
                startActivity(intent);
            }
        }

        // A push payload stored as a JSON string decides which detail screen to open at startup; a
        // null or empty value skips all of this.
        if (SharedPrefHelper.getInstance(this).getjgOpen() != null && !SharedPrefHelper.getInstance(this).getjgOpen().equals("")) {
            try {
                // All double quotes are stripped before parsing, so this relies on org.json's
                // tokener accepting unquoted names and values. getString throws JSONException when
                // a key is missing, and the catch below then just logs it.
                json2 = new org.json.JSONObject(SharedPrefHelper.getInstance(this).getjgOpen().replace("\"", ""));
                // The payload type picks the screen: "5" opens a prescription in detail mode with
                // orderId as presId, "6" opens the order detail with orderId, and "7" opens
                // MsgWzhenActivity with noticeType. Any other type opens nothing.
                if (json2.getString("type") != null && json2.getString("type").equals("5")) {
                    Intent intent = new Intent(this, PrescriptionActivity.class);
                    intent.putExtra("detail", true);
                    intent.putExtra("qdtype", "1");
                    intent.putExtra("jguang", true);
                    intent.putExtra("presId", json2.getString("orderId"));
                    startActivity(intent);
                } else if (json2.getString("type") != null && json2.getString("type").equals("6")) {
                    Intent intent = new Intent(this, OrderDetailsActivity.class);
                    intent.putExtra("orderid", json2.getString("orderId"));
                    intent.putExtra("qdtype", "1");
                    intent.putExtra("jguang", true);
                    intent.putExtra("type", "1");
                    startActivity(intent);
                } else if (json2.getString("type") != null && json2.getString("type").equals("7")) {
                    Intent intent = new Intent(this, MsgWzhenActivity.class);
                    intent.putExtra("type", json2.getString("noticeType"));
                    startActivity(intent);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Registers the IM receive observer (true = register); onDestroy passes false with the
        // same observer instance, so the same object must be used for both calls.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, true);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards the unregister, since the receiver is only created in dealLogicAfterInitView.
        if (receiveBroadCast != null) {
            unregisterReceiver(receiveBroadCast);
        }
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, false);
    }

    /**
     * Any batch of incoming IM messages just re-queries the recent contacts, so the unread badge
     * is recounted from scratch and never adjusted by the batch size.
     */
    Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> message) {
            requestUnreadNumCount();
        }
    };

    @Override
    protected void onResume() {

        super.onResume();
        // Each time the screen returns, the unread count, combined main data and notice are
        // fetched again, and the service grid is rebuilt from saved settings.
        requestUnreadNumCount();
        getMainData();
        getMsg();

        // The saved grid is a Gson JSON list of Service; each item passes through
        // MyServiceActivity.withCurrentIcon before it is shown. With nothing saved, four default
        // entries are used.
        String s = SharedPrefHelper.getInstance(this).getmList();
        List<Service> mList = new ArrayList<>();
        if (s != null && !s.equals("")) {
            Gson gson = new Gson();
            List<Service> saved = gson.fromJson(s, new TypeToken<List<Service>>() {
            }.getType());
            for (Service item : saved) {
                mList.add(MyServiceActivity.withCurrentIcon(item));
            }
        } else {

            // These default titles must match the strings tested in onItemClickListener2, because
            // taps are dispatched by title text, not by position.
            mList.add(new Service(R.mipmap.wdyg, "我的药柜"));
            mList.add(new Service(R.mipmap.wdhz, "我的患者"));
            mList.add(new Service(R.mipmap.kfjl, "开方记录"));
            mList.add(new Service(R.mipmap.cfmb, "处方模板"));


        }

        // A new adapter is built on every resume, so changes made on the service-settings screen
        // show up as soon as this screen returns.
        adapter = new MyServiceAdapter(this, mList, "1");
        adapter.setOnItemClickListener(this);
        gv1.setAdapter(adapter);
    }

    @Override
    public void onClickEvent(View v) {
        // Nearly every case follows one gate: when StringUtils.flagOnClick(status) returns false,
        // SelectAuditSta(status) shows the certification state instead of opening the screen. The
        // message center, the notice dialog, the certification entry and the scanner are not
        // gated.
        switch (v.getId()) {
            case R.id.iv_code:

                if (!StringUtils.flagOnClick(status)) {
                    SelectAuditSta(status);
                } else {
                    Intent intent = new Intent(MainActivity.this, MyCodeActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.iv_msg:
                // 消息中心
                Intent intent = new Intent(MainActivity.this, MsgCenterActivity.class);
                startActivity(intent);

                break;
            case R.id.tv_more:
                if (!StringUtils.flagOnClick(status)) {
                    SelectAuditSta(status);
                } else {
                    Intent intent1 = new Intent(MainActivity.this, MyServiceActivity.class);
                    startActivity(intent1);
                }
                break;
            case R.id.iv_sacle:
                // The scanner opens only when camera permission is already granted. Otherwise a
                // broadcast with action "creame" and result 10 asks the home to request it.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    Intent intent2 = new Intent(this, com.yzq.zxinglibrary.android.CaptureActivity.class);
                    // Request code 1111 is what onActivityResult matches to read the scanned text.
                    startActivityForResult(intent2, 1111);
                } else {
                    Intent intent8 = new Intent();
                    intent8.setAction("creame");
                    intent8.putExtra("result", 10);
                    sendBroadcast(intent8);
                }

                break;
            case R.id.lin4:
                if (!StringUtils.flagOnClick(status)) {
                    SelectAuditSta(status);
                } else {
                    Intent intent2 = new Intent(MainActivity.this, MyTemplateActivity.class);
                    startActivity(intent2);
                }
                break;
            case R.id.lin_kcf:
                if (!StringUtils.flagOnClick(status)) {
                    SelectAuditSta(status);
                } else {
                    Intent intent1 = new Intent(MainActivity.this, PrescTypeActivity.class);
                    startActivity(intent1);
                }
                break;
            // Both lin_qjz and lin_dclxj open AcceptsActivity; the boolean "result" extra (true
            // here, false for lin_dclxj) tells that screen which list to show.
            case R.id.lin_qjz:
                if (!StringUtils.flagOnClick(status)) {
                    SelectAuditSta(status);
                } else {
                    Intent intent9 = new Intent(MainActivity.this, AcceptsActivity.class);
                    intent9.putExtra("result", true);
                    startActivity(intent9);
                }
                break;
            case R.id.lin_wdhz:
                if (!StringUtils.flagOnClick(status)) {
                    SelectAuditSta(status);
                } else {
                    // 我的患者
                    Intent intent2 = new Intent(MainActivity.this, PatientServerActivity.class);
                    startActivity(intent2);

                }
                break;
            case R.id.lin_kfjl:
                if (!StringUtils.flagOnClick(status)) {
                    SelectAuditSta(status);
                } else {
                    //  开方记录
                    Intent intent3 = new Intent(MainActivity.this, PerdcRecordActivity.class);
                    startActivity(intent3);
                }

                break;
            case R.id.lin_audit:
                if (!StringUtils.flagOnClick(status)) {
                    SelectAuditSta(status);
                } else {
                    Intent intent4 = new Intent(MainActivity.this, AuditActivity.class);
                    startActivity(intent4);
                }
                break;
            case R.id.lin_dclxj:
                // 待处理续方
                if (!StringUtils.flagOnClick(status)) {
                    SelectAuditSta(status);
                } else {
                    Intent intent5 = new Intent(MainActivity.this, AcceptsActivity.class);
                    intent5.putExtra("result", false);
                    startActivity(intent5);
                }
                break;
            case R.id.lin_dhf:
                if (!StringUtils.flagOnClick(status)) {
                    SelectAuditSta(status);
                } else {
                    // Opens the message list with "result" set to true.
                    Intent intent6 = new Intent(MainActivity.this, MessageListActivity.class);
                    intent6.putExtra("result", true);
                    startActivity(intent6);
                }
                break;
            case R.id.lin_cabine:
                if (!StringUtils.flagOnClick(status)) {
                    SelectAuditSta(status);
                } else {
                    Intent intent7 = new Intent(MainActivity.this, MedicineCabinetActivity.class);
                    intent7.putExtra("mAddDrug", "1");
                    startActivity(intent7);
                }
                break;
            case R.id.rel_qd:
                if (!StringUtils.flagOnClick(status)) {
                    SelectAuditSta(status);
                } else {
                    // Passes the waitRobType last stored from the rob-order data, or "1" if no
                    // order has been loaded yet.
                    Intent intent9 = new Intent(MainActivity.this, GrabSingleActivity.class);
                    intent9.putExtra("type", type);
                    startActivity(intent9);
                }
                break;
            case R.id.lin_look:
                if (!isFinishing()) {
                    // Shows the saved notice; the confirm button only dismisses, and cancel does
                    // nothing.
                    DialogUtils.showDialogky(this, msgTitle, msgContent, new DialogUtils.OnSaveDialogClicked() {
                        @Override
                        public void cancle(View v, Dialog dia) {

                        }

                        @Override
                        public void confirm(View v, Dialog dia, String str) {
                            dia.dismiss();
                        }

                        @Override
                        public void getcode(View v, Dialog dia, TimeButton btn) {

                        }
                    });
                }
                break;
            case R.id.tv_qrz:
                // Opens the certification instructions without the status gate and, unlike
                // SelectAuditSta's dialog, without the docname extra.
                Intent intent10 = new Intent(MainActivity.this, CertInstructionActivity.class);
                startActivity(intent10);
                break;
            default:
                break;
        }
    }

    @Override
    public void dealLogicBeforeInitView() {
        rxPermissions = new RxPermissions(this);

    }

    /**
     * Sets the IM account avatar to the header path appended to a fixed storage base; the callback
     * ignores the result.
     */
    private void setHeadYunXin(String url) {
        UserUpdateHelper.update(UserInfoFieldEnum.AVATAR, "https://zhonghehulianwang.oss-cn-hangzhou.aliyuncs.com/" + url, new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
            }
        });
    }

    /**
     * Sets the IM account display name; the result is ignored in the same way.
     */
    private void setNikeName(Serializable val) {
        UserUpdateHelper.update(UserInfoFieldEnum.Name, val, new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {

            }
        });
    }

    /**
     * 获取我的信息
     */
    public void getMainData() {
        // Shows the progress dialog and requests the combined home payload, tagged 10097. The
        // doctor id fills both doctorId and userId, with userType=1; any handler message closes
        // the dialog.
        Utils.showProgressDialog(this);
        Map<String, String> maps = new TreeMap<String, String>();
        NetUtil.executeHttpReqiestGet(this, maps, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.news_Main.getOpt() + "?doctorId="
                + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId() + "&userId="
                + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId() + "&userType=1", mHander, 10097);
    }

    /**
     * 获取我的信息
     */
    public void getAuditStatue() {
        // Tagged 10087 and used only as the fallback when the 10097 reply reports a failure code.
        // On status "1", its reply fires the separate count requests.
        Utils.showProgressDialog(this);
        Map<String, String> maps = new TreeMap<String, String>();
        NetUtil.executeHttpReqiestGet(this, maps, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_AUDIT_STATUE.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(),
                mHander, 10087);
    }

    /**
     * 获取我的系统通知
     */
    public void getMsg() {
        // Fetches the notice banner, tagged 10096; it shows no progress dialog, so it can run
        // alongside getMainData.
        Map<String, String> maps = new TreeMap<String, String>();
        NetUtil.executeHttpReqiestGet(this, maps, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.news_MSG.getOpt(),
                mHander, 10096);
    }

    /**
     * 获取近期统计聚能数据
     */
    public void getStatistical() {
        // Tagged 10089; the reply fills the three statistics texts.
        Map<String, String> maps = new TreeMap<String, String>();
        NetUtil.executeHttpReqiestGet(this, maps, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_HEALTH_STATISTICS.getOpt() + "/"
                + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHander, 10089);
    }

    /**
     * 操作智能引导
     */
    public void getOperate() {
        Map<String, String> maps = new TreeMap<String, String>();
        // Tagged 10090; the doctor id is used in the path and as userId.
        NetUtil.executeHttpReqiestGet(this, maps, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_HEALTH_OPERATE.getOpt() + "/"
                + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId() + "?userId="
                + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId() + "&userType=1", mHander, 10090);
    }

    /**
     * Posts an empty JSON body; the scanned assistant code and the doctor id travel in the path.
     * The 10094 reply shows a success toast or the server message.
     */
    public void getScaleZxing(String code) {
        Map<String, String> maps = new TreeMap<String, String>();
        NetUtil.executeHttpReqiestPost(this, new GsonBuilder().create().toJson(maps),
                HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_ZXING.getOpt() + "/" + code + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHander, 10094);
    }


    /**
     * Updates the certification banner views for the given status and shows a dialog for some
     * values. "0" shows the prompt to certify, "1" shows the approved state with no dialog, "2"
     * and "4" show the under-review state, and "3" shows the rejection text. Any other value, or
     * null, changes nothing.
     */
    public void SelectAuditSta(String status) {
        // Not certified: the dialog's confirm opens CertInstructionActivity with docname, and
        // cancel only dismisses.
        if (status != null && status.equals("0")) {
            lin_qrz.setVisibility(View.VISIBLE);
            lin_ytg.setVisibility(View.GONE);
            // The dialog is skipped when InputFilterUtils.isFastDoubleClick() returns true, and
            // whenever the activity is finishing.
            if (!InputFilterUtils.isFastDoubleClick()) {
                if (!isFinishing()) {
                    DialogUtils.showDialog(this, R.layout.dialog_delete, "您还没有通过实名认证，认证后可以开启更多功能", "温馨提示", "暂不认证", "去认证", new DialogUtils.OnSaveDialogClicked() {
                        @Override
                        public void cancle(View v, Dialog dia) {
                            dia.dismiss();
                        }

                        @Override
                        public void confirm(View v, Dialog dia, String str) {
                            dia.dismiss();
                            Intent intent = new Intent(MainActivity.this, CertInstructionActivity.class);
                            intent.putExtra("docname", docname);
                            startActivity(intent);
                        }

                        @Override
                        public void getcode(View v, Dialog dia, TimeButton btn) {

                        }
                    });
                }
            }

        } else if (status != null && status.equals("1")) {
            // Approved: the passed badge and the title text become visible.
            lin_qrz.setVisibility(View.GONE);
            lin_ytg.setVisibility(View.VISIBLE);
            iv_ytg.setVisibility(View.VISIBLE);
            iv_wtg.setVisibility(View.GONE);
            iv_rzz.setVisibility(View.GONE);
            tv_zc.setVisibility(View.VISIBLE);
        } else if ((status != null && status.equals("2")) || (status != null && status.equals("4"))) {
            // Under review: the same banner shows the in-review marker. The dialog passes null as
            // the cancel label and uses the same double-click guard.
            lin_qrz.setVisibility(View.GONE);
            lin_ytg.setVisibility(View.VISIBLE);
            iv_ytg.setVisibility(View.GONE);
            iv_wtg.setVisibility(View.GONE);
            iv_rzz.setVisibility(View.VISIBLE);
            tv_zc.setVisibility(View.GONE);
            if (!InputFilterUtils.isFastDoubleClick()) {
                if (!isFinishing()) {
                    DialogUtils.showDialog(this, R.layout.dialog_delete, "您的资料正在审核中，预计1-3个工作日审核完成，请您耐心等待", "温馨提示", null, "我知道了", new DialogUtils.OnSaveDialogClicked() {
                        @Override
                        public void cancle(View v, Dialog dia) {
                            dia.dismiss();
                        }

                        @Override
                        public void confirm(View v, Dialog dia, String str) {
                            dia.dismiss();
                        }

                        @Override
                        public void getcode(View v, Dialog dia, TimeButton btn) {

                        }
                    });
                }
            }

        } else if (status != null && status.equals("3")) {
            // Rejected: unlike the other dialogs, this one has no double-click guard and appears
            // on every call while the activity is not finishing.
            lin_qrz.setVisibility(View.GONE);
            lin_ytg.setVisibility(View.VISIBLE);
            iv_ytg.setVisibility(View.GONE);
            iv_wtg.setVisibility(View.VISIBLE);
            iv_rzz.setVisibility(View.GONE);
            tv_zc.setVisibility(View.GONE);
            if (!isFinishing()) {
                // The rejection text comes from docinfo when the 10087 path ran, else from
                // docinfo2's base info. If neither exists, yy keeps its previous value, "" at
                // first.
                if(docinfo!=null) {
                    yy = docinfo.getCertificationAuditMessage();
                }else{
                    if(docinfo2!=null){
                        yy=docinfo2.getDoctorBaseInfoData().getCertificationAuditMessage();
                    }
                }
                // Confirm requests the per-document audit results (getDoctorSelect), whose 10085
                // reply calls getIntentLayout to open the first rejected document's screen.
                DialogUtils.showDialog(this, R.layout.dialog_delete, yy, "温馨提示", null, "去修改", new DialogUtils.OnSaveDialogClicked() {
                    @Override
                    public void cancle(View v, Dialog dia) {
                        dia.dismiss();
                    }

                    @Override
                    public void confirm(View v, Dialog dia, String str) {
                        dia.dismiss();
                        getDoctorSelect();
                    }

                    @Override
                    public void getcode(View v, Dialog dia, TimeButton btn) {

                    }
                });
            }


        }
    }

    /**
     * 认证失败的详细信息
     */
    public void getDoctorSelect() {
        // Tagged 10085 and shows the progress dialog; its reply is parsed into AuthInfo.
        Utils.showProgressDialog(this);
        Map<String, String> maps = new TreeMap<String, String>();
        NetUtil.executeHttpReqiestGet(this, maps, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_DOCTOR_SELECT.getOpt() + "/"
                + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHander, 10085);
    }

    /**
     * 上报推送的id
     */
    public void getJG() {
        // Posts the push registration id and the doctor id, tagged 10092. It is sent after a
        // profile reply only when status is "1".
        Map<String, String> maps = new TreeMap<String, String>();
        // Concatenating with "" turns a null registration id into the text "null".
        maps.put("registrationId", "" + JPushInterface.getRegistrationID(this));
        maps.put("userId", LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId());
        NetUtil.executeHttpReqiestPost(this, new GsonBuilder().create().toJson(maps),
                HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_REGISTER_JG.getOpt() + "/"
                        + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHander, 10092);
    }

    /**
     * 获取待接诊订单数量
     */
    public void getData() {
        // Tagged 10086; its reply sets qjz_num.
        Map<String, String> maps = new TreeMap<String, String>();
        NetUtil.executeHttpReqiestGet(this, maps, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_WAIT_COUNT.getOpt() + "/"
                + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHander, 10086);
    }

    /**
     * 获取消息中心列表，更新未读标记
     */
    private void getUserCount() {
        // Tagged 10091; its reply only decides whether the msg_num dot shows.
        Map<String, String> maps = new TreeMap<String, String>();
        NetUtil.executeHttpReqiestGet(this, maps, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_MSG_CENTER.getOpt() + "/"
                + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId() + "?userId="
                + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHander, 10091);


    }

    /**
     * 获取已开方，未完成数量
     */
    public void getData2() {
        // Tagged 10084; its reply sets num.
        Map<String, String> maps = new TreeMap<String, String>();
        NetUtil.executeHttpReqiestGet(this, maps, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_ORDER_COUNT.getOpt() + "/"
                + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHander, 10084);
    }

    /**
     * 获取待处理续方数量
     */
    public void getData3() {
        // Tagged 10093; its reply sets xjnum.
        Map<String, String> maps = new TreeMap<String, String>();
        NetUtil.executeHttpReqiestGet(this, maps, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_XJ.getOpt() + "/"
                + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHander, 10093);
    }

    private void getQdData() {
        // Tagged 10088; the reply is re-parsed with Gson into OrderDetail to fill the rob-order
        // card.
        Map<String, String> maps = new TreeMap<String, String>();
        NetUtil.executeHttpReqiestGet(this, maps, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_QD_INFO.getOpt() + "/"
                + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHander, 10088);
    }

    /**
     * Queries the IM SDK's recent contacts and sums their unread counts into the hfnum badge. It
     * is called from onResume and from the incoming-message observer.
     */
    private void requestUnreadNumCount() {
        //未读消息数目
        NIMClient.getService(MsgService.class).queryRecentContacts()
                .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                    @Override
                    public void onResult(int code, List<RecentContact> recents, Throwable e) {
                        // Code 200 is the SDK's success code; any other code, or a null list,
                        // leaves the badge as it was.
                        if (code != 200 || recents == null) {
                            return;
                        }
                        int count = 0;
                        int count2 = 0;
                        // A contact counts toward the badge only when its id does not contain
                        // "doctor". For example, contacts with 3 and 100 unread messages sum to
                        // 103.
                        for (RecentContact r : recents) {
                            if (!r.getContactId().contains("doctor")) {
                                count += r.getUnreadCount();
                            } else if (r.getContactId().contains("doctor")) {
                                count2 += r.getUnreadCount();
                            }
                        }

                        // Fewer than 1 hides the badge. More than 99 shows "99+" on the wider
                        // background, so 103 becomes "99+" and 7 shows "7" on the round one.
                        if (count < 1) {
                            hfnum.setVisibility(View.INVISIBLE);
                        } else {
                            if (count > 99) {
                                hfnum.setVisibility(View.VISIBLE);
                                hfnum.setText("99+");
                                hfnum.setBackgroundResource(R.drawable.shape_corner_red2);
                            } else {
                                hfnum.setVisibility(View.VISIBLE);
                                hfnum.setText("" + count);
                                hfnum.setBackgroundResource(R.drawable.shape_msg_red);
                            }

                        }
                    }
                });
    }

    /**
     * A no-argument Handler binds to the looper of the thread that builds the activity, so replies
     * delivered here can touch the views. Every NetUtil call in this class names one of these
     * codes as its message what.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs first for every code, so a reply to any request closes the progress dialog,
            // including one opened by a different request.
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            switch (msg.what) {
                // Profile reply from getAuditStatue. On success it stops the refresh spinner,
                // stores the settings and updates the header; on failure it shows the server
                // message.
                case 10087:
                    JSONObject jsonObject = (JSONObject) msg.obj;

                    if (jsonObject.getString("code").equals("0")) {
                        if (refresh_layout != null) {
                            refresh_layout.finishRefresh();
                        }
                        // fastjson maps the data text onto DoctorInfo; a null result skips all
                        // updates.
                        docinfo = JSON.parseObject(jsonObject.getString("data"), DoctorInfo.class);
                        if (docinfo != null) {
                            // Copies every consultation setting (switches, prices, limits, work
                            // times, quick variants, reorder flag and phone) into
                            // LoginInfoSharedHelper. The same list is repeated for the 10097 path,
                            // so a new setting must be added in both places.
                            LoginInfoSharedHelper.getInstance(getApplicationContext()).setAcceptPrescriptionAudit(docinfo.isAcceptPrescriptionAudit());
                            LoginInfoSharedHelper.getInstance(getApplicationContext()).setNoDisturbing(docinfo.isNoDisturbing());
                            LoginInfoSharedHelper.getInstance(getApplicationContext()).setImInquiryEnable(docinfo.isImInquiryEnable());
                            // The price goes through Double.valueOf and intValue, so the fraction
                            // is dropped: 12.8 is stored as 12.
                            LoginInfoSharedHelper.getInstance(getApplicationContext()).setImInquiryPrice(new Double(Double.valueOf(docinfo.getImInquiryPrice())).intValue());
                            LoginInfoSharedHelper.getInstance(getApplicationContext()).setImInquiryLimit(docinfo.getImInquiryLimit());
                            LoginInfoSharedHelper.getInstance(getApplicationContext()).setImInquiryWorkTime(docinfo.getImInquiryWorkTime());
                            LoginInfoSharedHelper.getInstance(getApplicationContext()).setVoiceInquiryEnable(docinfo.isVoiceInquiryEnable());
                            LoginInfoSharedHelper.getInstance(getApplicationContext()).setVoiceInquiryPrice(new Double(Double.valueOf(docinfo.getVoiceInquiryPrice())).intValue());
                            LoginInfoSharedHelper.getInstance(getApplicationContext()).setVoiceInquiryLimit(docinfo.getVoiceInquiryLimit());
                            LoginInfoSharedHelper.getInstance(getApplicationContext()).setVoiceInquiryWorkTime(docinfo.getVoiceInquiryWorkTime());
                            LoginInfoSharedHelper.getInstance(getApplicationContext()).setVideoInquiryEnable(docinfo.isVideoInquiryEnable());
                            LoginInfoSharedHelper.getInstance(getApplicationContext()).setVideoInquiryLimit(docinfo.getVideoInquiryLimit());
                            LoginInfoSharedHelper.getInstance(getApplicationContext()).setVideoInquiryPrice(new Double(Double.valueOf(docinfo.getVideoInquiryPrice())).intValue());
                            LoginInfoSharedHelper.getInstance(getApplicationContext()).setVideoInquiryWorkTime(docinfo.getVideoInquiryWorkTime());
                            LoginInfoSharedHelper.getInstance(getApplicationContext()).setQuickVideoInquiryWorkTime(docinfo.getQuickVideoInquiryWorkTime());
                            LoginInfoSharedHelper.getInstance(getApplicationContext()).setQuickVoiceInquiryWorkTime(docinfo.getQuickVoiceInquiryWorkTime());
                            LoginInfoSharedHelper.getInstance(getApplicationContext()).setQuickImInquiryEnable(docinfo.isQuickImInquiryEnable());
                            LoginInfoSharedHelper.getInstance(getApplicationContext()).setQuickImInquiryWorkTime(docinfo.getQuickImInquiryWorkTime());
                            LoginInfoSharedHelper.getInstance(getApplicationContext()).setQuickVideoInquiryEnable(docinfo.isQuickVideoInquiryEnable());
                            LoginInfoSharedHelper.getInstance(getApplicationContext()).setQuickVoiceInquiryEnable(docinfo.isQuickVoiceInquiryEnable());
                            LoginInfoSharedHelper.getInstance(getApplicationContext()).setPatientCanReorder(docinfo.isPatientCanReorder());
                            LoginInfoSharedHelper.getInstance(getApplicationContext()).setPhone(docinfo.getMobilePhone());

                            // Stores the whole profile, profession, API host and user type for use
                            // elsewhere.
                            LoginInfoSharedHelper.getInstance(getApplicationContext()).setDoctorInfo(docinfo);
                            SharedPrefHelper2.getInstance(getApplicationContext()).setProfession(docinfo.getProfession());
                            SharedPrefHelper2.getInstance(getApplicationContext()).setEnvironment(HttpClientConfig.getServerBaseUrlApiHost());
                            SharedPrefHelper.getInstance(getApplicationContext()).setUserType(docinfo.getUserType());
                            // status and docname are replaced here; later taps and SelectAuditSta
                            // use the new values.
                            status = docinfo.getStatus();
                            docname = docinfo.getDoctorName();

                            // ActivityUtil.isDestroy is checked before Glide loads the header
                            // image.
                            if (!ActivityUtil.isDestroy(MainActivity.this)) {
                                Glide.with(MainActivity.this).load("https://zhonghehulianwang.oss-cn-hangzhou.aliyuncs.com/" + docinfo.getDoctorHeaderImg()).into(iv_photo);
                            }
                            tv_name.setText(docinfo.getDoctorName());
                            tv_zc.setText(docinfo.getDoctorTitle());
                            tv_yy.setText(docinfo.getDoctorHospital() + " " + docinfo.getDoctorDepartment());
                            if (docinfo.getMobilePhone() != null) {
                                tv_phone1.setText(Utils.setPhoneNum(docinfo.getMobilePhone()));
                            }
                            // Refreshes the banner and may show the status dialog on every
                            // successful reload, then mirrors the avatar and name to the IM
                            // account.
                            SelectAuditSta(status);
                            setHeadYunXin(docinfo.getDoctorHeaderImg());
                            setNikeName(docinfo.getDoctorName());
                            // The service-setting dialog is considered only while flag is true,
                            // and only when the prompt is enabled, the setting is not yet done and
                            // status is "1".
                            if (flag) {
                                if (docinfo.isInquirySetPrompt() && !docinfo.isInquirySetFlag()
                                        && docinfo.getStatus() != null && docinfo.getStatus().equals("1")) {
                                    flag = false;
                                    if (!isFinishing()) {
                                        ServiceSetting(docinfo.getDoctorName());
                                    }
                                }
                            }

                            // For approved doctors this path has no combined payload, so every
                            // counter, card and list is requested separately.
                            if (status != null && status.equals("1")) {
                                getData();
                                getData2();
                                getData3();
                                getQdData();
                                getStatistical();
                                getOperate();
                                getUserCount();
                                getJG();
                            }
                        }
                    } else {
                        ToastUtils.show(jsonObject.getString("message"));
                    }
                    break;


                // Audit details for a rejected doctor; getIntentLayout opens the first document
                // screen whose result is "2".
                case 10085:
                    JSONObject jsonObject99 = (JSONObject) msg.obj;
                    if (jsonObject99.getString("code").equals("0")) {
                        if (refresh_layout != null) {
                            refresh_layout.finishRefresh();
                        }
                        authinfo = JSON.parseObject(jsonObject99.getString("data"), AuthInfo.class);
                        getIntentLayout(authinfo);
                    } else {
                        ToastUtils.show(jsonObject99.getString("message"));

                    }
                    break;
                // Reception-wait count. "0" or null hides the badge, above 99 shows "99+", and
                // other values show the number as text: "150" becomes "99+" and "12" shows "12". A
                // non-numeric value throws in parseInt, and the exception is only logged.
                case 10086:
                    JSONObject jsonObject2 = (JSONObject) msg.obj;
                    if (jsonObject2.getString("code").equals("0")) {
                        try {
                            if (jsonObject2.getString("data") != null && !jsonObject2.getString("data").equals("0")) {
                                qjz_num.setVisibility(View.VISIBLE);
                                if (Integer.parseInt(jsonObject2.getString("data")) > 99) {
                                    qjz_num.setText("99+");
                                    qjz_num.setBackgroundResource(R.drawable.shape_corner_red2);
                                } else {
                                    qjz_num.setText(jsonObject2.getString("data"));
                                    qjz_num.setBackgroundResource(R.drawable.shape_msg_red);
                                }

                            } else {
                                qjz_num.setVisibility(View.GONE);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        ToastUtils.show(jsonObject2.getString("message"));

                    }
                    break;
                // Wait-check prescription count, using the same rules as 10086, applied to num.
                case 10084:
                    JSONObject jsonObject3 = (JSONObject) msg.obj;
                    if (jsonObject3.getString("code").equals("0")) {
                        try {
                            if (jsonObject3.getString("data") != null && !jsonObject3.getString("data").equals("0")) {
                                num.setVisibility(View.VISIBLE);
                                if (Integer.parseInt(jsonObject3.getString("data")) > 99) {
                                    num.setText("99+");
                                    num.setBackgroundResource(R.drawable.shape_corner_red2);
                                } else {
                                    num.setText(jsonObject3.getString("data"));
                                    num.setBackgroundResource(R.drawable.shape_msg_red);
                                }


                            } else {
                                num.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        ToastUtils.show(jsonObject3.getString("message"));

                    }
                    break;
                // Renewal count, using the same rules, except that zero hides xjnum with
                // INVISIBLE.
                case 10093:
                    JSONObject jsonObject4 = (JSONObject) msg.obj;
                    if (jsonObject4.getString("code").equals("0")) {
                        try {
                            if (jsonObject4.getString("data") != null && !jsonObject4.getString("data").equals("0")) {
                                xjnum.setVisibility(View.VISIBLE);
                                if (Integer.parseInt(jsonObject4.getString("data")) > 99) {
                                    xjnum.setText("99+");
                                    xjnum.setBackgroundResource(R.drawable.shape_corner_red2);
                                } else {
                                    xjnum.setText(jsonObject4.getString("data"));
                                    xjnum.setBackgroundResource(R.drawable.shape_msg_red);
                                }


                            } else {
                                xjnum.setVisibility(View.INVISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    } else {
                        ToastUtils.show(jsonObject4.getString("message"));

                    }
                    break;
                // The statistics are re-parsed with org.json. Each getString throws if its key is
                // missing, which leaves the remaining texts unchanged.
                case 10089:
                    JSONObject jsonObject5 = (JSONObject) msg.obj;
                    if (jsonObject5.getString("code").equals("0")) {
                        try {
                            org.json.JSONObject json = new org.json.JSONObject(jsonObject5.getString("data"));
                            tv_rzts.setText(json.getString("auditSuccessDays") + "");
                            tv_hzrs.setText(json.getString("patientCnt") + "");
                            tv_jzrc.setText(json.getString("recvDiagnoseCnt") + "");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        ToastUtils.show(jsonObject5.getString("message"));

                    }
                    break;

                // Operation guide reply. The fastjson object is turned back into text and parsed
                // by Gson into Operate, so the code is compared as a number here.
                case 10090:
                    JSONObject jsonObject6 = (JSONObject) msg.obj;
                    // The list is bound first, then Utils.setListViewHeightBasedOnChildren is
                    // called so it works on the new rows.
                    Operate operate = new Gson().fromJson(jsonObject6.toString(), Operate.class);
                    if (operate.getCode() == 0) {
                        try {
                            if (operate.getData() != null && operate.getData().size() > 0) {
                                OperateAdapter adapter = new OperateAdapter(MainActivity.this, operate.getData());
                                rv_video_live.setAdapter(adapter);
                                Utils.setListViewHeightBasedOnChildren(rv_video_live);
                                lin_czzn.setVisibility(View.VISIBLE);
                            } else {
                                lin_czzn.setVisibility(View.GONE);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        ToastUtils.show(operate.getMessage());

                    }
                    break;
                // Reply to the assistant binding POST from getScaleZxing.
                case 10094:
                    JSONObject jsonObject9 = (JSONObject) msg.obj;
                    if (jsonObject9.getString("code").equals("0")) {
                        ToastUtils.show("绑定成功！");
                    } else {
                        ToastUtils.show(jsonObject9.getString("message"));

                    }
                    break;
                case 10092:
                    JSONObject jsonObject12 = (JSONObject) msg.obj;
                    jsonObject12.getString("code").equals("0");
                    break;
                // Rob-order reply. Any data shows the card; null data hides it.
                case 10088:
                    JSONObject jsonO = (JSONObject) msg.obj;
                    OrderDetail orderDetail = new Gson().fromJson(jsonO.toJSONString(), OrderDetail.class);

                    if (orderDetail.getCode() == 0) {
                        try {
                            if (orderDetail.getData() != null) {
                                rel_qd.setVisibility(View.VISIBLE);

                                String sex = "";
                                // Sex "1" and "2" map to the two labels; anything else leaves the
                                // part empty, so the name line then shows two gaps.
                                if (orderDetail.getData().getPatientSex() != null && orderDetail.getData().getPatientSex().equals("1")) {
                                    sex = "男";

                                } else if (orderDetail.getData().getPatientSex() != null && orderDetail.getData().getPatientSex().equals("2")) {
                                    sex = "女";

                                }
                                // Joined with three spaces. For example, a name, sex "1" and age
                                // 35 render as the name, the first label and "35岁".
                                tv_qdname.setText(orderDetail.getData().getPatientName() + "   " + sex + "   " + orderDetail.getData().getPatientAge() + "岁");

                                if (orderDetail.getData().getDiseaseDesc() != null) {
                                    tv_qdzs.setText("主诉:" + orderDetail.getData().getDiseaseDesc());
                                }
                                // Service type "1", "2" and "3" pick the text, voice or video
                                // consultation label; any other value keeps the previous text.
                                if (orderDetail.getData().getServiceType() != null && orderDetail.getData().getServiceType().equals("1")) {
                                    tv_qdtype.setText("图文问诊");
                                } else if (orderDetail.getData().getServiceType() != null && orderDetail.getData().getServiceType().equals("2")) {
                                    tv_qdtype.setText("语音问诊");
                                } else if (orderDetail.getData().getServiceType() != null && orderDetail.getData().getServiceType().equals("3")) {
                                    tv_qdtype.setText("视频问诊");
                                }
                                // Saved so the rel_qd tap passes it to GrabSingleActivity.
                                type = orderDetail.getData().getWaitRobType();


                            } else {
                                rel_qd.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    } else {
                        ToastUtils.show(orderDetail.getMessage());

                    }
                    break;
                // Message center reply: the dot shows if any item has messageFlag "1" and hides
                // otherwise. An empty list leaves the dot unchanged.
                case 10091:
                    JSONObject jsonO9 = (JSONObject) msg.obj;
                    MsgCenter msgCenter = new Gson().fromJson(jsonO9.toString(), MsgCenter.class);
                    if (msgCenter.getCode() == 0) {
                        if (msgCenter.getData() != null && msgCenter.getData().size() != 0) {
                            // This local flag shadows the field of the same name, so the
                            // service-setting dialog guard is not affected.
                            boolean flag = false;
                            try {
                                for (int i = 0; i < msgCenter.getData().size(); i++) {
                                    if (msgCenter.getData().get(i).getMessageFlag().equals("1")) {
                                        flag = true;
                                    }

                                }

                                if (!flag) {
                                    msg_num.setVisibility(View.GONE);
                                } else {
                                    msg_num.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    } else {
                        ToastUtils.show(msgCenter.getMessage());
                    }
                    break;
                // Notice reply. When msgSwitch is on, the banner shows and the text and title are
                // saved for the lin_look dialog; when it is off, the banner hides.
                case 10096:
                    JSONObject jsonObject9u = (JSONObject) msg.obj;
                    HomeMsg homeMsg = new Gson().fromJson(jsonObject9u.toString(), HomeMsg.class);

                    if (homeMsg.getCode() == 0) {

                        if (homeMsg.getData() != null) {
                            if (homeMsg.getData().isMsgSwitch()) {
                                ll_gg.setVisibility(View.VISIBLE);
                                msgContent = homeMsg.getData().getMsgContent();
                                msgTitle = homeMsg.getData().getMsgTitle();
                                tx_notice.setText(msgContent);
                                // Scrolling needs the single-line, selected state that
                                // setTextMarquee applies.
                                setTextMarquee(tx_notice);
                            } else {
                                ll_gg.setVisibility(View.GONE);

                            }


                        }
                    } else {
                        ToastUtils.show(jsonObject9u.getString("message"));

                    }


                    break;
                // Combined home reply. On success it fills the header, rob card, statistics,
                // message dot, three badges and guide list from one payload. On a failure code it
                // falls back to getAuditStatue and getMsg.
                case 10097:
                    JSONObject jsonObject91 = (JSONObject) msg.obj;
                    if (jsonObject91.getString("code").equals("0")) {
                        if (refresh_layout != null) {
                            refresh_layout.finishRefresh();
                        }
                        // An empty or null data string skips every update except stopping the
                        // spinner.
                        if (jsonObject91.getString("data") != null && !jsonObject91.getString("data").equals("")) {
                            try {
                                Gson gson = new Gson();
                                docinfo2 = gson.fromJson(jsonObject91.getString("data"), Data.class);
                                // The base-info block repeats the 10087 processing on the nested
                                // profile.
                                if (docinfo2.getDoctorBaseInfoData() != null && !docinfo2.getDoctorBaseInfoData().equals("") && docinfo2 != null) {
                                    LoginInfoSharedHelper.getInstance(getApplicationContext()).setAcceptPrescriptionAudit(docinfo2.getDoctorBaseInfoData().isAcceptPrescriptionAudit());
                                    LoginInfoSharedHelper.getInstance(getApplicationContext()).setNoDisturbing(docinfo2.getDoctorBaseInfoData().isNoDisturbing());
                                    LoginInfoSharedHelper.getInstance(getApplicationContext()).setImInquiryEnable(docinfo2.getDoctorBaseInfoData().isImInquiryEnable());
                                    LoginInfoSharedHelper.getInstance(getApplicationContext()).setImInquiryPrice(new Double(Double.valueOf(docinfo2.getDoctorBaseInfoData().getImInquiryPrice())).intValue());
                                    LoginInfoSharedHelper.getInstance(getApplicationContext()).setImInquiryLimit(docinfo2.getDoctorBaseInfoData().getImInquiryLimit());
                                    LoginInfoSharedHelper.getInstance(getApplicationContext()).setImInquiryWorkTime(docinfo2.getDoctorBaseInfoData().getImInquiryWorkTime());
                                    LoginInfoSharedHelper.getInstance(getApplicationContext()).setVoiceInquiryEnable(docinfo2.getDoctorBaseInfoData().isVoiceInquiryEnable());
                                    LoginInfoSharedHelper.getInstance(getApplicationContext()).setVoiceInquiryPrice(new Double(Double.valueOf(docinfo2.getDoctorBaseInfoData().getVoiceInquiryPrice())).intValue());
                                    LoginInfoSharedHelper.getInstance(getApplicationContext()).setVoiceInquiryLimit(docinfo2.getDoctorBaseInfoData().getVoiceInquiryLimit());
                                    LoginInfoSharedHelper.getInstance(getApplicationContext()).setVoiceInquiryWorkTime(docinfo2.getDoctorBaseInfoData().getVoiceInquiryWorkTime());
                                    LoginInfoSharedHelper.getInstance(getApplicationContext()).setVideoInquiryEnable(docinfo2.getDoctorBaseInfoData().isVideoInquiryEnable());
                                    LoginInfoSharedHelper.getInstance(getApplicationContext()).setVideoInquiryLimit(docinfo2.getDoctorBaseInfoData().getVideoInquiryLimit());
                                    LoginInfoSharedHelper.getInstance(getApplicationContext()).setVideoInquiryPrice(new Double(Double.valueOf(docinfo2.getDoctorBaseInfoData().getVideoInquiryPrice())).intValue());
                                    LoginInfoSharedHelper.getInstance(getApplicationContext()).setVideoInquiryWorkTime(docinfo2.getDoctorBaseInfoData().getVideoInquiryWorkTime());
                                    LoginInfoSharedHelper.getInstance(getApplicationContext()).setQuickVideoInquiryWorkTime(docinfo2.getDoctorBaseInfoData().getQuickVideoInquiryWorkTime());
                                    LoginInfoSharedHelper.getInstance(getApplicationContext()).setQuickVoiceInquiryWorkTime(docinfo2.getDoctorBaseInfoData().getQuickVoiceInquiryWorkTime());
                                    LoginInfoSharedHelper.getInstance(getApplicationContext()).setQuickImInquiryEnable(docinfo2.getDoctorBaseInfoData().isQuickImInquiryEnable());
                                    LoginInfoSharedHelper.getInstance(getApplicationContext()).setQuickImInquiryWorkTime(docinfo2.getDoctorBaseInfoData().getQuickImInquiryWorkTime());
                                    LoginInfoSharedHelper.getInstance(getApplicationContext()).setQuickVideoInquiryEnable(docinfo2.getDoctorBaseInfoData().isQuickVideoInquiryEnable());
                                    LoginInfoSharedHelper.getInstance(getApplicationContext()).setQuickVoiceInquiryEnable(docinfo2.getDoctorBaseInfoData().isQuickVoiceInquiryEnable());
                                    LoginInfoSharedHelper.getInstance(getApplicationContext()).setPatientCanReorder(docinfo2.getDoctorBaseInfoData().isPatientCanReorder());
                                    LoginInfoSharedHelper.getInstance(getApplicationContext()).setPhone(docinfo2.getDoctorBaseInfoData().getMobilePhone());

                                    LoginInfoSharedHelper.getInstance(getApplicationContext()).setDoctorInfo(docinfo2.getDoctorBaseInfoData());
                                    SharedPrefHelper2.getInstance(getApplicationContext()).setProfession(docinfo2.getDoctorBaseInfoData().getProfession());
                                    SharedPrefHelper2.getInstance(getApplicationContext()).setEnvironment(HttpClientConfig.getServerBaseUrlApiHost());
                                    SharedPrefHelper.getInstance(getApplicationContext()).setUserType(docinfo2.getDoctorBaseInfoData().getUserType());
                                    // status comes from the nested profile and drives the gate and
                                    // banner, just as on the 10087 path.
                                    status = docinfo2.getDoctorBaseInfoData().getStatus();
                                    docname = docinfo2.getDoctorBaseInfoData().getDoctorName();

                                    if (!ActivityUtil.isDestroy(MainActivity.this)) {
                                        Glide.with(MainActivity.this).load("https://zhonghehulianwang.oss-cn-hangzhou.aliyuncs.com/" + docinfo2.getDoctorBaseInfoData().getDoctorHeaderImg()).into(iv_photo);
                                    }
                                    tv_name.setText(docinfo2.getDoctorBaseInfoData().getDoctorName());
                                    tv_zc.setText(docinfo2.getDoctorBaseInfoData().getDoctorTitle());
                                    tv_yy.setText(docinfo2.getDoctorBaseInfoData().getDoctorHospital() + " " + docinfo2.getDoctorBaseInfoData().getDoctorDepartment());
                                    if (docinfo2.getDoctorBaseInfoData().getMobilePhone() != null) {
                                        tv_phone1.setText(Utils.setPhoneNum(docinfo2.getDoctorBaseInfoData().getMobilePhone()));
                                    }
                                    SelectAuditSta(status);
                                    setHeadYunXin(docinfo2.getDoctorBaseInfoData().getDoctorHeaderImg());
                                    setNikeName(docinfo2.getDoctorBaseInfoData().getDoctorName());
                                    if (flag) {
                                        if (docinfo2.getDoctorBaseInfoData().isInquirySetPrompt() && !docinfo2.getDoctorBaseInfoData().isInquirySetFlag()
                                                && docinfo2.getDoctorBaseInfoData().getStatus() != null && docinfo2.getDoctorBaseInfoData().getStatus().equals("1")) {
                                            flag = false;
                                            if (!isFinishing()) {
                                                ServiceSetting(docinfo2.getDoctorBaseInfoData().getDoctorName());
                                            }
                                        }
                                    }

                                    // Counts, card and lists come from this same payload, so only
                                    // the push registration is sent separately.
                                    if (status != null && status.equals("1")) {
                                        getJG();
                                    }

                                }

                                // 有抢单
                                if (docinfo2.getRobOrderInfoData() != null && !docinfo2.getRobOrderInfoData().equals("")) {
                                    // The card is filled with the same sex, age and service-type
                                    // rules as the 10088 reply.
                                    rel_qd.setVisibility(View.VISIBLE);

                                    String sex = "";
                                    if (docinfo2.getRobOrderInfoData().getPatientSex() != null && docinfo2.getRobOrderInfoData().getPatientSex().equals("1")) {
                                        sex = "男";

                                    } else if (docinfo2.getRobOrderInfoData().getPatientSex() != null && docinfo2.getRobOrderInfoData().getPatientSex().equals("2")) {
                                        sex = "女";

                                    }
                                    tv_qdname.setText(docinfo2.getRobOrderInfoData().getPatientName() + "   " + sex + "   " + docinfo2.getRobOrderInfoData().getPatientAge() + "岁");

                                    if (docinfo2.getRobOrderInfoData().getDiseaseDesc() != null) {
                                        tv_qdzs.setText("主诉:" + docinfo2.getRobOrderInfoData().getDiseaseDesc());
                                    }
                                    if (docinfo2.getRobOrderInfoData().getServiceType() != null && docinfo2.getRobOrderInfoData().getServiceType().equals("1")) {
                                        tv_qdtype.setText("图文问诊");
                                    } else if (docinfo2.getRobOrderInfoData().getServiceType() != null && docinfo2.getRobOrderInfoData().getServiceType().equals("2")) {
                                        tv_qdtype.setText("语音问诊");
                                    } else if (docinfo2.getRobOrderInfoData().getServiceType() != null && docinfo2.getRobOrderInfoData().getServiceType().equals("3")) {
                                        tv_qdtype.setText("视频问诊");
                                    }
                                    type = docinfo2.getRobOrderInfoData().getWaitRobType();
                                } else {
                                    rel_qd.setVisibility(View.GONE);
                                }

                                // Statistics are set straight from the payload; a missing block
                                // leaves the texts as they were.
                                if (docinfo2.getDoctorStatisticsData() != null && !docinfo2.getDoctorStatisticsData().equals("")) {
                                    tv_rzts.setText(docinfo2.getDoctorStatisticsData().getAuditSuccessDays());
                                    tv_hzrs.setText(docinfo2.getDoctorStatisticsData().getPatientCnt());
                                    tv_jzrc.setText(docinfo2.getDoctorStatisticsData().getRecvDiagnoseCnt());
                                }
                                // A missing list hides the dot. A present list shows it only if
                                // some item has messageFlag "1", and an empty list leaves it
                                // unchanged.
                                if (docinfo2.getMessageCenterListData() != null && !docinfo2.getMessageCenterListData().equals("")) {
                                    if (docinfo2.getMessageCenterListData() != null && docinfo2.getMessageCenterListData().size() != 0) {
                                        boolean flag = false;

                                        for (int i = 0; i < docinfo2.getMessageCenterListData().size(); i++) {
                                            if (docinfo2.getMessageCenterListData().get(i).getMessageFlag().equals("1")) {
                                                flag = true;
                                            }

                                        }

                                        if (!flag) {
                                            msg_num.setVisibility(View.GONE);
                                        } else {
                                            msg_num.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else {
                                    msg_num.setVisibility(View.GONE);
                                }
                                // Same badge rules as 10086: "0" or null hides, above 99 shows
                                // "99+".
                                if (docinfo2.getReceptionWaitCountData() != null && !docinfo2.getReceptionWaitCountData().equals("0")) {
                                    qjz_num.setVisibility(View.VISIBLE);
                                    if (Integer.parseInt(docinfo2.getReceptionWaitCountData()) > 99) {
                                        qjz_num.setText("99+");
                                        qjz_num.setBackgroundResource(R.drawable.shape_corner_red2);
                                    } else {
                                        qjz_num.setText(docinfo2.getReceptionWaitCountData());
                                        qjz_num.setBackgroundResource(R.drawable.shape_msg_red);
                                    }

                                } else {
                                    qjz_num.setVisibility(View.GONE);

                                }
                                // Same rules for num as in 10084.
                                if (docinfo2.getWaitCheckPresCountData() != null && !docinfo2.getWaitCheckPresCountData().equals("0")) {
                                    num.setVisibility(View.VISIBLE);
                                    if (Integer.parseInt(docinfo2.getWaitCheckPresCountData()) > 99) {
                                        num.setText("99+");
                                        num.setBackgroundResource(R.drawable.shape_corner_red2);
                                    } else {
                                        num.setText(docinfo2.getWaitCheckPresCountData());
                                        num.setBackgroundResource(R.drawable.shape_msg_red);
                                    }

                                } else {
                                    num.setVisibility(View.GONE);

                                }
                                // Same rules for xjnum, hiding with INVISIBLE on zero.
                                if (docinfo2.getWaitOverAskOrderCountData() != null && !docinfo2.getWaitOverAskOrderCountData().equals("0")) {
                                    xjnum.setVisibility(View.VISIBLE);
                                    if (Integer.parseInt(docinfo2.getWaitOverAskOrderCountData()) > 99) {
                                        xjnum.setText("99+");
                                        xjnum.setBackgroundResource(R.drawable.shape_corner_red2);
                                    } else {
                                        xjnum.setText(docinfo2.getWaitOverAskOrderCountData());
                                        xjnum.setBackgroundResource(R.drawable.shape_msg_red);
                                    }

                                } else {
                                    xjnum.setVisibility(View.INVISIBLE);
                                }
                                // An empty or missing guide list hides the guide section.
                                if (docinfo2.getOperateGuideListData() != null && docinfo2.getOperateGuideListData().size() > 0) {
                                    OperateAdapter adapterr = new OperateAdapter(MainActivity.this, docinfo2.getOperateGuideListData());
                                    rv_video_live.setAdapter(adapterr);
                                    Utils.setListViewHeightBasedOnChildren(rv_video_live);
                                    lin_czzn.setVisibility(View.VISIBLE);
                                } else {
                                    lin_czzn.setVisibility(View.GONE);
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    } else {
                        // A failed combined request falls back to the profile endpoint, whose
                        // status "1" branch then requests each item on its own.
                        getAuditStatue();
                        getMsg();
                    }
                    break;
                // Reply to setIsFast; success needs no action, and a failure only shows the server
                // message.
                case 10095:
                    JSONObject jsonObject0 = (JSONObject) msg.obj;
                    if (jsonObject0.getString("code").equals("0")) {

                    } else {
                        ToastUtils.show(jsonObject0.getString("message"));


                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Checks document audit results in a fixed order: header or signature, ID card, job card,
     * practicing certificate, other certificate, title certificate, then health certificate. The
     * first one equal to "2" opens its upload screen through GetIntentClassUtil.IntentClass. Only
     * one screen opens, and a null AuthInfo opens none.
     */
    public void getIntentLayout(AuthInfo authinfo) {
        List<String> fruits = new ArrayList<String>();
        List<Class> act = new ArrayList<>();
        if (authinfo != null) {
            if ((authinfo.getHeaderAuditResult() != null && authinfo.getHeaderAuditResult().equals("2"))
                    || (authinfo.getHandSignatureImgAuditResult() != null && authinfo.getHandSignatureImgAuditResult().equals("2"))) {
                fruits.add("0");
                act.add(PersonalCertActivity.class);
                GetIntentClassUtil.IntentClass(this, PersonalCertActivity.class);
            } else if (authinfo.getIdCardAuditResult() != null && authinfo.getIdCardAuditResult().equals("2")) {//身份证
                fruits.add("1");
                act.add(IdCardUploadActivity.class);
                GetIntentClassUtil.IntentClass(this, IdCardUploadActivity.class);
            } else if (authinfo.getJobCardAuditResult() != null && authinfo.getJobCardAuditResult().equals("2")) {//工作牌
                fruits.add("2");
                act.add(EmployeecardActivity.class);
                GetIntentClassUtil.IntentClass(this, EmployeecardActivity.class);
            } else if (authinfo.getPracticingCertAuditResult() != null && authinfo.getPracticingCertAuditResult().equals("2")) {//执业资格证
                fruits.add("3");
                act.add(PracticeActivity.class);
                GetIntentClassUtil.IntentClass(this, PracticeActivity.class);
            } else if (authinfo.getDoctorCertificationAuditResult() != null && authinfo.getDoctorCertificationAuditResult().equals("2")) {//其他证明
                fruits.add("4");
                act.add(CertificateActivity.class);
                GetIntentClassUtil.IntentClass(this, CertificateActivity.class);
            } else if (authinfo.getTitleCertAuditResult() != null && authinfo.getTitleCertAuditResult().equals("2")) {//职称证
                fruits.add("5");
                act.add(TheTitleActivity.class);
                GetIntentClassUtil.IntentClass(this, TheTitleActivity.class);
            } else if (authinfo.getHealthManageCertAuditResult() != null && authinfo.getHealthManageCertAuditResult().equals("2")) {
                fruits.add("7");
                act.add(HealthActivity.class);
                GetIntentClassUtil.IntentClass(this, HealthActivity.class);
            }
        }


    }

    /**
     * Puts the quit flag under EXTRA_APP_QUIT and starts this activity with it.
     */
    public static void logout(Context context, boolean quit) {
        Intent extras = new Intent();
        extras.putExtra(EXTRA_APP_QUIT, quit);
        start(context, extras);
    }

    /**
     * CLEAR_TOP with SINGLE_TOP brings a running instance to the top and closes the screens above
     * it, instead of creating a second home.
     */
    public static void start(Context context, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit. For example, a press at time t stores t, and a press at
        // t+1500 clears the activity list and finishes; a press at t+2500 shows the hint again.
        if (System.currentTimeMillis() - exitTime > 2000) {
            ToastUtils.show("再按一次退出程序");
            exitTime = System.currentTimeMillis();

        } else {
            ActivityListUtil.getInstance().cleanActivityList();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only the scanner result; a null Intent, such as a cancelled scan, does nothing.
        if (requestCode == 1111) {
            if (data != null) {
                String s = data.getStringExtra("codedContent");
                if (s != null && s.contains("assistant=")) {
                    // The split limit of -1 keeps empty trailing parts. For "x?assistant=42",
                    // index 1 is "42"; with more than one marker, only the text between the first
                    // two is taken.
                    code = s.split("assistant=", -1)[1];
                    if (!isFinishing()) {
                        DialogUtils.showDialog(MainActivity.this, R.layout.dialog_show, "同意让该医助成为您的医生助理吗？", "", "拒绝", "同意", new DialogUtils.OnSaveDialogClicked() {
                            @Override
                            public void cancle(View v, Dialog dia) {
                                dia.dismiss();
                            }

                            @Override
                            public void confirm(View v, Dialog dia, String str) {
                                dia.dismiss();
                                // The binding request is posted only after the doctor agrees in
                                // the dialog.
                                getScaleZxing(code);
                            }

                            @Override
                            public void getcode(View v, Dialog dia, TimeButton btn) {

                            }
                        });
                    }
                } else {
                    ToastUtils.show("扫码错误！");

                }

            }

        }
        // The base call runs for every request code.
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Grid taps are dispatched by the tapped item's title text, so a title saved in preferences
     * must match one of these strings exactly, or nothing happens. Each entry uses the same status
     * gate as onClickEvent, and "科普患教" has no action.
     */
    @Override
    public void onItemClickListener2(int position, List<Service> mList) {
        if (mList != null && mList.size() > 0) {
            if (mList.get(position).getTitle().equals("我的药柜")) {
                if (!StringUtils.flagOnClick(status)) {
                    SelectAuditSta(status);
                } else {
                    Intent intent7 = new Intent(MainActivity.this, MedicineCabinetActivity.class);
                    intent7.putExtra("mAddDrug", "1");
                    startActivity(intent7);
                }
            } else if (mList.get(position).getTitle().equals("我的患者")) {
                if (!StringUtils.flagOnClick(status)) {
                    SelectAuditSta(status);
                } else {
                    Intent intent2 = new Intent(MainActivity.this, PatientServerActivity.class);
                    startActivity(intent2);
                }

            } else if (mList.get(position).getTitle().equals("开方记录")) {
                if (!StringUtils.flagOnClick(status)) {
                    SelectAuditSta(status);
                } else {
                    Intent intent3 = new Intent(MainActivity.this, PerdcRecordActivity.class);
                    startActivity(intent3);
                }

            } else if (mList.get(position).getTitle().equals("处方模板")) {
                if (!StringUtils.flagOnClick(status)) {
                    SelectAuditSta(status);
                } else {
                    Intent intent2 = new Intent(MainActivity.this, MyTemplateActivity.class);
                    startActivity(intent2);
                }
            } else if (mList.get(position).getTitle().equals("科普患教")) {

            } else if (mList.get(position).getTitle().equals("我的积分")) {
                if (!StringUtils.flagOnClick(status)) {
                    SelectAuditSta(status);
                } else {

                    Intent intent7 = new Intent(MainActivity.this, MyScoreActivity.class);

                    startActivity(intent7);
                }
            } else if (mList.get(position).getTitle().equals("快捷回复")) {
                if (!StringUtils.flagOnClick(status)) {
                    SelectAuditSta(status);
                } else {

                    Intent intent7 = new Intent(MainActivity.this, FastReplyActivity.class);

                    startActivity(intent7);
                }
            } else if (mList.get(position).getTitle().equals("服务设置")) {
                if (!StringUtils.flagOnClick(status)) {
                    SelectAuditSta(status);
                } else {
                    Intent intent = new Intent(this, ServiceSettingActivity.class);
                    startActivity(intent);
                }
            } else if (mList.get(position).getTitle().equals("诊疗记录")) {
                if (!StringUtils.flagOnClick(status)) {
                    SelectAuditSta(status);
                } else {
                    Intent intent1 = new Intent(MainActivity.this, BioRecordActivity.class);
                    startActivity(intent1);
                }
            } else if (mList.get(position).getTitle().equals("用药申请")) {
                if (!StringUtils.flagOnClick(status)) {
                    SelectAuditSta(status);
                } else {
                    Intent intent1 = new Intent(MainActivity.this, DrugApplyActivity.class);
                    startActivity(intent1);
                }
            } else if (mList.get(position).getTitle().equals("医助代表推荐")) {
                if (!StringUtils.flagOnClick(status)) {
                    SelectAuditSta(status);
                } else {
                    Intent intent1 = new Intent(MainActivity.this, HelpRecommedActivity.class);
                    startActivity(intent1);
                }
            } else if (mList.get(position).getTitle().equals("药品目录")) {
                if (!StringUtils.flagOnClick(status)) {
                    SelectAuditSta(status);
                } else {
                    Intent intent9 = new Intent(MainActivity.this, AddMedicineActivity.class);
                    intent9.putExtra("mAddDrug", "4");
                    startActivity(intent9);

                }

            } else if (mList.get(position).getTitle().equals("活动中心")) {
                if (!StringUtils.flagOnClick(status)) {
                    SelectAuditSta(status);
                } else {
                    Intent intent1 = new Intent(MainActivity.this, ActivityCenterActivity.class);
                    startActivity(intent1);
                }
            }
        }
    }

    public void ServiceSetting(String name) {
        // Builds the post-approval prompt by hand. A tap outside closes it, the close area
        // dismisses it, "go" opens service settings through the status gate, and the checkbox can
        // turn the prompt off on the server.
        final Dialog dia = new Dialog(this, R.style.dialog);
        dia.setContentView(R.layout.dialog_service);
        dia.setCanceledOnTouchOutside(true);
        dia.show();


        Window window = dia.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        lp.x = 0;

        // The window is shifted up from its default position by changing its attributes after
        // show.
        lp.y = -107;

        //设置显示位置
        dia.onWindowAttributesChanged(lp);


        // Html.fromHtml turns the font tags into colored spans, which highlight the menu path and
        // the button name in the message.
        String content = "尊敬的" + name + "医师，恭喜您已通过实名认证！ 患者联系不到您？接下来，请您前往<font color=#3c90fd>【个人中心】</font>—><font color=#3c90fd>【服务设置】</font>或点击下方<font color=#3c90fd>去设置</font>按钮,设置您的问诊费，开通问诊服务";
        TextView tv_content = dia.findViewById(R.id.tv_content);
        tv_content.setText(Html.fromHtml(content));
        TextView tv_go = dia.findViewById(R.id.tv_go);
        CheckBox cb_box = dia.findViewById(R.id.cb_box);
        LinearLayout lin_close = dia.findViewById(R.id.lin_close);
        lin_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dia.dismiss();
            }
        });
        // The dialog closes on every "go" tap, whether the gate opened the screen or showed the
        // audit dialog.
        tv_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.flagOnClick(status)) {
                    SelectAuditSta(status);
                } else {
                    Intent intent = new Intent(MainActivity.this, ServiceSettingActivity.class);
                    startActivity(intent);
                }
                dia.dismiss();
            }
        });
        // Checking the box sends setIsFast(false) and swaps in the checked image. Unchecking only
        // restores the image and sends nothing, so the server value stays false.
        cb_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!cb_box.isChecked()) {
                    cb_box.setBackgroundResource(R.mipmap.fw_cb);
                } else {
                    setIsFast(false);
                    cb_box.setBackgroundResource(R.mipmap.fw_cb2);
                }
            }
        });

    }

    /**
     * 不再提示
     */
    public void setIsFast(boolean flag) {
        // PUTs the doctor id and inquirySetPrompt as the text "true" or "false", tagged 10095.
        Map<String, String> maps = new TreeMap<String, String>();
        maps.put("doctorId", LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId());
        maps.put("inquirySetPrompt", flag + "");
        NetUtil.executeHttpReqiestPut(this, new GsonBuilder().create().toJson(maps),
                HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.news_SET_prompt.getOpt() + "/"
                        + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHander, 10095);
    }

    /**
     * The marquee scrolls only when the text is single-line and the view is selected, so all of
     * these must be set together. A null view is ignored.
     */
    public static void setTextMarquee(TextView tx_notice) {
        //设置滚动效果
        if (tx_notice != null) {
            tx_notice.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            tx_notice.setSingleLine(true);
            tx_notice.setSelected(true);
            tx_notice.setFocusable(true);
            tx_notice.setFocusableInTouchMode(true);
        }
    }

    @Override
    public void onItemClickListener(int position, String id) {

    }

    @Override
    public void initView() {

    }


    /**
     * Reloads the combined main data and the notice whenever a "refresh" broadcast arrives while
     * the receiver is registered.
     */
    public class ReceiveBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            //更新ui
            getMainData();
            getMsg();
        }
    }
}
