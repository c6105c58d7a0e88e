/*
 * Shows the signed-in doctor's personal center: a profile summary taken from locally stored login
 * info, rows that open other screens, and the certification state. Each onResume fills the views
 * by role ("1" or "2") and by the stored certification status, then calls SelectAuditSta and
 * getData2. Network replies come back as Messages on mHander, told apart by the what codes 10085
 * and 10086. Most row clicks are gated by StringUtils.flagOnClick(status); when it returns false,
 * the certification dialog is shown again instead of opening a screen. The dialog for a rejected
 * certification calls getDoctorSelect, and its reply makes getIntentLayout open the first document
 * screen that failed audit.
 */
package com.daltevo.internet.doctor.activity.center;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.activity.WebViewStaticsShowActivity;
import com.daltevo.internet.doctor.activity.login.cert.CertInstructionActivity;
import com.daltevo.internet.doctor.activity.login.cert.CertificateActivity;
import com.daltevo.internet.doctor.activity.login.cert.EmployeecardActivity;
import com.daltevo.internet.doctor.activity.login.cert.IdCardUploadActivity;
import com.daltevo.internet.doctor.activity.login.cert.PracticeActivity;
import com.daltevo.internet.doctor.activity.login.cert.TheTitleActivity;
import com.daltevo.internet.doctor.bean.AuthInfo;
import com.daltevo.internet.doctor.helper.activity.OperateActivity;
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
import com.daltevo.internet.doctor.view.TimeButton;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * Implementing CancelAdapt tells the AutoSize library to leave this activity out of its
 * screen-size adaptation, so the layout uses its own dimensions.
 */
public class PersonalcenterActivity extends BaseActivity implements CancelAdapt {

    /**
     * 服务设置
     */
    @BindView(R.id.rel_fwsz)
    public RelativeLayout rel_fwsz;
    /**
     * 我的账户
     *
     */
    @BindView(R.id.rel_wdzh)
    public RelativeLayout rel_wdzh;
    /**
     * 我的专属首页
     *
     */
    @BindView(R.id.lin_home)
    public LinearLayout lin_home;
    /**
     * 帮助反馈
     *
     */
    @BindView(R.id.rel_help)
    public RelativeLayout rel_help;
    /**
     * 头像
     *
     */
    @BindView(R.id.iv_photo)
    public CircleImageView iv_photo;
    /**
     * 设置
     *
     */
    @BindView(R.id.rel_setting)
    public RelativeLayout rel_setting;
    /**
     * 分享APP
     *
     */
    @BindView(R.id.rel_share)
    public RelativeLayout rel_share;
    /**
     * 我的积分
     *
     */
    @BindView(R.id.rel_wdjf)
    public RelativeLayout rel_wdjf;
    /**
     * 医生邀请
     *
     */
    @BindView(R.id.rel_recomm)
    public RelativeLayout rel_recomm;
    /**
     * 用药申请
     *
     */
    @BindView(R.id.rel_ysfw)
    public RelativeLayout rel_ysfw;
    /**
     * 名字
     */
    @BindView(R.id.tv_name)
    public TextView tv_name;
    /**
     * 电话号码
     */
    @BindView(R.id.tv_phone)
    public TextView tv_phone;
    /**
     * 快速回复
     *
     */
    @BindView(R.id.rel_fast)
    public RelativeLayout rel_fast;
    /**
     * 欢迎语模版
     *
     */
    @BindView(R.id.rel_welcome)
    public RelativeLayout rel_welcome;
    /**
     * 操作指南
     *
     */
    @BindView(R.id.rel_czzn)
    public RelativeLayout rel_czzn;
    /**
     * 银行卡管理
     *
     */
    @BindView(R.id.rel_yhk)
    public RelativeLayout rel_yhk;
    /**
     * Shows the doctor title for role "1" or the profession for role "2" (set in onResume).
     * SelectAuditSta shows it only when status is "1" and hides it for "2", "3" and "4".
     */
    @BindView(R.id.tv_zc)
    public TextView tv_zc;
    /**
     * 我的执业
     */
    @BindView(R.id.tv_grzy)
    public TextView tv_grzy;
    /**
     * 未认证布局
     */
    @BindView(R.id.lin_qrz)
    public LinearLayout lin_qrz;
    /**
     * 已认证布局
     */
    @BindView(R.id.lin_ytg)
    public LinearLayout lin_ytg;
    /**
     * Icon shown only when certification has passed (status "1").
     */
    @BindView(R.id.iv_ytg)
    public ImageView iv_ytg;
    /**
     * Shown only when certification was rejected (status "3"), although the field is named like an
     * image.
     */
    @BindView(R.id.iv_wtg)
    public TextView iv_wtg;
    /**
     * Shown only while certification is under review (status "2" or "4").
     */
    @BindView(R.id.iv_rzz)
    public TextView iv_rzz;
    /**
     * 医院科室
     */
    @BindView(R.id.tv_yy)
    public TextView tv_yy;
    /**
     * Visible only for role "1"; lin2 is its counterpart for role "2". onResume sets both on every
     * resume.
     */
    @BindView(R.id.lin1)
    public LinearLayout lin1;
    @BindView(R.id.lin2)
    public LinearLayout lin2;
    @BindView(R.id.lin4)
    public LinearLayout lin4;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refresh_layout;

