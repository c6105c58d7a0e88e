/*
 * Runs the doctor's home screen: it inflates the layout, sends network requests whose replies all
 * come back to one Handler keyed by a request code, and redraws the screen from the parsed result
 * held in been. On creation it starts a version check and an activity-eligibility query and
 * registers a broadcast receiver. Each resume, pull-to-refresh and matching broadcast reloads the
 * day's data with code 1002; that reply replaces been and calls UpdateUI. Clicks are ignored until
 * been is set, then open screens chosen by the stored user level, certification status and trial
 * end time, while flag holds the accept-orders switch state.
 */
package com.daltevo.internet.doctor.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hyphenate.chat.EMMessage;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.taobao.sophix.SophixManager;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.FamilyOrderInfoActivity;
import com.daltevo.internet.doctor.activity.ISTrueOrderCFActivity;
import com.daltevo.internet.doctor.activity.NewMyBusinessCard;
import com.daltevo.internet.doctor.activity.OnLineHospitalDayInfoActivity;
import com.daltevo.internet.doctor.activity.OnlLineHospitalOrdersActivity;
import com.daltevo.internet.doctor.activity.OnlLineHospitalOrdersInfoActivity;
import com.daltevo.internet.doctor.activity.OnlLineHospitalPhoneCenterActivity;
import com.daltevo.internet.doctor.activity.OnlienHospitalDocNoteActivity;
import com.daltevo.internet.doctor.activity.OnlienHospitalInvitationPrescribingActivity;
import com.daltevo.internet.doctor.activity.OrderCenterActivity;
import com.daltevo.internet.doctor.activity.PerdcRecordActivity;
import com.daltevo.internet.doctor.activity.ProfessionalInformationActivity;
import com.daltevo.internet.doctor.activity.WebViewFullActivity;
import com.daltevo.internet.doctor.activity.WebViewGgActivity;
import com.daltevo.internet.doctor.activity.WebViewStaticsShowActivity;
import com.daltevo.internet.doctor.activity.WebViewStaticsShowVidioActivity;
import com.daltevo.internet.doctor.adapter.DrTaoDrugImproveLiscAdapter;
import com.daltevo.internet.doctor.application.Constant;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.util.SharedPrefHelper;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.been.CheckVersionBean;
import com.daltevo.internet.doctor.been.FistPagePictureInfoBeen;
import com.daltevo.internet.doctor.been.IsTrueOrderBean;
import com.daltevo.internet.doctor.been.OnLIneHospitalBeen;
import com.daltevo.internet.doctor.been.OnLineHosOrdersBeen;
import com.daltevo.internet.doctor.network.DownloadUtil;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.refreshlayout.CustomRefreshLayout;
import com.daltevo.internet.doctor.refreshlayout.util.RefreshViewHolderUtil;
import com.daltevo.internet.doctor.ui.ChatActivity;
import com.daltevo.internet.doctor.util.BitmapUtil;
import com.daltevo.internet.doctor.util.CheckApkExist;
import com.daltevo.internet.doctor.util.CustomDialog;
import com.daltevo.internet.doctor.util.DialogUtils;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.util.VeDate;
import com.daltevo.internet.doctor.view.loop.LoopViewPager;
import com.daltevo.internet.doctor.view.tab.CircleIndicator;
import com.daltevo.internet.doctor.view.CircleImageView;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class NewOnLineDocFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemLongClickListener, CustomRefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Host activity captured in onAttach; nearly every request, intent and preference lookup in
     * this class goes through it, so it must be set before onCreateView runs.
     */
    private Activity mActivity;
    /**
     * Listener taken from the adapter class; it is held here but not passed to any image load in
     * this class.
     */
    private ImageLoadingListener anImageLoadingListener = new DrTaoDrugImproveLiscAdapter.AnimateFirstDisplayLister();

    private String logTag = "在线医馆";
    private View mBaseView;
    /**
     * Parsed reply of the day's-data request (code 1002); stays null until the first successful
     * reply, and onClick and UpdateUI both depend on it being set.
     */
    private OnLIneHospitalBeen been;
    /**
     * Mirror of the server's accept-orders switch: set from the 1143 reply and inverted on a
     * successful 1144 reply; onClick reads it to pick between switching off with a confirmation
     * and switching on directly.
     */
    private boolean flag = false;
    private ImageView imgOpen, img_1, img_2, img_5, img_4, img_11, img_12, img_15, img_14;
    /**
     * True when UpdateUI decides to show the certified layout (level 3, or level 2 inside its
     * trial period); reset to false at the start of each UpdateUI run.
     */
    private boolean flagShow = false;
    private TextView tvBottomTitle1, tvBottomTitle2;
    private RelativeLayout relTop1, relBottom, relTop2, relCerten1, relClick, relRecivice, relMyOrder,rel_seting_14;
    private CircleImageView imageView, imagPhone;
    private TextView tvDocName, tvDocHospital, tvCount1, tvCount2, tvCount3, tvCount4, tvCount5;
    private TextView tvTitle1, tvTitle2,name_right_status, tvTitle3, tvPhoneName, tvPhonePrice, tvPhoneDesp, tvHeadWeek, tvHeadTime, tvOrderService, tvOrderTime, tvOrderAddress;
    private ImageView tvCheck;
    private LoopViewPager pagerHeader;
    private CircleIndicator cirIndicator;
    private RelativeLayout relBanner;
    /**
     * Receiver registered from initView and unregistered and nulled in onDestroyView, so the null
     * check there keeps it from being unregistered twice.
     */
    private MyReceiver receiver;
    /**
     * Pull-to-refresh container; its spinner is stopped on the 1002 and 1004 replies and when
     * getDate finds no network.
     */
    private CustomRefreshLayout refresh_layout;

    /**
     * Stores the context as an Activity before calling super, so the host must be an Activity or
     * the cast throws ClassCastException.
     */
    @Override
    public void onAttach(Context activity) {
        mActivity = (Activity) activity;
        super.onAttach(activity);
    }

    /**
     * Inflates the screen, binds its views and starts the first requests; the data itself is
     * loaded later by onResume.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated with a null parent, so root layout parameters from the XML are not applied
        // against the container.
        mBaseView = inflater.inflate(R.layout.new_fragment_main_online, null);
        RelativeLayout rel_2 = (RelativeLayout) mBaseView.findViewById(R.id.rel_1);
        // Pads the top bar by the status bar height so its content starts below the status bar.
        rel_2.setPadding(0, DisplayUtil.getStatusHeight(getActivity()), 0, 0);
        // initView must run before returning the view because it binds every field that the
        // Handler and UpdateUI write to.
        initView();
        isNewYear();
        return mBaseView;
    }

    /**
     * Binds the views, wires click handling to this fragment, configures pull-to-refresh, fires
     * the version check and eligibility query, and registers the broadcast receiver.
     */
    private void initView() {
        imgOpen = (ImageView) mBaseView.findViewById(R.id.imageView8);
        img_1 = (ImageView) mBaseView.findViewById(R.id.img_1);
        img_2 = (ImageView) mBaseView.findViewById(R.id.img_2);
        img_5 = (ImageView) mBaseView.findViewById(R.id.img_5);
        img_4 = (ImageView) mBaseView.findViewById(R.id.img_4);
        img_11 = (ImageView) mBaseView.findViewById(R.id.img_11);
        img_12 = (ImageView) mBaseView.findViewById(R.id.img_12);
        img_14 = (ImageView) mBaseView.findViewById(R.id.img_14);
        img_15 = (ImageView) mBaseView.findViewById(R.id.img_15);
        // These setting tiles are wired without keeping a field, since only the click id is needed
        // later in onClick.
        mBaseView.findViewById(R.id.rel_seting_1).setOnClickListener(this);
        mBaseView.findViewById(R.id.rel_seting_2).setOnClickListener(this);
        mBaseView.findViewById(R.id.rel_seting_4).setOnClickListener(this);
        mBaseView.findViewById(R.id.rel_seting_5).setOnClickListener(this);
        mBaseView.findViewById(R.id.rel_seting_11).setOnClickListener(this);
        mBaseView.findViewById(R.id.rel_seting_12).setOnClickListener(this);
        mBaseView.findViewById(R.id.rel_seting_15).setOnClickListener(this);
        // Kept as a field because the 10086 reply makes this tile visible when the doctor can join
        // the activity.
        rel_seting_14=(RelativeLayout) mBaseView.findViewById(R.id.rel_seting_14);
        rel_seting_14.setOnClickListener(this);
        relBottom = (RelativeLayout) mBaseView.findViewById(R.id.rel_4);
        relBottom.setOnClickListener(this);
        tvBottomTitle1 = (TextView) mBaseView.findViewById(R.id.tv_rel_1);
        name_right_status=(TextView)mBaseView.findViewById(R.id.name_right_status);
        tvBottomTitle2 = (TextView) mBaseView.findViewById(R.id.tv_rel_2);
        relTop1 = (RelativeLayout) mBaseView.findViewById(R.id.rel_1_1);
        relCerten1 = (RelativeLayout) mBaseView.findViewById(R.id.rel_3);
        imageView = (CircleImageView) mBaseView.findViewById(R.id.img_head_view);
        tvDocName = (TextView) mBaseView.findViewById(R.id.tv_head_name);
        tvDocHospital = (TextView) mBaseView.findViewById(R.id.tv_hosName);
        tvCount1 = (TextView) mBaseView.findViewById(R.id.tv_count1);
        tvCount2 = (TextView) mBaseView.findViewById(R.id.tv_count2);
        tvCount3 = (TextView) mBaseView.findViewById(R.id.tv_count3);
        tvCount4 = (TextView) mBaseView.findViewById(R.id.tv_count4);
        tvCount5 = (TextView) mBaseView.findViewById(R.id.tv_count5);
        tvPhoneName = (TextView) mBaseView.findViewById(R.id.tv_patient_name);
        tvPhonePrice = (TextView) mBaseView.findViewById(R.id.tv_setMoney);
        tvPhoneDesp = (TextView) mBaseView.findViewById(R.id.tv_word);
        imagPhone = (CircleImageView) mBaseView.findViewById(R.id.img_patient);
        relClick = (RelativeLayout) mBaseView.findViewById(R.id.relativeLayout2);
        relClick.setOnClickListener(this);
        relRecivice = (RelativeLayout) mBaseView.findViewById(R.id.rel_recevice);
        relMyOrder = (RelativeLayout) mBaseView.findViewById(R.id.rel_myorder);
        tvTitle1 = (TextView) mBaseView.findViewById(R.id.tv_title_1);
        tvTitle2 = (TextView) mBaseView.findViewById(R.id.tv_title_2);
        tvTitle3 = (TextView) mBaseView.findViewById(R.id.tv_title3);
        tvOrderService = (TextView) mBaseView.findViewById(R.id.tv_appintPa);
        tvOrderTime = (TextView) mBaseView.findViewById(R.id.tv_appintPa_time);
        tvOrderAddress = (TextView) mBaseView.findViewById(R.id.tv_appintPa_title);
        mBaseView.findViewById(R.id.rel_count1).setOnClickListener(this);
        mBaseView.findViewById(R.id.rel_count2).setOnClickListener(this);
        mBaseView.findViewById(R.id.rel_count3).setOnClickListener(this);
        mBaseView.findViewById(R.id.rel_my_order).setOnClickListener(this);
        mBaseView.findViewById(R.id.rel_appointment).setOnClickListener(this);
        mBaseView.findViewById(R.id.tv_appint_check).setOnClickListener(this);
        relTop2 = (RelativeLayout) mBaseView.findViewById(R.id.rel_1_2);
        tvHeadTime = (TextView) mBaseView.findViewById(R.id.tv_head_date);
        tvHeadWeek = (TextView) mBaseView.findViewById(R.id.tv_head_week);
        tvCheck = (ImageView) mBaseView.findViewById(R.id.tv_check_info);
        relBanner = (RelativeLayout) mBaseView.findViewById(R.id.rel_banner);
        pagerHeader = (LoopViewPager) mBaseView.findViewById(R.id.pagerHeader);
        cirIndicator = (CircleIndicator) mBaseView.findViewById(R.id.cir_indicator);


        tvCheck.setOnClickListener(this);
        imgOpen.setOnClickListener(this);
        refresh_layout = (CustomRefreshLayout)mBaseView.findViewById(R.id.refresh_layout);
        // Only pull-down refresh is used; load-more is switched off here and
        // onBGARefreshLayoutBeginLoadingMore also returns false.
        refresh_layout.setIsShowLoadingMoreView(false);
        refresh_layout.setDelegate(this);
        // Supplies the three drawables for the idle, release-to-refresh and refreshing states of
        // the pull header.
        refresh_layout.setRefreshViewHolder(RefreshViewHolderUtil.getCustomRefreshViewHolder(getContext(), R.drawable.dropdown_loading_01, R.drawable.bga_refresh_mt_change_to_release_refresh, R.drawable.bga_refresh_mt_refreshing));
        // Sends the installed version name; the reply arrives as code 1318 and may show an update
        // dialog or load a hot patch.
        checkApkVersion(Utils.getLocalVersionName(mActivity));
        // Activity id "1" is queried for the logged-in doctor; the reply arrives as code 10086.
        canParticipateInActivities("1", LoginReInfoSharedPrefHelper.getInstance(mActivity).getLoginReInfo(mActivity).getId());
        // Either broadcast action triggers a full reload through getDate.
        receiver = new MyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.itheima.fragement.change");
        intentFilter.addAction("MyNewSettingFragment");
        // Registered on the host activity, which is why onDestroyView unregisters through
        // getActivity as well.
        getActivity().registerReceiver(receiver, intentFilter);
    }

    // 打开微信小程序
    private void startWeChat() {
        // Builds the WeChat API object for the app id and sends a request to open the release
        // build of the mini program named by userName.
        String appId = "YOUR_WECHAT_APP_ID";

        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID";
        // Selects the release build of the mini program rather than a test or preview build.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        // 调用api接口发送数据到微信
        api.sendReq(req);

    }

    private void isNewYear() {
    }


    // 获取数据
    public void getDate() {
        // Without a network it shows a toast, stops the refresh spinner so pull-to-refresh does
        // not spin forever, and sends nothing.
        if(!NetUtil.isNetDeviceAvailable(mActivity)){
            Utils.showToast(getActivity(), "网络断开，请连接网络");
            refresh_layout.endRefreshing();
            return;
        }
        Utils.showProgressDialog(getActivity(),"正在加载...");
        // TreeMap keeps the parameters sorted by key, so doctorId is placed before date in the
        // map.
        Map<String, String> map = new TreeMap<String, String>();
        map.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(mActivity).getLoginReInfo(mActivity).getId());
        // Today's date from VeDate tells the server which day's schedule and orders to return.
        map.put("date", VeDate.getNowStringDate1());
        // The reply is posted to mHandler with code 1002, which stores it in been and calls
        // UpdateUI.
        NetUtil.executeHttpRequest(mActivity,
                map,
                "https://www.clinic.example/doctor/rest/" + ServerInterfaceDefinition.OPT_GET_ONLINE_HOSPITAL.getOpt(),
                mHandler,
                1002);
    }

    // 查询是否能参与活动
    private void canParticipateInActivities(String activityId,String doctorId) {
        // Sends the activity id and doctor id; a reply whose success field is "true" makes the
        // rel_seting_14 tile visible, and any other reply leaves it as it is.
        Map<String,String> map=new TreeMap<>();
        map.put("activityId",activityId);
        map.put("doctorId", doctorId);
        NetUtil.executeHttpRequest(mActivity,
                map,
                "https://www.clinic.example/doctor/rest/" + ServerInterfaceDefinition.canParticipateInActivities.getOpt(),
                mHandler,
                10086);
    }


    /**
     * 检查新版本
     */
    private void checkApkVersion(String versionName) {
        // The progress dialog shown here is dismissed by the Handler when any reply arrives, not
        // only the 1318 one.
        Utils.showProgressDialog(getActivity(), "正在加载...");
        String sendMessageUrl = "https://www.clinic.example/doctor/rest/" + ServerInterfaceDefinition.CHECKUPDATE.getOpt();
        // The platform and app type are fixed so the server returns the doctor app's Android
        // release data for this phone number.
        HashMap<String, String> params = new HashMap<>();
        String mobilephone = LoginReInfoSharedPrefHelper.getInstance(mActivity).getLoginReInfo(mActivity).getPhone();
        params.put("versionNumber", versionName);
        params.put("platformType", "ANDROID");
        params.put("appType", "DOCTOR");
        params.put("phone", mobilephone);
        NetUtil.executeHttpRequest(mActivity, params, sendMessageUrl, mHandler, 1318);
    }

    /**
     * Reloads the day's data each time the fragment resumes, so returning from any screen opened
     * here refreshes the page.
     */
    @Override
    public void onResume() {
        super.onResume();
        getDate();
    }

    @Override
    public void onDestroyView() {
        // The null check together with resetting the field ensures the receiver is unregistered
        // only once.
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroyView();
    }

    /**
     * Routes taps by view id; the early return makes every tap a no-op until the first 1002 reply
     * has filled been.
     */
    @Override
    public void onClick(View v) {
        if (been == null) {
            return;
        }
        switch (v.getId()) {
            // Switch icon: when accepting orders it asks for confirmation before sending "off";
            // otherwise it sends "on" at once. The new state is applied only when the 1144 reply
            // reports success.
            case R.id.imageView8: // 开关
                if (flag) {
                    showSetClose();
                } else {
                    setDateOn("on");
                }
                break;

            case R.id.tv_check_info:
                // Level 3 doctors cannot open the certification screen from this icon; every other
                // level can.
                if(3!=LoginReInfoSharedPrefHelper.getInstance(mActivity).getUserLevel()){
                    Intent intent = new Intent(mActivity, ProfessionalInformationActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.rel_count1: // 今日排班
                Intent intent1 = new Intent(mActivity, OnLineHospitalDayInfoActivity.class);
                startActivity(intent1);
                break;
            case R.id.rel_count2: // 今日预约
                Intent intentOrder = new Intent(mActivity, OnlLineHospitalOrdersActivity.class);
                // Passes today's date so the orders screen lists only today's appointments; the
                // rel_my_order tile opens the same screen without a date.
                intentOrder.putExtra("date", VeDate.getStringNowDate());
                startActivity(intentOrder);
                break;
            case R.id.rel_count3:
                Intent intent3 = new Intent(mActivity, PerdcRecordActivity.class);
                startActivity(intent3);
                break;
            case R.id.rel_4: // 底部通知公告
                Intent intent5 = new Intent(mActivity, WebViewGgActivity.class);
                // Requires been to carry tip info; UpdateUI hides this bar when tip info is null,
                // so a tap here only happens once it exists.
                intent5.putExtra("url", been.getTipInfo().getUrl());
                startActivity(intent5);
                break;
            case R.id.relativeLayout2:  //  立即接单
                // Sends an accept request for the pending order shown on the card; UpdateUI
                // enables this button only for status "101".
                sendOrder();
                break;
            case R.id.rel_my_order:
                Intent intent7 = new Intent(mActivity, OnlLineHospitalOrdersActivity.class);
                startActivity(intent7);
                break;
            case R.id.tv_appint_check:
                // A family-doctor order opens the family order screen; any other service type
                // opens the general order detail screen. Both receive a new item holding only the
                // order id and service type.
                if(been.getMyOrder().getServerType().equals("家庭医生")){
                    OnLineHosOrdersBeen beenItem=new OnLineHosOrdersBeen();
                    beenItem.setOrderId(been.getMyOrder().getOrderId());
                    beenItem.setServerType(been.getMyOrder().getServerType());
                    Intent intentOrder2 = new Intent(mActivity, FamilyOrderInfoActivity.class);
                    Bundle mBundle=new Bundle();
                    // The receiving screen reads the item back from the extras under the key
                    // "cardErmItem", so the key must match on both sides.
                    mBundle.putSerializable("cardErmItem",beenItem);
                    intentOrder2.putExtras(mBundle);
                    startActivity(intentOrder2);
                }else{
                Log.e(logTag,"----"+been.getMyOrder());
                OnLineHosOrdersBeen beenItem=new OnLineHosOrdersBeen();
                beenItem.setOrderId(been.getMyOrder().getOrderId());
                beenItem.setServerType(been.getMyOrder().getServerType());
                Intent intentOrder2 = new Intent(mActivity, OnlLineHospitalOrdersInfoActivity.class);
                Bundle mBundle=new Bundle();
                mBundle.putSerializable("cardErmItem",beenItem);
                intentOrder2.putExtras(mBundle);
                startActivity(intentOrder2);
                }
                break;
            case R.id.rel_appointment:
                Intent intentQiandao = new Intent(mActivity, OnlLineHospitalPhoneCenterActivity.class);
                startActivity(intentQiandao);
                break;
            // 我的线上名片
            case R.id.rel_seting_1:
                // Gate used by several tiles. Level 1: status "2" or "4" shows an under-review
                // toast, any other status shows the certification dialog. Level 2: opens the
                // screen only before the trial end time. Level 3: opens directly. Any other level
                // does nothing.
                if (1 == LoginReInfoSharedPrefHelper.getInstance(mActivity).getUserLevel()) {
                    if ("2".equals(LoginReInfoSharedPrefHelper.getInstance(mActivity).getUserStatus())
                            || "4".equals(LoginReInfoSharedPrefHelper.getInstance(mActivity).getUserStatus())) {
                        Utils.showToast(mActivity, "信息在认证中，请耐心等候");
                    }else{
                        goAuthenticateDialog();
                    }
                } else if (2 == LoginReInfoSharedPrefHelper.getInstance(mActivity).getUserLevel()) {
                    // Trial end time is compared with System.currentTimeMillis, so both must be
                    // epoch milliseconds; for example an end time of 1000 against a now of 2000
                    // falls through to the certification dialog.
                    long endTime = LoginReInfoSharedPrefHelper.getInstance(mActivity).getTryOutEndTime();
                    long now = System.currentTimeMillis();
                    if (endTime > now) {
                        Intent intent = new Intent(mActivity, NewMyBusinessCard.class);
                        startActivity(intent);
                    } else {
                        //跳转认证页面
                        goAuthenticateDialog();
                    }
                } else if (3 == LoginReInfoSharedPrefHelper.getInstance(mActivity).getUserLevel()) {
                    Intent intent = new Intent(mActivity, NewMyBusinessCard.class);
                    startActivity(intent);
                }
                break;
            case R.id.rel_seting_2:
                // Same level gate as the business-card tile, but it returns after the under-review
                // toast instead of using an else branch; the effect is the same.
                if (1 == LoginReInfoSharedPrefHelper.getInstance(mActivity).getUserLevel()) {
                    if ("2".equals(LoginReInfoSharedPrefHelper.getInstance(mActivity).getUserStatus())
                            || "4".equals(LoginReInfoSharedPrefHelper.getInstance(mActivity).getUserStatus())) {
                        Utils.showToast(mActivity, "信息在认证中，请耐心等候");
                        return;
                    }
                    goAuthenticateDialog();
                } else if (2 == LoginReInfoSharedPrefHelper.getInstance(mActivity).getUserLevel()) {
                    long endTime = LoginReInfoSharedPrefHelper.getInstance(mActivity).getTryOutEndTime();
                    if (endTime > System.currentTimeMillis()) {
                        startActivity(new Intent(mActivity, OnlienHospitalInvitationPrescribingActivity.class));
                    } else {
                        //跳转认证页面
                        goAuthenticateDialog();
                    }
                } else if (3 == LoginReInfoSharedPrefHelper.getInstance(mActivity).getUserLevel()) {
                    startActivity(new Intent(mActivity, OnlienHospitalInvitationPrescribingActivity.class));
                }
                break;
            case R.id.rel_seting_14:
                // Level 1 follows the same gate; levels 2 and 3 both query the offline QR status
                // with a GET request. Level 2 is not limited by the trial end time here.
                if (1 == LoginReInfoSharedPrefHelper.getInstance(mActivity).getUserLevel()) {
                    if ("2".equals(LoginReInfoSharedPrefHelper.getInstance(mActivity).getUserStatus())
                            || "4".equals(LoginReInfoSharedPrefHelper.getInstance(mActivity).getUserStatus())) {
                        Utils.showToast(mActivity, "信息在认证中，请耐心等候");
                        return;
                    }
                    goAuthenticateDialog();
                } else if (2 == LoginReInfoSharedPrefHelper.getInstance(mActivity).getUserLevel()) {
                    // Checks the network before showing the progress dialog, so no dialog is left
                    // waiting on a request that was never sent.
                    if (!NetUtil.isNetDeviceAvailable(mActivity)) {
                        Toast.makeText(mActivity, "请检查网络", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Utils.showProgressDialog(getActivity(), "正在加载...");
                    Map<String, String> map = new TreeMap<String, String>();
                    map.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(mActivity).getLoginReInfo(mActivity).getId());
                    // The 10010 reply decides whether to open the order centre or the status
                    // screen.
                    NetUtil.executeHttpRequestGet(mActivity,
                            map,
                            "https://www.clinic.example/doctor/rest/" + ServerInterfaceDefinition.underlineqrcode_getOfflineStatus.getOpt(),
                            mHandler,
                            10010);
                } else if (3 == LoginReInfoSharedPrefHelper.getInstance(mActivity).getUserLevel()) {
                    if (!NetUtil.isNetDeviceAvailable(mActivity)) {
                        Toast.makeText(mActivity, "请检查网络", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Utils.showProgressDialog(getActivity(), "正在加载...");
                    Map<String, String> map = new TreeMap<String, String>();
                    map.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(mActivity).getLoginReInfo(mActivity).getId());
                    NetUtil.executeHttpRequestGet(mActivity,
                            map,
                            "https://www.clinic.example/doctor/rest/" + ServerInterfaceDefinition.underlineqrcode_getOfflineStatus.getOpt(),
                            mHandler,
                            10010);
                }
                break;
            case R.id.rel_seting_15:
                startWeChat();
                break;
            case R.id.rel_seting_4:
                // Level-gated link to a web page of articles filtered by this doctor's id; the
                // title is empty and flag is false for the web view.
                if (1 == LoginReInfoSharedPrefHelper.getInstance(mActivity).getUserLevel()) {
                    if ("2".equals(LoginReInfoSharedPrefHelper.getInstance(mActivity).getUserStatus())
                            || "4".equals(LoginReInfoSharedPrefHelper.getInstance(mActivity).getUserStatus())) {
                        Utils.showToast(mActivity, "信息在认证中，请耐心等候");
                        return;
                    }
                    goAuthenticateDialog();
                } else if (2 == LoginReInfoSharedPrefHelper.getInstance(mActivity).getUserLevel()) {
                    long endTime = LoginReInfoSharedPrefHelper.getInstance(mActivity).getTryOutEndTime();
                    if (endTime > System.currentTimeMillis()) {
                        Intent intentW = new Intent(mActivity, WebViewStaticsShowActivity.class);
                        // The doctor id is appended as the docId query parameter so the page lists
                        // this doctor's articles.
                        intentW.putExtra("url","http://articles.clinic.example:8090/articelDownload/search.html?docId="+LoginReInfoSharedPrefHelper.getInstance(mActivity).getLoginReInfo(mActivity).getId());
                        intentW.putExtra("title","");
                        intentW.putExtra("flag",false);
                        startActivity(intentW);
                    } else {
                        //跳转认证页面
                        goAuthenticateDialog();
                    }
                } else if (3 == LoginReInfoSharedPrefHelper.getInstance(mActivity).getUserLevel()) {
                    Intent intentW = new Intent(mActivity, WebViewStaticsShowActivity.class);
                    intentW.putExtra("url","http://articles.clinic.example:8090/articelDownload/search.html?docId="+LoginReInfoSharedPrefHelper.getInstance(mActivity).getLoginReInfo(mActivity).getId());
                    intentW.putExtra("title","");
                    intentW.putExtra("flag",false);
                    startActivity(intentW);
                }

                break;
            case R.id.rel_seting_5:
                startActivity(new Intent(mActivity, OnlienHospitalDocNoteActivity.class));
                break;

            case R.id.rel_seting_12:
                // Opens the live video page with a title and both header flags set to true.
                Intent intent12 = new Intent(getActivity(), WebViewStaticsShowActivity.class);
                intent12.putExtra("url","https://web.clinic.example/xinMeiTi/PlayBackWebNew/#/home?type=1");
                intent12.putExtra("title","视频直播");
                intent12.putExtra("flag",true);
                intent12.putExtra("flagHead",true);
                // NEW_TASK is set here although it is started from the host activity.
                intent12.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().startActivity(intent12);
                break;
            case R.id.rel_seting_11:
                // A device token equal to "1" takes the app-launch path; any other value,
                // including null or blank, opens the in-app web page instead.
                if (been.getDoctorInfo().getDeviceToken()!=null&&!"".equals(been.getDoctorInfo().getDeviceToken().trim())&&"1".equals(been.getDoctorInfo().getDeviceToken())) {
                    // 已安装则打开，否则跳转下载
                    Bundle bundle = new Bundle();
                    bundle.putString("PHONE", SharedPrefHelper.getInstance(mActivity).getPhone());
                    bundle.putString("NAME", LoginReInfoSharedPrefHelper.getInstance(mActivity).getLoginReInfo(mActivity).getName());
                    bundle.putString("AVATAR", "https://www.clinic.example/doctor/" + LoginReInfoSharedPrefHelper.getInstance(mActivity).getLoginReInfo(mActivity).getHeader());
                    // Hands phone, name and avatar URL to the other app's welcome screen; the last
                    // argument is the page used to download that app if its package is not
                    // installed.
                    CheckApkExist.gotoApkPage(
                            getActivity(),
                            "com.doctorrun.android.doctegtherrun",
                            "com.doctorrun.android.doctegtherrun.activity.WelcomActivity",
                            bundle,
                            "http://android.myapp.com/myapp/detail.htm?apkName=com.doctorrun.android.doctegtherrun&ADTAG=mobile");
                }  else {
                    // The extras name the other app's entry activity and this fragment's class,
                    // and SHOW_BTN is set to true for the web view.
                    Intent intent = new Intent(getActivity(), WebViewFullActivity.class);
                    intent.putExtra("url", "https://web.clinic.example/yiQIImg/");
                    intent.putExtra("SHOW_BTN", true);
                    intent.putExtra("YQP_PAGENAME", "com.doctorrun.android.doctegtherrun.activity.WelcomActivity");
                    intent.putExtra("PAGENAME", NewOnLineDocFragment.class.getName());
                    startActivity(intent);
                }
                break;

            default:
                break;
        }
    }



    /**
     * 认证提示
     */
    private void goAuthenticateDialog() {
        // Two-button dialog: cancel does nothing, confirm opens the certification screen.
        DialogUtils.showSaveDialog(getContext(), "您还没有通过实名认证，认证后可以开启更多功能 。", "暂不认证", "去认证", 2, new DialogUtils.OnSaveDialogClicked() {
            @Override
            public void cancle(View v) {

            }

            @Override
            public void confirm(View v) {
                // Uses getContext, which is null once the fragment is detached, so the dialog must
                // be confirmed while this fragment is attached.
                getContext().startActivity(new Intent(getContext(), ProfessionalInformationActivity.class));
            }
        });
    }

    // 立即接单
    private void sendOrder() {
        // Requires been.getReceiveOrder to be non-null; the accept button sits inside the
        // pending-order card that UpdateUI hides when there is no such order.
        Utils.showProgressDialog(getActivity(),"正在加载...");
        Map<String, String> map = new TreeMap<String, String>();
        map.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(mActivity).getLoginReInfo(mActivity).getId());
        // Order id and group id identify the pending order shown on the card.
        map.put("orderId", been.getReceiveOrder().getOrderId());
        map.put("groupId",been.getReceiveOrder().getGroupId());
        // The keyWorld parameter is sent as the constant "1".
        map.put("keyWorld", "1");
        NetUtil.executeHttpRequest(mActivity,
                map,
                "https://www.clinic.example/doctor/rest/" + ServerInterfaceDefinition.OPT_GET_MESSAGE_NEW_DAN.getOpt(),
                mHandler,
                1028);

    }

    // 关闭操作
    private void showSetClose() {
        // Confirmation dialog for switching order taking off; only the confirm button sends the
        // request.
        final Dialog dia = new Dialog(getActivity(), R.style.dialog);
        dia.setContentView(R.layout.dialog_online_close);
        dia.show();

        Window w = dia.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();

        // Window offset relative to its gravity: x 0 keeps it horizontally placed, y -300 shifts
        // it 300 px from the default position.
        lp.x = 0; // 新位置X坐标
        lp.y = -300; // 新位置Y坐标
        dia.onWindowAttributesChanged(lp);
        TextView t1 = (TextView) dia.findViewById(R.id.ada_titl);
        t1.setText("关闭后将无法接单，是否关闭？");

        dia.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dia.dismiss();
            }
        });
        dia.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dia.dismiss();
                // Dismisses first, then sends "off"; flag is only inverted when the 1144 reply
                // succeeds, so a failed request leaves the switch unchanged.
                setDateOn("off");
            }
        });
    }

    // 设置接单状态
    public void setDateOn(String date) {
        // Sends the requested status ("on" or "off") for this doctor; on success the 1144 reply
        // inverts flag rather than reading the value sent.
        if(!NetUtil.isNetDeviceAvailable(mActivity)){
            Utils.showToast(getActivity(), "网络断开，请连接网络");
            return;
        }
        Utils.showProgressDialog(getActivity(),"正在加载...");
        Map<String, String> map = new TreeMap<String, String>();
        map.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(mActivity).getLoginReInfo(mActivity).getId());
        map.put("status", date);
        NetUtil.executeHttpRequest(mActivity,
                map,
                "https://www.clinic.example/doctor/rest/" + ServerInterfaceDefinition.OPT_SET_ONLINE_STATUS.getOpt(),
                mHandler,
                1144);
    }

    /**
     * Rebuilds the screen from been and the stored login data. Must only run after been is set,
     * because the tip, banner and certified sections read it without a null check.
     */
    private void UpdateUI() {
        // Cleared first so each branch below sets it from scratch.
        flagShow = false;
         // Level decides which header layout is shown and what Constant.CERTIFIED holds: 0 not
         // certified, 1 under review, 2 certified or in trial.
         if (1 == LoginReInfoSharedPrefHelper.getInstance(mActivity).getUserLevel()) {
            tvCheck.setBackgroundResource(R.drawable.renzheng_status_go);
            name_right_status.setText("注册医生");
            if ("2".equals(LoginReInfoSharedPrefHelper.getInstance(mActivity).getUserStatus())
                    || "4".equals(LoginReInfoSharedPrefHelper.getInstance(mActivity).getUserStatus())) {
                // Statuses "2" and "4" mean the information is under review, so the certify icon
                // is disabled to stop a second submission.
                Constant.CERTIFIED = 1;
                tvCheck.setEnabled(false);
                flagShow=false;
            }else{
                Constant.CERTIFIED = 0;
                tvCheck.setEnabled(true);
                flagShow=false;
            }
        } else if (2 == LoginReInfoSharedPrefHelper.getInstance(mActivity).getUserLevel()) {
            tvCheck.setBackgroundResource(R.drawable.renzheng_status_go);
            name_right_status.setText("注册医生");
            long endTime = LoginReInfoSharedPrefHelper.getInstance(mActivity).getTryOutEndTime();
            long now = System.currentTimeMillis();
            // For example, if the trial ends an hour from now, CERTIFIED becomes 2 and the
            // certified layout is shown; once it has passed, the doctor is treated as level 1
            // without review.
            if (endTime > now) {
                Constant.CERTIFIED = 2;
                flagShow = true;
            } else {
                Constant.CERTIFIED = 0;
                tvCheck.setEnabled(true);
                flagShow = false;
            }
        } else if (3 == LoginReInfoSharedPrefHelper.getInstance(mActivity).getUserLevel()) {
            // Level 3 always gets the certified layout and the certified-doctor label and icon.
            Constant.CERTIFIED = 2;
            flagShow = true;
            tvCheck.setBackgroundResource(R.drawable.renzheng_status);
            name_right_status.setText("认证医生");
        }
        // Uncertified layout: shows the date header with today's date and weekday and hides the
        // certified blocks.
        if (!flagShow) {
            // 未认证页面
            relTop2.setVisibility(View.VISIBLE);
            relTop1.setVisibility(View.GONE);
            relCerten1.setVisibility(View.GONE);
            tvHeadTime.setText(VeDate.getStringNowDate());
            tvHeadWeek.setText(VeDate.getWeek(VeDate.getStringNowDate()));
        } else {  // 认证页面
            // Fetches the switch state in the background; its 1143 reply arrives after the
            // visibility set below, so that reply decides which top block ends up visible.
            getDateOn();
            relTop2.setVisibility(View.GONE);
            relTop1.setVisibility(View.VISIBLE);
            relCerten1.setVisibility(View.VISIBLE);
            String headUrl = SharedPrefHelper.getInstance(mActivity).getUserPhoto();
            ImageAware imageAware = new ImageViewAware(imageView, false);
            if (BitmapUtil.isFile(headUrl)) {
                ImageLoader.getInstance().displayImage("file://" + headUrl, imageAware, Utils.getOptions(R.drawable.new_tdf_home_head), null);
            } else {
                Glide.with(mActivity).load("https://www.clinic.example/doctor/" + been.getDoctorInfo().getDoctorPhoto()).dontAnimate().into(imageView);
            }

            tvDocName.setText(been.getDoctorInfo().getDoctorName());
            tvDocHospital.setText(been.getDoctorInfo().getHospitalName());
            // Today's counts for schedule, orders and prescriptions are shown exactly as the
            // server sends them.
            tvCount1.setText(been.getTodayData().getDoctorSchedule());
            tvCount2.setText(been.getTodayData().getTodayOrder());
            tvCount3.setText(been.getTodayData().getTodayPrescription());
            // 待接订单
            if (been.getReceiveOrder() == null) {
                relRecivice.setVisibility(View.GONE);
            } else {
                relRecivice.setVisibility(View.VISIBLE);
                tvPhoneName.setText(been.getReceiveOrder().getDoctorName());
                tvPhonePrice.setText(been.getReceiveOrder().getServerPrice() + "元");
                tvPhoneDesp.setText(been.getReceiveOrder().getDisDescription());
                tvTitle3.setText(been.getReceiveOrder().getServerType());
                ImageAware imageAware1 = new ImageViewAware(imagPhone, false);
                ImageLoader.getInstance().displayImage("https://www.clinic.example/doctor/" + been.getReceiveOrder().getDoctorHeaderImage(), imageAware1, Utils.getOptions(R.drawable.new_tdf_home_head));

                // Both titles are cleared before the switch so that only the label matching the
                // status is shown.
                tvCount4.setText(been.getReceiveOrderNumber());
                tvTitle2.setText("");
                tvTitle1.setText("");
                // "101" enables the accept button; "102", "103" and "104" disable it with a taken,
                // cancelled or handled-by-another-doctor label. Any other status leaves both
                // labels empty and the button as it was.
                switch (been.getReceiveOrder().getStatus()) {
                    case "101":
                        tvTitle1.setText("立即接单");
                        relClick.setEnabled(true);
                        relClick.setBackgroundResource(R.drawable.btn_set_money_background);
                        break;
                    case "102":
                        tvTitle2.setText("已接单");
                        relClick.setEnabled(false);
                        relClick.setBackgroundResource(R.drawable.btn_set_money_background_off);
                        break;
                    case "103":
                        tvTitle2.setText("已取消");
                        relClick.setEnabled(false);
                        relClick.setBackgroundResource(R.drawable.btn_set_money_background_off);
                        break;
                    case "104":
                        tvTitle2.setText("其他医生已处理");
                        relClick.setEnabled(false);
                        relClick.setBackgroundResource(R.drawable.btn_set_money_background_off);
                        break;
                }
            }
            // 我的订单
            if (been.getMyOrder() == null) {
                relMyOrder.setVisibility(View.GONE);
            } else {
                relMyOrder.setVisibility(View.VISIBLE);
                String tv_title="";
                String tv_desp="";
                // The appointment type shows the visit time; the other known types show the
                // creation time. An unknown type leaves title and hint empty and the time
                // unchanged.
                if(been.getMyOrder().getServerType().equals("健康咨询")){
                    tvOrderTime.setText(been.getMyOrder().getCreateTime());
                    tv_title=been.getMyOrder().getCustomerName()+"购买了您的健康咨询";
                    tv_desp="请及时查看患者病历并与患者电话沟通";
                } else if(been.getMyOrder().getServerType().equals("准时预约")){
                    tvOrderTime.setText(been.getMyOrder().getVisitTime());
                    tv_desp="请及时查看患者病历并与告之患者具体见面地点";
                    tv_title=been.getMyOrder().getCustomerName()+"购买了您的准时预约";
                }else if(been.getMyOrder().getServerType().equals("预约诊疗")){
                    tvOrderTime.setText(been.getMyOrder().getCreateTime());
                    tv_desp="请及时查看患者病历并确定是否接诊";
                    tv_title="收到一例预约转诊订单";
                }else if(been.getMyOrder().getServerType().equals("家庭医生")){
                    tvOrderTime.setText(been.getMyOrder().getCreateTime());
                    tv_desp="请及时查看患者病历并与患者沟通";
                    tv_title="收到一例家庭医生订单";
                }else if(been.getMyOrder().getServerType().equals("视频咨询")) {
                    tvOrderTime.setText(been.getMyOrder().getCreateTime());
                    tv_desp="请及时查看患者病历并与患者视频沟通";
                    tv_title="收到一例视频咨询订单";
                }
                tvOrderService.setText(tv_title);
                tvOrderAddress.setText(tv_desp);
                // An empty count leaves the badge as it was; "0" hides it, and any other value
                // shows it.
                if (!TextUtils.isEmpty(been.getMyOrderNumber())) {
                    tvCount5.setText(been.getMyOrderNumber());
                    if (been.getMyOrderNumber().equals("0")) {
                        tvCount5.setVisibility(View.GONE);
                    } else {
                        tvCount5.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        // Bottom notice bar appears only when the reply carries tip info.
        if (been.getTipInfo() == null) {  // 底部标题信息
            relBottom.setVisibility(View.GONE);
        } else {
            relBottom.setVisibility(View.VISIBLE);
            tvBottomTitle1.setText(been.getTipInfo().getTitle());
            tvBottomTitle2.setText(been.getTipInfo().getContent());
        }

        // With more than one picture the banner auto-scrolls every 5000 ms and shows the dot
        // indicator; with exactly one it stays still with no dots. With none, the banner's
        // visibility is not changed.
        if (been.getFirstPagePictureInfo().size() > 0) { // 广告
            relBanner.setVisibility(View.VISIBLE);
            if (been.getFirstPagePictureInfo().size() > 1) {
                pagerHeader.setAutoLoop(true, 5000);
                cirIndicator.setVisibility(View.VISIBLE);
            } else {
                pagerHeader.setAutoLoop(false, 5000);
                cirIndicator.setVisibility(View.GONE);
            }
            // A new adapter is set on each update, and the indicator is bound after it so it
            // counts the new pages.
            pagerHeader.setAdapter(new HeaderAdapter(been.getFirstPagePictureInfo()));
            cirIndicator.setViewPager(pagerHeader);
        }

    }

    // 获取接单状态
    public void getDateOn() {
        // Without a network it only shows a toast and leaves flag and the switch icon unchanged.
        if(!NetUtil.isNetDeviceAvailable(mActivity)){
            Utils.showToast(getActivity(), "网络断开，请连接网络");
            return;
        }
        // The reply arrives as code 1143 and sets flag from the server's obj field.
        Map<String, String> map = new TreeMap<String, String>();
        map.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(mActivity).getLoginReInfo(mActivity).getId());
        NetUtil.executeHttpRequest(mActivity,
                map,
                "https://www.clinic.example/doctor/rest/" + ServerInterfaceDefinition.OPT_GET_ONLINE_STATUS.getOpt(),
                mHandler,
                1143);

    }


    /**
     * Receives every network reply on the thread that created the fragment; msg.what is the
     * request code passed to NetUtil and msg.obj the parsed JSON reply.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The progress dialog is dismissed for every reply, including those from requests that
            // never showed one.
            Utils.dismissProgressDialog();
            switch (msg.what) {
                case 1002: // 获取工作数据
                    // Ends the pull-to-refresh spinner whether or not the reply succeeded.
                    refresh_layout.endRefreshing();
                    JSONObject response = (JSONObject) msg.obj;
                    // success is compared as the string "true"; on success been is replaced and
                    // the whole screen redrawn, otherwise the previous data stays.
                    if(response.getString("success").equals("true")){
                        been = JSON.parseObject(response.get("data").toString(), OnLIneHospitalBeen.class);
                        UpdateUI();
                    }

                    break;
                case 1318: // 检查更新
                    // Update check: only statusCode "1001" is handled, first for a new app version
                    // and then for a hot patch.
                    final JSONObject updateResponse = (JSONObject) msg.obj;
                    CheckVersionBean checkVersionBean = JSON.parseObject(updateResponse.toString(), CheckVersionBean.class);
                    if (checkVersionBean.isSuccess()) {
                        if ("1001".equals(checkVersionBean.getStatusCode())) {
                            // Dots are removed to make integer codes: for example "3.2.1" becomes
                            // 321. This needs every part of both versions to be numeric.
                            Integer oldCode = Integer.valueOf(Utils.getLocalVersionName(mActivity).replace(".", ""));
                            final Integer newCode = Integer.valueOf(checkVersionBean.getData().getVersionNumber().replace(".", ""));
                            // The new code is stored on the application object and also names the
                            // downloaded file.
                            SoftApplication.getInstance().newVersion = newCode;
                            // A dialog appears only when the server says this is not the latest
                            // version and the server version compares higher than the installed
                            // one part by part.
                            if (!checkVersionBean.getData().isLastVersionFlag()) {
                                if (compareVersion(checkVersionBean.getData().getVersionNumber(), Utils.getLocalVersionName(mActivity)) > 0) {
                                    // Passes whether getMandatoryUpdate equals 0 as the dialog's
                                    // boolean option, along with the version and description to
                                    // show.
                                    CustomDialog.showUpdateMessageDialog(getActivity(), checkVersionBean.getData().getMandatoryUpdate() == 0, checkVersionBean.getData().getVersionNumber(), checkVersionBean.getData().getUpdateDescription(), new CustomDialog.UpdateDialogListener() {
                                        @Override
                                        public void onConfirm(View view, DownloadUtil.OnDownloadListener onDownloadListener) {
                                            Toast.makeText(getActivity(), "下载", Toast.LENGTH_SHORT).show();
                                            Log.e("VERSION", SoftApplication.getInstance().newVersion + "");
                                            // The file is named from the numeric code, for example
                                            // 321 gives "321_taodaifu_doc.apk" in the external
                                            // cache directory.
                                            updateApk(checkVersionBean.getData().getDownloadUrl(), newCode + "_taodaifu_doc.apk", onDownloadListener);
                                        }

                                        @Override
                                        public void onIstall(View view) {
                                            // Installs from the same external cache path and file
                                            // name that the download used, so both must stay in
                                            // step.
                                            Utils.installApk(getActivity(), getActivity().getExternalCacheDir().getPath() + "/" + newCode + "_taodaifu_doc.apk");
                                        }
                                    });
                                }
                            }

                            // The description field carries a patch number. When it is greater
                            // than the one stored for this version name, a new patch is queried
                            // and the number is saved; a non-numeric value throws
                            // NumberFormatException.
                            if (Integer.parseInt(checkVersionBean.getData().getDescription()) > SharedPrefHelper.getInstance(mActivity).getPatchCode(Utils.getLocalVersionName(mActivity))) {
                                // 加载Sophix补丁
                                SophixManager.getInstance().queryAndLoadNewPatch();
                                SharedPrefHelper.getInstance(mActivity).setPrePatchCode(Utils.getLocalVersionName(mActivity), Integer.parseInt(checkVersionBean.getData().getDescription()));
                                Log.e("Sophix_AAA", "queryAndLoadNewPatch , setPrePatchCode = " + checkVersionBean.getData().getDescription());
                            }
                        }
                    }
                    break;
                case 1028:  // 接单
                    final JSONObject response1 = (JSONObject) msg.obj;
                    // success is compared as a Boolean here, unlike the string comparison in the
                    // other cases.
                    if (response1.get("success").equals(true)) {
                        String message = response1.get("message").toString();
                        // These three server messages mean the order cannot be taken and are only
                        // shown as a toast; any other success message opens the chat.
                        if(message.equals("该订单已被他人抢走")||message.equals("请对未完成订单进行咨询总结！")||message.equals("该订单已被客户取消")){
                            Utils.showToast(mActivity,message);
                        } else {
                            String cusID = (String) response1.get("str");
                            // The returned id is split at its first underscore: for "abc_def" the
                            // chat name is "DEF" and the chat user id is "customer_abc". The id
                            // must contain an underscore or substring throws.
                            String su = cusID.substring(cusID.indexOf("_") + 1).toUpperCase();
                            String top = cusID.substring(0, cusID.indexOf("_"));
                            // The full returned id is kept in Constant.CUSTOMID_ID.
                            Constant.CUSTOMID_ID=cusID;
                            Log.d("环信接收消息用户ID", cusID);
                            Intent intent = new Intent(getActivity(), ChatActivity.class);
                            intent.putExtra("userId", "customer_" + top.toLowerCase());
                            intent.putExtra("chatType", EMMessage.ChatType.Chat);
                            intent.putExtra("Name", su);
                            startActivity(intent);
                        }
                    } else if (response1.get("success").equals(false)) {
                        String message = response1.get("message").toString();
                        Utils.showToast(getActivity(), message);
                    }
                    break;
                case 1143: // 获取状态
                    JSONObject responseOn = (JSONObject) msg.obj;
                    if (responseOn.getString("success").equals("true")) {
                        // The server's obj field becomes the switch state and sets the icon and
                        // which top block is shown.
                        flag = responseOn.getBoolean("obj");
                        imgOpen.setImageResource(flag ? R.drawable.new_tdf_home_open : R.drawable.new_tdf_home_close);
                        relTop1.setVisibility(flag ? View.VISIBLE : View.GONE);
                        relTop2.setVisibility(flag ? View.GONE : View.VISIBLE);
                    }

                    break;
                case 1144: // 设置状态
                    JSONObject responseSetOn = (JSONObject) msg.obj;
                    Log.e(logTag, "---------------------" + responseSetOn.toString());
                    if (responseSetOn.getString("success").equals("true")) {
                        // Inverts the local state instead of reading it back; this relies on the
                        // request having asked for the opposite of the current flag, as onClick
                        // and showSetClose do.
                        flag = !flag;
                        imgOpen.setImageResource(!flag ? R.drawable.new_tdf_home_close : R.drawable.new_tdf_home_open);
                        relTop1.setVisibility(flag ? View.VISIBLE : View.GONE);
                        relTop2.setVisibility(flag ? View.GONE : View.VISIBLE);
                    }
                    break;
                // Handled as a server error: it stops the refresh spinner and shows a toast.
                case 1004:
                    refresh_layout.endRefreshing();
                    Utils.showToast(mActivity, "服务器错误！！！");
                    break;

                case 10086:  // 查看是否能参与活动
                    JSONObject responseCan = (JSONObject) msg.obj;
                    // Only a success reply changes anything; the tile is never hidden here, so
                    // once it is shown it stays visible for this view.
                    if (responseCan.getString("success").equals("true")) {
                        rel_seting_14.setVisibility(View.VISIBLE);
                    }
                    break;
                // 线下状态查询结果
                case 10010:
                    // Parsed with Gson into a typed bean rather than fastjson as in the other
                    // cases.
                    Gson gson = new Gson();
                    JSONObject responseISTrue = (JSONObject) msg.obj;
                    IsTrueOrderBean bean = gson.fromJson(responseISTrue.toString(), IsTrueOrderBean.class);
                    if (bean.isSuccess()) {
                        // Only statusCode 1 opens a screen; any other code with success true does
                        // nothing.
                        if (bean.getStatusCode() == 1) {
                            // Status "05" opens the order centre; any other status opens the
                            // status screen with the status code and reason.
                            if ("05".equals(bean.getObj().getStatus())) {
                                Intent intent = new Intent(mActivity, OrderCenterActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(mActivity, ISTrueOrderCFActivity.class);
                                intent.putExtra("CODE", bean.getObj().getStatus());
                                intent.putExtra("MESSAGE", bean.getObj().getReason());
                                startActivity(intent);
                            }
                        }
                    } else {
                        // A failed reply shows the server's message as a toast.
                        Toast.makeText(mActivity, bean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }

    };


    /**
     * Banner pager adapter over the reply's picture list; each page is a fresh ImageView that acts
     * as its own page key.
     */
    private class HeaderAdapter extends PagerAdapter {
        private List<FistPagePictureInfoBeen> listBanner;

        /**
         * Keeps the list it is given rather than a copy, so the count and clicks follow that list.
         */
        public HeaderAdapter(List<FistPagePictureInfoBeen> listBanne) {
            listBanner = listBanne;
        }

        @Override
        public int getCount() {
            // Page count is the list size; UpdateUI only builds this adapter when the list has at
            // least one entry.
            return listBanner.size();
        }

        // 广告轮播
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // A new view is built for each page and removed in destroyItem.
            ImageView imageView = new ImageView(mActivity);

            // Background drawable shows until Glide puts the loaded picture into the view, and
            // stays if loading fails.
            imageView.setBackgroundResource(R.drawable.tdf_me_banner_wuwangluo);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // The picture path from the server is joined to the doctor base URL.
            Glide.with(mActivity).load("https://www.clinic.example/doctor/" + listBanner.get(position).getFirstPagePicture()).dontAnimate().fitCenter().into(imageView);

            container.addView(imageView);

            // position is final so the click listener reads the entry this page was built for.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Entries without a jump link are not clickable; those with one open the video
                    // web page with the link, its title and the picture URL.
                    if (!TextUtils.isEmpty(listBanner.get(position).getPictureJumpLink())) {
                        Intent intent = new Intent(mActivity, WebViewStaticsShowVidioActivity.class);
                        intent.putExtra("url", listBanner.get(position).getPictureJumpLink());
                        intent.putExtra("title", listBanner.get(position).getPictureJumpLinkTitle());
                        intent.putExtra("img_url", "https://www.clinic.example/doctor/" + listBanner.get(position).getFirstPagePicture());
                        startActivity(intent);
                    }
                }
            });

            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added, since that view is the page key.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity check works because instantiateItem returns the view itself.
            return view == object;
        }

    }

    /*
    动画效果
     */
    public static class AnimateFirstDisplayLister extends
            SimpleImageLoadingListener {
        /**
         * Static and synchronized, so the set of already shown URIs is shared by all listener
         * instances and threads for the life of the process.
         */
        static final List<String> displayImages = Collections
                .synchronizedList(new LinkedList<String>());

        /**
         * Fades an image in over 500 ms only the first time its URI is shown; later loads of the
         * same URI appear without animation.
         */
        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // A null bitmap skips both the fade and the recording, so a failed load can still
                // fade in later.
                boolean firstDisplay = !displayImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayImages.add(imageUri);
                }
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    /**
     * Pull-down reloads both the day's data and the activity eligibility, the same two requests
     * made on creation apart from the version check.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(CustomRefreshLayout refreshLayout) {
        getDate();
        canParticipateInActivities("1", LoginReInfoSharedPrefHelper.getInstance(mActivity).getLoginReInfo(mActivity).getId());
    }

    /**
     * Returning false declines load-more, matching the disabled load-more view set in initView.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(CustomRefreshLayout refreshLayout) {
        return false;
    }

    /**
     * Reloads the day's data on either registered action, regardless of the intent's contents.
     */
    private class MyReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("MyReceiver","收到广播，获取数据");
            getDate();
        }
    }

    /**
     * 下载新版本安装包
     */
    private void updateApk(String downloadUrl, String fileName, DownloadUtil.OnDownloadListener listener) {
        // Saves the file into the external cache directory under fileName, reporting progress to
        // the dialog's listener; getContext must be non-null when this runs.
        DownloadUtil.get().download(downloadUrl, fileName, getContext().getExternalCacheDir().getPath(), listener);
    }

    /**
     * Compares dotted versions part by part as integers and returns 1, -1 or 0; each part must
     * parse as an integer or parseInt throws.
     */
    private static int compareVersion(String v1, String v2) {
        String[] a = v1.split("\\.");
        String[] b = v2.split("\\.");
        // Runs to the longer length, so missing trailing parts count as 0: "2.0" against "2" gives
        // 0.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            // Parts are compared numerically, not as text: "1.10" against "1.9" compares 10 with 9
            // and returns 1.
            int x = i < a.length ? Integer.parseInt(a[i].trim()) : 0;
            int y = i < b.length ? Integer.parseInt(b[i].trim()) : 0;
            // The first differing part decides the result; later parts are not read.
            if (x != y) {
                return x > y ? 1 : -1;
            }
        }
        // Reached only when every part is equal, with missing parts counted as zero.
        return 0;
    }
}
