/*
 * Fetches the list of provinces once and shows them in a plain list, with no paging or pull
 * gestures. getProvince sends a parameterless request. mHander stores the parsed entries in
 * provinceBeens and hands them to the adapter. Tapping a province opens SearchHospitalCity with
 * that entry, and the search bar opens AddPlaceSearchDocActivity.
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchHospitalProvince extends BaseActivity {

    private Context mContext;
    private TextView tv_title_common;
    private ImageView btn_back_common;
    private MyPlaceChildLiscAdapter childLiscAdapter;
    private ListView proListView;
    /**
     * Holds the parsed provinces and stays null until a successful reply. It is filled at the same
     * moment the adapter gets its rows, so a row can only be tapped once the list exists.
     */
    private List<LocationChildBeen> provinceBeens;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_search_hospital_province);
    }

    @Override
    public void dealLogicBeforeInitView() {
        mContext = this;
        // The province request starts as soon as the context is set, and the reply fills the list
        // later through mHander.
        getProvince();
    }

    @Override
    public void initView() {
        tv_title_common = ((TextView) findViewById(R.id.tv_title_common));
        btn_back_common = ((ImageView) findViewById(R.id.btn_back_common));
        proListView = (ListView) findViewById(R.id.list_province);
    }

    @Override
    public void dealLogicAfterInitView() {
        LinearLayout headTop = (LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);
        LinearLayout.LayoutParams topParams = (LinearLayout.LayoutParams) headTop.getLayoutParams();
        // Gives the top spacer the height returned by DisplayUtil.getStatusHeight.
        topParams.height = DisplayUtil.getStatusHeight(this);
        headTop.setLayoutParams(topParams);

        childLiscAdapter = new MyPlaceChildLiscAdapter(mContext);
        proListView.setAdapter(childLiscAdapter);
        tv_title_common.setText("选择医院");
        btn_back_common.setVisibility(View.VISIBLE);
        btn_back_common.setOnClickListener(this);
        findViewById(R.id.lin_my_search).setOnClickListener(this);
        proListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("dd", "----------provinceBeens.get(position)----------" + provinceBeens.get(position));
                Intent intent = new Intent(mContext, SearchHospitalCity.class);
                Bundle bundle = new Bundle();
                // The tapped province travels under the key "been", which the city screen is
                // expected to read.
                bundle.putSerializable("been", provinceBeens.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }


    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.btn_back_common:
                finish();
                break;
            case R.id.lin_my_search:
                startActivity(new Intent(this, AddPlaceSearchDocActivity.class));
                break;
        }
    }

    // 获取省级的行政区域
    private void getProvince() {
        // When offline, only a toast is shown and no request is made, so the list stays empty
        // until the screen is opened again.
        if (!NetUtil.isNetDeviceAvailable(mContext)) {
            showToast("请检查网络");
            return;
        }

        Utils.showProgressDialog(this, "正在加载......");
        // The province request needs no parameters, so an empty map is sent.
        Map<String, String> mapInitParam = new HashMap<>();

        // The reply arrives at mHander with what 1002, while 1004 signals a server error.
        NetUtil.executeHttpRequest(SearchHospitalProvince.this, mapInitParam, "https://service.example/app/rest/" + ServerInterfaceDefinition.OPT_getProvince.getOpt(), mHander, 1002);
    }

    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1002:
                    Utils.dismissProgressDialog();
                    JSONObject result = (JSONObject) msg.obj;

                    // success is compared as the string "true", and other values leave the list
                    // untouched.
                    if (result.getString("success").equals("true")) {
                        // A reply without a data array changes nothing, so the adapter keeps
                        // whatever it showed before.
                        if (result.getJSONArray("data") != null) {
                            JSONArray array = new JSONArray(result.getJSONArray("data"));
                            // provinceBeens is replaced, not appended to, because the whole
                            // province list arrives in one reply.
                            provinceBeens = JSON.parseArray(array.toJSONString(), LocationChildBeen.class);
                            childLiscAdapter.upData(provinceBeens);
                        }
                    }
                    break;
                // 请求服务器错误
                case 1004:
                    // On a server error the dialog is closed and a toast shown, and provinceBeens
                    // keeps its earlier value, which is null if nothing has loaded yet.
                    Utils.dismissProgressDialog();
                    Utils.showToast(mContext, "请求服务器错误......");
                    break;
            }
        }
    };

}