    /**
     * Time in milliseconds of the last back press that showed the exit toast; onBackPressed
     * compares against it to detect a second press.
     */
    private long exitTime;
    /**
     * Certification status copied from the stored doctor info in onResume. It keeps its previous
     * value, null at first, when the stored status is null or empty. Every gated click in
     * onClickEvent tests it.
     */
    private String status;
    /**
     * Created without a Looper argument, so it binds to the looper of the thread constructing the
     * activity, the main thread, and its handleMessage can touch views directly. NetUtil delivers
     * replies here with the what code passed to it.
     */
    private Handler mHander = new Handler() {

        @Override
        public void handleMessage(final Message msg) {
            // Runs for every message, so the progress dialog from getDoctorSelect is closed
            // whichever request replied, even a getData2 reply that never opened one.
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            switch (msg.what) {
                case 123: {
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    // Both fields are compared as strings, so a reply must carry success "true"
                    // and statusCode "1" before the toast appears; any other reply is dropped
                    // silently.
                    if (jsonObject.getString("success").equals("true") && jsonObject.getString("statusCode").equals("1")) {
                        ToastUtils.show("验证码已发送");
                    }
                    break;
                }
                case 10085: {
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    // A code other than "0" only shows the server message, and the refresh
                    // indicator is left as it is.
                    if (jsonObject.getString("code").equals("0")) {
                        //关闭刷新数据
                        if (refresh_layout != null) {
                            refresh_layout.finishRefresh();
                        }
                        // The "data" field is a nested JSON string that is parsed a second time
                        // into AuthInfo, whose per-document audit results decide which upload
                        // screen getIntentLayout opens.
                        AuthInfo authinfo = JSON.parseObject(jsonObject.getString("data"), AuthInfo.class);
                        getIntentLayout(authinfo);
                    } else {
                        ToastUtils.show(jsonObject.getString("message"));
                    }
                }
                break;
                case 10086:{
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    if (jsonObject.getString("code").equals("0")){
                        try {
                            // The points row appears only when data is exactly "1"; any other
                            // value, including null, hides it. This reply comes from the
                            // account_score_show_control key requested in getData2.
                            if (jsonObject.getString("data")!=null&&jsonObject.getString("data").equals("1")){
                                rel_wdjf.setVisibility(View.VISIBLE);
                            }else {
                                rel_wdjf.setVisibility(View.GONE);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }else {
                        ToastUtils.show(jsonObject.getString("message"));
                    }
                }
            }
        }

    };

    /*设置页面布局*/
    @Override
    public void setContentLayout() {
        // Supplies the layout for the BaseActivity hooks; the @BindView fields above refer to view
        // ids in this layout.
        setContentView(R.layout.activity_center);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Role "1" shows lin1 and the invite-doctor row and hides the guide and share rows. Its
        // second line shows hospital plus department, falling back to the masked mobile number
        // when either is missing. Role "2" shows lin2 and the operation guide and puts the masked
        // phone in tv_yy. Any other role leaves these views as the layout defines them.
        if (SharedPrefHelper.getInstance(this).getIsRole()!=null&&SharedPrefHelper.getInstance(this).getIsRole().equals("1")) {
            tv_grzy.setVisibility(View.INVISIBLE);
            lin1.setVisibility(View.VISIBLE);
            lin2.setVisibility(View.GONE);
            rel_czzn.setVisibility(View.GONE);
            rel_share.setVisibility(View.GONE);
            rel_recomm.setVisibility(View.VISIBLE);
            // Each getDoctorReInfo call reads the stored doctor info again. A field is written to
            // the view only when it is non-null and non-empty, so an empty value keeps whatever
            // text the view already had.
            if (LoginInfoSharedHelper.getInstance(getApplicationContext()).getDoctorReInfo(this).getDoctorTitle() != null && !LoginInfoSharedHelper.getInstance(getApplicationContext()).getDoctorReInfo(this).getDoctorTitle().equals("")) {
                tv_zc.setText(LoginInfoSharedHelper.getInstance(getApplicationContext()).getDoctorReInfo(this).getDoctorTitle());
            }
            if (LoginInfoSharedHelper.getInstance(getApplicationContext()).getDoctorReInfo(this).getDoctorHospital() != null && !LoginInfoSharedHelper.getInstance(getApplicationContext()).getDoctorReInfo(this).getDoctorHospital().equals("")&&LoginInfoSharedHelper.getInstance(getApplicationContext()).getDoctorReInfo(this).getDoctorDepartment() != null && !LoginInfoSharedHelper.getInstance(getApplicationContext()).getDoctorReInfo(this).getDoctorDepartment().equals("")) {
                tv_yy.setText(LoginInfoSharedHelper.getInstance(getApplicationContext()).getDoctorReInfo(this).getDoctorHospital() + " " + LoginInfoSharedHelper.getInstance(getApplicationContext()).getDoctorReInfo(this).getDoctorDepartment());
            }else {
                // StringUtils.showPhone formats the number for display here, while tv_phone below
                // gets the raw number.
                tv_yy.setText(StringUtils.showPhone(LoginInfoSharedHelper.getInstance(getApplicationContext()).getDoctorReInfo(this).getMobilePhone()));
            }
        }else if (SharedPrefHelper.getInstance(this).getIsRole()!=null&&SharedPrefHelper.getInstance(this).getIsRole().equals("2")) {
            tv_grzy.setVisibility(View.VISIBLE);
            lin1.setVisibility(View.GONE);
            lin2.setVisibility(View.VISIBLE);
            rel_czzn.setVisibility(View.VISIBLE);
            rel_share.setVisibility(View.GONE);
            rel_recomm.setVisibility(View.GONE);
            if (LoginInfoSharedHelper.getInstance(getApplicationContext()).getDoctorReInfo(this).getProfession() != null && !LoginInfoSharedHelper.getInstance(getApplicationContext()).getDoctorReInfo(this).getProfession().equals("")) {
                tv_zc.setText(LoginInfoSharedHelper.getInstance(getApplicationContext()).getDoctorReInfo(this).getProfession());
            }
            if (LoginInfoSharedHelper.getInstance(getApplicationContext()).getDoctorReInfo(this).getMobilePhone() != null && !LoginInfoSharedHelper.getInstance(getApplicationContext()).getDoctorReInfo(this).getMobilePhone().equals("")) {
                tv_yy.setText(StringUtils.showPhone(LoginInfoSharedHelper.getInstance(getApplicationContext()).getDoctorReInfo(this).getMobilePhone()));
            }
        }
        if (LoginInfoSharedHelper.getInstance(getApplicationContext()).getDoctorReInfo(this).getDoctorName() != null && !LoginInfoSharedHelper.getInstance(getApplicationContext()).getDoctorReInfo(this).getDoctorName().equals("")) {
            tv_name.setText(LoginInfoSharedHelper.getInstance(getApplicationContext()).getDoctorReInfo(this).getDoctorName());
        }
        if (LoginInfoSharedHelper.getInstance(getApplicationContext()).getDoctorReInfo(this).getDoctorHeaderImg() != null && !LoginInfoSharedHelper.getInstance(getApplicationContext()).getDoctorReInfo(this).getDoctorHeaderImg().equals("")) {
            // The stored header image value is a relative path appended to a fixed media host
            // before Glide loads it into the circular image view.
            Glide.with(this).load("https://media.example/" + LoginInfoSharedHelper.getInstance(getApplicationContext()).getDoctorReInfo(this).getDoctorHeaderImg()).into(iv_photo);
        }
        if (LoginInfoSharedHelper.getInstance(getApplicationContext()).getDoctorReInfo(this).getMobilePhone() != null && !LoginInfoSharedHelper.getInstance(getApplicationContext()).getDoctorReInfo(this).getMobilePhone().equals("")) {
            tv_phone.setText(LoginInfoSharedHelper.getInstance(getApplicationContext()).getDoctorReInfo(this).getMobilePhone());
        }
        if (LoginInfoSharedHelper.getInstance(getApplicationContext()).getDoctorReInfo(this).getStatus() != null && !LoginInfoSharedHelper.getInstance(getApplicationContext()).getDoctorReInfo(this).getStatus().equals("")) {
            // Because SelectAuditSta runs on every resume, statuses "0", "2", "3" and "4" bring
            // their dialog back each time the user returns to this screen.
            status = LoginInfoSharedHelper.getInstance(getApplicationContext()).getDoctorReInfo(this).getStatus();
            SelectAuditSta(status);
        }
        // Called on every resume so the points row follows the server's current setting.
        getData2();
    }

    @Override
    public void initView() {
    }


    @Override
    public void dealLogicBeforeInitView() {

    }

    /**
     * 设置监听
     */
    @Override
    public void dealLogicAfterInitView() {
        // Registers the activity itself as the click listener for every entry row and the avatar;
        // onClickEvent below switches on the clicked view's id.
        rel_fwsz.setOnClickListener(this);
        rel_wdzh.setOnClickListener(this);
        lin_home.setOnClickListener(this);
        rel_help.setOnClickListener(this);
        iv_photo.setOnClickListener(this);
        rel_setting.setOnClickListener(this);
        rel_share.setOnClickListener(this);
        rel_fast.setOnClickListener(this);
        rel_welcome.setOnClickListener(this);
        rel_czzn.setOnClickListener(this);
        rel_wdjf.setOnClickListener(this);
        rel_yhk.setOnClickListener(this);
        rel_recomm.setOnClickListener(this);
        rel_ysfw.setOnClickListener(this);
        // Only a footer is installed; pulling to refresh drives the OnRefreshListener below.
        refresh_layout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The spinner is closed at once rather than when the reply arrives, and the pull
                // only re-requests the points-row setting, not the profile shown in onResume.
                refresh_layout.finishRefresh();
                getData2();
            }
        });
    }

    /**
     * Maps the certification status string to the three badge views and an optional dialog. "0"
     * means not certified, "1" passed, "2" or "4" under review, and "3" rejected. Any other value,
     * or null, changes nothing.
     */
    public void SelectAuditSta(String status) {
        // Not certified: the uncertified layout replaces the certified one, and the dialog's
        // confirm button opens CertInstructionActivity to start certification.
        if (status != null && status.equals("0")) {
            lin_qrz.setVisibility(View.VISIBLE);
            lin_ytg.setVisibility(View.GONE);
            DialogUtils.showDialog(this, R.layout.dialog_delete, "您还没有通过实名认证，认证后可以开启更多功能", "温馨提示", "暂不认证", "去认证", new DialogUtils.OnSaveDialogClicked() {

                @Override
                public void confirm(View v, Dialog dia, String phone) {
                    dia.dismiss();
                    Intent intent = new Intent(PersonalcenterActivity.this, CertInstructionActivity.class);
                    startActivity(intent);
                }

                @Override
                public void cancle(View v, Dialog dia) {
                    dia.dismiss();
                }

                @Override
                public void getcode(View v, Dialog dia, TimeButton btn) {

                }
            });
        } else if (status != null && status.equals("1")) {
            lin_qrz.setVisibility(View.GONE);
            lin_ytg.setVisibility(View.VISIBLE);
            iv_ytg.setVisibility(View.VISIBLE);
            iv_wtg.setVisibility(View.GONE);
            iv_rzz.setVisibility(View.GONE);
            tv_zc.setVisibility(View.VISIBLE);
        } else if (status != null && status.equals("2")||status != null && status.equals("4")) {
            lin_qrz.setVisibility(View.GONE);
            lin_ytg.setVisibility(View.VISIBLE);
            iv_ytg.setVisibility(View.GONE);
            iv_wtg.setVisibility(View.GONE);
            iv_rzz.setVisibility(View.VISIBLE);
            tv_zc.setVisibility(View.GONE);
            // Passing null as the cancel text gives a dialog with a single acknowledge button;
            // both callbacks only dismiss it.
            DialogUtils.showDialog(this, R.layout.dialog_delete, "您的资料正在审核中，预计1-3个工作日审核完成，请您耐心等待", "温馨提示", null, "我知道了", new DialogUtils.OnSaveDialogClicked() {

                @Override
                public void confirm(View v, Dialog dia, String phone) {
                    dia.dismiss();
                }

                @Override
                public void cancle(View v, Dialog dia) {
                    dia.dismiss();
                }

                @Override
                public void getcode(View v, Dialog dia, TimeButton btn) {

                }
            });

        } else if (status != null && status.equals("3")) {
            lin_qrz.setVisibility(View.GONE);
            lin_ytg.setVisibility(View.VISIBLE);
            iv_ytg.setVisibility(View.GONE);
            iv_wtg.setVisibility(View.VISIBLE);
            iv_rzz.setVisibility(View.GONE);
            tv_zc.setVisibility(View.GONE);
            // The dialog body is the audit message stored with the doctor info, so the reviewer's
            // reason for rejection is shown as the text.
            DialogUtils.showDialog(this, R.layout.dialog_delete, LoginInfoSharedHelper.getInstance(getApplicationContext()).getDoctorReInfo(this).getCertificationAuditMessage(), "温馨提示", null, "去修改", new DialogUtils.OnSaveDialogClicked() {

                @Override
                public void confirm(View v, Dialog dia, String phone) {
                    dia.dismiss();
                    // Confirming asks the server for per-document audit results. The 10085 reply
                    // then opens the upload screen of the first rejected document through
                    // getIntentLayout.
                    getDoctorSelect();
                }

                @Override
                public void cancle(View v, Dialog dia) {
                    dia.dismiss();
                }

                @Override
                public void getcode(View v, Dialog dia, TimeButton btn) {

                }
            });
        }
    }

    /**
     * Shows a progress dialog that mHander closes when the reply arrives. The doctor id from the
     * stored login info is appended to the path, and the request goes out with no parameters.
     */
    public void getDoctorSelect() {
        Utils.showProgressDialog(this);
        TreeMap<String, String> params = new TreeMap<>();
        String url = HttpClientConfig.SERVER_BASE_URL_API_HOST
                + ServerInterfaceDefinition.OPT_DOCTOR_SELECT.getOpt() + "/" + LoginInfoSharedHelper.getInstance(PersonalcenterActivity.this).getLoginReInfo(PersonalcenterActivity.this).getDoctorId();
        int what = 10085;
        NetUtil.executeHttpReqiestGet(PersonalcenterActivity.this, params, url, mHander, what);
    }
    /**
     * Requests one key-value setting for this doctor. No progress dialog is shown, and the 10086
     * reply only toggles the points row.
     */
    public void getData2() {
        TreeMap<String, String> params = new TreeMap<>();
        String url = HttpClientConfig.SERVER_BASE_URL_API_HOST
                + ServerInterfaceDefinition.OPT_KEY_VALUE.getOpt() +"/"+LoginInfoSharedHelper.getInstance(PersonalcenterActivity.this).getLoginReInfo(this).getDoctorId()+"?key=account_score_show_control";
        int what = 10086;
        NetUtil.executeHttpReqiestGet(PersonalcenterActivity.this, params, url, mHander, what);
    }

    @Override
    public void onClickEvent(View v) {
        // Every branch except settings and the operation guide first checks flagOnClick(status).
        // On failure it shows the certification dialog again and returns without navigating.
        switch (v.getId()) {
            case R.id.lin_home:
                if (!StringUtils.flagOnClick(status)) {
                    SelectAuditSta(status);
                    return;
                }
                // The home page screen depends on role: "1" opens MyHomePageActivity, "2" opens
                // MyHomePageActivity2, and any other role opens nothing.
                if (SharedPrefHelper.getInstance(this).getIsRole() != null && SharedPrefHelper.getInstance(this).getIsRole().equals("1")) {
                    startActivity(new Intent(PersonalcenterActivity.this, MyHomePageActivity.class));
                }else if (SharedPrefHelper.getInstance(this).getIsRole() != null && SharedPrefHelper.getInstance(this).getIsRole().equals("2")) {
                    startActivity(new Intent(PersonalcenterActivity.this, MyHomePageActivity2.class));
                }
                break;
            //服务设置
            case R.id.rel_fwsz:
                if (!StringUtils.flagOnClick(status)) {
                    SelectAuditSta(status);
                    return;
                }
                startActivity(new Intent(PersonalcenterActivity.this, ServiceSettingActivity.class));
                break;
            //我的账户
            case R.id.rel_wdzh:
                if (!StringUtils.flagOnClick(status)) {
                    SelectAuditSta(status);
                    return;
                }
                startActivity(new Intent(PersonalcenterActivity.this, MyAcountActivity.class));

                break;
            //帮助反馈
            case R.id.rel_help:
                if (!StringUtils.flagOnClick(status)) {
                    SelectAuditSta(status);
                    return;
                }
                Intent intent_bgfd = new Intent(this, WebViewStaticsShowActivity.class);
                intent_bgfd.putExtra("title", "");
                // The help page runs in a web view, with the session token, doctor id and
                // userType=1 passed as query parameters. The status bar height is passed so the
                // page can lay out below it.
                intent_bgfd.putExtra("url", "https://web.example/all/index.html#/pages/helpFeedback/index?token=" + SharedPrefHelper.getInstance(this).getToken() + "&doctorId=" + LoginInfoSharedHelper.getInstance(PersonalcenterActivity.this).getLoginReInfo(PersonalcenterActivity.this).getDoctorId() + "&userType=1");
                intent_bgfd.putExtra("height", Utils.getStatusBarHeight(PersonalcenterActivity.this));
                startActivity(intent_bgfd);
                break;
            // Settings is reachable whatever the certification status, so the user can still reach
            // account options before passing review.
            case R.id.rel_setting:
                startActivity(new Intent(PersonalcenterActivity.this, SettingActivity.class));
                break;
            //分享APp
            case R.id.rel_share:
                if (!StringUtils.flagOnClick(status)) {
                    SelectAuditSta(status);
                    return;
                }
                Intent intent = new Intent(PersonalcenterActivity.this, MyCodeActivity.class);
                intent.putExtra("title","邀请医生");
                startActivity(intent);
                break;
            //快速回复
            case R.id.rel_fast:
                if (!StringUtils.flagOnClick(status)) {
                    SelectAuditSta(status);
                    return;
                }
                Intent intent1 = new Intent(PersonalcenterActivity.this, FastReplyActivity.class);
                startActivity(intent1);
                break;
            //欢迎语模版
            case R.id.rel_welcome:
                if (!StringUtils.flagOnClick(status)) {
                    SelectAuditSta(status);
                    return;
                }
                Intent intent2 = new Intent(PersonalcenterActivity.this, WelcomTemplateActivity.class);
                startActivity(intent2);
                break;
            //操作指南
            case R.id.rel_czzn:
                Intent intent3 = new Intent(PersonalcenterActivity.this, OperateActivity.class);
                startActivity(intent3);
                break;
            //银行卡管理
            case R.id.rel_yhk:
                if (!StringUtils.flagOnClick(status)) {
                    SelectAuditSta(status);
                    return;
                }
                Intent intent4 = new Intent(PersonalcenterActivity.this, ChooseCardActivity.class);
                // Passes a boolean false under "title", not a title string; ChooseCardActivity
                // reads it by that key.
                intent4.putExtra("title",false);
                startActivity(intent4);
                break;
            //我的积分
            case R.id.rel_wdjf:
                if (!StringUtils.flagOnClick(status)) {
                    SelectAuditSta(status);
                    return;
                }
                startActivity(new Intent(PersonalcenterActivity.this, MyScoreActivity.class));
                break;
            //医生邀请
            case R.id.rel_recomm:
                if (!StringUtils.flagOnClick(status)) {
                    SelectAuditSta(status);
                    return;
                }
                Intent intent5 = new Intent(PersonalcenterActivity.this, HelpRecommedActivity.class);
                startActivity(intent5);
                break;
            //用药申请
            case R.id.rel_ysfw:
                if (!StringUtils.flagOnClick(status)) {
                    SelectAuditSta(status);
                    return;
                }
                Intent intent6 = new Intent(PersonalcenterActivity.this, DrugApplyActivity.class);
                startActivity(intent6);
                break;

            default:
                break;
        }
    }

    /**
     * Checks the audit results in a fixed order: header image or hand signature, then ID card, job
     * card, practising certificate, qualification certificate and professional title. Only the
     * first result equal to "2" opens its upload screen, and the method returns. For example, if
     * the header is fine but the ID card and job card are both "2", only IdCardUploadActivity
     * opens. A null authinfo, or no "2" anywhere, opens nothing.
     */
    public void getIntentLayout(AuthInfo authinfo) {
        List<String> intentList = new ArrayList<>();
        List<Class> cardNameList = new ArrayList<>();
        if (authinfo != null) {
            // A problem with either the header image or the hand signature leads to the same
            // personal-data screen.
            if (authinfo.getHeaderAuditResult() != null && authinfo.getHeaderAuditResult().equals("2") || authinfo.getHandSignatureImgAuditResult() != null && authinfo.getHandSignatureImgAuditResult().equals("2")) {
                //个人资料
                intentList.add("0");
                cardNameList.add(PersonalCertActivity.class);
                GetIntentClassUtil.IntentClass(this, PersonalCertActivity.class);
                return;
            } else if (authinfo.getIdCardAuditResult() != null && authinfo.getIdCardAuditResult().equals("2")) {
                //身份证
                intentList.add("1");
                cardNameList.add(IdCardUploadActivity.class);
                GetIntentClassUtil.IntentClass(this, IdCardUploadActivity.class);
                return;
            } else if (authinfo.getJobCardAuditResult() != null && authinfo.getJobCardAuditResult().equals("2")) {
                //工作证
                intentList.add("2");
                cardNameList.add(EmployeecardActivity.class);
                GetIntentClassUtil.IntentClass(this, EmployeecardActivity.class);
                return;
            } else if (authinfo.getPracticingCertAuditResult() != null && authinfo.getPracticingCertAuditResult().equals("2")) {
                //执业证书
                intentList.add("3");
                cardNameList.add(PracticeActivity.class);
                GetIntentClassUtil.IntentClass(this, PracticeActivity.class);
                return;
            } else if (authinfo.getDoctorCertificationAuditResult() != null && authinfo.getDoctorCertificationAuditResult().equals("2")) {
                //资格证
                intentList.add("4");
                cardNameList.add(CertificateActivity.class);
                GetIntentClassUtil.IntentClass(this, CertificateActivity.class);
                return;
            } else if (authinfo.getTitleCertAuditResult() != null && authinfo.getTitleCertAuditResult().equals("2")) {
                //职称
                intentList.add("5");
                cardNameList.add(TheTitleActivity.class);
                GetIntentClassUtil.IntentClass(this, TheTitleActivity.class);
                return;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A press counts as the second one only within 2000 ms of the first. For example, a press
        // at t=10000 with exitTime 0 gives a gap above 2000, so it shows the toast and sets
        // exitTime to 10000. A press at t=11500 gives a gap of 1500, so it exits. A gap of exactly
        // 2000 also exits.
        if (System.currentTimeMillis() - exitTime > 2000) {
            ToastUtils.show("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            // Clears the tracked activity list before finishing this one, so the second press
            // leaves the whole app stack rather than going back to a previous screen.
            ActivityListUtil.getInstance().cleanActivityList();
            finish();
        }
    }
}
