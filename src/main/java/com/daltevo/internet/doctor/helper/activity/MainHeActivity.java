/*
 * A doctor's home screen: each time it resumes it fetches the doctor's profile and certification
 * status, saves the profile settings to shared preferences, fills the header and the grid of
 * feature icons, and shows the status views that match the status. Every server call goes through
 * NetUtil and replies to mHander, where the message what code (10085, 10087, 10091, 10092, 10094)
 * picks the branch that handles it. The status field is set by the 10087 reply and gates most
 * entries through StringUtils.flagOnClick and SelectAuditSta. The activity also loads recent IM
 * sessions into a list, handles a QR scan that can bind an assistant, and exits on a second back
 * press within two seconds.
 */
package com.daltevo.internet.doctor.helper.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hjq.toast.ToastUtils;
import com.netease.nim.uikit.SharedPrefHelper2;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.lifecycle.SdkLifecycleObserver;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.activity.WebViewStaticsShowActivity;
import com.daltevo.internet.doctor.activity.center.MyCodeActivity;
import com.daltevo.internet.doctor.activity.center.PersonalCertActivity;
import com.daltevo.internet.doctor.activity.home.AddMedicineActivity;
import com.daltevo.internet.doctor.activity.home.MedicineCabinetActivity;
import com.daltevo.internet.doctor.activity.home.MsgCenterActivity;
import com.daltevo.internet.doctor.activity.login.cert.CertificateActivity;
import com.daltevo.internet.doctor.activity.login.cert.EmployeecardActivity;
import com.daltevo.internet.doctor.activity.login.cert.HealthActivity;
import com.daltevo.internet.doctor.activity.login.cert.IdCardUploadActivity;
import com.daltevo.internet.doctor.activity.login.cert.PracticeActivity;
import com.daltevo.internet.doctor.activity.login.cert.TheTitleActivity;
import com.daltevo.internet.doctor.activity.services.PatientServerActivity;
import com.daltevo.internet.doctor.adapter.HomeIconAdapter;
import com.daltevo.internet.doctor.adapter.MsgAdapter;
import com.daltevo.internet.doctor.bean.AuthInfo;
import com.daltevo.internet.doctor.bean.DoctorInfo;
import com.daltevo.internet.doctor.bean.Icon;
import com.daltevo.internet.doctor.bean.MsgCenter;
import com.daltevo.internet.doctor.config.helper.UserUpdateHelper;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.ActivityListUtil;
import com.daltevo.internet.doctor.util.GetIntentClassUtil;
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
 * 手机端的医生主页
 */
