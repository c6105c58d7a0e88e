/*
 * Runs the doctor's online-consultation home screen. It requests the dashboard data, the
 * online-switch state, update info and activity eligibility over HTTP, and every response comes
 * back to the single mHandler, keyed by a numeric what code. A successful main-data response
 * (1002) is stored in been and drawn by UpdateUI, which picks the certified or uncertified header
 * from the stored user level. Until been is set, onClick ignores every tap. The flag field mirrors
 * the online switch: 1143 loads it from the server and 1144 flips it after a successful change.
 * Data reloads on resume, on pull-to-refresh and on either of two broadcast actions, registered in
 * initView and unregistered in onDestroyView.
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
import android.widget.LinearLayout;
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
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.FamilyOrderInfoActivity;
import com.daltevo.internet.doctor.activity.HealthClassRoomActivity;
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
import com.daltevo.internet.doctor.been.CheckVersionBean;
import com.daltevo.internet.doctor.been.FistPagePictureInfoBeen;
import com.daltevo.internet.doctor.been.IsTrueOrderBean;
import com.daltevo.internet.doctor.been.OnLIneHospitalBeen;
import com.daltevo.internet.doctor.been.OnLineHosOrdersBeen;
import com.daltevo.internet.doctor.network.DownloadUtil;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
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
import com.daltevo.internet.doctor.viewpageutil.pullview.PullToRefreshLayout;
import com.daltevo.internet.doctor.viewpageutil.pullview.RefreshMyListener;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 在线问诊fragemnt
 */
public class OnLineDocFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemLongClickListener{
    /**
     * Set in onAttach and used as the Context for every request, toast, Intent and preference
     * lookup. It is used in preference to getActivity() in most places, so it stays set even while
     * the fragment is briefly detached.
     */
    private Activity mActivity;
    //当前View
    private View mBaseView;
    //开关
    private ImageView  imgOpen;
    //点击项
    private ImageView img_1;
    private ImageView img_2;
    private ImageView img_5;
    private ImageView img_4;
    private ImageView img_11;
    private ImageView img_12;
    /**
     * Divider next to the pending-orders entry (rel_seting_14). Both are made visible together,
     * and only when the activity-eligibility request (what 10086) reports success.
     */
    private View view_jiankangzhongguo_right;
    //待接单
    private RelativeLayout rel_seting_14;
    //底部
    private RelativeLayout relBottom;
    private TextView tvBottomTitle1;
    private TextView tvBottomTitle2;

    //没有认证的
    private RelativeLayout relTop2;
    /**
     * The uncertified header views (relTop2, linTop2) and the certified ones (relTop1, linTop1,
     * relCerten1) are always switched as opposite groups in UpdateUI, so only one header shows at
     * a time.
     */
    private LinearLayout linTop2;
    private TextView tvHeadTime;
    private  TextView tvHeadWeek;
    //认证后的
    private RelativeLayout relTop1;
    private RelativeLayout relCerten1;
    private LinearLayout linTop1;
    private CircleImageView imageView;
    private TextView tvDocName;
    private TextView tvDocHospital;
    private TextView tvCount1;
    private TextView tvCount2;
    private TextView tvCount3;
    private TextView tvCount4;
    private TextView tvCount5;
    private TextView tvPhoneName;
    private TextView tvPhonePrice;
    private TextView tvPhoneDesp;
    private CircleImageView imagPhone;
    private RelativeLayout relClick;
    private RelativeLayout relRecivice;
    private RelativeLayout relMyOrder;
    private TextView tvTitle1;
    private TextView tvTitle2;
    private TextView tvTitle3;
    private TextView tvOrderService;
    private TextView tvOrderTime;
    private TextView tvOrderAddress;
    private TextView tvCheck;

    //广告
    private RelativeLayout relBanner;
    private LoopViewPager pagerHeader;
    private CircleIndicator cirIndicator;

    /**
     * Parsed dashboard data from the last successful 1002 response. It stays null until that
     * response arrives, and onClick returns at once while it is null, so no entry reacts before
     * the first load.
     */
    private OnLIneHospitalBeen been;

    /**
     * Its refresh callback calls getDate and the eligibility check. The 1002 branch of the handler
     * calls refreshFinish(0) to end the pull animation.
     */
    private PullToRefreshLayout refreshLayout;//刷新
    private String  logTag = "在线医馆";

    /**
     * Local copy of the server's online status: true shows the open icon, false the closed one.
     * The 1143 response sets it from the server value; the 1144 response only inverts it. A tap on
     * imageView8 reads it to choose between turning off and turning on.
     */
    private boolean flag = false;

    private ImageLoadingListener anImageLoadingListener = new DrTaoDrugImproveLiscAdapter.AnimateFirstDisplayLister();

    @Override
    public void onAttach(Context context) {
        // The cast requires the host Context to be an Activity; any other Context throws
        // ClassCastException here, before super.onAttach runs.
        this.mActivity = (Activity) context;

        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Timestamp logging only. The "hh" pattern is 12-hour, so morning and evening times print
        // the same digits.
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        SimpleDateFormat formatter   =   new SimpleDateFormat(    "yyyy-MM-dd :hh:mm:ss");
        Log.e("ZZZZZZZZZZZZZZZZZ-2",formatter.format(curDate));
        // Inflated without a parent, so layout params from the XML root are not applied against
        // the container.
        mBaseView = inflater.inflate(R.layout.fragment_main_online, null);

        //设置界面 上边距
        RelativeLayout rel2 = (RelativeLayout) mBaseView.findViewById(R.id.rel_2);
        // Top padding equals the status bar height, so the layout sits below the status bar rather
        // than under it.
        rel2.setPadding(0, DisplayUtil.getStatusHeight(getActivity()), 0, 0);

        // initView must run first: it looks up every view the handler later writes to, and it
        // fires the version and eligibility requests.
        initView();
        isNewYear();
        return mBaseView;
    }

