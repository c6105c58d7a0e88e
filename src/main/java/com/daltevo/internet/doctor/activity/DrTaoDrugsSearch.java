/*
 * Shows a doctor's drug list, either the doctor's own common-drug list or a keyword search, loaded
 * ten items per page from the server, and lets each drug be added to or removed from the common
 * list. setContentLayout reads the intent extras and picks the list endpoint and its base
 * parameters, initView builds the adapter around mHander, and dealLogicAfterInitView wires
 * pull-to-refresh and item clicks. Every server reply reaches mHander under a message code: 1002
 * for list pages, 1004 for a server error, and 1130 for a common-drug change. Codes 1128 and 1129
 * ask for a drug to be added or removed, and onResume reloads page 0 each time the screen returns.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.tyt.SearchDrugsActivity;
import com.daltevo.internet.doctor.adapter.DrTaoDrugLiscAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.been.TaoDrugHomeSearchListsbeen;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.utils.HideUtil;
import com.daltevo.internet.doctor.view.MyGridView;
import com.daltevo.internet.doctor.viewpageutil.pullview.PullToRefreshLayout;
import com.daltevo.internet.doctor.viewpageutil.pullview.RefreshMyListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 常用药搜索
 */
public class DrTaoDrugsSearch extends BaseActivity implements DrTaoDrugLiscAdapter.CheckInterface {
    private Context mContext;

    private TextView title;
    private ImageView mBack;
    private String docId; // 获取登录后的id
    private String TAG = "DrTaoDrugsSearch";
    /**
     * Shared parameter map for every list request. The id key is set once in setContentLayout, and
     * getDrugList overwrites the paging and order keys on each call.
     */
    private Map<String,String> map;
    /**
     * Zero-based page counter. onRefresh resets it to 0 and onLoadMore increments it before
     * requesting that page.
     */
    private int index=0;
    /**
     * Accumulated rows from all loaded pages, since the 1002 handler appends to it. Refresh and
     * onResume replace it with a new empty list before asking for page 0.
     */
    private List<TaoDrugHomeSearchListsbeen> drTaoDrugBeens= new ArrayList<>();
    private DrTaoDrugLiscAdapter myAdapter; //常用药查询
    private String checkUrl; //请求连接
    private boolean flag=false; //标记是下拉刷新 上啦加载
    private MyGridView mDrugListView; //常用药
    private SoftApplication myApp; //处方集是信息
    private PullToRefreshLayout refreshLayout;
    private String drugName; //搜索药名字
    /**
     * Taken from the intent. 1001 selects the doctor's own list endpoint and removes rows on
     * un-marking; 1002 makes list requests send drugName as the keyword.
     */
    private  int checkCount;
    private String objId; //医生药品标记id
    private boolean drugHomeFlag; //添加药品标记
    private String myTitle; // 标题
    private boolean flagDrug; //标记常用药操作
    /**
     * Written by the 1128 and 1129 cases and read back when the 1130 reply arrives, so it links a
     * toggle request to its reply.
     */
    private int position; //标记 药物position
    private TextView qj_tv; //常用药提示
    private LinearLayout linNoCount;
    private int mUpDataDrugCommon; //判读操作常用
    private boolean mAddDrugCommon; //判断操作常用

    private LinearLayout linSearch;
    private TextView tvSearch;
    private String orderID, orderType;
    private  LinearLayout head_top;

    /**
     * Static handle to the live screen, set in setContentLayout and cleared in onDestroy; it is
     * null whenever no instance exists.
     */
    public static DrTaoDrugsSearch instance = null;

