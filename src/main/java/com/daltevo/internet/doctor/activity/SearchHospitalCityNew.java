/*
 * Shows the cities of one province so the user can narrow a hospital search. The province arrives
 * as a LocationChildBeen under the "been" extra, and its code is sent to the city-list endpoint.
 * The reply reaches mHander on message 1002, which turns the "data" array into LocationChildBeen
 * objects and hands them to the list adapter. Tapping a city opens SearchHospitalDepartmentNew
 * with that city and the province name, and the search row opens AddPlaceSearchDocActivityNew.
 * cityBeens is written by the handler and read by the click listener, so row positions index the
 * list last given to the adapter.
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

public class SearchHospitalCityNew extends BaseActivity {
    private Context mContext;
    private ImageView btn_back_common;
    private TextView tv_title_common, tvTitle;
    private ListView cityListView;
    private MyPlaceChildLiscAdapter childLiscAdapter;

    /**
     * Cities from the last successful reply; null until one arrives, and the same list the adapter
     * shows.
     */
    private List<LocationChildBeen> cityBeens;
    /**
     * The province picked on the previous screen: its code feeds the request, and its name feeds
     * the header and the next screen.
     */
    private LocationChildBeen been;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_search_hospital_city);
    }

    @Override
    public void dealLogicBeforeInitView() {
        mContext = this;
        // Must run before getCity, which reads been.getCode() for the request.
        been = (LocationChildBeen) getIntent().getSerializableExtra("been");
        getCity();
        // Registers this screen in the static activityArrayList owned by SetInfoActivity, a list
        // shared across activities.
        SetInfoActivity.activityArrayList.add(this);
    }

    @Override
    public void initView() {
        tv_title_common = (TextView) this.findViewById(R.id.tv_title_common);
        tvTitle = (TextView) this.findViewById(R.id.tv_provice);
        btn_back_common = (ImageView) this.findViewById(R.id.btn_back_common);
        cityListView = (ListView) this.findViewById(R.id.list_city);
    }

    @Override
    public void dealLogicAfterInitView() {

        LinearLayout head_top = findViewById(com.hyphenate.easeui.R.id.head_top);
        // Edits head_top's existing LinearLayout params in place and sets them back, so the height
        // from DisplayUtil.getStatusHeight(this) is applied to the layout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);

        // The handler's 1002 branch writes to this adapter, so the reply has to be handled after
        // this line runs.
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
                Intent intent = new Intent(mContext, SearchHospitalDepartmentNew.class);
                Bundle bundle = new Bundle();
                // The city travels as a Serializable extra under "been", the same key this screen
                // reads its own province from; the province name goes along as plain text.
                bundle.putSerializable("been", (Serializable) cityBeens.get(position));
                bundle.putString("province", been.getName());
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

    private void getCity() {
        // Without a network the method returns quietly: no dialog, no request, and the list stays
        // empty.
        if (!NetUtil.isNetDeviceAvailable(mContext))
            return;
        Utils.showProgressDialog(this, "正在加载......");
        Map<String, String> map = new HashMap<String, String>();
        map.put("provinceCode", been.getCode());
        // 1002 is the what code the reply is posted with, and mHander matches it below.
        NetUtil.executeHttpRequest(this, map, "https://api.medical-platform.example/rest/" + ServerInterfaceDefinition.OPT_getCityList.getOpt(), mHander, 1002);
    }

    /**
     * Created on the main thread together with the activity, so handleMessage runs there and can
     * touch views and the adapter directly.
     */
    private Handler mHander = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1002:
                    // The dialog is closed before any checks, so it goes away even when success is
                    // not "true" or data is missing.
                    Utils.dismissProgressDialog();
                    JSONObject response = (JSONObject) msg.obj;
                    // success is compared as text, so a reply is used only when its success field
                    // reads "true".
                    if (response.getString("success").equals("true")) {
                        if (response.getJSONArray("data") != null) {
                            // Copies the array and round-trips it through JSON text so fastjson
                            // can bind each element to a LocationChildBeen; for example, a data
                            // array of three elements yields three rows.
                            JSONArray jsonArray = new JSONArray(response.getJSONArray("data"));
                            cityBeens = JSON.parseArray(jsonArray.toJSONString(), LocationChildBeen.class);
                            childLiscAdapter.upData(cityBeens);
                        }
                    }
                    break;
                // Failure code: closes the dialog and shows a toast saying the server request
                // failed.
                case 1004:
                    Utils.dismissProgressDialog();
                    Utils.showToast(mContext, "请求服务器错误......");
                    break;
            }
        }


    };


}