    private void isNewYear() {
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * every response callback runs there. Each what code corresponds to one request method in this
     * class.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Runs for every message before the switch, so a progress dialog opened by getDate,
            // sendOrder, setDateOn or the pending-orders tap closes whichever response arrives
            // first.
            Utils.dismissProgressDialog();
            switch (msg.what) {
                case 1318:
                    // 检测版本更新
                    Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                    SimpleDateFormat formatter   =   new SimpleDateFormat(    "yyyy-MM-dd :hh:mm:ss");
                    Log.e("ZZZZZZZZZZZZZZZZZ-3",formatter.format(curDate));
                    // Version-check response from checkApkVersion. Nothing happens unless both the
                    // success flag and status code "1001" are present.
                    JSONObject upResult = (JSONObject) msg.obj;
                    final CheckVersionBean checkVersionBean = JSON.parseObject(upResult.toString(), CheckVersionBean.class);
                    if (checkVersionBean.isSuccess()) {
                        // 以服务器给成功标志为准
                        if ("1001".equals(checkVersionBean.getStatusCode())) {
                            // Strips the dots and reads the rest as one integer, e.g. "2.3.1"
                            // becomes 231. A version segment with non-digit characters makes
                            // Integer.valueOf throw.
                            Integer localCode = Integer.valueOf(Utils.getLocalVersionName(mActivity).replace(".", ""));
                            // Same dot-stripping on the server's version. The result only builds
                            // the APK file name, e.g. "2.4.0" gives "240_" as its prefix.
                            Integer s_localCode = Integer.valueOf(checkVersionBean.getData().getVersionNumber().replace(".", ""));
                            // The dialog is shown only when the server says this is not the latest
                            // version and compareVersion finds the server version higher. The
                            // segment-wise compare ranks "2.10" above "2.9", which the
                            // dot-stripped integers would not (210 vs 29).
                            if(  !checkVersionBean.getData().isLastVersionFlag() &&  compareVersion(checkVersionBean.getData().getVersionNumber(), Utils.getLocalVersionName(mActivity)) > 0) {

                                CustomDialog.UpdateDialogListener dialogListener = new CustomDialog.UpdateDialogListener() {
                                    @Override
                                    public void onConfirm(View v, DownloadUtil.OnDownloadListener onDownloadListener) {
                                        Toast.makeText(getActivity(), "下载", Toast.LENGTH_SHORT).show();
                                        //下载APK
                                        String downloadUrl = checkVersionBean.getData().getDownloadUrl();
                                        // Download and install build the same file name from
                                        // s_localCode, so onIstall finds the file that onConfirm's
                                        // download wrote into the external cache directory.
                                        String oldFileName = s_localCode + "_taodaifu_doc.apk";
                                        updateApk(downloadUrl, oldFileName, onDownloadListener);
                                    }

                                    @Override
                                    public void onIstall(View v) {
                                        // Installs from getExternalCacheDir(), the directory
                                        // updateApk downloads into, so the two paths must stay in
                                        // sync.
                                        String newFileName = s_localCode + "_taodaifu_doc.apk";
                                        Utils.installApk(getActivity(),   getActivity().getExternalCacheDir().getPath() + "/" + newFileName);
                                    }
                                };

                                // A mandatory-update value of 0 passes true for the dialog's
                                // boolean argument; any other value passes false.
                                CustomDialog.showUpdateMessageDialog(getActivity(),
                                        checkVersionBean.getData().getMandatoryUpdate() == 0 ? true : false,
                                        checkVersionBean.getData().getVersionNumber(),
                                        checkVersionBean.getData().getUpdateDescription(),
                                        dialogListener);
                            }
                            //Sophix:queryAndLoadNewPatch()
                            if(Integer.parseInt(checkVersionBean.getData().getDescription()) > SharedPrefHelper.getInstance(mActivity).getPatchCode(Utils.getLocalVersionName(mActivity))){
                                // Compares the server's description field, parsed as an integer,
                                // with the last patch code stored for this app version. A patch is
                                // queried only when the server's number is higher. A non-numeric
                                // description makes parseInt throw inside the handler.
                                SophixManager.getInstance().queryAndLoadNewPatch();
                                // Stores the new patch code right away, so later launches with the
                                // same server value skip the query.
                                SharedPrefHelper.getInstance(mActivity).setPrePatchCode(Utils.getLocalVersionName(mActivity),Integer.parseInt(checkVersionBean.getData().getDescription()));
                                Log.e("Sophix_AAA","queryAndLoadNewPatch , setPrePatchCode = " + checkVersionBean.getData().getDescription());
                            }
                        }

                    }
                    break;
                case 1002:
                    Date curDate_1 = new Date(System.currentTimeMillis());//获取当前时间
                    SimpleDateFormat formatter_1   =   new SimpleDateFormat(    "yyyy-MM-dd :hh:mm:ss");
                    Log.e("ZZZZZZZZZZZZZZZZZ-4",formatter_1.format(curDate_1));

                    // Ends the pull-to-refresh animation whether or not the response succeeded.
                    refreshLayout.refreshFinish(0);
                    JSONObject result = (JSONObject) msg.obj;
                    // Here success is read as a string and compared with "true". The 1028 branch
                    // instead compares the raw value with a Boolean.
                    if (result.getString("success").equals("true")) {
                        //jsonobject转化为bean
                        been = JSON.parseObject(result.get("data").toString(), OnLIneHospitalBeen.class);

                        UpdateUI();

                    }
                    break;
                case 10086:
                    JSONObject therResult = (JSONObject)msg.obj;
                    if (therResult.getString("success").equals("true")){
                        // Eligibility response. The pending-orders entry and its divider are shown
                        // on success, and nothing hides them again on failure.
                        rel_seting_14.setVisibility(View.VISIBLE);
                        view_jiankangzhongguo_right.setVisibility(View.VISIBLE);
                    }
                    break;
                case 1004:
                    // Generic server-error code. It only shows a toast.
                    Utils.showToast(mActivity, "服务器错误！！！");
                    break;
                case 1028:
                    JSONObject result_1 = (JSONObject)msg.obj;
                    // Compares with the Boolean true, so success must arrive as a JSON boolean. A
                    // string "true" matches neither this branch nor the false branch below, and
                    // nothing happens.
                    if(result_1.get("success").equals(true)){
                        String orderID = result_1.get("message").toString();
                        // These three server messages mean the order can't be taken, so they are
                        // shown as a toast. Any other message counts as success and opens the
                        // chat.
                        if(orderID.equals("该订单已被他人抢走") || orderID.equals("请对未完成订单进行咨询总结！") || orderID.equals("该订单已被客户取消")){
                            Utils.showToast(mActivity, orderID);
                        } else {
                            // "str" must hold an underscore. For "AB12_lee", index is 4, id is
                            // "AB12" and customName is "LEE", and the chat user id becomes
                            // "customer_ab12".
                            String str = (String) result_1.get("str");
                            int index = str.indexOf("_");
                            String customName = str.substring(index + 1).toUpperCase();
                            String id = str.substring(0, index);
                            //记录用户信息
                            Constant.CUSTOMID_ID = str;
                            Log.d("环信接收消息用户ID",str);
                            Intent intent = new Intent(getActivity(), ChatActivity.class);
                            // The chat peer id is the prefix before the underscore, lowercased and
                            // prefixed with "customer_". chatType marks a one-to-one chat.
                            intent.putExtra("userId", "customer_" + id.toLowerCase());
                            intent.putExtra("chatType", EMMessage.ChatType.Chat);
                            intent.putExtra("Name", customName);
                            startActivity(intent);
                        }
                    } else if(result_1.get("success").equals(false)){
                        // On failure the server message goes straight to a toast.
                        String err = result_1.get("message").toString();
                        Utils.showToast(getActivity(),err);
                    }
                    break;
                case 1143:
                    JSONObject result_2 = (JSONObject)msg.obj;
                    if(result_2.getString("success").equals("true")){
                        // Takes the online state from the boolean "obj" field and redraws the
                        // switch icon.
                        flag = result_2.getBoolean("obj");
                        imgOpen.setImageResource(flag == false ? R.drawable.tdf_home_close:R.drawable.tdf_home_open);
                    }
                    break;
                case 1144:
                    JSONObject result_3 = (JSONObject)msg.obj;
                    Log.e(logTag,"---------------------" + result_3.toString());
                    if(result_3.getString("success").equals("true")){
                        // The server response carries no new state, so a successful change just
                        // inverts the local flag. If flag was stale, the icon ends up wrong until
                        // the next 1143 response.
                        flag = !flag;
                        imgOpen.setImageResource(flag == false ? R.drawable.tdf_home_close:R.drawable.tdf_home_open);
                    }
                    break;
                case 10010:  //接单信息
                    // The pending-orders response is parsed with Gson, where the other branches
                    // use fastjson.
                    Gson gson = new Gson();
                    JSONObject orderMsg = (JSONObject)msg.obj;
                    IsTrueOrderBean orderBean = gson.fromJson(orderMsg.toString(), IsTrueOrderBean.class);
                    if(orderBean.isSuccess()){
                        // Only statusCode 1 acts. A successful response with any other code does
                        // nothing, and the progress dialog was already dismissed above.
                        if(orderBean.getStatusCode() == 1){
                            // Status "05" goes to the order center. Every other status opens the
                            // result screen with the status as CODE and the reason as MESSAGE.
                            if("05".equals(orderBean.getObj().getStatus())){
                                startActivity(new Intent(mActivity, OrderCenterActivity.class));
                            }else {
                                Intent intent1 = new Intent(mActivity, ISTrueOrderCFActivity.class);
                                intent1.putExtra("CODE",orderBean.getObj().getStatus());
                                intent1.putExtra("MESSAGE",orderBean.getObj().getReason());
                                startActivity(intent1);
                            }
                        }
                    }else {
                        // On failure the server's message is shown as a toast.
                        Toast.makeText(mActivity,orderBean.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }

        ;
    };

    /**
     * Downloads into the external cache directory. onIstall in the handler reads from that same
     * directory, and the listener passed in carries progress back to the update dialog.
     */
    private void updateApk(String downloadUrl, String oldFileName, DownloadUtil.OnDownloadListener onDownloadListener) {
        //  下载APK
        DownloadUtil.get().download(downloadUrl, oldFileName, getContext().getExternalCacheDir().getPath(),onDownloadListener);

    }

    /**
     * 初始化界面，以及设置点击事件
     */
    private void initView() {
        //开关
        imgOpen = (ImageView) mBaseView.findViewById(R.id.imageView8);
        //点击项
        img_1 = (ImageView) mBaseView.findViewById(R.id.img_1);
        img_2 = (ImageView) mBaseView.findViewById(R.id.img_2);
        img_5 = (ImageView) mBaseView.findViewById(R.id.img_5);
        img_4 = (ImageView) mBaseView.findViewById(R.id.img_4);
        img_11 = (ImageView) mBaseView.findViewById(R.id.img_11);
        img_12 = (ImageView) mBaseView.findViewById(R.id.img_12);
        view_jiankangzhongguo_right = mBaseView.findViewById(R.id.view_jiankangzhongguo_right);
        RelativeLayout rel_seting_1 = (RelativeLayout) mBaseView.findViewById(R.id.rel_seting_1);
        // The click on each settings row goes to onClick, which matches the view id, and only once
        // been has loaded.
        rel_seting_1.setOnClickListener(this);
        RelativeLayout rel_seting_21 = (RelativeLayout) mBaseView.findViewById(R.id.rel_seting_2);
        rel_seting_21.setOnClickListener(this);
        RelativeLayout rel_seting_41 = (RelativeLayout) mBaseView.findViewById(R.id.rel_seting_4);
        rel_seting_41.setOnClickListener(this);
        RelativeLayout rel_seting_51 = (RelativeLayout) mBaseView.findViewById(R.id.rel_seting_5);
        rel_seting_51.setOnClickListener(this);
        RelativeLayout rel_seting_111 = (RelativeLayout) mBaseView.findViewById(R.id.rel_seting_11);
        rel_seting_111.setOnClickListener(this);
        RelativeLayout rel_seting_121 = (RelativeLayout) mBaseView.findViewById(R.id.rel_seting_12);
        rel_seting_121.setOnClickListener(this);

        //待接单
        rel_seting_14 = (RelativeLayout) mBaseView.findViewById(R.id.rel_seting_14);
        // Kept as a field because the 10086 response has to make it visible later.
        rel_seting_14.setOnClickListener(this);


        //底部
        relBottom = (RelativeLayout) mBaseView.findViewById(R.id.rel_4);
        relBottom.setOnClickListener(this);
        tvBottomTitle1 = (TextView) mBaseView.findViewById(R.id.tv_rel_1);
        tvBottomTitle2 = (TextView) mBaseView.findViewById(R.id.tv_rel_2);

        //认证后的
        relTop1 = (RelativeLayout) mBaseView.findViewById(R.id.rel_1_1);
        relCerten1 = (RelativeLayout) mBaseView.findViewById(R.id.rel_3);
        linTop1 = (LinearLayout) mBaseView.findViewById(R.id.lin_1_1);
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

        // These rows have no field: their clicks are handled only by id in onClick.
        mBaseView.findViewById(R.id.rel_count1).setOnClickListener(this);
        mBaseView.findViewById(R.id.rel_count2).setOnClickListener(this);
        mBaseView.findViewById(R.id.rel_count3).setOnClickListener(this);
        mBaseView.findViewById(R.id.rel_my_order).setOnClickListener(this);
        mBaseView.findViewById(R.id.rel_appointment).setOnClickListener(this);
        mBaseView.findViewById(R.id.tv_appint_check).setOnClickListener(this);

        //没有认证的
        relTop2 = (RelativeLayout) mBaseView.findViewById(R.id.rel_1_2);
        linTop2 = (LinearLayout) mBaseView.findViewById(R.id.lin_1_2);
        tvHeadTime = (TextView) mBaseView.findViewById(R.id.tv_head_date);
        tvHeadWeek = (TextView) mBaseView.findViewById(R.id.tv_head_week);

        tvCheck = (TextView) mBaseView.findViewById(R.id.tv_check_info);

        //广告
        relBanner = (RelativeLayout) mBaseView.findViewById(R.id.rel_banner);
        pagerHeader = (LoopViewPager) mBaseView.findViewById(R.id.pagerHeader);
        cirIndicator = (CircleIndicator) mBaseView.findViewById(R.id.cir_indicator);

        tvCheck.setOnClickListener(this);
        imgOpen.setOnClickListener(this);

        //刷新监听事件
        refreshLayout = (PullToRefreshLayout) mBaseView.findViewById(R.id.myrefresh_view);
        // The listener reloads the dashboard and re-checks eligibility. The 1002 response ends the
        // refresh animation.
        refreshLayout.setOnRefreshListener(new RefreshMyListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Starts the main data request. Its response calls refreshFinish, so the pull
                // spinner stops only after the request returns.
                getDate();
                canParticipateInActivities("1",LoginReInfoSharedPrefHelper.getInstance(mActivity).getLoginReInfo(mActivity).getId());
                super.onRefresh(pullToRefreshLayout);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                super.onLoadMore(pullToRefreshLayout);
            }

            @Override
            public void setPullToRefreshLayout(PullToRefreshLayout pullToRefreshLayout) {
                // Turns off pull-up, so onLoadMore is not reached from a pull-up gesture.
                refreshLayout.setPullUp(false);
            }


        });

        // The version check and the eligibility check fire once per view creation. The main
        // dashboard load is left to onResume.
        checkApkVersion(Utils.getLocalVersionName(mActivity));
        //判断是否可参与活动
        canParticipateInActivities("1",LoginReInfoSharedPrefHelper.getInstance(mActivity).getLoginReInfo(mActivity).getId());

        // A new receiver is registered each time the view is created. onDestroyView unregisters it
        // and clears the field, so each register is matched by one unregister.
        receiver = new MyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.itheima.fragement.change");
        intentFilter.addAction("MyNewSettingFragment");
        // Registered on the host activity, so broadcasts reach the fragment only while its view
        // exists.
        getActivity().registerReceiver(receiver,intentFilter);
    }
    private MyReceiver receiver;


