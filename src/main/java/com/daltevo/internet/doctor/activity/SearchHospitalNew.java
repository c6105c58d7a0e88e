/*
 * Starts the hospital search by listing provinces. On creation it requests the province list with
 * no parameters. The reply reaches mHander on message 1002, is bound to LocationChildBeen objects
 * and shown through the adapter. Tapping a province opens SearchHospitalCity with that province as
 * "been", and the search row opens AddPlaceSearchDocActivity. provinceBeens is written by the
 * handler and read by the click listener, so row positions index the list last given to the
 * adapter.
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

public class SearchHospitalNew extends BaseActivity {
    private Context mContext;
    private ImageView btn_back_common;
    private TextView tv_title_common;
    private ListView proListView;
    /**
     * Provinces from the last successful reply; null until one arrives.
     */
    private List<LocationChildBeen> provinceBeens;
    private MyPlaceChildLiscAdapter childLiscAdapter;


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_search_hospital_province);
    }

    @Override
    public void dealLogicBeforeInitView() {
        mContext = this;
        // The request starts before the views exist, but the adapter it fills is created in
        // dealLogicAfterInitView, so the reply must be handled after that step.
        getProvince();

    }

    @Override
    public void initView() {
        tv_title_common = (TextView) this.findViewById(R.id.tv_title_common);
        btn_back_common = (ImageView) this.findViewById(R.id.btn_back_common);
        proListView = (ListView) this.findViewById(R.id.list_province);
    }

    @Override
    public void dealLogicAfterInitView() {

        LinearLayout head_top = findViewById(com.hyphenate.easeui.R.id.head_top);
        // Reuses head_top's LinearLayout params, sets the height from
        // DisplayUtil.getStatusHeight(this) and assigns them back so the layout picks up the
        // change.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);

        childLiscAdapter = new MyPlaceChildLiscAdapter(mContext);
        proListView.setAdapter(childLiscAdapter);
        tv_title_common.setText("选择医院");
        btn_back_common.setVisibility(View.VISIBLE);
        btn_back_common.setOnClickListener(this);
        findViewById(R.id.lin_my_search).setOnClickListener(this);
        proListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Logs the chosen province through its toString, at error level under the tag
                // "dd".
                Log.e("dd", "----------provinceBeens.get(position)----------" + provinceBeens.get(position));
                Intent intent = new Intent(mContext, SearchHospitalCity.class);
                Bundle bundle = new Bundle();
                // Only "been" is passed, with no separate province name.
                bundle.putSerializable("been", (Serializable) provinceBeens.get(position));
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
                Intent intent = new Intent(this, AddPlaceSearchDocActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void getProvince() {
        // When offline, shows a toast asking the user to check the network, then returns without a
        // dialog or a request.
        if (!NetUtil.isNetDeviceAvailable(mContext)) {
            showToast("请检查网络");
            return;
        }
        Utils.showProgressDialog(this, "正在加载......");
        Map<String, String> map = new HashMap<String, String>();
        // The map is empty, so the request carries no parameters; the reply is posted to mHander
        // with what 1002.
        NetUtil.executeHttpRequest(this, map, "https://api.medical-platform.example/rest/" + ServerInterfaceDefinition.OPT_getProvince.getOpt(), mHander, 1002);
    }

    /**
     * Created on the main thread with the activity, so handleMessage runs there and can update the
     * adapter.
     */
    private Handler mHander = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1002:
                    // Dismissed before any check, so the dialog closes even if the reply is not
                    // usable.
                    Utils.dismissProgressDialog();
                    JSONObject object = (JSONObject) msg.obj;
                    // Rows are replaced only when success reads "true" and data is present.
                    if (object.getString("success").equals("true")) {
                        if (object.getJSONArray("data") != null) {
                            // Round-trips the array through JSON text so each element becomes one
                            // LocationChildBeen.
                            JSONArray jsonArray = new JSONArray(object.getJSONArray("data"));
                            provinceBeens = JSON.parseArray(jsonArray.toJSONString(), LocationChildBeen.class);
                            childLiscAdapter.upData(provinceBeens);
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
