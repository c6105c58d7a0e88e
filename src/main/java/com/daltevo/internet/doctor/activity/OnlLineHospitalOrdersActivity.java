/*
 * Shows the signed-in doctor's orders as a paged pull-to-refresh list, fetched ten at a time from
 * a server endpoint, and opens a detail screen when a row is tapped. getDateList sends the page
 * request, and mHander receives the reply on the main thread, appends the parsed orders to
 * dateListBeens and hands the whole list to the adapter. Resume and pull-down both clear the list
 * and restart at page 0, while load-more advances the shared index and a failed reply steps it
 * back. The optional date extra narrows the query, and the history button opens a separate history
 * screen.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.OnLineHospitalOrdersAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.OnLineHosOrdersBeen;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.viewpageutil.MyListview;
import com.daltevo.internet.doctor.viewpageutil.pullview.PullToRefreshLayout;
import com.daltevo.internet.doctor.viewpageutil.pullview.RefreshMyListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OnlLineHospitalOrdersActivity extends BaseActivity{
    private String logTag = "我的订单列表";
    private Context mContext;
    private PullToRefreshLayout refreshLayout;
    private ImageView imgBack;
    private TextView title,tvMore;
    private MyListview mListDate;
    private OnLineHospitalOrdersAdapter myAdapter;
    /**
     * Zero-based page counter shared by the refresh listener and the handler; it holds the page
     * the latest request asked for, and the handler rolls it back when that request fails.
     */
    private int index = 0;
    /**
     * Orders accumulated across all loaded pages; its positions match the list rows, so item
     * clicks index straight into it.
     */
    private List<OnLineHosOrdersBeen> dateListBeens = new ArrayList<>();
    /**
     * Filter read from the launching intent's date extra; when null or empty no date parameter is
     * sent and all orders are requested.
     */
    private String date="";
    //空布局
    private LinearLayout linNoCount;
    private ImageView imgNoDate;
    private TextView tvNoDate;
    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_online_hospital_orders);
        mContext = this;
        date=getIntent().getStringExtra("date");
    }

    @Override
    public void dealLogicBeforeInitView() {
            title=findViewById(R.id.tv_title);
            imgBack=findViewById(R.id.img_back);
            imgBack.setVisibility(View.VISIBLE);
            tvMore=findViewById(R.id.tv_more);
            tvMore.setVisibility(View.VISIBLE);
            title.setText("我的订单");
            tvMore.setText("历史");
            tvMore.setTextColor(getResources().getColor(R.color.white));
            // Both header views route their clicks to onClickEvent through the activity as
            // listener.
            tvMore.setOnClickListener(this);
            imgBack.setOnClickListener(this);
        linNoCount=findViewById(R.id.lin_no_count);
        imgNoDate=findViewById(R.id.img_no_count);
        tvNoDate=findViewById(R.id.tv_no_count);
        // Sets up the empty-state view, which the handler shows only when no orders at all have
        // been loaded.
        imgNoDate.setBackgroundResource(R.drawable.tdf_default_page_guanzhu);
        tvNoDate.setText(R.string.no_date_orders);
    }

    @Override
    public void initView() {
        refreshLayout=findViewById(R.id.myrefresh_view);
        mListDate=findViewById(R.id.list_my_order);
        myAdapter=new OnLineHospitalOrdersAdapter(mContext);
        mListDate.setAdapter(myAdapter);

    }

    @Override
    public void dealLogicAfterInitView() {
        LinearLayout head_top =findViewById(R.id.head_top);
        // Sets the top spacer to the status-bar height reported by DisplayUtil so the header is
        // laid out below the status bar.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);
        refreshLayout.setOnRefreshListener(new RefreshMyListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Pull-down discards every loaded order and restarts from page 0; the handler
                // refills the list from the reply.
                dateListBeens=new ArrayList<>();
                index=0;
                getDateList("0");
                super.onRefresh(pullToRefreshLayout);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // The page only advances when a network is present, because offline getDateList
                // just shows a toast and returns; for example at index 2 offline the index stays 2
                // and no request is sent.
                if (NetUtil.isNetDeviceAvailable(mContext)){
                    index=index+1;
                }
                getDateList(index+"");
                super.onLoadMore(pullToRefreshLayout);
            }
        });
        mListDate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Family-doctor orders ("家庭医生") open FamilyOrderInfoActivity and every other
                // service type opens the generic detail screen; both pass the tapped order as a
                // Serializable under "cardErmItem", the key the detail screen reads back.
                if(dateListBeens.get(position).getServerType().equals("家庭医生")){
                    Intent intent = new Intent(mContext, FamilyOrderInfoActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("cardErmItem", dateListBeens.get(position));
                    intent.putExtras(mBundle);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(mContext, OnlLineHospitalOrdersInfoActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("cardErmItem", dateListBeens.get(position));
                    intent.putExtras(mBundle);
                    startActivity(intent);
                }

            }
        });
    }
    /**
     * Receives results from NetUtil.executeHttpRequest, which is given this handler and what code
     * 1002; 1004 is handled as the failure code. The progress dialog is dismissed first for either
     * outcome.
     */
    private Handler mHander=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Utils.dismissProgressDialog();
            switch (msg.what) {
                case 1004:
                    Utils.showToast(mContext, "请求服务器错误......");
                    // Undoes the advance made by onLoadMore so the next load-more asks for the
                    // same page again; for example index 1 fails, drops back to 0, and the next
                    // load-more requests page 1 once more.
                    if(index>0){
                        index=index-1;
                    }
                    break;
                case 1002:
                    Log.e(logTag, "SUCCESSFUL");
                    //解析数据
                    JSONObject res = (JSONObject) msg.obj;
                    // Orders are appended only when success is "true" and statusCode is "1"; any
                    // other reply leaves the list unchanged, but the indicators below still stop
                    // and the adapter is still refreshed.
                    if (res.getString("success").equals("true")) {
                        if (res.getString("statusCode").equals("1")) {
                            List<OnLineHosOrdersBeen> dateBeens=new ArrayList<>();
                            JSONArray arr
                                    = new JSONArray(res.getJSONArray("data"));
                            dateBeens = JSON.parseArray(arr.toJSONString(), OnLineHosOrdersBeen.class);
                            dateListBeens.addAll(dateBeens);
                            // The check uses the accumulated list, so an empty later page keeps
                            // earlier rows visible and the empty view hidden.
                            if(dateListBeens.size()==0){
                                linNoCount.setVisibility(View.VISIBLE);
                            }else {
                                linNoCount.setVisibility(View.GONE);
                            }

                        }
                    }
                    // Stops both the pull-down and load-more indicators after any 1002 reply,
                    // whichever gesture started the request.
                    refreshLayout.refreshFinish(0);
                    refreshLayout.loadmoreFinish(0);
                    myAdapter.upData(dateListBeens);
            }

        }
    };
    /*网络加载订单列表 */
    private void getDateList(String page){
        Log.e(logTag,"----------getDateList----------");
        if (!NetUtil.isNetDeviceAvailable(mContext)){
            Utils.showToast(mContext,"请检查网络");
            return;
        }
        Utils.showProgressDialog(this, "正在加载......");
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(mContext).getLoginReInfo(mContext).getId());
        map.put("pageSize","10");
        map.put("pageIndex",page);
        if(!TextUtils.isEmpty(date)){
            map.put("date",date);
        }
        NetUtil.executeHttpRequest(mContext, map, "https://www.hospital-service.example/doctor/rest/" +
                ServerInterfaceDefinition.OPT_GET_ORDERS_LIST.getOpt(), mHander,
                1002);
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
            // Opens the history screen; on return onResume reloads this list from page 0.
            case R.id.tv_more:
                Intent intent=new Intent(OnlLineHospitalOrdersActivity.this,OnlLineHospitalHistoryOrdersActivity.class);
                startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first launch and whenever the screen comes back from a detail or history screen,
        // rebuilding the list from page 0 so it reflects the server's current data.
        dateListBeens=new ArrayList<>();
        index=0;
        getDateList("0");
    }
}