    /**
     * Loads the dashboard for today. It returns early with a toast when there is no network,
     * before any progress dialog opens. The 1002 response fills been and redraws the screen.
     */
    public void getDate() {
        if (!NetUtil.isNetDeviceAvailable(mActivity)) {
            Utils.showToast(getActivity() ,"网络断开，请连接网络");
            return;
        }
        Utils.showProgressDialog(mActivity, "正在加载...");
        // A TreeMap keeps the parameters sorted by key; every request map in this class uses one
        // except checkApkVersion.
        Map<String, String> map = new TreeMap<>();
        map.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(mActivity).getLoginReInfo(mActivity).getId());
        // The date comes from VeDate, so the server gets the day in that helper's format.
        map.put("date" , VeDate.getNowStringDate1());
        // The response arrives at mHandler with what = 1002, which parses it into been and calls
        // UpdateUI.
        NetUtil.executeHttpRequest(mActivity, map, "https://www.app-server.example/taodoctor/rest/" + ServerInterfaceDefinition.OPT_GET_ONLINE_HOSPITAL.getOpt(), mHandler, 1002);
    }

    //判断是否可参与活动
    private void canParticipateInActivities(String activityId , String doctorId) {

        // No network check or progress dialog here. The 10086 response only reveals the
        // pending-orders entry on success.
        Map<String, String> map = new TreeMap<>();
        map.put("activityId", "1");
        map.put("doctorId", doctorId);
        // Answered with what 10086.
        NetUtil.executeHttpRequest(mActivity, map, "https://www.app-server.example/taodoctor/rest/" + ServerInterfaceDefinition.canParticipateInActivities.getOpt(), mHandler, 10086);
    }
    /**
     * 检查最新APK
     *
     * @param oldVersion
     */
    private void checkApkVersion(final String oldVersion) {
        // Sends the installed version, platform, app type and the logged-in phone number. The 1318
        // response decides whether to offer an update and whether to load a patch.
        String url = "https://www.app-server.example/taodoctor/rest/" + ServerInterfaceDefinition.CHECKUPDATE.getOpt();
        HashMap<String, String> params = new HashMap<String, String>();
        String mobilephone = LoginReInfoSharedPrefHelper.getInstance(mActivity).getLoginReInfo(mActivity).getPhone();
        params.put("versionNumber", oldVersion);
        params.put("platformType", "ANDROID");
        params.put("appType", "DOCTOR");
        params.put("phone", mobilephone);
        //请求网络
        NetUtil.executeHttpRequest(mActivity, params, url, mHandler, 1318);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the dashboard every time the fragment resumes, so counts and orders refresh
        // after returning from any screen it opened.
        getDate();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and reset mean a second onDestroyView does not unregister the same
        // receiver twice, which would throw IllegalArgumentException.
        if (receiver != null) {
            mActivity.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * Compares dotted versions numerically, segment by segment, treating missing segments as 0.
     * "2.10.1" vs "2.9" gives 10 > 9 at index 1, so the result is 1. "1.0" vs "1" gives 0. Each
     * segment must parse as an int, or parseInt throws.
     */
    private static int compareVersion(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            // Padding the shorter version with 0 lets versions of different lengths compare equal
            // when the extra segments are zero.
            int x = i < pa.length ? Integer.parseInt(pa[i]) : 0;
            int y = i < pb.length ? Integer.parseInt(pb[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }
    private void goAuthenticateDialog() {
        // Confirming opens the professional-information screen. Cancel just closes the dialog.
        DialogUtils.showSaveDialog(getContext(), "您还没有通过实名认证，认证后可以开启更多功能 。", "暂不认证", "去认证", 2, new DialogUtils.OnSaveDialogClicked() {
            @Override
            public void cancle(View v) {

            }

            @Override
            public void confirm(View v) {
                getContext().startActivity(new Intent(getContext(), ProfessionalInformationActivity.class));
            }
        });
    }
    @Override
    public void onClick(View v) {
        // Every entry relies on been or on a request it triggers, so taps do nothing until the
        // first dashboard response succeeds.
        if (been == null)
            return;
        switch (v.getId()) {
            case R.id.rel_seting_1:
                // Access gate repeated across several entries. Level 1 shows a waiting toast when
                // the user status is "2" or "4", otherwise the certification dialog. Level 2 is
                // let through only before the trial end time. Level 3 always passes. Any other
                // level does nothing.
                if (1 == LoginReInfoSharedPrefHelper.getInstance(mActivity).getUserLevel()) { //待认证
                    if ("2".equals(LoginReInfoSharedPrefHelper.getInstance(mActivity).getUserStatus()) || "4".equals(LoginReInfoSharedPrefHelper.getInstance(mActivity).getUserStatus())) { //审核中
                        Utils.showToast(mActivity, "信息在认证中，请耐心等候");
                    } else {//没有认证
                        goAuthenticateDialog();
                    }
                } else if (2 == LoginReInfoSharedPrefHelper.getInstance(mActivity).getUserLevel()) { //保护期
                    // Trial end time in milliseconds, compared with the current time. endTime
                    // equal to now already counts as expired.
                    long endTime = LoginReInfoSharedPrefHelper.getInstance(mActivity).getTryOutEndTime();
                    long now = System.currentTimeMillis();
                    if (endTime > now) {
                        startActivity(new Intent(mActivity, NewMyBusinessCard.class));
                    } else {
                        goAuthenticateDialog();
                    }
                } else if (3 == LoginReInfoSharedPrefHelper.getInstance(mActivity).getUserLevel()) { //认证
                    startActivity(new Intent(mActivity, NewMyBusinessCard.class));
                }
                break;
            case R.id.rel_seting_11:
                // Only the value "1" selects the external app path. The null and blank checks only
                // protect the equals call, since "1" is neither null nor blank.
                if(been.getDoctorInfo().getDeviceToken()!=null && !"".equals(been.getDoctorInfo().getDeviceToken().trim()) && "1".equals(been.getDoctorInfo().getDeviceToken()) ) { //如果有要的数据
                    Bundle b = new Bundle() ;
                    b.putString("PHONE",SharedPrefHelper.getInstance(mActivity).getPhone());//自己
                    b.putString("NAME",LoginReInfoSharedPrefHelper.getInstance(mActivity).getLoginReInfo(mActivity).getName());//名字
                    b.putString("AVATAR", "https://www.app-server.example/taodoctor/"+LoginReInfoSharedPrefHelper.getInstance(mActivity).getLoginReInfo(mActivity).getHeader());
                    // Hands the phone, name and avatar URL to another app's entry activity through
                    // a Bundle. CheckApkExist is also given a store page for the case where that
                    // app is missing.
                    CheckApkExist.gotoApkPage(getActivity(),"com.doctorrun.android.doctegtherrun","com.doctorrun.android.doctegtherrun.activity.WelcomActivity",b,"http://android.myapp.com/myapp/detail.htm?apkName=com.doctorrun.android.doctegtherrun&ADTAG=mobile");
                }else {
                    // Without the "1" token, a full-screen web page is shown instead. It receives
                    // this fragment's class name and the other app's entry activity name.
                    Intent intent = new Intent(getActivity(), WebViewFullActivity.class);
                    intent.putExtra("url", "https://www.web-portal.example/yiQIImg/");
                    intent.putExtra("SHOW_BTN", true);
                    intent.putExtra("YQP_PAGENAME","com.doctorrun.android.doctegtherrun.activity.WelcomActivity");
                    intent.putExtra("PAGENAME",OnLineDocFragment.class.getName());
                    startActivity(intent);
                }
                break;
            case R.id.rel_seting_12:  //云端健康教室
                Intent intentHelth = new Intent(mActivity, HealthClassRoomActivity.class);
                startActivity(intentHelth);
                break;
            case R.id.imageView8:

                // When online, turning off goes through a confirmation dialog first. When offline,
                // the "on" request is sent right away.
                if (flag) {  //关闭
                    showSetClose();
                } else {
                    setDateOn("on");
                }

                break;
            case R.id.rel_seting_2:
                // Same access gate as rel_seting_1, leading to the invitation-prescribing screen.
                if (1 == LoginReInfoSharedPrefHelper.getInstance(mActivity).getUserLevel()) { //待认证
                    if ("2".equals(LoginReInfoSharedPrefHelper.getInstance(mActivity).getUserStatus()) || "4".equals(LoginReInfoSharedPrefHelper.getInstance(mActivity).getUserStatus())) { //审核中
                        Utils.showToast(mActivity, "信息在认证中，请耐心等候");
                    } else {//没有认证
                        goAuthenticateDialog();
                    }
                } else if (2 == LoginReInfoSharedPrefHelper.getInstance(mActivity).getUserLevel()) { //保护期
                    long endTime = LoginReInfoSharedPrefHelper.getInstance(mActivity).getTryOutEndTime();
                    long now = System.currentTimeMillis();
                    if (endTime > now) {
                        startActivity(new Intent(mActivity, OnlienHospitalInvitationPrescribingActivity.class));
                    } else {
                        goAuthenticateDialog();
                    }
                } else if (3 == LoginReInfoSharedPrefHelper.getInstance(mActivity).getUserLevel()) { //认证
                    startActivity(new Intent(mActivity, OnlienHospitalInvitationPrescribingActivity.class));
                }

                break;
            case R.id.rel_seting_4: //文件下载
                // Same access gate, leading to a web page whose query carries the doctor id.
                if (1 == LoginReInfoSharedPrefHelper.getInstance(mActivity).getUserLevel()) { //待认证
                    if ("2".equals(LoginReInfoSharedPrefHelper.getInstance(mActivity).getUserStatus()) || "4".equals(LoginReInfoSharedPrefHelper.getInstance(mActivity).getUserStatus())) { //审核中
                        Utils.showToast(mActivity, "信息在认证中，请耐心等候");
                    } else {//没有认证
                        goAuthenticateDialog();
                    }
                } else if (2 == LoginReInfoSharedPrefHelper.getInstance(mActivity).getUserLevel()) { //保护期
                    long endTime = LoginReInfoSharedPrefHelper.getInstance(mActivity).getTryOutEndTime();
                    long now = System.currentTimeMillis();
                    if(endTime > now) {
                        // title is passed empty and flag false to the web screen.
                        Intent intentW = new Intent(mActivity, WebViewStaticsShowActivity.class);
                        intentW.putExtra("url", "http://www.web-portal.example:8090/articelDownload/search.html?docId=" + LoginReInfoSharedPrefHelper.getInstance(mActivity).getLoginReInfo(mActivity).getId());
                        intentW.putExtra("title", "");
                        intentW.putExtra("flag", false);
                        startActivity(intentW);
                    } else {
                        goAuthenticateDialog();
                    }
                } else if (3 == LoginReInfoSharedPrefHelper.getInstance(mActivity).getUserLevel()) { //认证
                    Intent intentW = new Intent(mActivity, WebViewStaticsShowActivity.class);
                    intentW.putExtra("url", "http://www.web-portal.example:8090/articelDownload/search.html?docId=" + LoginReInfoSharedPrefHelper.getInstance(mActivity).getLoginReInfo(mActivity).getId());
                    intentW.putExtra("title", "");
                    intentW.putExtra("flag", false);
                    startActivity(intentW);
                }
                break;
            case R.id.rel_seting_5: //我的医生笔记
                startActivity(new Intent(mActivity, OnlienHospitalDocNoteActivity.class));
                break;
            case R.id.rel_4:

                // Opens the tip's link. The row is hidden when tip info is null, so a tip with a
                // URL is present whenever it can be tapped.
                Intent mes = new Intent(mActivity, WebViewGgActivity.class);
                mes.putExtra("url", been.getTipInfo().getUrl());
                startActivity(mes);



                break;
            case R.id.rel_appointment: //在线预约诊
                startActivity(new Intent(mActivity, OnlLineHospitalPhoneCenterActivity.class));
                break;
            case R.id.relativeLayout2: //立即接单
                // relClick is visible only when a receive order exists, and it is enabled only for
                // status "101", so sendOrder always has a receive order to read.
                sendOrder();
                break;
            case R.id.rel_count1: //排班数量
                startActivity(new Intent(mActivity, OnLineHospitalDayInfoActivity.class));
                break;
            case R.id.rel_count2:   //今日接单
                //今日日期
                Intent listToday = new Intent(mActivity, OnlLineHospitalOrdersActivity.class);
                // Passes today's date so the orders list starts on today; rel_my_order opens the
                // same screen without a date.
                listToday.putExtra("date", VeDate.getStringNowDate());
                startActivity(listToday);
                break;
            case R.id.rel_count3:   //开具处方
                startActivity(new Intent(mActivity, PerdcRecordActivity.class));
                break;
            case R.id.rel_my_order: //我的接单
                startActivity(new Intent(mActivity, OnlLineHospitalOrdersActivity.class));
                break;
            case R.id.tv_check_info: //专业资格认证
                startActivity(new Intent(mActivity, ProfessionalInformationActivity.class));
                break;
            case R.id.tv_appint_check: //查看所有
                // "家庭医生" orders open the family-order detail screen; every other service type
                // opens the general order detail.
                if(been.getMyOrder().getServerType().equals("家庭医生")) {
                    // Only the order id and service type are copied into a new item, passed as a
                    // Serializable under "cardErmItem".
                    OnLineHosOrdersBeen cardErmItem = new OnLineHosOrdersBeen();
                    cardErmItem.setOrderId(been.getMyOrder().getOrderId());
                    cardErmItem.setServerType(been.getMyOrder().getServerType());
                    Intent intent = new Intent(mActivity, FamilyOrderInfoActivity.class);
                    Bundle userMsg = new Bundle();
                    userMsg.putSerializable("cardErmItem", cardErmItem);
                    intent.putExtras(userMsg);
                    startActivity(intent);
                } else {
                    Log.e(logTag,"----" + been.getMyOrder());
                    OnLineHosOrdersBeen cardErmItem = new OnLineHosOrdersBeen();
                    cardErmItem.setOrderId(been.getMyOrder().getOrderId());
                    cardErmItem.setServerType(been.getMyOrder().getServerType());
                    Intent intent = new Intent(mActivity, OnlLineHospitalOrdersInfoActivity.class);
                    Bundle userMsg = new Bundle();
                    userMsg.putSerializable("cardErmItem", cardErmItem);
                    intent.putExtras(userMsg);
                    startActivity(intent);
                }
                break;

            case R.id.rel_seting_14:
                // Level 1 uses the same waiting-or-certify logic as the other entries. Level 2
                // does not check the trial end time here, unlike the other gated entries.
                if (1 == LoginReInfoSharedPrefHelper.getInstance(mActivity).getUserLevel()) { //待认证
                    if ("2".equals(LoginReInfoSharedPrefHelper.getInstance(mActivity).getUserStatus()) || "4".equals(LoginReInfoSharedPrefHelper.getInstance(mActivity).getUserStatus())) { //审核中
                        Utils.showToast(mActivity, "信息在认证中，请耐心等候");
                    } else {//没有认证
                        goAuthenticateDialog();
                    }
                } else if (2 == LoginReInfoSharedPrefHelper.getInstance(mActivity).getUserLevel()) { //保护期
                    // Checks the network before opening the progress dialog, so an offline tap
                    // never leaves a dialog with no response to close it.
                    if(!NetUtil.isNetDeviceAvailable(mActivity))
                    {
                        Toast.makeText(mActivity,"请检查网络",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The handler dismisses this dialog when the 10010 response arrives.
                    Utils.showProgressDialog(getActivity(), "正在加载...");
                    Map<String, String> requestMap = new TreeMap<String, String>();
                    requestMap.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(mActivity).getLoginReInfo(mActivity).getId());
                    // A GET request, unlike the POST-style executeHttpRequest used elsewhere. Its
                    // response picks the order center or the result screen.
                    NetUtil.executeHttpRequestGet(mActivity, requestMap, "https://www.app-server.example/taodoctor/rest/" + ServerInterfaceDefinition.underlineqrcode_getOfflineStatus.getOpt(), mHandler, 10010);
                } else if (3 == LoginReInfoSharedPrefHelper.getInstance(mActivity).getUserLevel()) { //认证
                    if(!NetUtil.isNetDeviceAvailable(mActivity))
                    {
                        Toast.makeText(mActivity,"请检查网络",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Utils.showProgressDialog(getActivity(), "正在加载...");
                    Map<String, String> requestMap = new TreeMap<String, String>();
                    requestMap.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(mActivity).getLoginReInfo(mActivity).getId());
                    NetUtil.executeHttpRequestGet(mActivity, requestMap, "https://www.app-server.example/taodoctor/rest/" + ServerInterfaceDefinition.underlineqrcode_getOfflineStatus.getOpt(), mHandler, 10010);
                }

                break;
        }
    }

    /**
     * 发送信息，以及请求交互
     */
    private void sendOrder() {
        // Opens a progress dialog with no network check. The 1028 response closes it and either
        // shows a refusal message or opens the chat.
        Utils.showProgressDialog(getActivity(), "正在加载...");
        Map<String, String> map = new TreeMap<>();
        map.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(mActivity).getLoginReInfo(mActivity).getId());
        // Reads from been's receive order. onClick calls this only through relClick, which
        // UpdateUI hides when that order is null.
        map.put("orderId", been.getReceiveOrder().getOrderId());
        map.put("groupId", been.getReceiveOrder().getGroupId());
        // keyWorld is always sent as "1".
        map.put("keyWorld", "1");
        // Answered with what 1028.
        NetUtil.executeHttpRequest(mActivity, map, "https://www.app-server.example/taodoctor/rest/" + ServerInterfaceDefinition.OPT_GET_MESSAGE_NEW_DAN.getOpt(), mHandler, 1028);
    }

    /**
     * 关闭对话框
     */
    private void showSetClose() {

        // Custom-styled dialog asking before the doctor goes offline.
        final Dialog dia = new Dialog(getActivity(), R.style.dialog);
        dia.setContentView(R.layout.dialog_online_doc_close);
        dia.show();
        Window w = dia.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        // lp.x stays 0 and lp.y is -300, moving the window off its default vertical position; the
        // change is applied through onWindowAttributesChanged.
        lp.x = 0;
        lp.y = -300;
        dia.onWindowAttributesChanged(lp);
        TextView txt = (TextView)dia.findViewById(R.id.msgTxt);
        txt.setText("关闭后将无法接单，是否关闭？");
        // The confirmTxt view only closes the dialog. No request is sent from it.
        dia.findViewById(R.id.confirmTxt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dia.dismiss();
            }
        });
        // The cancelTxt view closes the dialog and sends the "off" status; the icon flips once the
        // 1144 response succeeds.
        dia.findViewById(R.id.cancelTxt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dia.dismiss();
                // The dialog is dismissed before the request, so it does not stay over the
                // progress dialog that setDateOn opens.
                setDateOn("off");
            }
        });

    }

    /**
     * Sends "on" or "off" as the new online status. It stops with a toast when offline, before the
     * progress dialog opens. The 1144 response flips flag.
     */
    public void setDateOn(String status) {
        if (!NetUtil.isNetDeviceAvailable(mActivity)) {
            Utils.showToast(getActivity() ,"网络断开，请连接网络");
            return;
        }
        Utils.showProgressDialog(getActivity(), "正在加载...");
        Map<String, String> map = new TreeMap<>();
        map.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(mActivity).getLoginReInfo(mActivity).getId());
        // The status string is passed through as given. Callers in this class send only "on" or
        // "off".
        map.put("status", status);
        // Answered with what 1144.
        NetUtil.executeHttpRequest(mActivity, map, "https://www.app-server.example/taodoctor/rest/" + ServerInterfaceDefinition.OPT_SET_ONLINE_STATUS.getOpt(), mHandler, 1144);
    }

    /**
     * 更新UI
     */
    private void UpdateUI() {

        // This local flag shadows the field of the same name. Here it only means "show the
        // certified layout" and does not touch the online-switch state.
        boolean flag = false;
        // Sets the shared Constant.CERTIFIED value: 1 under review, 0 not certified or trial
        // expired, 2 certified or in trial. For any level other than 1 to 3 it is left as it was
        // and the uncertified layout shows.
        if (1 == LoginReInfoSharedPrefHelper.getInstance(mActivity).getUserLevel()) { //待认证
            if ("2".equals(LoginReInfoSharedPrefHelper.getInstance(mActivity).getUserStatus()) || "4".equals(LoginReInfoSharedPrefHelper.getInstance(mActivity).getUserStatus())) { //审核中
                Constant.CERTIFIED = 1;
                tvCheck.setText("审核中");
                tvCheck.setEnabled(false);
                flag = false;
            } else {//没有认证
                Constant.CERTIFIED = 0;
                tvCheck.setText("去认证");
                tvCheck.setEnabled(true);
                flag = false;
            }
        } else if (2 == LoginReInfoSharedPrefHelper.getInstance(mActivity).getUserLevel()) { //保护期
            // Level 2 counts as certified only while the trial end time is in the future. After
            // that it behaves like level 1 without a review.
            long endTime = LoginReInfoSharedPrefHelper.getInstance(mActivity).getTryOutEndTime();
            long now = System.currentTimeMillis();
            if (endTime > now) {
                Constant.CERTIFIED = 2;
                flag = true;
            } else {
                Constant.CERTIFIED= 0;
                tvCheck.setText("去认证");
                tvCheck.setEnabled(true);
                flag = false;
            }
        } else if (3 == LoginReInfoSharedPrefHelper.getInstance(mActivity).getUserLevel()) { //认证
            // Level 3 always gets the certified layout.
            Constant.CERTIFIED = 2;
            flag = true;
        }
        //未审核
        if (!flag) {
            // Uncertified layout: only the date header shows, with today's date and its weekday,
            // both taken from VeDate.
            relTop2.setVisibility(View.VISIBLE);
            linTop2.setVisibility(View.VISIBLE);
            relTop1.setVisibility(View.GONE);
            linTop1.setVisibility(View.GONE);
            relCerten1.setVisibility(View.GONE);
            //日期
            tvHeadTime.setText(VeDate.getStringNowDate());
            tvHeadWeek.setText(VeDate.getWeek(VeDate.getStringNowDate()));


        } else {

            // Only certified users load the online status. Uncertified users never send the 1143
            // request, so flag keeps its last value.
            getDateOn();

            relTop2.setVisibility(View.GONE);
            linTop2.setVisibility(View.GONE);
            relTop1.setVisibility(View.VISIBLE);
            linTop1.setVisibility(View.VISIBLE);
            relCerten1.setVisibility(View.VISIBLE);
            //用户信息
            //头像
            String headUrl = SharedPrefHelper.getInstance(mActivity).getUserPhoto();
            ImageAware imageAware = new ImageViewAware(imageView, false);
            // BitmapUtil.isFile decides which loader is used for the avatar.
            if (BitmapUtil.isFile(headUrl)) {
                ImageLoader.getInstance().displayImage("file://" + headUrl, imageAware, Utils.getOptions(R.drawable.tdf_me_head), null);
            } else {
                // dontAnimate stops Glide's crossfade on the avatar view.
                Glide.with(mActivity).load("https://www.app-server.example/taodoctor/" + been.getDoctorInfo().getDoctorPhoto()).dontAnimate().into(imageView);
            }

            //姓名职称
            tvDocName.setText(been.getDoctorInfo().getDoctorName());
            tvDocHospital.setText(been.getDoctorInfo().getHospitalName());
            //天数，时间
            tvCount1.setText(been.getTodayData().getDoctorSchedule());
            tvCount2.setText(been.getTodayData().getTodayOrder());
            tvCount3.setText(been.getTodayData().getTodayPrescription());
            //接单用户信息（如果有的话）
            if (been.getReceiveOrder() == null) {
                // With no receive order the card is hidden, so relClick can't be tapped and
                // sendOrder never sees a null order.
                relRecivice.setVisibility(View.GONE);
            } else {
                relRecivice.setVisibility(View.VISIBLE);
                tvPhoneName.setText(been.getReceiveOrder().getDoctorName());
                tvPhonePrice.setText(been.getReceiveOrder().getServerPrice() + "元");
                tvPhoneDesp.setText(been.getReceiveOrder().getDisDescription());
                tvTitle3.setText(been.getReceiveOrder().getServerType());
                //用户头像
                ImageAware imageAware_1 = new ImageViewAware(imagPhone, false);
                ImageLoader.getInstance().displayImage("https://www.app-server.example/taodoctor/" + been.getReceiveOrder().getDoctorHeaderImage(), imageAware_1, Utils.getOptions(R.drawable.tdf_home_head));
                //接单数量
                tvCount4.setText(been.getReceiveOrderNumber());

                // Both titles are cleared first, so only the label for the current status shows.
                tvTitle2.setText("");
                tvTitle1.setText("");
                // "101" enables the take-order button. "102", "103" and "104" disable it and swap
                // to the grey background. Any other status leaves both titles empty and keeps the
                // button's previous enabled state and background.
                switch (been.getReceiveOrder().getStatus()) {
                    case "101":
                        //立即接单
                        tvTitle1.setText("立即接单");
                        relClick.setEnabled(true);
                        relClick.setBackgroundResource(R.drawable.btn_set_money_background);
                        break;
                    case "102":
                        //已接单
                        tvTitle2.setText("已接单");
                        relClick.setEnabled(false);
                        relClick.setBackgroundResource(R.drawable.btn_set_money_background_off);
                        break;
                    case "103":
                        //已取消
                        tvTitle2.setText("已取消");
                        relClick.setEnabled(false);
                        relClick.setBackgroundResource(R.drawable.btn_set_money_background_off);
                        break;
                    case "104":
                        //其他医生已处理
                        tvTitle2.setText("其他医生已处理");
                        relClick.setEnabled(false);
                        relClick.setBackgroundResource(R.drawable.btn_set_money_background_off);
                        break;
                }

            }
            //我的订单（如果有的话）
            if (been.getMyOrder() == null) {
                relMyOrder.setVisibility(View.GONE);
            } else {
                relMyOrder.setVisibility(View.VISIBLE);
                // Service type picks the time field and both lines of text. Health consultation
                // and punctual appointment put the customer's name in the text. An unlisted type
                // leaves both lines empty and keeps the earlier time text.
                String server = "";
                String address = "";
                // Punctual appointments show the visit time; every other known type shows the
                // creation time.
                if (been.getMyOrder().getServerType().equals("健康咨询")) {
                    tvOrderTime.setText(been.getMyOrder().getCreateTime());
                    server = been.getMyOrder().getCustomerName() + "购买了您的健康咨询";
                    address = "请及时查看患者病历并与患者电话沟通";
                } else if (been.getMyOrder().getServerType().equals("准时预约")) {
                    tvOrderTime.setText(been.getMyOrder().getVisitTime());
                    server = been.getMyOrder().getCustomerName() + "购买了您的准时预约";
                    address = "请及时查看患者病历并与告之患者具体见面地点";
                } else if (been.getMyOrder().getServerType().equals("预约诊疗")) {
                    tvOrderTime.setText(been.getMyOrder().getCreateTime());
                    server = "收到一例预约转诊订单";
                    address = "请及时查看患者病历并确定是否接诊";
                } else if(been.getMyOrder().getServerType().equals("家庭医生")) {
                    tvOrderTime.setText(been.getMyOrder().getCreateTime());
                    server = "收到一例家庭医生订单";
                    address = "请及时查看患者病历并与患者沟通";
                }else if(been.getMyOrder().getServerType().equals("视频咨询")) {
                    tvOrderTime.setText(been.getMyOrder().getCreateTime());
                    server = "收到一例视频咨询订单";
                    address = "请及时查看患者病历并与患者视频沟通";
                }
                // The server and address lines are set even when no branch matched, which clears
                // them to "".
                tvOrderService.setText(server);
                tvOrderAddress.setText(address);
                //设置预约数量
                if (!TextUtils.isEmpty(been.getMyOrderNumber())) {
                    tvCount5.setText(been.getMyOrderNumber());
                    if(been.getMyOrderNumber().equals("0")) {
                        tvCount5.setVisibility(View.GONE);
                    } else {
                        tvCount5.setVisibility(View.GONE);
                    }
                }
            }
        }
        //底部提示类容
        if (been.getTipInfo() == null) {
            // No tip info hides the bottom row. That also keeps rel_4's click, which reads the tip
            // URL, from being reached.
            relBottom.setVisibility(View.GONE);
        } else {
            relBottom.setVisibility(View.VISIBLE);

            tvBottomTitle1.setText(been.getTipInfo().getTitle());
            tvBottomTitle2.setText(been.getTipInfo().getContent());

        }

        //设置轮播图
        //广告
        if (been.getFirstPagePictureInfo().size() > 0) {
            // Only shown when there is at least one picture. An empty list leaves the banner's
            // visibility as it was.
            relBanner.setVisibility(View.VISIBLE);
            // Two or more pictures auto-loop every 5000 ms with the indicator. A single picture
            // neither loops nor shows the indicator.
            if (been.getFirstPagePictureInfo().size() > 1) {
                pagerHeader.setAutoLoop(true, 5000);
                cirIndicator.setVisibility(View.VISIBLE);
            } else {
                pagerHeader.setAutoLoop(false, 5000);
                cirIndicator.setVisibility(View.GONE);
            }

            // A new adapter is set on each refresh, and the indicator is rebound to the pager so
            // it follows the new page count.
            pagerHeader.setAdapter(new HeaderAdapter(been.getFirstPagePictureInfo()));
            cirIndicator.setViewPager(pagerHeader);
        }
    }

    /**
     * Both registered actions lead here, and each one simply reloads the dashboard.
     */
    private class MyReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("MyReceiver", "收到广播，获取数据");
            // Goes through the same path as onResume, including the offline toast and progress
            // dialog.
            getDate();
        }
    }
    /**
     * Pages the banner pictures. Each page is a plain ImageView that also serves as its own page
     * key.
     */
    private class HeaderAdapter extends PagerAdapter {
        private List<FistPagePictureInfoBeen> listBanner;

        public HeaderAdapter(List<FistPagePictureInfoBeen> listBanne) {

            listBanner = listBanne;
        }

        @Override
        public int getCount() {
            // Holds the list passed in from been.
            return listBanner.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Created with mActivity, so pages stay bound to the host activity while the pager
            // uses them.
            final ImageView imageView = new ImageView(mActivity);
            // The background drawable shows until Glide's image arrives or if it fails.
            imageView.setBackgroundResource(R.drawable.tdf_me_banner_wuwangluo);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The picture path is appended to the server base URL. fitCenter scales the bitmap,
            // which overrides the CENTER_CROP set on the view.
            Glide.with(mActivity).load("https://www.app-server.example/taodoctor/"+listBanner.get(position).getFirstPagePicture()).dontAnimate().fitCenter().into(imageView);
            // instantiateItem must add the view to the container itself. destroyItem removes the
            // same object.
            container.addView(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    {
                            // Only pictures with a non-empty jump link react. The link, its title
                            // and the full image URL go to the web screen.
                            if(!TextUtils.isEmpty(listBanner.get(position).getPictureJumpLink())){
                            Intent intentPy = new Intent(mActivity, WebViewStaticsShowVidioActivity.class);
                            intentPy.putExtra("url", listBanner.get(position).getPictureJumpLink());
                            intentPy.putExtra("title", listBanner.get(position).getPictureJumpLinkTitle());
                            intentPy.putExtra("img_url","https://www.app-server.example/taodoctor/"+ listBanner.get(position).getFirstPagePicture());
                            startActivity(intentPy);
                        }
                    }
                }
            });
            // Returning the view itself is what lets isViewFromObject use a plain identity check.
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            // Removes the page that instantiateItem added, so the pager never keeps more pages
            // than it asked for.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity match, since the page object is the view.
            return view == object;
        }
    }
    /**
     * Fetches the online-switch state with no progress dialog, stopping with a toast when offline.
     * The 1143 response sets flag and the icon.
     */
    public void getDateOn() {
        if (!NetUtil.isNetDeviceAvailable(mActivity)) {
            Utils.showToast(getActivity() ,"网络断开，请连接网络");
            return;
        }
        // Only doctorId is sent.
        Map<String, String> map = new TreeMap<>();
        map.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(mActivity).getLoginReInfo(mActivity).getId());
        // Answered with what 1143.
        NetUtil.executeHttpRequest(mActivity, map, "https://www.app-server.example/taodoctor/rest/" + ServerInterfaceDefinition.OPT_GET_ONLINE_STATUS.getOpt(), mHandler, 1143);
    }
    /**
     * Image-loading listener that fades each image in only the first time its URI finishes
     * loading.
     */
    public static class AnimateFirstDisplayLister extends SimpleImageLoadingListener {
        /**
         * Static and synchronized, so every instance shares one record of shown URIs across
         * threads. Entries are added and never removed.
         */
        static final List<String> displayImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // A URI already in the list skips the fade, so reloading the same image shows it
                // without animation.
                boolean firstDisplay = !displayImages.contains(imageUri);
                if (firstDisplay) {
                    // Fades over 500 ms; the URI is recorded right after so later loads skip it.
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayImages.add(imageUri);
                }
            }
        }
    }


    /**
     * Returning false leaves the long click unconsumed, so normal click handling still runs.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }
}
