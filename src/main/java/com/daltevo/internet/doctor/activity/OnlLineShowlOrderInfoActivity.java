/*
 * Loads one order's details, fills the form with them, and lets the doctor confirm or cancel the
 * order. setContentLayout reads orderID and flag from the intent and caches the doctor id.
 * dealLogicAfterInitView calls getDate once, and its 1002 reply fills been and urlList and then
 * calls upDateUI. The two buttons call setSure with status "1"/what 1149 or status "0"/what 1150.
 * On a successful reply the handler broadcasts action com.daltevo.internet.doctor.sendorder,
 * carrying the doctor's name, the customer id and whether the order was confirmed, and then
 * finishes. Both broadcasts read the customer id from been, which only a successful 1002 reply
 * sets.
 */
package com.daltevo.internet.doctor.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.CardMemInfoCheckViewAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.OnlieShowOrderInfo;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OnlLineShowlOrderInfoActivity extends BaseActivity {
    private Context mContext;
    private TextView title;
    private ImageView imgBack;
    private String docId;

    private String TAG = "收到订单详情";
    /**
     * Parsed order; null until a successful 1002 reply arrives.
     */
    private OnlieShowOrderInfo been;
    /**
     * Intent extra, false by default. For an order with status "1" it chooses between showing lin1
     * (true) and the "待确认" status row lin2 (false).
     */
    private boolean flag = false;

    private ImageView imgHead;
    private TextView tvName;
    private TextView tvAge;
    private TextView tvSex;
    private TextView tvPhone;
    private TextView tvAddress;
    private TextView tvOtherName;
    private TextView tvOtherPhone;
    private TextView tvNickName;
    private GridView gridImgs;
    private CardMemInfoCheckViewAdapter mAdapter;
    private TextView tvMainInfo;
    private TextView tvDocWords;
    /**
     * Overwritten by the orderID extra in setContentLayout, which is null if that extra is absent.
     */
    private String orderId = "";
    /**
     * Image URLs taken from the order's diseaseImg array; when it is empty the grid is hidden.
     */
    private List<String> urlList = new ArrayList<String>();
    /**
     * upDateUI sets at most one of these VISIBLE and never hides either one.
     */
    private LinearLayout lin1, lin2;
    private TextView tvSet;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_medical_application_form);
        mContext = this;
        // The adapter is created here, before initView, because initView attaches it to gridImgs.
        mAdapter = new CardMemInfoCheckViewAdapter(mContext);
        // Doctor id cached once and sent by setSure with each status change.
        docId = LoginReInfoSharedPrefHelper.getInstance(
                mContext).getLoginReInfo(mContext).getId();
        Intent mIntent = getIntent();
        orderId = mIntent.getStringExtra("orderID");
        flag = mIntent.getBooleanExtra("flag", false);

    }
    @Override
    public void dealLogicBeforeInitView() {
        title = (TextView) findViewById(R.id.tv_head_name);
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setVisibility(View.VISIBLE);
        title.setText("订单详情");
    }
    @Override
    public void initView() {
        imgHead = findViewById(R.id.img_service_style);
        tvName = findViewById(R.id.tv_name);
        tvAge = findViewById(R.id.tv_age);
        tvSex = findViewById(R.id.tv_sex);
        tvPhone = findViewById(R.id.tv_phone);
        tvAddress = findViewById(R.id.tv_address);
        tvOtherName = findViewById(R.id.tv_name_service);
        tvOtherPhone = findViewById(R.id.tv_phone_service);

        tvNickName = findViewById(R.id.tv_nickName);
        gridImgs = findViewById(R.id.gv_img);
        tvMainInfo = findViewById(R.id.tv_main_info);
        tvDocWords = findViewById(R.id.tv_doc_words);
        gridImgs.setAdapter(mAdapter);

        imgBack.setOnClickListener(this);

        lin1 = findViewById(R.id.lin1);
        lin2 = findViewById(R.id.lin2);

        tvSet = findViewById(R.id.tv_set);

        findViewById(R.id.tv_cancle).setOnClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);
    }
    @Override
    public void dealLogicAfterInitView() {
        // Sets the head_top spacer to the status bar height so the header starts below the status
        // bar.
        LinearLayout head_top = findViewById(com.hyphenate.easeui.R.id.head_top);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        linearParams.height = DisplayUtil.getStatusHeight(OnlLineShowlOrderInfoActivity.this);
        head_top.setLayoutParams(linearParams);
        // The only place the details are fetched; they are not reloaded on resume.
        getDate();
    }

    /**
     * If offline, only a toast is shown and the form stays empty. Otherwise it posts the order id,
     * and the reply is handled as 1002.
     */
    private void getDate() {
        Log.e(TAG, "----------getDateList----------");
        if (!NetUtil.isNetDeviceAvailable(mContext)) {
            Utils.showToast(mContext, "请检查网络");
            return;
        }
        Utils.showProgressDialog(this, "正在加载......");
        Map<String, String> param = new HashMap<>();
        param.put("orderId", orderId);
        NetUtil.executeHttpRequest(mContext, param, "https://www.hospital.example/rest/" + ServerInterfaceDefinition.OPT_GET_ORDER_DETAIL.getOpt(), mHander,
                1002);
    }

    /**
     * The caller chooses the message code so the handler can tell the replies apart: tv_sure sends
     * status "1" and gets back 1149, tv_cancle sends status "0" and gets back 1150.
     */
    private void setSure(String ordeStatus, int what) {
        Log.e(TAG, "----------setSure----------");
        if (!NetUtil.isNetDeviceAvailable(mContext)) {
            Utils.showToast(mContext, "请检查网络");
            return;
        }
        Utils.showProgressDialog(this, "正在加载......");
        Map<String, String> param = new HashMap<>();
        param.put("doctorId", docId);
        param.put("orderId", orderId);
        param.put("status", ordeStatus);
        NetUtil.executeHttpRequest(mContext, param, "https://www.hospital.example/rest/" + ServerInterfaceDefinition.OPT_SET_ORDER_DETAIL.getOpt(), mHander,
                what);
    }

    //展示
    @SuppressLint("HandlerLeak")
    private Handler mHander = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissed for every message, so each request's progress dialog closes whatever the
            // outcome.
            Utils.dismissProgressDialog();
            switch (msg.what) {
                case 1004:
                    Utils.showToast(mContext, "请求服务器错误......");
                    break;
                case 1002:
                    Log.e(TAG, "SUCCESSFUL");
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    if (jsonObject.getString("success").equals("true")
                            && jsonObject.getString("statusCode").equals("1")) {
                        // The same obj is parsed twice: once into the bean, and once as a generic
                        // object to read diseaseImg as a list of strings.
                        been = JSON.parseObject(jsonObject.get("obj").toString(), OnlieShowOrderInfo.class);
                        JSONObject mData = JSON.parseObject(jsonObject.get("obj").toString());
                        JSONArray mm = new JSONArray(
                                mData.getJSONArray("diseaseImg"));
                        urlList = JSON.parseArray(mm.toJSONString(),
                                String.class);
                        upDateUI();
                    }
                    break;
                case 1149:
                    // 确认订单结果
                    JSONObject jsonObject1 = (JSONObject) msg.obj;
                    // Only a reply with success "true" and statusCode "1" broadcasts and closes;
                    // any other reply leaves the screen open with no message.
                    if (jsonObject1.getString("success").equals("true")
                            && jsonObject1.getString("statusCode").equals("1")) {
                        Intent mIntent = new Intent();
                        mIntent.setAction("com.daltevo.internet.doctor.sendorder");
                        mIntent.putExtra("name", LoginReInfoSharedPrefHelper.getInstance(
                                mContext).getLoginReInfo(mContext).getName());
                        // The customer id is given the "customer_" prefix, so a customerId of "42"
                        // is sent as "customer_42".
                        mIntent.putExtra("cusid", "customer_" + been.getCustomerId());
                        // true marks a confirmation; the cancel branch sends false with otherwise
                        // identical extras.
                        mIntent.putExtra("flag", true);
                        sendBroadcast(mIntent);
                        finish();
                    }
                    break;
                case 1150:
                    // 取消订单结果
                    JSONObject jsonObject2 = (JSONObject) msg.obj;
                    if (jsonObject2.getString("success").equals("true")
                            && jsonObject2.getString("statusCode").equals("1")) {
                        Intent mIntent = new Intent();
                        mIntent.setAction("com.daltevo.internet.doctor.sendorder");
                        mIntent.putExtra("name", LoginReInfoSharedPrefHelper.getInstance(
                                mContext).getLoginReInfo(mContext).getName());
                        mIntent.putExtra("flag", false);
                        mIntent.putExtra("cusid", "customer_" + been.getCustomerId());
                        sendBroadcast(mIntent);
                        finish();
                    }
                    break;
            }
        }
    };
    /**
     * Copies the order fields into the text views, shows or hides the image grid, then picks the
     * bottom row from the order status. For example, status "1" with flag true shows lin1, while
     * status "1" with flag false shows lin2 with "待确认". A status outside "0" to "3" makes neither
     * row visible.
     */
    private void upDateUI() {
        tvName.setText(been.getCustomerName());
        tvAge.setText(been.getCustomerAge());
        tvSex.setText(been.getCustomerSex());
        tvPhone.setText(been.getCustomerPhone());
        tvAddress.setText(been.getCustomerAddress());
        tvOtherName.setText(been.getParentCustomerName());
        tvOtherPhone.setText(been.getParentCustomerPhone());
        tvNickName.setText(been.getDiseaseName());
        tvMainInfo.setText(been.getDescription());
        tvDocWords.setText(been.getDoctorBBS());

        // With no images, the grid is hidden and the adapter is never handed a list.
        if (urlList.size() > 0) {
            mAdapter.upDataUi(urlList);
        } else {
            gridImgs.setVisibility(View.GONE);
        }

        switch (been.getOrderStatus()) {
            case "0":
                lin2.setVisibility(View.VISIBLE);
                tvSet.setText("已取消");
                break;
            case "1":
                if (flag) {
                    lin1.setVisibility(View.VISIBLE);
                } else {
                    lin2.setVisibility(View.VISIBLE);
                    tvSet.setText("待确认");
                }
                break;
            case "2":
                lin2.setVisibility(View.VISIBLE);
                tvSet.setText("已确定");
                break;
            case "3":
                lin2.setVisibility(View.VISIBLE);
                tvSet.setText("已拒绝");
                break;
        }
    }

    @Override
    public void onClickEvent(View v) {
        // Back only closes; the cancel and confirm buttons each send one status change, and the
        // result comes back through mHander.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_cancle:
                setSure("0", 1150);
                break;
            case R.id.tv_sure:
                setSure("1", 1149);
                break;
        }
    }

}