public class MainHeActivity extends BaseActivity implements CancelAdapt, HomeIconAdapter.OnItemClickListener, MsgAdapter.OnItemClickListener {
    @BindView(R.id.iv_photo)
    public CircleImageView iv_photo;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_zc)
    public TextView tv_zc;
    @BindView(R.id.tv_yy)
    public TextView tv_yy;
    @BindView(R.id.tv_qrz)
    public TextView tv_qrz;
    @BindView(R.id.lin_zxxx)
    public LinearLayout lin_zxxx;
    @BindView(R.id.lin_yqhz)
    public LinearLayout lin_yqhz;
    @BindView(R.id.ln_hzgl)
    public LinearLayout ln_hzgl;
    @BindView(R.id.lin_wdyg)
    public LinearLayout lin_wdyg;
    @BindView(R.id.lin_ypml)
    public LinearLayout lin_ypml;
    @BindView(R.id.lin_hjzl)
    public LinearLayout lin_hjzl;
    @BindView(R.id.lin_jl)
    public LinearLayout lin_jl;
    @BindView(R.id.lin_sjfx)
    public LinearLayout lin_sjfx;
    @BindView(R.id.lin_qrz)
    public LinearLayout lin_qrz;
    @BindView(R.id.sta_rz)
    public TextView sta_rz;
    @BindView(R.id.sta_str)
    public TextView sta_str;
    @BindView(R.id.rel_sta)
    public RelativeLayout rel_sta;
    @BindView(R.id.lin_ytg)
    public LinearLayout lin_ytg;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refresh_layout;
    @BindView(R.id.iv_msg)
    public ImageView iv_msg;
    @BindView(R.id.msg_num)
    public TextView msg_num;
    @BindView(R.id.iv_code)
    public ImageView iv_code;
    @BindView(R.id.iv_ytg)
    public ImageView iv_ytg;
    @BindView(R.id.iv_wtg)
    public TextView iv_wtg;
    @BindView(R.id.iv_rzz)
    public TextView iv_rzz;
    @BindView(R.id.gv_icon)
    public MyGridView gv_icon;
    @BindView(R.id.listView)
    public ListView listView;
    @BindView(R.id.rel_hint)
    public RelativeLayout rel_hint;
    @BindView(R.id.tv_close)
    public TextView tv_close;
    @BindView(R.id.tv_phone1)
    public TextView tv_phone1;
    @BindView(R.id.iv_sacle)
    public ImageView iv_sacle;
    @BindView(R.id.lin_nodata)
    public LinearLayout lin_nodata;

    /**
     * Set only from the 10087 reply, so it stays null until the first profile reply arrives;
     * SelectAuditSta changes nothing for null.
     */
    private String status;
    /**
     * Filled by the 10085 reply and handed straight to getIntentLayout.
     */
    private AuthInfo authinfo;
    /**
     * Set by each successful 10087 reply; the status "3" branch of SelectAuditSta reads its audit
     * message, so that branch relies on a profile having been loaded.
     */
    private DoctorInfo docinfo;
    private HomeIconAdapter adapter;
    /**
     * Cleared and refilled on every successful 10087 reply, then passed to a newly built
     * HomeIconAdapter.
     */
    private List<Icon> icons = new ArrayList<>();
    /**
     * Sent as the "docname" extra to PersonalCertActivity from the status "0" dialog.
     */
    private String docname;
    /**
     * Holds the text after "assistant=" from the last scan, kept in a field so the dialog's
     * confirm callback can read it.
     */
    private String code = "";
    /**
     * Reset to false in onResume and set true once recent contacts have loaded; requestMessages
     * checks it at three points, so one resume leads to at most one list rebuild even when the
     * delayed task and the SDK observer fire late.
     */
    boolean msgLoaded = false;
    /**
     * Row beans shown by MsgAdapter; each index matches the same index in contactList.
     */
    List<com.daltevo.internet.doctor.bean.Message> messageList = new ArrayList<>();
    MsgAdapter msgAdapter;
    /**
     * Overwritten with each contact during loading, so it ends as the last contact returned,
     * whether or not that contact was listed.
     */
    RecentContact recentmsg = null;
    /**
     * This holds the contact of each listed row, in the same order as messageList.
     */
    List<RecentContact> contactList = new ArrayList<>();

    /**
     * Empty; listeners and pull-to-refresh are set up in dealLogicAfterInitView.
     */
    @Override
    public void initView() {

    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_mainhe);
    }

    @Override
    public void dealLogicAfterInitView() {
        // Registers this activity as the click listener for the header, shortcut and hint views;
        // the clicks are then handled by view id in onClickEvent.
        iv_code.setOnClickListener(this);
        iv_msg.setOnClickListener(this);
        tv_qrz.setOnClickListener(this);
        lin_jl.setOnClickListener(this);
        sta_str.setOnClickListener(this);
        lin_yqhz.setOnClickListener(this);
        ln_hzgl.setOnClickListener(this);
        lin_wdyg.setOnClickListener(this);
        lin_hjzl.setOnClickListener(this);
        lin_ypml.setOnClickListener(this);
        lin_sjfx.setOnClickListener(this);
        tv_close.setOnClickListener(this);
        iv_sacle.setOnClickListener(this);
        // The footer scales its animation; only the refresh listener below triggers a reload.
        refresh_layout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        // Pulling down requests the profile again; the spinner is stopped later in mHander once
        // the reply comes back.
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getAuditStatue();
            }
        });

    }

    @Override
    public void onClickEvent(View v) {
        // The QR-code and certification entries open their pages only when flagOnClick accepts the
        // current status; otherwise SelectAuditSta redraws the status views and shows the dialog
        // for that status.
        switch (v.getId()) {
            case R.id.iv_msg:
                Intent intent = new Intent(this, MsgCenterActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_code:
                if (!StringUtils.flagOnClick(status)) {
                    SelectAuditSta(status);
                } else {
                    Intent intent2 = new Intent(this, MyCodeActivity.class);
                    startActivity(intent2);
                }
                break;
            case R.id.tv_qrz:
                if (!StringUtils.flagOnClick(status)) {
                    SelectAuditSta(status);
                } else {
                    Intent intent2 = new Intent(this, PersonalCertActivity.class);
                    startActivity(intent2);
                }
                break;
            case R.id.iv_sacle:
                // The scanner is opened only when camera permission is already granted. Otherwise
                // a broadcast asks the home to request it.
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED) {
                    Intent i = new Intent(this, CaptureActivity.class);
                    // Request code 1111 is the value onActivityResult checks to read the scan
                    // result.
                    startActivityForResult(i, 1111);
                } else {
                    // Nothing opens on this path, so the user must tap the scan button again once
                    // permission has been granted.
                    Intent intentSacle = new Intent();
                    intentSacle.setAction("creame");
                    intentSacle.putExtra("result", 10);
                    sendBroadcast(intentSacle);
                }
                break;
            case R.id.sta_str:
                // Acts only for status "3": it fetches the per-document audit results, and their
                // reply opens the page of the rejected document.
                if (status != null && status.equals("3")) {
                    getDoctorSelect();
                }
                break;
            case R.id.tv_close:
                rel_hint.setVisibility(View.GONE);
                break;
        }

    }


    /**
     * Writes the avatar to the IM user profile as a fixed host prefix plus the relative image path
     * from the profile; the result callback does nothing.
     */
    private void setHeadYunXin(String headPath) {
        UserUpdateHelper.update(UserInfoFieldEnum.AVATAR, "https://oss.example/" + headPath, new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
            }
        });
    }

    /**
     * Writes the doctor's name as the IM nickname; the result is ignored, just as for the avatar.
     */
    private void setNikeName(Serializable nickName) {
        UserUpdateHelper.update(UserInfoFieldEnum.Name, nickName, new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
            }
        });
    }


    @Override
    public void dealLogicBeforeInitView() {
        // Created in the hook that runs before the views are initialised, bound to this activity.
        rxPermissions = new RxPermissions(this);
    }

    //审核状态

    public void getAuditStatue() {
        // The progress dialog shown here is dismissed at the top of mHander.handleMessage,
        // whichever reply arrives first.
        Utils.showProgressDialog(this);
        Map<String, String> map = new TreeMap<String, String>();
        // GET with an empty parameter map to the audit-status endpoint, with the logged-in doctor
        // id as the last path segment; the reply comes back as what 10087.
        NetUtil.executeHttpReqiestGet(this, map, HttpClientConfig.SERVER_BASE_URL_API_HOST
                + ServerInterfaceDefinition.OPT_AUDIT_STATUE.getOpt() + "/"+
                LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHander, 10087);
    }

    /**
     * Switches the header views by status: "0" shows lin_qrz and a prompt to complete real-name
     * certification; "1" shows iv_ytg and tv_zc; "2" or "4" shows iv_rzz and an under-review
     * notice; "3" shows iv_wtg and the server's audit message. Null or any other value changes
     * nothing. Dialogs are shown only while the activity isn't finishing.
     */
    public void SelectAuditSta(String status) {
        if (status != null && status.equals("0")) {
            lin_qrz.setVisibility(View.VISIBLE);
            lin_ytg.setVisibility(View.GONE);
            if (!isFinishing()) {
                // The cancel button dismisses the dialog; the confirm button opens
                // PersonalCertActivity and passes the doctor name along.
                DialogUtils.showDialog(this, R.layout.dialog_delete, "您还没有通过实名认证，认证后可以开启更多功能", "温馨提示",
                        "暂不认证", "去认证", new DialogUtils.OnSaveDialogClicked() {
                            @Override
                            public void cancle(View v, Dialog dia) {
                                dia.dismiss();
                            }

                            @Override
                            public void getcode(View v, Dialog dia, TimeButton mTimeButton) {

                            }

                            @Override
                            public void confirm(View v, Dialog dia, String str) {
                                dia.dismiss();
                                Intent intent = new Intent(MainHeActivity.this, PersonalCertActivity.class);
                                intent.putExtra("docname", docname);
                                startActivity(intent);
                            }
                        });
            }
        } else if (status != null && status.equals("1")) {
            lin_qrz.setVisibility(View.GONE);
            lin_ytg.setVisibility(View.VISIBLE);
            iv_ytg.setVisibility(View.VISIBLE);
            iv_wtg.setVisibility(View.GONE);
            iv_rzz.setVisibility(View.GONE);
            tv_zc.setVisibility(View.VISIBLE);
        } else if ((status != null && status.equals("2")) || (status != null && status.equals("4"))) {
            lin_qrz.setVisibility(View.GONE);
            lin_ytg.setVisibility(View.VISIBLE);
            iv_ytg.setVisibility(View.GONE);
            iv_wtg.setVisibility(View.GONE);
            iv_rzz.setVisibility(View.VISIBLE);
            tv_zc.setVisibility(View.GONE);
            if (!isFinishing()) {
                // A null cancel text is passed here, unlike the status "0" dialog; confirm only
                // dismisses.
                DialogUtils.showDialog(this, R.layout.dialog_delete, "您的资料正在审核中，预计1-3个工作日审核完成，请您耐心等待", "温馨提示",
                        null, "我知道了", new DialogUtils.OnSaveDialogClicked() {
                            @Override
                            public void cancle(View v, Dialog dia) {
                                dia.dismiss();
                            }

                            @Override
                            public void getcode(View v, Dialog dia, TimeButton mTimeButton) {

                            }

                            @Override
                            public void confirm(View v, Dialog dia, String str) {
                                dia.dismiss();

                            }
                        });
            }
        } else if (status != null && status.equals("3")) {
            lin_qrz.setVisibility(View.GONE);
            lin_ytg.setVisibility(View.VISIBLE);
            iv_ytg.setVisibility(View.GONE);
            iv_wtg.setVisibility(View.VISIBLE);
            iv_rzz.setVisibility(View.GONE);
            tv_zc.setVisibility(View.GONE);
            if (!isFinishing()) {
                // The body text is the certification audit message from the last loaded profile.
                DialogUtils.showDialog(this, R.layout.dialog_delete, docinfo.getCertificationAuditMessage(), "温馨提示",
                        null, "去修改", new DialogUtils.OnSaveDialogClicked() {
                            @Override
                            public void cancle(View v, Dialog dia) {
                                dia.dismiss();
                            }

                            @Override
                            public void getcode(View v, Dialog dia, TimeButton mTimeButton) {

                            }

                            @Override
                            public void confirm(View v, Dialog dia, String str) {
                                dia.dismiss();
                                // Confirming loads the per-document audit results; their 10085
                                // reply routes to the first rejected document's page through
                                // getIntentLayout.
                                getDoctorSelect();
                            }
                        });
            }
        }
    }

    public void getDoctorSelect() {
        // The reply arrives as what 10085 and is parsed into AuthInfo.
        Utils.showProgressDialog(this);
        Map<String, String> map = new TreeMap<String, String>();
        NetUtil.executeHttpReqiestGet(this, map, HttpClientConfig.SERVER_BASE_URL_API_HOST
                + ServerInterfaceDefinition.OPT_DOCTOR_SELECT.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHander, 10085);
    }

    /**
     * Routes every NetUtil reply by msg.what. msg.obj is cast to a fastjson JSONObject whose
     * "code" string is "0" on success; the progress dialog is dismissed before any branch runs.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            switch (msg.what) {
                case 10085:
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    if (jsonObject.getString("code").equals("0")) {
                        // The pull-to-refresh spinner is finished in the success branch of the
                        // 10085 and 10087 replies, and in the failure branch of 10087.
                        if (refresh_layout != null) {
                            refresh_layout.finishRefresh();
                        }
                        // The "data" field is parsed into AuthInfo and routed at once; a non-"0"
                        // code leaves the spinner running and does nothing more.
                        authinfo = JSON.parseObject(jsonObject.getString("data"), AuthInfo.class);
                        getIntentLayout(authinfo);
                    }
                    break;
                case 10087:
                    JSONObject jsonObject2 = (JSONObject) msg.obj;
                    if (jsonObject2.getString("code").equals("0")) {
                        if (refresh_layout != null) {
                            refresh_layout.finishRefresh();
                        }
                        docinfo = JSON.parseObject(jsonObject2.getString("data"), DoctorInfo.class);
                        // A null data field skips every update below, but the spinner was already
                        // finished above.
                        if (docinfo != null) {
                            try {
                                // Copies each inquiry setting into LoginInfoSharedHelper so other
                                // screens can read it without another request.
                                LoginInfoSharedHelper.getInstance(getApplicationContext()).setAcceptPrescriptionAudit(docinfo.isAcceptPrescriptionAudit());
                                LoginInfoSharedHelper.getInstance(getApplicationContext()).setNoDisturbing(docinfo.isNoDisturbing());
                                LoginInfoSharedHelper.getInstance(getApplicationContext()).setImInquiryEnable(docinfo.isImInquiryEnable());
                                // Prices are parsed as doubles and cut down to int, so "30.8" is
                                // stored as 30; text that doesn't parse throws, and the catch
                                // below then skips every later step.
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
                                LoginInfoSharedHelper.getInstance(getApplicationContext()).setPhone(docinfo.getMobilePhone());
                                // Stores the whole profile object as well as the separate fields
                                // set above.
                                LoginInfoSharedHelper.getInstance(getApplicationContext()).setDoctorInfo(docinfo);
                                SharedPrefHelper.getInstance(MainHeActivity.this).setUserType(docinfo.getUserType());
                                SharedPrefHelper2.getInstance(getApplicationContext()).setProfession(docinfo.getProfession());
                                // Records the API host currently in use as the environment for the
                                // IM UI module's preferences.
                                SharedPrefHelper2.getInstance(getApplicationContext()).setEnvironment(HttpClientConfig.getServerBaseUrlApiHost());
                                // The status must be set before SelectAuditSta and the branches
                                // below read it.
                                status = docinfo.getStatus();
                                docname = docinfo.getDoctorName();
                                // The header image path is relative, so it is prefixed with the
                                // same fixed host used for the IM avatar.
                                Glide.with(MainHeActivity.this).load("https://oss.example/" + docinfo.getDoctorHeaderImg()).into(iv_photo);
                                tv_name.setText(docinfo.getDoctorName());
                                tv_zc.setText(docinfo.getProfession());
                                // The same number is shown in two formats, one from
                                // StringUtils.showPhone and one from Utils.setPhoneNum.
                                tv_yy.setText(StringUtils.showPhone(docinfo.getMobilePhone()));
                                tv_phone1.setText(Utils.setPhoneNum(docinfo.getMobilePhone()));
                                SelectAuditSta(status);
                                setHeadYunXin(docinfo.getDoctorHeaderImg());
                                setNikeName(docinfo.getDoctorName());
                                // Status "0" leaves rel_sta and lin_zxxx as they were; only
                                // SelectAuditSta changed views for it.
                                if ("0".equals(status)) {

                                } else if ("1".equals(status)) {
                                    rel_sta.setVisibility(View.GONE);
                                    lin_zxxx.setVisibility(View.VISIBLE);
                                } else if ("2".equals(status) || "4".equals(status)) {
                                    rel_sta.setVisibility(View.VISIBLE);
                                    lin_zxxx.setVisibility(View.GONE);
                                    sta_rz.setText("认证中");
                                    sta_str.setText("平台工作人员将于1-3个工作日内完成审核，请您耐心等待！");
                                } else if ("3".equals(status)) {
                                    rel_sta.setVisibility(View.VISIBLE);
                                    lin_zxxx.setVisibility(View.GONE);
                                    sta_rz.setText("去修改");
                                    sta_str.setText("您的认证未通过审核，请查看原因并修改后重新上传。");
                                }
                                // Emptied so that repeated refreshes rebuild the grid instead of
                                // appending to it.
                                if (icons != null && icons.size() > 0) {
                                    icons.clear();
                                }
                                // The grid order is fixed here. A null profession, or the
                                // profession "其他", drops the two medicine-related entries, so such
                                // a doctor sees 5 icons and any other sees 7.
                                icons.add(new Icon("邀请患者", R.mipmap.he_yqhz));
                                icons.add(new Icon("患者管理", R.mipmap.he_hzgl));
                                if (docinfo.getProfession() != null && !docinfo.getProfession().equals("其他")) {
                                    icons.add(new Icon("我的药柜", R.mipmap.he_wdyg));
                                }
                                icons.add(new Icon("数据分析", R.mipmap.he_sjfx));
                                icons.add(new Icon("患教资料", R.mipmap.he_hjzl));
                                icons.add(new Icon("药品目录", R.mipmap.he_ypml));
                                if (docinfo.getProfession() != null && !docinfo.getProfession().equals("其他")) {
                                    icons.add(new Icon("协助购药记录", R.mipmap.he_gyjl));
                                }
                                // A new adapter is built on each refresh; item clicks are
                                // dispatched by icon title in onItemClickListener(int, List).
                                adapter = new HomeIconAdapter(MainHeActivity.this, icons);
                                adapter.setOnItemClickListener(MainHeActivity.this);
                                gv_icon.setAdapter(adapter);
                                // Only status "1" loads the unread-message badge (10091) and
                                // registers the push id with the server (10092).
                                if (status != null && status.equals("1")) {
                                    getUserCount();
                                    getJG();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        if (refresh_layout != null) {
                            refresh_layout.finishRefresh();
                        }
                        // On a non-"0" code the server's message text is shown as a toast.
                        ToastUtils.show(jsonObject2.getString("message"));
                    }
                    break;
                case 10092:
                    // The push-registration reply is read, but neither branch acts on it.
                    JSONObject jsonObject3 = (JSONObject) msg.obj;
                    if (jsonObject3.getString("code").equals("0")) {

                    } else {

                    }
                    break;
                // Reply to the assistant binding posted by getScaleZxing: a success toast, or else
                // the server's message.
                case 10094:
                    JSONObject jsonObject4 = (JSONObject) msg.obj;
                    if (jsonObject4.getString("code").equals("0")) {
                        ToastUtils.show("绑定成功！");

                    } else {
                        ToastUtils.show(jsonObject4.getString("message"));
                    }
                    break;
                case 10091:
                    JSONObject jsonObject5 = (JSONObject) msg.obj;
                    // Parsed again with Gson into MsgCenter, whose code is compared as a number,
                    // not as a string.
                    MsgCenter msgCenter = new Gson().fromJson(jsonObject5.toString(), MsgCenter.class);
                    // The badge is left untouched when the code is non-zero or the data list is
                    // null or empty.
                    if (msgCenter.getCode() == 0 && msgCenter.getData() != null && msgCenter.getData().size() != 0) {
                        boolean is = false;
                        // The badge shows when any item has messageFlag "1"; for flags "0", "1",
                        // "0" it becomes visible, and for all "0" it is hidden.
                        for (int i = 0; i < msgCenter.getData().size(); i++) {
                            if (msgCenter.getData().get(i).getMessageFlag().equals("1")) {
                                is = true;
                            }
                        }
                        try {
                            if (is) {
                                msg_num.setVisibility(View.VISIBLE);
                            } else {
                                msg_num.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    };

    public void getJG() {
        Utils.showProgressDialog(this);
        Map<String, String> map = new TreeMap<String, String>();
        // Both the JPush registration id and the doctor id go into a JSON body; the doctor id is
        // also the last path segment of the URL.
        map.put("registrationId", "" + JPushInterface.getRegistrationID(this));
        map.put("userId", LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId());
        NetUtil.executeHttpReqiestPost(this, new GsonBuilder().create().toJson(map), HttpClientConfig.SERVER_BASE_URL_API_HOST
                + ServerInterfaceDefinition.OPT_REGISTER_JG.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHander, 10092);
    }


    /**
     * Checks each document's audit result in a fixed order and opens the upload page of the first
     * one equal to "2" through GetIntentClassUtil. At most one page opens: with both the ID card
     * and the title certificate at "2", only IdCardUploadActivity opens. A null authinfo opens
     * nothing.
     */
    public void getIntentLayout(AuthInfo authinfo) {
        List<String> strings = new ArrayList<>();
        List myLabel = new ArrayList<>();
        if (authinfo != null) {
            // A header or hand-signature result of "2" leads to PersonalCertActivity, and this
            // check comes before all the others.
            if ((authinfo.getHeaderAuditResult() != null && authinfo.getHeaderAuditResult().equals("2")) ||
                    authinfo.getHandSignatureImgAuditResult() != null && authinfo.getHandSignatureImgAuditResult().equals("2")) {
                strings.add("0");
                myLabel.add(PersonalCertActivity.class);
                GetIntentClassUtil.IntentClass(this, PersonalCertActivity.class);
            } else if (authinfo.getIdCardAuditResult() != null && authinfo.getIdCardAuditResult().equals("2")) {
                strings.add("1");
                myLabel.add(IdCardUploadActivity.class);
                GetIntentClassUtil.IntentClass(this, IdCardUploadActivity.class);
            } else if (authinfo.getJobCardAuditResult() != null && authinfo.getJobCardAuditResult().equals("2")) {
                strings.add("2");
                myLabel.add(EmployeecardActivity.class);
                GetIntentClassUtil.IntentClass(this, EmployeecardActivity.class);
            } else if (authinfo.getPracticingCertAuditResult() != null && authinfo.getPracticingCertAuditResult().equals("2")) {
                strings.add("3");
                myLabel.add(PracticeActivity.class);
                GetIntentClassUtil.IntentClass(this, PracticeActivity.class);
            } else if (authinfo.getDoctorCertificationAuditResult() != null && authinfo.getDoctorCertificationAuditResult().equals("2")) {
                strings.add("4");
                myLabel.add(CertificateActivity.class);
                GetIntentClassUtil.IntentClass(this, CertificateActivity.class);
            } else if (authinfo.getTitleCertAuditResult() != null && authinfo.getTitleCertAuditResult().equals("2")) {
                strings.add("5");
                myLabel.add(TheTitleActivity.class);
                GetIntentClassUtil.IntentClass(this, TheTitleActivity.class);
            } else if (authinfo.getHealthManageCertAuditResult() != null && authinfo.getHealthManageCertAuditResult().equals("2")) {
                strings.add("7");
                myLabel.add(HealthActivity.class);
                GetIntentClassUtil.IntentClass(this, HealthActivity.class);
            }
        }
    }

    private RxPermissions rxPermissions;

    /**
     * Key of the boolean extra that onNewIntent reads to close the app.
     */
    private static final String EXTRA_APP_QUIT = "APP_QUIT";

    /**
     * Brings the existing home screen forward with the quit flag; onNewIntent then clears the
     * activity list and finishes when quit is true.
     */
    public static void logout(Context context, boolean quit) {
        Intent extra = new Intent();
        extra.putExtra(EXTRA_APP_QUIT, quit);
        start(context, extra);
    }

    public static void start(Context context, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(context, MainHeActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, an instance already in the task has the activities above
        // it closed and gets the intent through onNewIntent instead of being created again.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing extra defaults to false, so a plain start of the activity leaves it open.
        if (intent != null && intent.getBooleanExtra(EXTRA_APP_QUIT, false)) {
            ActivityListUtil.getInstance().cleanActivityList();
            finish();
        }
    }

    @Override
    public void onItemClickListener(int position, List<Icon> icons) {
        // Items are matched by title text, so these strings must equal the titles added to icons
        // in the 10087 handler.
        if (!StringUtils.flagOnClick(status)) {
            SelectAuditSta(status);
        } else {
            if (icons.get(position).getTitle().equals("邀请患者")) {
                Intent intent = new Intent(this, MyCodeActivity.class);
                startActivity(intent);
                //邀请患者
            } else if (icons.get(position).getTitle().equals("患者管理")) {
                Intent intent = new Intent(this, PatientServerActivity.class);
                startActivity(intent);
                //患者管理
            } else if (icons.get(position).getTitle().equals("我的药柜")) {
                Intent intent = new Intent(this, MedicineCabinetActivity.class);
                // The "mAddDrug" extra tells the two medicine screens how they were opened: "1"
                // for the cabinet here, "4" for the catalogue below.
                intent.putExtra("mAddDrug", "1");
                startActivity(intent);
            } else if (icons.get(position).getTitle().equals("数据分析")) {
                Intent intent = new Intent(this, DataStatisticalActivity.class);
                startActivity(intent);
            } else if (icons.get(position).getTitle().equals("随访计划")) {
                ToastUtils.show("敬请期待~");
            } else if (icons.get(position).getTitle().equals("患教资料")) {
                Intent intent = new Intent(this, WebViewStaticsShowActivity.class);
                intent.putExtra("title", "");
                // The web page gets the saved token and the doctor id as query parameters, plus
                // the status bar height as a separate extra.
                intent.putExtra("url", "https://web.example/all/index.html#/pages/patientEducation/index?token=" + SharedPrefHelper.getInstance(this).getToken() + "&doctorId=" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId());
                intent.putExtra("height", Utils.getStatusBarHeight(this));
                startActivity(intent);
            } else if (icons.get(position).getTitle().equals("药品目录")) {
                Intent intent = new Intent(this, AddMedicineActivity.class);
                intent.putExtra("mAddDrug", "4");
                startActivity(intent);
            } else if (icons.get(position).getTitle().equals("协助购药记录")) {
                Intent intent = new Intent(this, AssistActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Starts at 0, so the first back press is always more than 2000 ms after it and only shows the
     * toast.
     */
    private long exitTime = 0;

    @Override
    public void onBackPressed() {
        // Pressing at t and again at t+1500 exits; pressing again at t+2500 shows the toast once
        // more and restarts the window.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            ToastUtils.show("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            ActivityListUtil.getInstance().cleanActivityList();
            finish();
        }
    }


    @Override
    protected void onResume() {
        // Reloads the profile and clears msgLoaded on every resume, so both the header and the
        // session list are refreshed after returning from another screen.
        super.onResume();
        getAuditStatue();
        msgLoaded = false;
        requestMessages(true);
    }


    /**
     * Schedules the recent-contact load on the shared static handler, 250 ms later when delay is
     * true and at once otherwise; it returns early when the list has already loaded.
     */
    private void requestMessages(boolean delay) {
        if (msgLoaded) {
            return;
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (msgLoaded) {
                    return;
                }

                // wait for the SDK main process to finish initializing, then load recent contacts once
                NIMClient.getService(SdkLifecycleObserver.class).observeMainProcessInitCompleteResult(new Observer<Boolean>() {
                    @Override
                    public void onEvent(Boolean aBoolean) {
                        // The observer removes itself on its first event, so later init
                        // notifications don't start further queries.
                        NIMClient.getService(SdkLifecycleObserver.class).observeMainProcessInitCompleteResult(this, false);
                        if (msgLoaded) {
                            return;
                        }


                        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                            @Override
                            public void onResult(int code, List<RecentContact> recents, Throwable exception) {
                                // On failure or a null list, the current rows and msgLoaded stay
                                // as they are, so the next resume tries again.
                                if (code != ResponseCode.RES_SUCCESS || recents == null) {
                                    return;
                                }
                                // Both lists are cleared together so that a row position still
                                // indexes the same contact in each.
                                messageList.clear();
                                contactList.clear();


                                for (RecentContact msg : recents) {
                                    // Contacts whose id contains "doctor" are left out of the
                                    // list; an id such as "doctor12" is skipped.
                                    if (!msg.getContactId().contains("doctor")) {
                                        com.daltevo.internet.doctor.bean.Message m = new com.daltevo.internet.doctor.bean.Message();
                                        m.setName(UserInfoHelper.getUserTitleName(msg.getContactId(), msg.getSessionType()));
                                        m.setContent(msg.getContent());
                                        m.setId(msg.getContactId());
                                        m.setTime(TimeUtil.getTimeShowString(msg.getTime(), true));
                                        // The icon is set only when the user info provider returns
                                        // info with a non-null avatar.
                                        UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(msg.getContactId());
                                        if (userInfo != null) {
                                            if (userInfo.getAvatar() != null) {
                                                m.setIcon(userInfo.getAvatar());
                                            }
                                        }
                                        messageList.add(m);
                                        contactList.add(msg);
                                    }
                                    recentmsg = msg;
                                }

                                // Set even when no row qualified, so an empty result is not
                                // queried again during this resume.
                                msgLoaded = true;

                                // With at least one row, a new adapter is attached; with none, the
                                // no-data view replaces the list.
                                if (messageList != null && messageList.size() > 0) {
                                    lin_nodata.setVisibility(View.GONE);
                                    listView.setVisibility(View.VISIBLE);

                                    msgAdapter = new MsgAdapter(MainHeActivity.this, messageList);
                                    msgAdapter.setOnItemClickListener(MainHeActivity.this);
                                    listView.setAdapter(msgAdapter);
                                } else {
                                    lin_nodata.setVisibility(View.VISIBLE);
                                    listView.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                }, true);
            }
        }, delay ? 250L : 0L);
    }


    /**
     * Static and shared by every instance; it only runs the delayed recent-contact task.
     */
    private static final Handler handler = new Handler();

    /**
     * GET to the message-center endpoint with the doctor id both in the path and as the userId
     * query; the reply as what 10091 drives the unread badge.
     */
    private void getUserCount() {
        Utils.showProgressDialog(this);
        Map<String, String> map = new TreeMap<String, String>();
        NetUtil.executeHttpReqiestGet(this, map, HttpClientConfig.SERVER_BASE_URL_API_HOST
                + ServerInterfaceDefinition.OPT_MSG_CENTER.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId()
                + "?userId=" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHander, 10091);
    }


    /**
     * Nothing happens when the list is empty. Otherwise the session of the row at position and its
     * chat history are deleted on the IM service, the row at position is removed, and the view toggles
     * between the list and the no-data view.
     */
    @Override
    public void onItemClickListener(int position) {

        if (messageList == null || messageList.size() <= 0) {
            return;
        }
        MsgService msgService = NIMClient.getService(MsgService.class);
        // The contact is taken from contactList because its index matches the clicked row in
        // messageList.
        RecentContact contact = contactList.get(position);
        String contactId = contact.getContactId();
        SessionTypeEnum sessionType = contact.getSessionType();
        msgService.deleteRecentContact2(contactId, sessionType);
        msgService.clearChattingHistory(contactId, sessionType);
        // Removing the same position from both lists keeps them aligned for later clicks.
        messageList.remove(position);
        contactList.remove(position);
        if (messageList != null && messageList.size() > 0) {
            lin_nodata.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            lin_nodata.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClickListener2(String id) {
        if (!StringUtils.flagOnClick(status)) {
            SelectAuditSta(status);
        } else {
            if (id == null || id.equals("")) {
                ToastUtils.show("患者id为空");
            } else {
                NimUIKit.startP2PSession(this, id);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for request code 1111 from the scanner are handled; a null data intent is
        // ignored without a toast.
        if (requestCode == 1111) {
            //处理扫描结果
            if (null != data) {
                String mCode = data.getStringExtra("codedContent");
                if (mCode != null) {
                    if (mCode.contains("assistant=")) {
                        // The limit -1 keeps trailing empty parts, so "x?assistant=abc" gives
                        // "abc" and text ending in "assistant=" gives an empty code; with two
                        // markers, only the text between them is used.
                        String mString[] = mCode.split("assistant=", -1);
                        code = mString[1];
                        if (!isFinishing()) {
                            DialogUtils.showDialog(this, R.layout.dialog_show, "同意让该医助成为您的医生助理吗？", "", "拒绝", "同意", new DialogUtils.OnSaveDialogClicked() {
                                @Override
                                public void cancle(View v, Dialog dia) {
                                    dia.dismiss();
                                }

                                @Override
                                public void getcode(View v, Dialog dia, TimeButton mTimeButton) {

                                }

                                @Override
                                public void confirm(View v, Dialog dia, String str) {
                                    dia.dismiss();
                                    // The binding request is sent only when the doctor confirms in
                                    // the dialog.
                                    getScaleZxing(code);
                                }
                            });
                        }
                    } else {
                        ToastUtils.show("扫码错误！");
                    }
                } else {
                    ToastUtils.show("扫码错误！");
                }
            }
        }
        // Called after the scan handling, for every request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * POSTs an empty JSON object to the binding endpoint, with the scanned code and the doctor id
     * as path segments; the reply comes back as what 10094.
     */
    public void getScaleZxing(String mCode) {
        Map<String, String> map = new TreeMap<String, String>();
        NetUtil.executeHttpReqiestPost(this, new GsonBuilder().create().toJson(map), HttpClientConfig.SERVER_BASE_URL_API_HOST
                + ServerInterfaceDefinition.OPT_ZXING.getOpt() + "/" + mCode + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHander, 10094);
    }

}