    @Override
    public void setContentLayout() {
        mContext = this;
        instance = this;
        myApp = (SoftApplication) getApplication();
        myTitle = getIntent().getStringExtra("title");
        objId = getIntent().getStringExtra("objId");
        drugHomeFlag = getIntent().getBooleanExtra("mAddDrug", false);
        mAddDrugCommon = getIntent().getBooleanExtra("mAddDrugCommon", false);
        drugName = getIntent().getStringExtra("drugName");
        orderID = getIntent().getStringExtra("OrderID");
        String ServerType = getIntent().getStringExtra("ServerType");
        // Maps the service-type label to the orderType sent with list requests. Two labels share
        // one code, and an unknown or missing label leaves orderType null.
        if (!TextUtils.isEmpty(ServerType)) {
            switch (ServerType) {
                case "健康咨询":
                    orderType = "010002";
                    break;
                case "家庭医生":
                    orderType = "010004";
                    break;
                case "视频咨询":
                    orderType = "010002";
                    break;
                case "预约诊疗":
                    orderType = "010003";
                    break;
                case "准时预约":
                    orderType = "010001";
                    break;
            }
        }
        Log.e("线上", "orderID" + orderID + "ServerType" + ServerType);

        // 获取登录后的id
        docId = LoginReInfoSharedPrefHelper.getInstance(mContext).getLoginReInfo(mContext).getId();
        setContentView(R.layout.activity_dr_tao_drugs_search);
        HideUtil.init(DrTaoDrugsSearch.this); //点击空白处键盘消失
        checkCount = getIntent().getIntExtra("checkCount", 0);
        linNoCount = (LinearLayout) findViewById(R.id.lin_no_count);
        ImageView imgNoDate = (ImageView) findViewById(R.id.tdf_default_page_img);
        TextView tvNoDate = (TextView) findViewById(R.id.tdf_default_page_tv);
        mUpDataDrugCommon = getIntent().getIntExtra("mUpDataDrugCommon", 0);
        // For 1001, the request keys the doctor as "doctorId" and uses the my-drugs endpoint with
        // drug-specific empty-state art. Any other value keys it as "docid" and uses the search
        // endpoint.
        if (checkCount == 1001) { //我的常用药列表
            imgNoDate.setBackgroundResource(R.drawable.tdf_defaultpage_yaopin);
            tvNoDate.setText(R.string.no_date_drug);
            map = new TreeMap<>();
            map.put("doctorId", docId);
            checkUrl =  "https://service.example/taodoctor/rest/" + ServerInterfaceDefinition.OPT_SEARCH_MYDRUGLISTS.getOpt();
        } else {
            imgNoDate.setBackgroundResource(R.drawable.tdf_default_page_search);
            tvNoDate.setText(R.string.no_date_search);
            map = new TreeMap<>();
            map.put("docid", docId);
            checkUrl =  "https://service.example/taodoctor/rest/" + ServerInterfaceDefinition.OPT_SEARCH_DRUGLISTS.getOpt();
        }
        qj_tv = (TextView) findViewById(R.id.qj_tv);
        RelativeLayout mAddDrug_rl = (RelativeLayout) findViewById(R.id.rl_layout_add_drug);
        mAddDrug_img = (ImageView) findViewById(R.id.rl_layout_add_drug_img);
        mAddDrug_img.setOnClickListener(this);
        // The prescription-set bar shows only when the caller asked for add-drug mode. Its counter
        // shows the size of the application's shared collection.
        if (drugHomeFlag) {
            mAddDrug_rl.setVisibility(View.VISIBLE);
            mAddDrug_img.setOnClickListener(this);
            if (SoftApplication.myApp != null) {
                qj_tv.setText(String.valueOf(SoftApplication.getMyApp().size()));
            }
        } else {
            mAddDrug_rl.setVisibility(View.GONE);
        }
    }


    /* 标题栏处理 */
    @Override
    public void dealLogicBeforeInitView() {
        mBack = (ImageView) findViewById(R.id.iv_back_alpha);
        title = (TextView) findViewById(R.id.title_tv_alpha);
        mBack.setVisibility(View.VISIBLE);
        title.setText(myTitle);
    }

    /**
     * Assigned in setContentLayout, which runs before initView, so it is ready when clicks arrive.
     */
    private ImageView mAddDrug_img;

