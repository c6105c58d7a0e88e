/*
 * Shows the logged-in doctor's health-education items in two tabs, with order type "1" as the
 * default and "0" as the other, fetching the first 100 items per request. setContentLayout reads
 * the doctor id and registers the static instance and flag. initView wires the clicks and loads
 * tab "1", and onResume reloads whichever tab `type` holds. Each reply passes through a Handler
 * from handlerFor, which drops it unless its order type still equals `type`. mHandler then parses
 * the JSON, replaces the list and rebuilds the adapter, and item taps open
 * HealthEducationH5Activity.
 */
package com.daltevo.internet.doctor.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.HealthEducationAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.Constant;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.HealthEducation;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MyHealthEducationActivity extends BaseActivity {
    private ImageView iv_back;
    private LinearLayout ll_search_pt;
    private RelativeLayout rl_use_lots;
    private RelativeLayout rl_latest_health;
    private TextView tv_use_lots;
    private TextView tv_latest_health;
    private View view_lots;
    private View view_latest;
    /**
     * Replaced by a new list on each successful non-empty reply rather than refilled in place, so
     * the adapter and the item listener must always read this field.
     */
    private List<HealthEducation> HealthEducationList = new ArrayList<HealthEducation>();
    private ListView lv_health_cotent;
    /**
     * Null until the first non-empty reply; the list is non-empty only after mHandler has set
     * both, so the size checks keep notifyDataSetChanged from running before an adapter exists.
     */
    private HealthEducationAdapter healthEducationAdapter;
    private String docId;
    /**
     * Set in setContentLayout and cleared in onDestroy only while it still points at this
     * activity, so an older activity's destroy cannot wipe a newer one.
     */
    public static MyHealthEducationActivity instance = null;
    /**
     * Currently selected order type, checked by every reply handler and reused by onResume.
     */
    private String type = "1";

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_myhealth_education);
        instance = this;
        Constant.MyHealthEducationActivity = true;
        // Sent as doctorId in every list request.
        docId = LoginReInfoSharedPrefHelper.getInstance(getApplicationContext()).getLoginReInfo(getApplicationContext()).getId();
        Log.e("页面页面", "MyHealthEducationActivity");
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        ll_search_pt = (LinearLayout) findViewById(R.id.ll_search_pt);
        rl_use_lots = (RelativeLayout) findViewById(R.id.rl_use_lots);
        rl_latest_health = (RelativeLayout) findViewById(R.id.rl_latest_health);
        lv_health_cotent = (ListView) findViewById(R.id.lv_health_cotent);
        tv_use_lots = (TextView) findViewById(R.id.tv_use_lots);
        tv_latest_health = (TextView) findViewById(R.id.tv_latest_health);
        view_lots = (View) findViewById(R.id.view_lots);
        view_latest = (View) findViewById(R.id.view_latest);
        ll_search_pt.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        rl_latest_health.setOnClickListener(this);
        rl_use_lots.setOnClickListener(this);
        initData("1");
    }

    @Override
    public void dealLogicAfterInitView() {
        LinearLayout head_top = (LinearLayout) findViewById(R.id.head);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        // Sizes the header strip to the status bar height.
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_search_pt:
                startActivity(new Intent(this, SearchHealthBookActivity.class));
                break;
            case R.id.rl_latest_health:
                // Empties the view at once so the previous tab's items are not shown while the new
                // request is pending.
                if (HealthEducationList.size() > 0) {
                    HealthEducationList.clear();
                    healthEducationAdapter.notifyDataSetChanged();
                }
                initData("0");
                // The reply is checked against type only when it is handled, so setting it just
                // after sending still lets this tab's reply through.
                type = "0";
                // Swaps the highlight colour and underline so only the "0" tab looks selected.
                tv_use_lots.setTextColor(0xff222222);
                view_latest.setVisibility(View.VISIBLE);
                tv_latest_health.setTextColor(0xfffd7046);
                view_lots.setVisibility(View.INVISIBLE);
                break;
            case R.id.rl_use_lots:
                if (HealthEducationList.size() > 0) {
                    HealthEducationList.clear();
                    healthEducationAdapter.notifyDataSetChanged();
                }
                initData("1");
                type = "1";
                tv_use_lots.setTextColor(0xfffd7046);
                view_lots.setVisibility(View.VISIBLE);
                tv_latest_health.setTextColor(0xff222222);
                view_latest.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Constant.MyHealthEducationActivity = false;
        // Guard against clearing a newer activity's registration.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the current tab whenever the screen returns, so changes made in the detail
        // screen show up.
        if (HealthEducationList.size() > 0) {
            HealthEducationList.clear();
            healthEducationAdapter.notifyDataSetChanged();
        }
        initData(type);
    }

    private void initData(String orderType) {
        // The TreeMap sends parameters in key order: doctorId, orderType, pageIndex, pageSize.
        Map<String, String> map = new TreeMap<String, String>();
        map.put("doctorId", docId);
        map.put("orderType", orderType);
        // Only the first page of 100 is requested, so items beyond 100 are never loaded.
        map.put("pageIndex", "0");
        map.put("pageSize", "100");
        // 1310 is the message code mHandler switches on; each request gets its own filtering
        // Handler.
        NetUtil.executeHttpRequest(MyHealthEducationActivity.this, map, "https://api.clinic.example/taodoctor/rest/" + ServerInterfaceDefinition.OPT_GET_MYCUSTOMER_FILE.getOpt(), handlerFor(orderType), 1310);
        Utils.showProgressDialog(this, "加载中");
    }

    @SuppressLint("HandlerLeak")
    private Handler handlerFor(final String orderType) {
        // Example: tapping "0" and then "1" quickly means the "0" reply arrives while type is "1"
        // and is discarded, so a stale tab's items never replace the current ones.
        return new Handler() {
            public void handleMessage(Message msg) {
                if (orderType.equals(type)) {
                    mHandler.handleMessage(msg);
                }
            }
        };
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1310:
                    // response of the list request sent by initData
                    Utils.dismissProgressDialog();
                    JSONObject jsonObject1 = (JSONObject) msg.obj;
                    int statusCode1 = jsonObject1.getIntValue("statusCode");
                    // Any other status, or an empty data array, leaves the list as cleared, so the
                    // tab shows nothing.
                    if (statusCode1 == 1) {
                        JSONArray jsonArray1 = jsonObject1.getJSONArray("data");
                        if (jsonArray1.size() > 0) {
                            // A new list object needs a new adapter, because the old adapter still
                            // holds the old list.
                            HealthEducationList = JSON.parseArray(jsonArray1.toString(), HealthEducation.class);
                            healthEducationAdapter = new HealthEducationAdapter(getApplicationContext(), HealthEducationList);
                            lv_health_cotent.setAdapter(healthEducationAdapter);
                            lv_health_cotent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // Indexes the field at tap time, which is always the list the
                                    // current adapter was built on.
                                    Intent intent = new Intent(MyHealthEducationActivity.this, HealthEducationH5Activity.class);
                                    intent.putExtra("URL",HealthEducationList.get(position).getUrl() );
                                    intent.putExtra("title",HealthEducationList.get(position).getTitle() );
                                    // The item's status is passed as the isCollect extra.
                                    intent.putExtra("isCollect",HealthEducationList.get(position).getStatus() );
                                    intent.putExtra("newsId",HealthEducationList.get(position).getNewsId() );
                                    Log.e("MyHealthEducation", HealthEducationList.get(position).getUrl() + "");
                                    Log.e("MyHealthEducation", HealthEducationList.get(position).getUrl() + "");
                                    startActivity(intent);
                                }
                            });
                        }
                    }
                    break;
            }
        }
    };
}
