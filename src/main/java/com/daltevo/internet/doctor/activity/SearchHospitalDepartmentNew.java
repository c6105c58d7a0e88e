/*
 * Lists the entries for one city in the search flow, fetched by city code from the department
 * endpoint. The city comes in as a LocationChildBeen under "been" and the province name under
 * "province", and together they form the header. mHander receives the reply on message 1002, binds
 * the "data" array to LocationChildBeen objects and feeds the adapter. A tap on a row opens
 * SearchHospitalOverNew with that row and the header as "title", and the search row opens
 * AddPlaceSearchDocActivityNew.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.MyPlaceChildLiscAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.been.LocationChildBeen;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用于搜索
 */
public class SearchHospitalDepartmentNew extends BaseActivity {
    private Context mContext;
    private ImageView btn_back_common;
    private TextView tv_title_common, tvTitle;
    private ListView  depListView;
    private MyPlaceChildLiscAdapter childLiscAdapter;
    /**
     * Last list received, null before the first successful reply; row positions in depListView
     * index it.
     */
    private List<LocationChildBeen> DepartmentBeens;
    private LocationChildBeen been;
    /**
     * Province name from the previous screen, used only in the header.
     */
    private String province;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_search_hospital_department);
    }

    @Override
    public void dealLogicBeforeInitView() {
        mContext = this;
        been = (LocationChildBeen) getIntent().getSerializableExtra("been");
        // Reads getExtras() without a check, so the caller must supply a Bundle with "been" and
        // "province".
        province=getIntent().getExtras().getString("province");
        // Runs after been is read, because the request sends been.getCode() as cityCode.
        getDepartment();
        // Adds this screen to SetInfoActivity's static activityArrayList, the same shared list the
        // city screen joins.
        SetInfoActivity.activityArrayList.add(this);
    }

    @Override
    public void initView() {
        tv_title_common = findViewById(R.id.tv_title_common);
        tvTitle = findViewById(R.id.tv_provice);
        btn_back_common = findViewById(R.id.btn_back_common);
        depListView = findViewById(R.id.list_department);
        // Attaches the search row's listener during view lookup; its click lands in the
        // lin_my_search case of onClickEvent.
        findViewById(R.id.lin_my_search).setOnClickListener(this);
    }

    @Override
    public void dealLogicAfterInitView() {

        LinearLayout head_top = findViewById(com.hyphenate.easeui.R.id.head_top);
        // Takes head_top's current LinearLayout params, sets the height from
        // DisplayUtil.getStatusHeight(this) and assigns them back so the new size takes effect.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);

        // The handler's 1002 branch writes to this adapter, so the reply has to be handled after
        // this point.
        childLiscAdapter = new MyPlaceChildLiscAdapter(mContext);
        depListView.setAdapter(childLiscAdapter);
        tv_title_common.setText("选择医院");
        btn_back_common.setVisibility(View.VISIBLE);
        btn_back_common.setOnClickListener(this);
        // The header is the province, a space and the city name; a province "A" and a city "B"
        // read "A B".
        tvTitle.setText(province+" "+been.getName());
        findViewById(R.id.lay_titlebar_commom).setOnClickListener(this);
        depListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, SearchHospitalOverNew.class);
                Bundle bundle=new Bundle();
                bundle.putSerializable("been", (Serializable) DepartmentBeens.get(position));
                // Forwards the header text as shown, trimmed, as "title" for the next screen.
                bundle.putString("title",tvTitle.getText().toString().trim());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onClickEvent(View paramView) {
        switch (paramView.getId()) {
            case R.id.btn_back_common:
                finish();
                break;
            case R.id.lin_my_search:
                Intent intent = new Intent(this, AddPlaceSearchDocActivityNew.class);
                startActivity(intent);
                break;
        }
    }

    private void getDepartment() {
        // Offline, the method returns silently with no dialog and no request, leaving the list
        // empty.
        if (!NetUtil.isNetDeviceAvailable(mContext))
            return;
        Utils.showProgressDialog(this, "正在加载......");
        Map<String, String> map = new HashMap<String, String>();
        map.put("cityCode", been.getCode());
        // The reply comes back to mHander tagged with what 1002.
        NetUtil.executeHttpRequest(this, map, "https://api.medical-platform.example/rest/" + ServerInterfaceDefinition.OPT_DEPARTMENT.getOpt(), mHander, 1002);
    }


    /**
     * Constructed on the main thread with the activity, so handleMessage runs there and may update
     * views.
     */
    private Handler mHander = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1002:
                    // Closed before the checks, so the dialog goes away even when the reply is
                    // unusable.
                    Utils.dismissProgressDialog();
                    JSONObject response = (JSONObject) msg.obj;
                    // The list changes only when success reads "true" and a data array is present;
                    // otherwise the current rows remain.
                    if (response.getString("success").equals("true")) {
                        if (response.getJSONArray("data") != null) {
                            // Serializes a copy of the array and parses it back so fastjson yields
                            // one LocationChildBeen per element.
                            JSONArray jsonArray = new JSONArray(response.getJSONArray("data"));
                            DepartmentBeens = JSON.parseArray(jsonArray.toJSONString(), LocationChildBeen.class);
                            childLiscAdapter.upData(DepartmentBeens);
                        }
                    }
                    break;
                // Failure code: hides the dialog and shows a toast saying the server request
                // failed.
                case 1004:
                    Utils.dismissProgressDialog();
                    Utils.showToast(mContext, "请求服务器错误......");
                    break;
            }
        }


    };


}
