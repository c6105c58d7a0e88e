/*
 * Runs the doctor's home screen. On each resume and each pull-to-refresh it sends a batch of HTTP
 * requests through NetUtil, and tags each one with a message code. Replies come back through
 * mHander, which uses those codes to fill in the profile header, the four counters, the
 * latest-order card and the system-message dot, and to store profile and authority data in shared
 * preferences. The level and status from the authority reply are kept in fields. Most tiles check
 * them and show a review or verification dialog instead of opening their screen. Instant-messaging
 * observers keep the unread badge current and log the user out when the session will not log in
 * again by itself.
 */
package com.daltevo.internet.doctor.activity.daltevo;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.EvaluationActivity;
import com.daltevo.internet.doctor.activity.center.FeedbackActivity;
import com.daltevo.internet.doctor.activity.login.LoginActivity;
import com.daltevo.internet.doctor.activity.Money;
import com.daltevo.internet.doctor.activity.OrderCenterActivity;
import com.daltevo.internet.doctor.activity.PerdcRecordActivity;
import com.daltevo.internet.doctor.activity.PersonalHomepageActivity;
import com.daltevo.internet.doctor.activity.ProfessionalInformationActivity;
import com.daltevo.internet.doctor.activity.ScanningCodeActivity;
import com.daltevo.internet.doctor.activity.SettingAndHelpActivity;
import com.daltevo.internet.doctor.activity.WebViewStaticsShowActivity;
import com.daltevo.internet.doctor.config.preference.Preferences;
import com.daltevo.internet.doctor.config.helper.UserUpdateHelper;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.Constant;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.util.SharedPrefHelper;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.been.AuthorithBean;
import com.daltevo.internet.doctor.been.FistPagePictureInfoBeen;
import com.daltevo.internet.doctor.been.LoginReInfoBeenAll;
import com.daltevo.internet.doctor.been.OnLIneHospitalBeen;
import com.daltevo.internet.doctor.been.SystemMessageBean;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.CacheUtils;
import com.daltevo.internet.doctor.util.DialogUtils;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.util.VeDate;
import com.daltevo.internet.doctor.view.CircleImageView;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 整个APP的主页面
 */
public class DalteVoMainActivity extends BaseActivity {
    private static final String KICK_OUT = "KICK_OUT";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    public static final String MESSAGE_RECEIVED_ACTION = "com.daltevo.internet.doctor.MESSAGE_RECEIVED_ACTION";

    private static final String KICK_OUT_DESC = "KICK_OUT_DESC";
    private CircleImageView zhonghehome_head;
    private TextView zhonghehome_doctor_name;
    private TextView zhonghehome_doctor_type;
    private TextView zhonghehome_doctor_hospital;
    private TextView servers_user_count;
    private TextView line_work_count;
    private TextView reputation_count;
    private TextView money_count;
    /**
     * Set only by the 1003 reply. UpdateUI reads it, and so does the banner click listener, which
     * looks up the tapped position in this object's picture list when the tap happens.
     */
    private OnLIneHospitalBeen been;
    private RelativeLayout oder_info;
    private SmartRefreshLayout refresh_layout;
    private CircleImageView patient_head;
    private TextView patient_name;
    private TextView patient_sex;
    private TextView order_type;
    private TextView order_money;
    private TextView order_detail;
    private TextView order_count;
    private TextView communication_count;
    private Banner banner;
    private TextView system_message_count;
    /**
     * Read once, before the views are built, from the cached login info. Only the face-diagnosis
     * URL uses it, so a later change of account inside this instance does not reach it.
     */
    private String doctorID;
    /**
     * Static, so it describes whichever instance last ran onResume or onPause. It is true from
     * onResume until the next onPause.
     */
    public static boolean isForeground = false;
    /**
     * Verification level from the authority reply. It stays 0 until the first 10086 reply arrives,
     * and 0 is not 1, so until then every gated tile opens its screen directly.
     */
    private int renZhenType;
    /**
     * Verification status from the same reply. The label logic treats 2 and 4 as under review,
     * while the tile gates check only 2 before choosing the review dialog.
     */
    private int renZhenStatus;

