/*
 * Shows the details of one order, loaded from the server for the logged-in doctor.
 * setContentLayout stores the context that the later hooks use. dealLogicBeforeInitView reads the
 * doctor id from saved login data and the order id, push type and button flag from the intent.
 * initView binds the views and sends a GET request whose reply reaches mHandler tagged 10086.
 * mHandler parses the reply with Gson and passes the order to UpData, which fills the text fields
 * and the picture grid. dealLogicAfterInitView decides whether the "go" button is shown, and if so
 * keeps it locked behind a five-second countdown.
 */
package com.daltevo.internet.doctor.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.OrderCenterDetailBean;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.utils.TimeUtils;
import com.daltevo.internet.doctor.view.ImageView.TNinePlaceGridView;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

//订单详情界面
public class OrderCenterDetailActivity extends BaseActivity {

    private TextView orderType, orderPrice, orderTime, orderTimeDetail, orderSite, orderName, orderAge, orderPhone;
    private TextView orderPrecount, orderCount, orderDesc, orderGo;
    private TextView title;
    private ImageView im_back_common;
    private TNinePlaceGridView ninePlaceGridView;
    private RelativeLayout ninePlaceGridViewShow;
    private Context mContext;
    /**
     * docId comes from saved login data, and orderID and orderPushType from intent extras;
     * orderPushType only chooses the order type label in UpData.
     */
    private String docId, orderID, orderPushType;
    /**
     * Set from the intent extra "FlagShow", which defaults to false; it decides whether orderGo is
     * shown at all.
     */
    private Boolean flagShow;
    /**
     * Receives the network reply; the request in initView tags its reply with what = 10086, the
     * only code handled here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The progress dialog is dismissed before the switch, so it closes for every message,
            // including codes this switch ignores.
            Utils.dismissProgressDialog();
            switch (msg.what) {
                case 10086:
                    JSONObject res = (JSONObject) msg.obj;
                    Gson gson = new Gson();
                    OrderCenterDetailBean bean = gson.fromJson(res.toString(), OrderCenterDetailBean.class);
                    // Views are filled only when success is true and statusCode is 1; a successful
                    // reply with any other status code leaves the layout unfilled and shows no
                    // toast.
                    if (bean.getSuccess()) {
                        if (1 == bean.getStatusCode()) {
                            UpData(bean.getObj());
                        }
                    } else {
                        showToast("" + bean.getMessage());
                    }
                    break;

            }

        }
    };

    private void UpData(OrderCenterDetailBean.ObjBean obj) {
        // A push type of "0" gives the first label, and any other value gives the second.
        orderType.setText(orderPushType.equals("0") ? "电话咨询" : "医助");
        orderPrice.setText(obj.getOrderInfo().getPrice() + "元");
        orderTime.setText(TimeUtils.getShortTime(obj.getOrderInfo().getExpTime()));
        orderTimeDetail.setText(TimeUtils.millisOrder(obj.getOrderInfo().getAddTime()));
        orderSite.setText(obj.getOrderInfo().getShopName());
        orderName.setText(obj.getOrderInfo().getNAME());
        orderAge.setText(obj.getOrderInfo().getAge() + "岁");
        orderPhone.setText("" + obj.getOrderInfo().getMOBILEPHONE());
        orderPrecount.setText("" + obj.getOrderInfo().getPreCount());
        orderCount.setText("" + obj.getOrderInfo().getOrderCount());
        orderDesc.setText(obj.getOrderInfo().getDescription());
        // The picture area is hidden when the order has no pictures and shown otherwise.
        ninePlaceGridViewShow.setVisibility(obj.getOrderPic().size() == 0 ? View.GONE : View.VISIBLE);
        ArrayList<Object> imageNames = new ArrayList<>();
        if (obj.getOrderPic().size() > 0) {
            for (int i = 0; i < obj.getOrderPic().size(); i++) {
                imageNames.add("https://www.medapp.example/taodoctor/" + obj.getOrderPic().get(i));
            }
        }
        // Called even when there are no pictures, so the grid then gets an empty list.
        ninePlaceGridView.setImageNames(imageNames);
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.layout_activity_order_center_detail);
        // mContext is stored here because dealLogicBeforeInitView and initView cast and use it, so
        // this hook must run before them.
        mContext = this;
    }

    @Override
    public void dealLogicBeforeInitView() {
        docId = LoginReInfoSharedPrefHelper.getInstance(mContext).getLoginReInfo(mContext).getId();
        orderID = getIntent().getStringExtra("OrderId");
        orderPushType = getIntent().getStringExtra("OrderPushType");
        flagShow = getIntent().getBooleanExtra("FlagShow", false);
        Log.e("OrderPushType", "" + orderPushType);
    }

    @Override
    public void initView() {
        title = findViewById(R.id.title_common);
        title.setText("订单详情");
        im_back_common = (ImageView) findViewById(R.id.im_back_common);
        im_back_common.setVisibility(View.VISIBLE);
        im_back_common.setOnClickListener(this);
        orderType = (TextView) findViewById(R.id.order_detail_type);
        orderPrice = (TextView) findViewById(R.id.order_detail_price);
        orderTime = (TextView) findViewById(R.id.order_detail_time);
        orderTimeDetail = (TextView) findViewById(R.id.order_detail_time_detail);
        orderSite = (TextView) findViewById(R.id.order_detail_site);
        orderName = (TextView) findViewById(R.id.order_detail_name);
        orderAge = (TextView) findViewById(R.id.order_detail_age);
        orderPhone = (TextView) findViewById(R.id.order_detail_phone);
        orderPrecount = (TextView) findViewById(R.id.order_detail_precount);
        orderCount = (TextView) findViewById(R.id.order_detail_count);
        orderDesc = (TextView) findViewById(R.id.order_detail_desc);
        orderGo = (TextView) findViewById(R.id.order_detail_go);
        ninePlaceGridView = (TNinePlaceGridView) findViewById(R.id.view_tninePlacegrid);
        ninePlaceGridViewShow = (RelativeLayout) findViewById(R.id.ninePlaceGridViewShow);
        orderGo.setOnClickListener(this);
        //请求网络数据
        Utils.showProgressDialog((Activity) mContext, "正在加载...");
        // A TreeMap orders the query parameters by key, so doctorId comes before orderId.
        Map<String, String> map = new TreeMap<>();
        map.put("doctorId", docId);
        map.put("orderId", orderID);
        NetUtil.executeHttpRequestGet((Activity) mContext, map, "https://www.medapp.example/taodoctor/rest/"
                + ServerInterfaceDefinition.underlineqrcode_getOrderInfoDetailByOrderId.getOpt(), mHandler, 10086);
    }

    @Override
    public void dealLogicAfterInitView() {
        if (flagShow) {//需要点击倒计时结束，才能处理按钮...
            orderGo.setVisibility(View.VISIBLE);
            // Runs for 5000 ms and ticks about once a second; the button stays disabled while
            // ticking, then becomes enabled and takes the highlight colour in onFinish.
            new CountDownTimer(5 * 1000, 1000) {// 按钮倒计时
                @Override
                public void onTick(long millisUntilFinished) {
                    orderGo.setText("去处理（" + (millisUntilFinished + 15 * 1000) / 1000 + "s）");
                    // The button is disabled again on every tick, so it cannot be used until
                    // onFinish runs.
                    orderGo.setEnabled(false);
                }

                @Override
                public void onFinish() {
                    orderGo.setText("去处理");
                    orderGo.setEnabled(true);
                    orderGo.setBackgroundColor(Color.parseColor("#FF5027"));
                }
            }.start();
        } else {//不需要按钮
            orderGo.setVisibility(View.GONE);
        }
    }

    @SuppressLint("ResourceType")
    @Override
    public void onClickEvent(View view) {
        // Neither case closes the screen; the back icon and the go button only show a short toast.
        switch (view.getId()) {
            case R.id.im_back_common:
                Toast.makeText(mContext, "弹出框", Toast.LENGTH_SHORT).show();
                break;
            case R.id.order_detail_go:
                Toast.makeText(mContext, "去处理", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    //处理返回按钮（让返回按钮失效）
    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called, so the system back key leaves the activity open and
        // only shows a toast.
        Toast.makeText(mContext, "弹出框", Toast.LENGTH_SHORT).show();
    }
}
