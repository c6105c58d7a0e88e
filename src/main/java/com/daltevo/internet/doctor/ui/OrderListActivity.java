/*
 * Shows a doctor's order list for one customer, chosen by the "doctorId", "customerId" and "type"
 * intent extras. setContentLayout reads the extras, and dealLogicBeforeInitView shows a progress
 * dialog and sends a request to the order-list endpoint. The reply comes back to mHander under
 * what 1045. The handler dismisses the dialog and converts the fastjson reply to OrderListBean
 * through Gson. It then either fills the list with an OrderListAdapter or shows a toast. initView
 * binds the title, the back button and the list that the handler writes to.
 */
package com.daltevo.internet.doctor.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.OrderListAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.been.OrderListBean;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.viewpageutil.MyListview;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class OrderListActivity extends BaseActivity {
    private TextView title;
//    返回
    private ImageView im_back_common;
    private MyListview listview;
    private Context mContext;
    private String doctorId;
    private String customerId;
    private String type;
    /**
     * Every message closes the progress dialog first, so the dialog is dismissed even for a what
     * other than 1045.
     */
    private Handler mHander = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            switch (msg.what){
                case 1045:
                    JSONObject re = (JSONObject) msg.obj;
                    Gson gsonUUID = new Gson();
                    // The fastjson object is turned back into a JSON string so that Gson can map
                    // it onto OrderListBean.
                    OrderListBean uuidBean = gsonUUID.fromJson(re.toJSONString(), OrderListBean.class);
                    if (uuidBean.isSuccess()) {
                        List<OrderListBean.ObjBean> list = uuidBean.getObj();
                        // An empty list and an unsuccessful reply both end in the same "no
                        // operable orders" toast, and the list keeps whatever adapter it already
                        // had.
                        if (list.size()==0){
                                Toast.makeText(mContext,"暂无可操作的订单",Toast.LENGTH_SHORT).show();
                        }else {
                            // The same type extra that chose the request is handed to the adapter
                            // along with the rows.
                            OrderListAdapter adapter = new OrderListAdapter(mContext,list,type);
                            listview.setAdapter(adapter);
                        }
                    }else {
                        Toast.makeText(mContext,"暂无可操作的订单",Toast.LENGTH_SHORT).show();
                    }
                    break;

            }
        }
    };
    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_order_im_list);
        mContext = this;
        doctorId = getIntent().getStringExtra("doctorId");
        customerId = getIntent().getStringExtra("customerId");
        type = getIntent().getStringExtra("type");
    }

    @Override
    public void dealLogicBeforeInitView() {
        // Types "1", "3" and "4" send only doctorId and customerId. Type "2" calls the same
        // endpoint with a fixed category for health consultations added. Any other type sends
        // nothing and shows no dialog.
        switch (type){
            case "1":
                reqestIMList();
                break;
            case "2":
                Utils.showProgressDialog(OrderListActivity.this, "正在加载...");
                // TreeMap keeps the request parameters ordered by key name.
                Map<String, String> map1 = new TreeMap<>();
                map1.put("doctorId", doctorId);
                map1.put("customerId", customerId);
                map1.put("category", "健康咨询");
                NetUtil.executeHttpRequest(this, map1,
                        "https://www.clinic-api.example/taodoctor/rest/" + ServerInterfaceDefinition.OPT_GET_MORDER_LIST.getOpt()
                        , mHander, 1045);
                break;
            case "3":
                reqestIMList();
                break;
            case "4":
                reqestIMList();
                break;
        }
    }
    /**
     * Shared request for types "1", "3" and "4". The dialog shown here is dismissed when mHander
     * receives the reply.
     */
    private void reqestIMList() {
        Utils.showProgressDialog(OrderListActivity.this, "正在加载...");
        Map<String, String> map = new TreeMap<>();
        map.put("doctorId", doctorId);
        map.put("customerId", customerId);
        NetUtil.executeHttpRequest(this, map,
                "https://www.clinic-api.example/taodoctor/rest/" + ServerInterfaceDefinition.OPT_GET_MORDER_LIST.getOpt()
                , mHander, 1045);
    }
    @Override
    public void initView() {
        title = (TextView) findViewById(R.id.tv_common_title);
        title.setText("订单列表");
        im_back_common = (ImageView) findViewById(R.id.im_back_common);
        im_back_common.setVisibility(View.VISIBLE);
        // The activity itself is the click listener; a click on the back arrow finishes the
        // activity in onClickEvent.
        im_back_common.setOnClickListener(this);
        listview = (MyListview) findViewById(R.id.list_fragment_order_all);
    }

    @Override
    public void dealLogicAfterInitView() {

    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()){
            case R.id.im_back_common:
                finish();
                break;
        }
    }
}