    /**
     * Built with the no-argument constructor during activity construction, so it runs on the main
     * thread, where views may be touched. Each case number matches the what-code passed to one
     * NetUtil call below, and msg.obj is cast to a fastjson JSONObject in every case.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10086:
                    // The four requests that open a progress dialog (authority, counters, order,
                    // doctor info) each close it here. The system-message, identity and scan
                    // requests open none and close none.
                    Utils.dismissProgressDialog();
                    // Whichever of the authority, counter or order replies arrives first ends the
                    // pull-to-refresh animation. The state check keeps later replies, and replies
                    // to onResume requests, from calling finishRefresh when no refresh is in
                    // progress.
                    if (refresh_layout.getState() == RefreshState.Refreshing) {
                        refresh_layout.finishRefresh();
                    }
                    JSONObject response03 = (JSONObject) msg.obj;
                    // Only a statusCode of 1001 counts as success for this endpoint. Any other
                    // value leaves the preferences, the fields and the labels as they were.
                    if (response03.getInteger("statusCode") == 1001) {
                        String json = response03.toJSONString();
                        AuthorithBean authorithBean = JSON.parseObject(json, AuthorithBean.class);
                        // Stored in preferences so that other screens can read the trial end time,
                        // level and status without making this request again.
                        LoginReInfoSharedPrefHelper.getInstance(DalteVoMainActivity.this).setTryOutEndTime(authorithBean.getData().getTryoutEndTime());
                        LoginReInfoSharedPrefHelper.getInstance(DalteVoMainActivity.this).setUserLevel(authorithBean.getData().getLevel());
                        LoginReInfoSharedPrefHelper.getInstance(DalteVoMainActivity.this).setUserLevelName(authorithBean.getData().getLevelName());
                        LoginReInfoSharedPrefHelper.getInstance(DalteVoMainActivity.this).setUserStatus(String.valueOf(authorithBean.getData().getStatus()));
                        renZhenType = authorithBean.getData().getLevel();
                        renZhenStatus = authorithBean.getData().getStatus();
                        // Level 1 hides the active-days counter and replaces the hospital line.
                        // The counter and doctor-info handlers check renZhenType as well, so the
                        // mask holds whichever of these replies arrives last.
                        if (1 == renZhenType) {
                            line_work_count.setText("--");
                            zhonghehome_doctor_hospital.setText("您未通过身份认证");
                        }
                        // Label choice: status 2 or 4 shows the under-review text. Otherwise, if
                        // the level name is the not-verified name, the go-verify prompt is shown;
                        // otherwise the level name itself is shown. For example, status 3 with the
                        // not-verified level name gives the go-verify prompt.
                        zhonghehome_doctor_type.setText((renZhenStatus == 2 | renZhenStatus == 4) ?
                                "审核中" : "未认证".equals(authorithBean.getData().getLevelName()) ? "去认证" : authorithBean.getData().getLevelName());
                        // The style is chosen by comparing the text just set, so the red
                        // background appears exactly when the go-verify prompt is shown.
                        if ("去认证".equals(zhonghehome_doctor_type.getText().toString().trim())) {
                            zhonghehome_doctor_type.setBackground(getResources().getDrawable(R.drawable.zhonghehome_bg_red));
                            zhonghehome_doctor_type.setTextColor(getResources().getColor(R.color.white));
                        } else {
                            zhonghehome_doctor_type.setBackground(getResources().getDrawable(R.drawable.zhonghehome_bg));
                            zhonghehome_doctor_type.setTextColor(getResources().getColor(R.color.color_zhong_he_main));
                        }
                        // Runs on every successful authority reply. Since onResume and each
                        // refresh request authority again, a level-1 doctor sees this dialog each
                        // time the screen returns or is pulled down.
                        if (1 == authorithBean.getData().getLevel()) {
                            if (2 == renZhenStatus) {
                                showShenHeDialog();
                            } else {
                                showAuditDialog(DalteVoMainActivity.this);
                            }
                        }
                    }
                    break;
                case 1001://统计数量
                    Utils.dismissProgressDialog();
                    if (refresh_layout.getState() == RefreshState.Refreshing) {
                        refresh_layout.finishRefresh();
                    }
                    JSONObject responseCount = (JSONObject) msg.obj;
                    Gson gson = new Gson();
                    // Gson parses the fastjson object's JSON text into a typed bean, and the
                    // counters are written only when its success flag is true.
                    NewCountBean been = gson.fromJson(responseCount.toString(), NewCountBean.class);
                    if (been.getSuccess()) {
                        servers_user_count.setText(String.valueOf(been.getObj().getCustomerNum()));
                        // The same level-1 mask as in the authority case, so the counter reply
                        // cannot overwrite the "--" with a real value.
                        line_work_count.setText(1 == renZhenType ? "--" : String.valueOf(been.getObj().getActiveDay()));
                        reputation_count.setText(String.valueOf(been.getObj().getEvaluateNum()));
                        money_count.setText(String.valueOf(been.getObj().getAvailableAmount()));
                    }
                    break;
                case 1002://订单
                    Utils.dismissProgressDialog();
                    if (refresh_layout.getState() == RefreshState.Refreshing) {
                        refresh_layout.finishRefresh();
                    }
                    JSONObject responseOrder = (JSONObject) msg.obj;
                    Gson gsonOrder = new Gson();
                    HomeOrderBean beenOrder = gsonOrder.fromJson(responseOrder.toString(), HomeOrderBean.class);
                    if (beenOrder.getSuccess()) {
                        // A positive order count shows the count badge. The detail card is filled
                        // and shown only when order info is also present; otherwise the card stays
                        // hidden even though the badge shows.
                        if (beenOrder.getObj().getOrderCount() > 0) {
                            oder_info.setVisibility(View.VISIBLE);
                            order_count.setVisibility(View.VISIBLE);
                            if (beenOrder.getObj().getOrderInfo() != null) {
                                orderUI(beenOrder);
                                oder_info.setVisibility(View.VISIBLE);
                            } else {
                                oder_info.setVisibility(View.GONE);
                            }
                        } else {
                            order_count.setVisibility(View.GONE);
                            oder_info.setVisibility(View.GONE);
                        }
                    }
                    break;
                case 1003:
                    Utils.dismissProgressDialog();
                    JSONObject responseUI = (JSONObject) msg.obj;
                    // Success is read as a string and compared to "true", so a reply without that
                    // field or with another value skips the update.
                    if (responseUI.getString("success").equals("true")) {
                        DalteVoMainActivity.this.been = JSON.parseObject(responseUI.get("data").toString(), OnLIneHospitalBeen.class);
                        com.daltevo.internet.doctor.been.LoginReInfoBeen loginReInfo = LoginReInfoSharedPrefHelper.getInstance(DalteVoMainActivity.this).getLoginReInfo(DalteVoMainActivity.this);
                        // The doctor name is set on the login-info object the helper returns.
                        // Nothing in this handler writes that object back to storage.
                        loginReInfo.setName(DalteVoMainActivity.this.been.getDoctorInfo().getDoctorName());
                        UpdateUI();
                    }
                    break;
                case 10087:
                    JSONObject responseSystem = (JSONObject) msg.obj;
                    Gson gsonSystem = new Gson();
                    SystemMessageBean bean = gsonSystem.fromJson(responseSystem.toJSONString(), SystemMessageBean.class);
                    // All three must hold: the success flag is true, the statusCode is non-zero
                    // and the data list is not empty. The request asks for one item per page, so
                    // only the newest message is checked, and a null read marker on it shows the
                    // dot.
                    if (bean.getSuccess() & (bean.getStatusCode() == 0 ? false : true) && !bean.getData().isEmpty()) {
                        if (bean.getData().get(0).getIsRead() != null) {
                            system_message_count.setVisibility(View.GONE);
                        } else {
                            system_message_count.setVisibility(View.VISIBLE);
                        }
                    } else {
                        system_message_count.setVisibility(View.GONE);
                    }
                    break;
                case 5636:
                    JSONObject response2 = (JSONObject) msg.obj;
                    // The face-recognition flag and the stored login info are updated only when
                    // the reply has a non-null "object" field. The whole reply is parsed into
                    // LoginReInfoBeenAll.
                    if (response2.getString("object") != null) {
                        LoginReInfoBeenAll beenInfo = JSON.parseObject(
                                response2.toString(), LoginReInfoBeenAll.class);
                        // Written to a global in Constant, so any code that reads HAS_FACE_PLUS
                        // sees the value from the newest identity reply.
                        Constant.HAS_FACE_PLUS = beenInfo.getObject().isFaceFlag();
                        LoginReInfoSharedPrefHelper.getInstance(getApplicationContext()).setLoginReInfo(beenInfo);
                    }
                    break;
                //扫一扫添加客户返回
                case 1317:
                    JSONObject response = (JSONObject) msg.obj;
                    // Reply to the add-customer request sent after a scan. A statusCode of 1 is
                    // success, and every other value shows the retry toast.
                    if (response.getInteger("statusCode") == 1) {
                        Utils.showToast(DalteVoMainActivity.this, "添加成功");
                    } else {
                        Utils.showToast(DalteVoMainActivity.this, "添加失败请重试");
                    }
                    break;
            }
        }
    };

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }

    /**
     * Fills the header and banner from been, and must only run after the 1003 reply has set it. It
     * also pushes the avatar URL and the doctor name to the instant-messaging user profile on
     * every doctor-info reply.
     */
    private void UpdateUI() {
        // The photo field is a path that gets appended to the fixed server base address. The
        // default head image covers both loading and failure.
        Glide.with(this).load("https://www.doctor-portal.example/app/" + been.getDoctorInfo().getDoctorPhoto()).
                error(R.drawable.new_tdf_home_head).placeholder(R.drawable.new_tdf_home_head).dontAnimate().into(zhonghehome_head);
        zhonghehome_doctor_name.setText(been.getDoctorInfo().getDoctorName());
        // Level-1 doctors see the not-verified message instead of the hospital name, matching the
        // text set by the authority handler.
        zhonghehome_doctor_hospital.setText(1 == renZhenType ? "您未通过身份认证" : been.getDoctorInfo().getHospitalName());
        setHeadYunXin();
        setNikeName(been.getDoctorInfo().getDoctorName());
        // A new banner adapter is built on every doctor-info reply. With an empty picture list the
        // banner is hidden instead.
        if (been.getFirstPagePictureInfo().size() > 0) {
            banner.setAdapter(new BannerImageAdapter<FistPagePictureInfoBeen>(been.getFirstPagePictureInfo()) {
                @Override
                public void onBindView(BannerImageHolder holder, FistPagePictureInfoBeen data, int position, int size) {
                    //适配圆角
                    Glide.with(DalteVoMainActivity.this)
                            .load("https://www.doctor-portal.example/app/" + data.getFirstPagePicture())
                            .thumbnail(Glide.with(holder.itemView).load(R.drawable.loading))
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                            .into(holder.imageView);
                }
            }).addBannerLifecycleObserver(this).setIndicator(new CircleIndicator(this));
            banner.setVisibility(View.VISIBLE);
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(Object data, int position) {
                    // Opens the tapped item's jump link and title in the web-view screen. Position
                    // indexes the same list given to the adapter, so they match as long as been
                    // has not been replaced since.
                    Intent intent = new Intent(DalteVoMainActivity.this, WebViewStaticsShowActivity.class);
                    intent.putExtra("url", been.getFirstPagePictureInfo().get(position).getPictureJumpLink());
                    intent.putExtra("title", been.getFirstPagePictureInfo().get(position).getPictureJumpLinkTitle());
                    intent.putExtra("flag", true);
                    intent.putExtra("flagHead", true);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
        } else {
            banner.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the full avatar URL to the instant-messaging profile. The callback ignores its code
     * and exception, so a failed update goes unnoticed here.
     */
    private void setHeadYunXin() {
        UserUpdateHelper.update(UserInfoFieldEnum.AVATAR, "https://www.doctor-portal.example/app/" + been.getDoctorInfo().getDoctorPhoto(), new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
            }
        });
    }

    /**
     * Takes Serializable because that is the value type the profile update helper receives. As
     * with the avatar, the result is ignored.
     */
    private void setNikeName(Serializable content) {
        UserUpdateHelper.update(UserInfoFieldEnum.Name, content, new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int i, Void aVoid, Throwable throwable) {

            }
        });
    }

    /**
     * Precondition: order info is non-null, which the 1002 case checks before calling. It fills
     * the latest-order card: avatar, name, gender with age, order type, amount and complaint.
     */
    private void orderUI(HomeOrderBean beenOrder) {
        Glide.with(this).load("https://www.doctor-portal.example/app/" + beenOrder.getObj().getOrderInfo().getHeader()).
                error(R.drawable.daltevo_icon).placeholder(R.drawable.daltevo_icon).
                dontAnimate().into(patient_head);
        patient_name.setText(beenOrder.getObj().getOrderInfo().getName());
        // Long.MIN_VALUE marks a missing birthday. In that case only the gender is shown;
        // otherwise the age is appended after two spaces.
        if (beenOrder.getObj().getOrderInfo().getBirthday() != Long.MIN_VALUE) {
            patient_sex.setText(beenOrder.getObj().getOrderInfo().getSex() + "  " + getAge(beenOrder.getObj().getOrderInfo().getBirthday()));
        } else {
            patient_sex.setText(beenOrder.getObj().getOrderInfo().getSex());
        }
        //0:语音订单 1:医助订单 2:图文订单 3:视频订单

        switch (String.valueOf(beenOrder.getObj().getOrderInfo().getOrderPushType())) {
            case "0":
                order_type.setText("语音订单");
                break;
            case "1":
                order_type.setText("医助订单");
                break;
            case "2":
                order_type.setText("图文订单");
                break;
            case "3":
                order_type.setText("视频订单");
                break;
        }
        // The amount is divided by 100 as a double before the unit is appended. For example, 2550
        // becomes "25.5" plus the unit, and 3000 becomes "30.0".
        order_money.setText((double) beenOrder.getObj().getOrderInfo().getMoney() / 100 + "元");
        order_detail.setText("主诉：" + beenOrder.getObj().getOrderInfo().getDescription());
    }

    /**
     * Counts age in calendar years only. It takes the first four characters of the formatted birth
     * date and of the current date, and subtracts them. A birthday late in one year with today
     * early in the next year therefore already gives 1. Both date strings must start with a
     * four-digit year.
     */
    private String getAge(Long time) {
        String later = VeDate.getDateToString(time);
        Long nian = Long.parseLong(VeDate.getStringNowDate().substring(0, 4)) - Long.parseLong(later.substring(0, 4));
        return String.valueOf(nian);

    }

    @Override
    public void setContentLayout() {
        //设置布局
        setContentView(R.layout.activity_main_daltevo);

    }

    @Override
    public void dealLogicBeforeInitView() {
        // Runs before the views exist, so the doctor ID is ready for the click handlers. It
        // assumes login info is already cached.
        doctorID = LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId();
    }

    private static final String EXTRA_APP_QUIT = "APP_QUIT";

    /**
     * Puts the quit flag into an extras Intent and hands it to start, which brings this activity
     * forward.
     */
    public static void logout(Context context, boolean quit) {
        Intent extra = new Intent();
        extra.putExtra(EXTRA_APP_QUIT, quit);
        start(context, extra);
    }

    /**
     * CLEAR_TOP together with SINGLE_TOP reuses an existing instance and closes the activities
     * above it, instead of stacking a new home screen. Extras are merged only when non-null.
     */
    public static void start(Context context, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(context, DalteVoMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        if (extras != null) {
            intent.putExtras(extras);
        }

        context.startActivity(intent);
    }

    /**
     * Runs when the session will not log in again by itself. It stops push, clears the saved
     * token, the session, the cached login info, the photo and the phone number, then opens the
     * login screen before finishing this activity and quitting the app.
     */
    private void onLogout() {
        //退出时停止极光推送
        JPushInterface.stopPush(this);


        Preferences.saveUserToken("");
        LogoutHelper.logout();
        LoginReInfoSharedPrefHelper.getInstance(this).clearSharedPrefHelper();
        SharedPrefHelper.getInstance(this).clearPhoto();
        SharedPrefHelper.getInstance(this).setPhone("");
        startActivity(new Intent(this, LoginActivity.class));
        finish();
        SoftApplication.getInstance().quit();
    }


    @Override
    public void initView() {
        // The spacer comes from the chat UI library's resources, and its height is set to the
        // status-bar height so that the title bar sits below the status bar.
        LinearLayout head_top = findViewById(com.hyphenate.easeui.R.id.head_top);
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        layoutParams1.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams1);
        TextView biaoti = (TextView) findViewById(R.id.biaoti);
        biaoti.setText("安康医生");
        //设置界面
        ImageView im_back_common = (ImageView) findViewById(R.id.im_back_common);
        im_back_common.setImageDrawable(getResources().getDrawable(R.drawable.tdf_me_set));
        im_back_common.setOnClickListener(this);
        ImageView btn_more_common = (ImageView) findViewById(R.id.btn_more_common);
        btn_more_common.setImageDrawable(getResources().getDrawable(R.drawable.tdf_hospital_saoyisao));
        btn_more_common.setVisibility(View.GONE);
        btn_more_common.setOnClickListener(this);
        // Each view registered here with this activity as listener has a matching case in
        // onClickEvent, which handles it by view id.
        findViewById(R.id.doctor_info).setOnClickListener(this);
        //头像名字信息
        zhonghehome_head = (CircleImageView) findViewById(R.id.zhonghehome_head);
        zhonghehome_doctor_name = (TextView) findViewById(R.id.zhonghehome_doctor_name);
        zhonghehome_doctor_type = (TextView) findViewById(R.id.zhonghehome_doctor_type);
        zhonghehome_doctor_hospital = (TextView) findViewById(R.id.zhonghehome_doctor_hospital);
        findViewById(R.id.zhonghehome_kefu).setOnClickListener(this);
        findViewById(R.id.zhonghehome_help).setOnClickListener(this);
        //四个布局
        servers_user_count = (TextView) findViewById(R.id.servers_user_count);
        line_work_count = (TextView) findViewById(R.id.line_work_count);
        reputation_count = (TextView) findViewById(R.id.reputation_count);
        money_count = (TextView) findViewById(R.id.money_count);
        findViewById(R.id.servers_user).setOnClickListener(this);
        findViewById(R.id.line_work).setOnClickListener(this);
        findViewById(R.id.reputation).setOnClickListener(this);
        findViewById(R.id.money).setOnClickListener(this);
        findViewById(R.id.home_marquee).setOnClickListener(this);
        findViewById(R.id.server_seting).setOnClickListener(this);
        findViewById(R.id.face_diagnose).setOnClickListener(this);
        findViewById(R.id.prescription_management).setOnClickListener(this);
        findViewById(R.id.my_enquiry).setOnClickListener(this);
        //医事中心

        findViewById(R.id.clinical_center_title).setOnClickListener(this);
        order_count = (TextView) findViewById(R.id.order_count);
        findViewById(R.id.order_click).setOnClickListener(this);
        oder_info = (RelativeLayout) findViewById(R.id.oder_info);
        patient_head = (CircleImageView) findViewById(R.id.patient_head);
        patient_name = (TextView) findViewById(R.id.patient_name);
        patient_sex = (TextView) findViewById(R.id.patient_sex);
        order_type = (TextView) findViewById(R.id.order_type);
        order_money = (TextView) findViewById(R.id.order_money);
        order_detail = (TextView) findViewById(R.id.order_detail);
        //沟通消息
        findViewById(R.id.doctor_user_communication).setOnClickListener(this);
        communication_count = (TextView) findViewById(R.id.communication_count);
        //系统消息
        findViewById(R.id.system_message).setOnClickListener(this);
        system_message_count = (TextView) findViewById(R.id.system_message_count);
        //刷新控件
        refresh_layout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        // Only pull-down refresh is used on this screen, so loading more is turned off.
        refresh_layout.setEnableLoadMore(false);
        //轮播图控件
        banner = (Banner) findViewById(R.id.banner);
    }

    @Override
    public void dealLogicAfterInitView() {
        //监听在线状态
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, true);
        //下拉刷新设置
        refresh_layout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        // Sends the same seven requests as onResume. The progress dialog and refresh animation
        // close as their replies arrive through mHander.
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getAudit();
                getCount();
                getOrder();
                requestUnreadNumCount();
                getDoctorInfo();
                getSystemMessage();
                getDocInfoBase();
            }
        });
        // Each batch of received messages makes the unread badge recount; it is removed again in
        // onDestroy.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, true);

        //极光推送信息开启
        JPushInterface.init(getApplicationContext());
        JPushInterface.resumePush(this);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes both observers registered in dealLogicAfterInitView, so that neither the badge
        // update nor the logout can run on a destroyed activity.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, false);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, false);
    }

    /**
     * Sends the doctor ID and today's date. The reply, code 1003, fills the header and banner
     * through UpdateUI.
     */
    private void getDoctorInfo() {
        Utils.showProgressDialog(this, "正在加载...");
        Map<String, String> map = new TreeMap<>();
        map.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId());
        map.put("date", VeDate.getNowStringDate1());
        NetUtil.executeHttpRequest(this, map, "https://www.doctor-portal.example/app/rest/"
                + ServerInterfaceDefinition.OPT_GET_ONLINE_HOSPITAL.getOpt(), mHander, 1003);
    }

    /**
     * The reply, code 1002, decides whether the order badge and the latest-order card are shown.
     */
    private void getOrder() {
        Utils.showProgressDialog(this, "加载中...");
        Map<String, String> map = new TreeMap<>();
        map.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId());
        NetUtil.executeHttpRequest(this, map, "https://www.doctor-portal.example/app/rest/"
                + ServerInterfaceDefinition.OPT_getIndexOrderInfo.getOpt(), mHander, 1002);
    }

    /**
     * 身份信息查询
     */
    private void getDocInfoBase() {
        // This endpoint takes the key "docid" rather than "doctorId". It shows no progress dialog,
        // and its 5636 reply refreshes the cached login info and the face flag.
        Map<String, String> map01 = new TreeMap<>();
        map01.put("docid", LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId());
        NetUtil.executeHttpRequest(this, map01, "https://www.doctor-portal.example/app/rest/"
                + ServerInterfaceDefinition.OPT_getAuthenticationInfo.getOpt(), mHander, 5636);
    }

    /**
     * The reply, code 1001, fills the four counters: customers, active days, reviews and available
     * amount.
     */
    private void getCount() {
        Utils.showProgressDialog(this, "加载中...");
        Map<String, String> map = new TreeMap<>();
        map.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId());
        NetUtil.executeHttpRequest(this, map, "https://www.doctor-portal.example/app/rest/"
                + ServerInterfaceDefinition.OPT_getIndexFourButton.getOpt(), mHander, 1001);
    }


    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
        requestUnreadNumCount();
        getAudit();
        getCount();
        getOrder();
        getDoctorInfo();
        getSystemMessage();
        getDocInfoBase();
    }

    /**
     * 获取最新的系统消息
     */
    private void getSystemMessage() {
        // A GET request for page 1 with size 1, so only the newest system message comes back. The
        // doctor's ID is both the user and the recipient.
        Map<String, String> map = new TreeMap<>();
        map.put("userId", LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId());
        map.put("messageClass", "2");
        map.put("pageNo", "1");
        map.put("pageSize", "1");
        map.put("toUserId", LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId());
        map.put("reserve5", "2");
        NetUtil.executeHttpRequestGet(this, map, "https://www.doctor-portal.example/app/rest/"
                + ServerInterfaceDefinition.news_getNewsInfosPage.getOpt(), mHander, 10087);
    }

    /**
     * Reads the total unread count from the local message service, with no network call. A count
     * below 1 hides the badge; 3 shows "3".
     */
    private void requestUnreadNumCount() {
        // 显示未读消息数
        int unreadNum = NIMClient.getService(MsgService.class).getTotalUnreadCount();
        if (unreadNum < 1) {
            communication_count.setVisibility(View.GONE);
        } else {
            communication_count.setVisibility(View.VISIBLE);
            communication_count.setText("" + unreadNum);
        }
    }

    /**
     * Only statuses that will not log in again by themselves lead on to kickOut; the others are
     * ignored here.
     */
    Observer<StatusCode> userStatusObserver = new Observer<StatusCode>() {

        @Override
        public void onEvent(StatusCode code) {
            if (code.wontAutoLogin()) {
                kickOut(code);
            }
        }
    };

    private void kickOut(StatusCode code) {
        // DATA_UPGRADE is excluded, so that status does not log the user out; every other status
        // that reaches here does.
        if (code != StatusCode.DATA_UPGRADE) {
            onLogout();
        }

    }

    /**
     * 收到新消息时刷新未读消息数量
     */
    Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            requestUnreadNumCount();
        }
    };

    /**
     * The doctor ID goes into the URL path, so the parameter map stays empty. The reply arrives as
     * code 10086.
     */
    private void getAudit() {
        Utils.showProgressDialog(this, "加载中...");
        Map<String, String> map = new TreeMap<>();
        NetUtil.executeHttpRequestGet(this, map, "https://www.doctor-portal.example/app/rest/doctor/"
                + LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId() + "/authority", mHander, 10086);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 扫描二维码/条码回传
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                if (bundle.getInt("result_type") == 1) {
                    String customerId = bundle.getString("result_string");
                    Map<String, String> map = new TreeMap<>();
                    map.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId());
                    map.put("customerId", customerId);
                    NetUtil.executeHttpRequest(this, map, "https://www.doctor-portal.example/app/rest/"
                            + ServerInterfaceDefinition.OPT_ADD_CUSTOMER_BY_SCANCODE.getOpt(), mHander, 1317);
                } else if (bundle.getInt("result_type") == 2) {
                    Toast.makeText(this, "解析二维码失败", Toast.LENGTH_LONG).show();
                }
            }
        }

    }


    /**
     * The window is moved 300 pixels up from its default position. Cancel closes the dialog;
     * confirm opens the dialer with a fixed number and leaves the dialog open behind it.
     */
    private void showTellDialog() {
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.activity_dialog_tell);
        dialog.show();
        Window w = dialog.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        lp.y = -300;
        dialog.onWindowAttributesChanged(lp);
        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + "4000000000");
                intent.setData(data);
                startActivity(intent);
            }
        });
    }

    /**
     * Not cancelable by back press or outside touch, judging by the two false flags. The message
     * says the doctor's materials are under review.
     */
    private void showShenHeDialog() {
        DialogUtils.showMessageDialog2(this, false, false, "温馨提示", "您的资料正在审核，请耐心等待",
                "知道了", null);
    }

    /**
     * Asks the doctor to complete real-name verification. Confirm opens the professional
     * information screen; cancel only closes the dialog.
     */
    private void showAuditDialog(Context context) {
        DialogUtils.showSaveDialog(context,
                "您还没有通过实名认证，认证后可以开启更多功能 。",
                "暂不认证", "去认证",
                2, new DialogUtils.OnSaveDialogClicked() {
                    @Override
                    public void cancle(View v) {
                    }

                    @Override
                    public void confirm(View v) {
                        context.startActivity(new Intent(context, ProfessionalInformationActivity.class));
                    }
                });
    }

    /**
     * Gated tiles all follow one pattern: level 1 with status 2 shows the under-review dialog,
     * level 1 with any other status shows the verification prompt, and any other level opens the
     * target screen.
     */
    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.zhonghehome_kefu:
                showTellDialog();
                break;
            case R.id.zhonghehome_help:
                Intent intent = new Intent(this, FeedbackActivity.class);
                startActivity(intent);
                break;
            case R.id.servers_user:
                Log.e("renzhensss", renZhenType + "");
                if (1 == renZhenType) {
                    if (2 == renZhenStatus) {
                        showShenHeDialog();
                    } else {
                        showAuditDialog(this);
                    }
                } else {
                    startActivity(new Intent(this, ServeUserActivity.class));
                }

                break;
            case R.id.reputation:
                if (1 == renZhenType) {
                    if (2 == renZhenStatus) {
                        showShenHeDialog();
                    } else {
                        showAuditDialog(this);
                    }
                } else {
                    startActivity(new Intent(this, EvaluationActivity.class));
                }
                break;
            case R.id.money:
                if (1 == renZhenType) {
                    if (2 == renZhenStatus) {
                        showShenHeDialog();
                    } else {
                        showAuditDialog(this);
                    }
                } else {
                    // The cached value is passed through unchanged, and it is null when nothing
                    // has been stored under that key.
                    String oneMiMa = CacheUtils.getString(this, "onemima", null);
                    Intent intentMiMa = new Intent(this, Money.class);
                    intentMiMa.putExtra("onemima", oneMiMa);
                    startActivity(intentMiMa);
                }

                break;
            case R.id.home_marquee:
                showToast("互联网诊疗服务规范");
                break;
            case R.id.face_diagnose://云面诊
                if (1 == renZhenType) {
                    if (2 == renZhenStatus) {
                        showShenHeDialog();
                    } else {
                        showAuditDialog(this);
                    }
                } else {
                    Intent intent1 = new Intent(this, WebViewStaticsShowActivity.class);
                    // Builds the page address from the doctor ID read before the views were set
                    // up, along with a fixed order-path marker.
                    intent1.putExtra("url", "https://www.doctor-portal.example/h5/presApp/#/Customer?doctorId=" + doctorID + "&createOrderPath=PHONE_ANDROID_onLine");
                    intent1.putExtra("title", "面诊开方");
                    intent1.putExtra("flag", true);
                    intent1.putExtra("flagHead", true);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent1);
                }
                break;
            case R.id.prescription_management:
                if (1 == renZhenType) {
                    if (2 == renZhenStatus) {
                        showShenHeDialog();
                    } else {
                        showAuditDialog(this);
                    }
                } else {
                    Intent intent11 = new Intent(this, PerdcRecordActivity.class);
                    startActivity(intent11);
                }

                break;
            case R.id.my_enquiry:
                showToast("攻城狮正在加速攻城中");
                break;
            case R.id.server_seting:
                startActivity(new Intent(this, SetServeActivity.class));
                break;
            case R.id.clinical_center_title:
                if (1 == renZhenType) {
                    if (2 == renZhenStatus) {
                        showShenHeDialog();
                    } else {
                        showAuditDialog(this);
                    }
                } else {
                    startActivity(new Intent(this, OrderCenterActivity.class));
                }

                break;
            case R.id.im_back_common:
                Intent setting = new Intent(this, SettingAndHelpActivity.class);
                startActivity(setting);
                break;
            case R.id.order_click:
                if (1 == renZhenType) {
                    if (2 == renZhenStatus) {
                        showShenHeDialog();
                    } else {
                        showAuditDialog(this);
                    }
                } else {
                    // The same order center screen as the clinical-center tile, but with a Page
                    // extra of 2.
                    startActivity(new Intent(this, OrderCenterActivity.class).putExtra("Page", 2));
                }

                break;
            case R.id.doctor_info:
                Intent intent01 = new Intent(this, PersonalHomepageActivity.class);
                // Passes the label currently shown and the status, so the next screen can reflect
                // the same verification state.
                intent01.putExtra("ll_go", zhonghehome_doctor_type.getText().toString().trim());
                intent01.putExtra("ll_goStatus", renZhenStatus);
                startActivity(intent01);
                break;
            case R.id.doctor_user_communication:
                if (1 == renZhenType) {
                    if (2 == renZhenStatus) {
                        showShenHeDialog();
                    } else {
                        showAuditDialog(this);
                    }
                } else {
                    startActivity(new Intent(this, DoctorUserListActivity.class));
                }

                break;
            case R.id.system_message:
                Intent intentSystem = new Intent(this, SystemMessageActivity.class);
                intentSystem.putExtra("ll_go", zhonghehome_doctor_type.getText().toString().trim());
                // The system-message screen also gets the level, so it can apply the same level-1
                // checks.
                intentSystem.putExtra("renZhenType", renZhenType);
                intentSystem.putExtra("ll_goStatus", renZhenStatus);
                startActivity(intentSystem);
                break;
            case R.id.btn_more_common:
                // Asks for the camera permission with request code 6. Once granted, it opens the
                // scanner for result 1000, which onActivityResult handles; if denied, it shows a
                // toast.
                requestPermission(6, Manifest.permission.CAMERA, new Runnable() {
                    @Override
                    public void run() {
                        Intent intent2 = new Intent(DalteVoMainActivity.this, ScanningCodeActivity.class);
                        startActivityForResult(intent2, 1000);
                    }
                }, () -> Utils.showToast(getApplicationContext(), R.string.setPtession));
                break;
            default:
                break;

        }
    }

}
