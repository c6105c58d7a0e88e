/*
 * Lists the cities of a province passed in as the "been" extra, so the user can go on to pick a
 * hospital. dealLogicBeforeInitView stores the context and province, then requests the city list.
 * The reply reaches mHander as message 1002, which parses it into cityBeens and pushes it into the
 * adapter built in dealLogicAfterInitView. Tapping a city opens SearchHospitalDepartment with that
 * city and the province name, and the search bar opens AddPlaceSearchDocActivity.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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

public class SearchHospitalCity extends BaseActivity {
    /**
     * Province chosen on the previous screen; its code drives the city request, and its name
     * becomes the subtitle and the "province" extra.
     */
    private LocationChildBeen been;
    private ListView cityListView;
    /**
     * Null until the first successful 1002 reply, and replaced as a whole by each one.
     */
    private List<LocationChildBeen> cityBeens;
    private MyPlaceChildLiscAdapter childLiscAdapter;
    private Context mContext;
    private ImageView btn_back_common;
    private TextView tv_title_common, tvTitle;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_search_hospital_city);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // mContext and been must be set before getCity runs, because it reads both.
        mContext = this;
        been = (LocationChildBeen) getIntent().getSerializableExtra("been");
        getCity();
    }

    @Override
    public void initView() {
        tv_title_common = findViewById(R.id.tv_title_common);
        tvTitle = findViewById(R.id.tv_provice);
        btn_back_common = findViewById(R.id.btn_back_common);
        cityListView = findViewById(R.id.list_city);
    }

    @Override
    public void dealLogicAfterInitView() {
        // The header id comes from the easeui library's resources, not from this app's R.
        LinearLayout head_top = (LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);
        childLiscAdapter = new MyPlaceChildLiscAdapter(mContext);
        cityListView.setAdapter(childLiscAdapter);
        tv_title_common.setText("选择医院");
        btn_back_common.setVisibility(View.VISIBLE);
        btn_back_common.setOnClickListener(this);
        tvTitle.setText(been.getName());
        findViewById(R.id.lin_my_search).setOnClickListener(this);
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("dd", "----------cityBeens.get(position)----------" + cityBeens.get(position));
                Intent mAddHospital = new Intent(mContext, SearchHospitalDepartment.class);

                Bundle mBundle = new Bundle();
                // Passes the tapped city under "been", the same key this screen reads its province
                // from, along with the province name.
                mBundle.putSerializable("been", (Serializable) cityBeens.get(position));
                mBundle.putString("province", been.getName());
                mAddHospital.putExtras(mBundle);
                startActivity(mAddHospital);

            }
        });
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_back_common:
                finish();
                break;
            case R.id.lin_my_search:
                startActivity(new Intent(SearchHospitalCity.this, AddPlaceSearchDocActivity.class));
                break;
        }
    }

    private void getCity() {
        // Without a network the method returns silently: no dialog and no request are made, and
        // the list stays empty.
        if (!NetUtil.isNetDeviceAvailable(mContext)) {
            return;
        }
        Utils.showProgressDialog(this, "正在加载......");
        Map<String, String> map = new HashMap<>();
        // Only the province code is sent; the reply's data array holds that province's cities.
        map.put("provinceCode", been.getCode());
        NetUtil.executeHttpRequest(this, map, "https://www.medical-service.example/rest/" + ServerInterfaceDefinition.OPT_getCityList.getOpt(), mHander, 1002);
    }

    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1002:
                    Utils.dismissProgressDialog();
                    JSONObject res = (JSONObject) msg.obj;
                    // Success requires "success" to be the string "true" and a non-null data
                    // array; otherwise only the dialog is closed.
                    if (res.getString("success").equals("true") && res.getJSONArray("data") != null) {
                        // The data is copied into a new JSONArray and serialized back to text, so
                        // fastjson can map each element onto LocationChildBeen.
                        JSONArray array = new JSONArray(res.getJSONArray("data"));
                        cityBeens = JSON.parseArray(array.toJSONString(), LocationChildBeen.class);
                        childLiscAdapter.upData(cityBeens);
                    }
                    break;
                // Code 1004 closes the dialog and reports a server error by toast, leaving the
                // list unchanged.
                case 1004:
                    Utils.dismissProgressDialog();
                    Utils.showToast(mContext, "请求服务器错误......");
                    break;
            }
        }
    };
}
