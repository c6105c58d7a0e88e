/*
 * Shows one patient's orders for the current doctor as an expandable list, loaded ten at a time
 * from the server. The patient id and name arrive as intent extras. getCustomerOrders posts a
 * request whose reply comes back to mHander as message 1002. That handler appends the parsed page
 * to patientInfoBeens and hands the whole list to the adapter. Pull-to-refresh starts again from
 * page "0" with a fresh list, while load-more moves index forward one page; index is shared by the
 * listener and the handler.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.StatusPatientAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.PatientInfoBeen;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.viewpageutil.pullview.PullToRefreshLayout;
import com.daltevo.internet.doctor.viewpageutil.pullview.RefreshMyListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 患者详情
 **/

public class PatientInfoActivity extends BaseActivity {
    private List<PatientInfoBeen> patientInfoBeens;
    private PullToRefreshLayout refreshLayout;
    private ExpandableListView expandlistView;
    private StatusPatientAdapter mAdapter;
    private ImageView mBack;
    private Context context;
    private String name;
    private TextView title;
    private String customerId;
    /**
     * Zero-based number of the last page asked for; it is sent as the "page" parameter.
     */
    private int index = 0;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_patient_info);
        patientInfoBeens = new ArrayList<>();
    }

    @Override
    public void dealLogicBeforeInitView() {
        context=this;
        // customerId goes out with every order request and is forwarded to QuickReferral.
        customerId = getIntent().getStringExtra("customerId");
        name = getIntent().getStringExtra("name");

    }

    @Override
    public void initView() {
        mBack = (ImageView) findViewById(R.id.im_back_common);
        title = (TextView) findViewById(R.id.title);
        mBack.setVisibility(View.VISIBLE);
        title.setText(name);
        mBack.setOnClickListener(this);
        findViewById(R.id.rel_submit).setOnClickListener(this);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.myrefresh_view);
        expandlistView = (ExpandableListView) findViewById(R.id.expandlist);
        // The first page loads here; the reply is read by the handler's 1002 case, which needs
        // mAdapter from initExpandListView.
        getCustomerOrders("0");
    }

    @Override
    public void dealLogicAfterInitView() {
        LinearLayout head_top = (LinearLayout) findViewById(R.id.head_top);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        // The top spacer is sized to the status bar height so the header sits below it.
        linearParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(linearParams);
        initExpandListView();
        refreshLayout.setOnRefreshListener(new RefreshMyListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // A new list, with index back to 0, makes the refreshed page replace the old rows
                // instead of being appended to them.
                patientInfoBeens = new ArrayList<>();
                index = 0;
                getCustomerOrders("0");
                super.onRefresh(pullToRefreshLayout);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Increment before the request so the page asked for is the one after the last one
                // loaded. Without a network nothing is requested, so the index stays.
                if (NetUtil.isNetDeviceAvailable(context)) {
                    index++;
                }
                getCustomerOrders(index + "");
                super.onLoadMore(pullToRefreshLayout);
            }
        });
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()){
            case R.id.im_back_common://点击返回
                finish();
                break;
            case R.id.rel_submit://快捷转诊
               Intent intent=new Intent(PatientInfoActivity.this,QuickReferral.class);
               intent.putExtra("customerId",customerId);
               intent.putExtra("flag",true);
               startActivity(intent);
                break;
        }
    }

    private void initExpandListView() {
        mAdapter = new StatusPatientAdapter(context, name);
        expandlistView.setAdapter(mAdapter);
        expandlistView.setGroupIndicator(null);
        expandlistView.setSelection(0);
    }

    private Handler mHander = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1002:
                    Utils.dismissProgressDialog();
                    JSONObject res = (JSONObject) msg.obj;
                    // The flag is compared as the string "true"; any other value shows the no-data
                    // toast, but the list is still redrawn below.
                    if (res.getString("success").equals("true")) {
                        List<PatientInfoBeen> paBeens = new ArrayList<>();
                        //得到返回的json数据
                        if (res.getJSONArray("data") != null) {
                            // The array is serialized again and parsed by fastjson into
                            // PatientInfoBeen objects; a missing "data" leaves paBeens empty, so
                            // nothing is appended.
                            JSONArray array = new JSONArray(res.getJSONArray("data"));
                            //通过fastjson直接解析为PatientInfoBeen列表
                            paBeens = com.alibaba.fastjson.JSON.parseArray(array.toJSONString(), PatientInfoBeen.class);
                        }
                        // Pages accumulate: after load-more for page 2, the list holds pages 0, 1
                        // and 2, up to 30 rows.
                        patientInfoBeens.addAll(paBeens);
                    }else {
                        Utils.showToast(context,"没有数据......");
                    }
                    // Both indicators are stopped whichever gesture started the request.
                    refreshLayout.refreshFinish(0);//下拉刷新
                    refreshLayout.loadmoreFinish(0);//上拉加载
                    mAdapter.upDataUi(patientInfoBeens);
                    // Group 0 is opened after each update so the first group's content shows
                    // without a tap.
                    expandlistView.expandGroup(0);
                    break;
                case 1004:
                    // The requested page was not loaded, so the next load-more asks for it again.
                    if (index > 0) {
                        index--;
                    }
                    refreshLayout.refreshFinish(0);//下拉刷新
                    refreshLayout.loadmoreFinish(0);//上拉加载
                    Utils.dismissProgressDialog();
                    Utils.showToast(context, "请求服务器错误......");
                    break;

            }
        }
    };


    /**
     * 患者订单信息
     **/
    private void getCustomerOrders(String pageSize) {
        Log.e("fff", "MyFragmentDoc--------------------");
        // Without a network it returns before the dialog or any request, so no message reaches the
        // handler.
        if (!NetUtil.isNetDeviceAvailable(context))
            return;
        Utils.showProgressDialog(this, "正在加载......");
        // TreeMap hands the parameters to NetUtil sorted by key name.
        Map<String, String> map = new TreeMap<>();
        // doctorId is the id of the logged-in doctor, read from saved login info.
        map.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId());
        map.put("page", pageSize);
        map.put("customerId", customerId);
        map.put("pageSize", "10");
        // The reply is posted to mHander with what code 1002.
        NetUtil.executeHttpRequest(context, map, "https://www.clinic.example/taodoctor/rest/" + ServerInterfaceDefinition.OPT_GET_PATIENT_INFO_LIST.getOpt(), mHander, 1002);
    }


}