    @Override
    public void initView() {

        // The status-bar spacer view is looked up by an id from the easeui library's resources
        // rather than this app's R.
        head_top = (LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);
        tvSearch = (TextView) findViewById(R.id.tv_search_common);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.myrefresh_view);
        mDrugListView = (MyGridView) findViewById(R.id.list_my_drug);
        mBack.setOnClickListener(this);
        linSearch = (LinearLayout) findViewById(R.id.lin_my_search);
        linSearch.setOnClickListener(this);
        // The adapter holds the same list object and this screen's handler. Cases 1128 and 1129
        // expect an Integer row position in msg.obj.
        myAdapter = new DrTaoDrugLiscAdapter(mContext, drTaoDrugBeens, mHander);
        mDrugListView.setAdapter(myAdapter);
    }


    @Override
    public void dealLogicAfterInitView() {
        // Sets the spacer's height to the status-bar height so the title row sits below it.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        layoutParams.height =  DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);
        if (drugHomeFlag) {
            myAdapter.setCheckInterface(this);
        }
        myAdapter.setCheckInterface(this);
        tvSearch.setText(drugName);
        refreshLayout.setOnRefreshListener(new RefreshMyListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Setting flag makes the 1002 handler end the refresh and load-more animations
                // when the page arrives.
                flag = true;
                drTaoDrugBeens = new ArrayList<>();
                index = 0;
                // Only checkCount 1002 sends drugName. An empty string skips the keyword put in
                // getDrugList, though a keyword stored earlier stays in map.
                getDrugList("0", checkCount == 1002 ? drugName : "");
                super.onRefresh(pullToRefreshLayout);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                flag = true;
                // Example: after two load-more gestures index is 2, so page "2" is requested and
                // its rows are appended to the existing list.
                index++;
                getDrugList(index + "", checkCount == 1002 ? drugName : "");
                super.onLoadMore(pullToRefreshLayout);
            }
        });

        mDrugListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position indexes drTaoDrugBeens directly, which assumes the adapter
                // shows rows in that list's order.
                Log.e(TAG, "onItemClick" + drTaoDrugBeens.get(position));
                Intent intent = new Intent(mContext, DrTaoDrugInfo.class);
                intent.putExtra("meId", drTaoDrugBeens.get(position).getDirId()); //药物id
                intent.putExtra("objId", drTaoDrugBeens.get(position).getObjId());
                intent.putExtra("isDocMedic", drTaoDrugBeens.get(position).getIsDocMedic()); // 是否为常用药
                intent.putExtra("mAddDrug", drugHomeFlag);
                intent.putExtra("mAddDrugCommon", mAddDrugCommon);
                // Tells the detail screen whether it was opened from the doctor's own list
                // (checkCount 1001).
                intent.putExtra("flagCheck", checkCount == 1001);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    /**
     * 此页面数量变换
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the prescription-set counter on return, because other screens may have changed
        // the shared collection.
        if (SoftApplication.myApp != null) {
            qj_tv.setText(String.valueOf(SoftApplication.getMyApp().size()));
        }
        if (null != myAdapter) {
            myAdapter.notifyDataSetChanged();
        }
        // Each resume discards the loaded rows and requests page "0" again, without resetting
        // index.
        drTaoDrugBeens = new ArrayList<>();
        getDrugList("0", checkCount == 1002 ? drugName : "");
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.iv_back_alpha:
                finish();
                break;
            case R.id.lin_my_search:
                Intent intent = new Intent(mContext, SearchDrugsActivity.class);
                intent.putExtra("mAddDrug", drugHomeFlag);
                startActivity(intent);
                // In add-drug mode the search screen replaces this one, so this activity finishes
                // after starting it.
                if (drugHomeFlag) {
                    finish();
                }
                break;
            case R.id.rl_layout_add_drug_img://处方集
                Intent intent1 = new Intent(this, PrescDrugActivity.class);
                startActivity(intent1);
                finish();
                break;
        }
    }


    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The progress dialog is dismissed for every message. For 1128 and 1129, doCheckDrug
            // shows it again for the toggle request.
            Utils.dismissProgressDialog();

            switch (msg.what) {
                case 1002:
                    JSONObject res = (JSONObject) msg.obj;

                    // success and statusCode are compared as strings, so rows are parsed only when
                    // success is "true" and statusCode is "1". A missing field would throw on
                    // equals.
                    if (res.getString("success").equals("true")) {
                        if (res.getString("statusCode").equals("1")) {
                            List<TaoDrugHomeSearchListsbeen> docBeens = new ArrayList<TaoDrugHomeSearchListsbeen>();
                            // The data array is re-serialised and parsed into row beans, then
                            // appended so earlier pages stay visible.
                            JSONArray arr = new JSONArray(res.getJSONArray("data"));
                            docBeens = JSON.parseArray(arr.toJSONString(), TaoDrugHomeSearchListsbeen.class);
                            drTaoDrugBeens.addAll(docBeens);
                        }
                        // The empty state depends on the total accumulated rows, not just this
                        // page. A later page with no rows still leaves the list shown.
                        if (drTaoDrugBeens.size() > 0) {
                            linSearch.setVisibility(View.VISIBLE);
                            myAdapter.upData(drTaoDrugBeens, true, drugHomeFlag, myApp, mAddDrugCommon, mUpDataDrugCommon, objId);
                            linNoCount.setVisibility(View.GONE);
                        } else {
                            Utils.showToast(mContext, "暂无此药品数据......");
                            linSearch.setVisibility(View.GONE);
                            linNoCount.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Utils.showToast(mContext, "请求数据失败......");
                    }
                    // Only pull gestures set flag. Loads from onResume skip ending the animations.
                    if (flag) {
                        refreshLayout.refreshFinish(0);
                        refreshLayout.loadmoreFinish(0);
                    }

                    break;
                case 1004:
                    Utils.showToast(mContext, "请求服务器错误......");
                    break;
                case 1128: //点击选中常用
                    // Remembers the row so the 1130 reply can update it, then asks the server to
                    // mark that drug as common.
                    position = (int) msg.obj;
                    doCheckDrug(true, drTaoDrugBeens.get(position).getDirId());
                    break;
                case 1129: //移除
                    position = (int) msg.obj;
                    doCheckDrug(false, drTaoDrugBeens.get(position).getDirId());
                    break;
                case 1130: //常用药返回
                    // Reply to doCheckDrug. flagDrug tells whether it was an add or a remove, and
                    // position names the affected row.
                    JSONObject respons = (JSONObject) msg.obj;
                    Log.e("ddd", "操作常用药的结果" + respons);
                    String testTitle = "";
                    if (respons.getString("success").equals("true")) {
                        if (flagDrug) {
                            testTitle = "添加常用药成功";
                            drTaoDrugBeens.get(position).setIsDocMedic("true");

                        } else {
                            testTitle = "移除常用药成功";
                            // On the doctor's own list a removed drug leaves the list. In search
                            // results the row stays and only its mark is cleared.
                            if (checkCount == 1001) {
                                drTaoDrugBeens.remove(position);
                            } else {
                                drTaoDrugBeens.get(position).setIsDocMedic("false");
                            }
                        }
                        // Pushes the changed list and the screen's mode flags back to the adapter
                        // so the row redraws.
                        myAdapter.upData(drTaoDrugBeens, true, drugHomeFlag, myApp, mAddDrugCommon, mUpDataDrugCommon, objId);
                    } else {
                        if (flagDrug) {
                            testTitle = "添加常用药失败";
                        } else {
                            testTitle = "移除常用药失败";
                        }
                    }
                    showToast(testTitle);
                    break;

            }
        }
    };

    /**
     * 查询药品接口
     */
    private void getDrugList(String index, String paramValue) {
        // index here is the page string and shadows the field. paramValue is the keyword, or empty
        // for none.
        String temp = paramValue;
        Log.e(TAG, "--------------------");

        // With no network the request is skipped, so no 1002 message arrives and a pending pull
        // animation is not ended.
        if (!NetUtil.isNetDeviceAvailable(mContext)) {
            showToast("请检查网络");
            return;
        } else {
            Utils.showProgressDialog(DrTaoDrugsSearch.this, "正在加载......");

            if (!TextUtils.isEmpty(temp)) {
                map.put("medicineKeyWord", temp);
            }
            // page, pageSize "10", orderId and orderType are rewritten on every call. A null
            // orderID or orderType is stored as null in the map.
            map.put("page", index);
            map.put("pageSize", "10");
            map.put("orderId", orderID);
            map.put("orderType", orderType);
            NetUtil.executeHttpRequest(mContext, map, checkUrl, mHander, 1002);
        }
    }

    /**
     * 常用药操作
     */
    private void doCheckDrug(boolean flag, String dirId) {
        // 单独的参数和地址，列表查询的参数和地址保持不变
        Map<String, String> checkMap = new TreeMap<>();
        // Uses its own map and URL so the shared list parameters and checkUrl stay untouched.
        String drugUrl;
        // Stored before the network check, so the 1130 reply reads the direction of this latest
        // request.
        flagDrug = flag;
        if (!NetUtil.isNetDeviceAvailable(mContext)) {
            showToast("请检查网络");
            return;
        } else {
            // true selects the add endpoint and false the remove endpoint. Both take the same
            // doctorId and medicineId keys.
            if (flag) {
                drugUrl = "https://service.example/taodoctor/rest/" + ServerInterfaceDefinition.OPT_SEARCH_ADDDRUG.getOpt();
            } else {
                drugUrl = "https://service.example/taodoctor/rest/" + ServerInterfaceDefinition.OPT_SEARCH_REMOVEDRUG.getOpt();

            }
            Utils.showProgressDialog(this, "正在加载......");
            checkMap.put("doctorId", docId);
            checkMap.put("medicineId", dirId);
            // The reply comes back to mHander as code 1130.
            NetUtil.executeHttpRequest(mContext, checkMap, drugUrl, mHander, 1130);
        }
    }

    /**
     * 刷新处方集数量
     */
    @Override
    public void checkGroup() {
        // Callback from the adapter's check interface. It re-reads the shared collection's size
        // into the prescription-set counter.
        if (SoftApplication.myApp != null) {
            qj_tv.setText(String.valueOf(SoftApplication.getMyApp().size()));
        }
    }
}
