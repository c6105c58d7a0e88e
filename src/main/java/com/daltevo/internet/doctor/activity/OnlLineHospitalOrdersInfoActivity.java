/*
 * Loads and displays the full detail of one order passed in from the order list, and lets the
 * doctor open a chat with the order's contact person. setContentLayout reads the summary order
 * from the launching intent, and initView binds the views and calls getDate, which requests the
 * detail by doctor, order id and service type. mHander parses the reply into
 * onLineHosOrdersInfoBeen plus a list of picture URLs and then fills the fields through upDateUI.
 * The chat row does nothing until that detail has arrived.
 */
package com.daltevo.internet.doctor.activity;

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
import com.hyphenate.chat.EMMessage;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.CardMemInfoCheckViewAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.OnLineHosOrdersBeen;
import com.daltevo.internet.doctor.been.OnLineHosOrdersInfoBeen;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.ui.ChatActivity;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OnlLineHospitalOrdersInfoActivity extends BaseActivity {
    private Context mContext;
    private String logTag = "我的订单详情";
    private TextView title;
    private ImageView imgBack, imgHead;
    /**
     * Full order detail parsed from the server reply; it stays null until a successful reply is
     * handled, which the chat click checks before using it.
     */
    private OnLineHosOrdersInfoBeen onLineHosOrdersInfoBeen;
    private GridView imgGV;
    private TextView tvHeadTitle, tvHeadService, tvServicePrice, tvPaName, tvPaAge;
    private TextView tvPaSex, tvPaPhone, tvPaAddress, tvPaAName, tvPaAPhone;
    private TextView tvDes, tvOrderId, tvOrderTime;
    /**
     * Summary order handed over by the list screen; it supplies the order id and service type for
     * the detail request.
     */
    private OnLineHosOrdersBeen been;
    private CardMemInfoCheckViewAdapter mAdapter;
    /**
     * Picture URLs taken from the detail's diseasePic array; the grid shows them, or is hidden
     * when the list is empty.
     */
    private List<String> urlList=new ArrayList<>();

    @Override
    public void setContentLayout() {
        setContentView(R.layout.online_hospital_orders_info);
        mContext = this;
        // Read under the same key the order list screen uses when it starts this activity.
        been = (OnLineHosOrdersBeen) getIntent().getSerializableExtra("cardErmItem");
        mAdapter=new CardMemInfoCheckViewAdapter(mContext);
    }

    @Override
    public void dealLogicBeforeInitView() {
        title = findViewById(R.id.tv_title);
        imgBack = findViewById(R.id.img_back);
        imgBack.setVisibility(View.VISIBLE);
        title.setText("订单详情");
        imgBack.setOnClickListener(this);
    }

    @Override
    public void initView() {
        imgHead = findViewById(R.id.img_service_style);
        imgGV = findViewById(R.id.gv_img);
        tvHeadTitle = findViewById(R.id.tv_head_title);
        tvHeadService = findViewById(R.id.tv_service);
        tvServicePrice = findViewById(R.id.tv_service_price);
        tvPaName = findViewById(R.id.tv_pa_name);
        tvPaAge = findViewById(R.id.tv_pa_age);
        tvPaSex = findViewById(R.id.tv_pa_sex);
        tvPaPhone = findViewById(R.id.tv_pa_phone);
        tvPaAddress = findViewById(R.id.tv_pa_address);
        tvPaAName = findViewById(R.id.tv_pa_al_name);
        tvPaAPhone = findViewById(R.id.tv_pa_al_phone);
        tvDes = findViewById(R.id.tv_des);
        tvOrderId = findViewById(R.id.tv_order_id);
        tvOrderTime = findViewById(R.id.tv_order_time);
        imgGV.setAdapter(mAdapter);
        // Taps on the rel_4 row start the chat in onClickEvent.
        findViewById(R.id.rel_4).setOnClickListener(this);
        // The request starts only after every view is bound, because upDateUI writes into these
        // views once the reply lands.
        getDate();
    }

    @Override
    public void dealLogicAfterInitView() {
        LinearLayout head_top = findViewById(R.id.head_top);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);
    }

    /**
     * Receives the reply registered with what code 1002; on 1004 it only shows an error toast,
     * leaving the detail null and every field empty.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Utils.dismissProgressDialog();
            switch (msg.what) {
                case 1004:
                    Utils.showToast(mContext, "请求服务器错误......");
                    break;
                case 1002:
                    Log.e(logTag, "SUCCESSFUL");
                    //解析数据
                    JSONObject res = (JSONObject) msg.obj;
                    // Only a reply with success "true" and statusCode "1" fills the screen; any
                    // other reply leaves it blank with no message.
                    if (res.getString("success").equals("true")) {
                        if (res.getString("statusCode").equals("1")) {
                            // The "object" payload is parsed twice: once into the detail bean for
                            // the text fields, and once as a plain JSONObject so diseasePic can be
                            // read out as a list of strings.
                            onLineHosOrdersInfoBeen=JSON.parseObject(res.get("object").toString(),
                                    OnLineHosOrdersInfoBeen.class);
                            JSONObject response=JSON.parseObject(res.get("object").toString());
                            JSONArray arr
                                    = new JSONArray(response.getJSONArray("diseasePic"));
                            urlList =JSON.parseArray(arr.toJSONString(), String.class);
                            for (String s: urlList) {
                                Log.e(logTag,"url--"+s);
                            }
                            upDateUI();
                        }
                    }
            }

        }
    };

    /*网络加载订单详情 */
    private void getDate() {
        Log.e(logTag, "----------getDateList----------");
        if (!NetUtil.isNetDeviceAvailable(mContext)) {
            Utils.showToast(mContext, "请检查网络");
            return;
        }
        Utils.showProgressDialog(this, "正在加载......");
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(mContext).getLoginReInfo(mContext).getId());
        map.put("orderId", been.getOrderId());
        map.put("serverType",been.getServerType());
        NetUtil.executeHttpRequest(mContext, map, "https://www.hospital-service.example/doctor/rest/" +
                ServerInterfaceDefinition.OPT_GET_ORDERS_INFO.getOpt(), mHander,
                1002);
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.rel_4:
                // details not loaded yet
                if (onLineHosOrdersInfoBeen == null) {
                    break;
                }
                Intent intent = new Intent(mContext, ChatActivity.class);
                // The chat peer id is "customer_" plus the lower-cased parentId, so a parentId of
                // "AB12C" becomes "customer_ab12c"; the chat title uses the parent's name.
                intent.putExtra("userId", "customer_"+onLineHosOrdersInfoBeen.getParentId().toLowerCase());
                intent.putExtra("chatType", EMMessage.ChatType.Chat);
                intent.putExtra("Name", onLineHosOrdersInfoBeen.getParentName());
                mContext.startActivity(intent);
                break;
        }
    }

    /**
     * Fills every field from the loaded detail; it is only called after a successful parse, so the
     * bean is non-null here.
     */
    private void upDateUI() {
        // Cancelled ("已取消") and completed ("已完成") orders get the main_normal header colour and any
        // other status gets main_pre; the header then reads "咨询" followed by the status.
        if (onLineHosOrdersInfoBeen.getStatus().equals("已取消") || onLineHosOrdersInfoBeen.getStatus().equals("已完成")) {
            tvHeadTitle.setBackgroundResource(R.color.main_normal);
        } else {
            tvHeadTitle.setBackgroundResource(R.color.main_pre);
        }
        tvHeadTitle.setText("咨询" + onLineHosOrdersInfoBeen.getStatus());
        // Only the "准时预约" service type gets the tdf_dingdan_jzhyy icon; every other type falls
        // back to tdf_dingdan_tel.
        if (onLineHosOrdersInfoBeen.getServerType().equals("准时预约")) {
            imgHead.setImageResource(R.drawable.tdf_dingdan_jzhyy);
        } else {
            imgHead.setImageResource(R.drawable.tdf_dingdan_tel);
        }
        tvHeadService.setText(onLineHosOrdersInfoBeen.getServerType());
        // Price and age get the unit suffixes 元 and 岁 appended, so a price of 30 shows as "30元"
        // and an age of 45 as "45岁".
        tvServicePrice.setText(onLineHosOrdersInfoBeen.getPrice() + "元");
        tvPaName.setText(onLineHosOrdersInfoBeen.getCustomerName());
        tvPaAge.setText(onLineHosOrdersInfoBeen.getCustomerAge() + "岁");
        tvPaSex.setText(onLineHosOrdersInfoBeen.getCustomerSex());
        tvPaPhone.setText(onLineHosOrdersInfoBeen.getCustomerPhone());
        tvPaAddress.setText(onLineHosOrdersInfoBeen.getCustomerAddress());
        tvPaAName.setText(onLineHosOrdersInfoBeen.getParentName());
        tvPaAPhone.setText(onLineHosOrdersInfoBeen.getParentPhone());
        tvDes.setText(onLineHosOrdersInfoBeen.getDescription());
        tvOrderId.setText(onLineHosOrdersInfoBeen.getOrderId());
        tvOrderTime.setText(onLineHosOrdersInfoBeen.getCreateTime());
        // With no pictures the adapter is left untouched and the grid is hidden, so no empty grid
        // area is shown.
        if (urlList.size()>0) {
            mAdapter.upDataUi(urlList);
        }else {
            imgGV.setVisibility(View.GONE);
        }

    }

}
