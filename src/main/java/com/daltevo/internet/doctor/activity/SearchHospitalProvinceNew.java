/*
 * Loads the list of provinces from the server and shows it so the user can pick one while
 * searching for a hospital. dealLogicBeforeInitView calls getProvince, which sends an asynchronous
 * request whose reply reaches mHander under what 1002, or 1004 on error. The 1002 branch parses
 * the reply into provinceBeens and hands the same list to childLiscAdapter. Tapping a row opens
 * SearchHospitalCityNew with that province. The search bar opens AddPlaceSearchDocActivityNew
 * instead.
 */
package com.daltevo.internet.doctor.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
 * 新版选择省份的页面
 */

/**
 * 搜索医院
 */
public class SearchHospitalProvinceNew extends BaseActivity {

    private ListView proListView;
    private TextView tv_title_common;
    private ImageView btn_back_common;
    private Context mContext;
    /**
     * Stays null until the first successful reply. Row positions match this list only because the
     * same list object is passed to upData.
     */
    private List<LocationChildBeen> provinceBeens;
    private MyPlaceChildLiscAdapter childLiscAdapter;

    /**
     * Created on the main thread without a looper argument, so replies are handled on the UI
     * thread and can touch views directly.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 1002 is the code getProvince passes to executeHttpRequest.
                case 1002:
                    Utils.dismissProgressDialog();
                    //返回省份
                    JSONObject res = (JSONObject) msg.obj;

                    // Only a reply whose success field reads "true" and whose data array is
                    // present replaces the rows. Any other reply leaves the previous list on
                    // screen.
                    if (res.getString("success").equals("true")) {

                        if (res.getJSONArray("data") != null) {
                            // Copies the data array and reparses it through its JSON text into
                            // LocationChildBeen objects.
                            JSONArray arr = new JSONArray(res.getJSONArray("data"));
                            provinceBeens = JSON.parseArray(arr.toJSONString(), LocationChildBeen.class);
                            // This relies on dealLogicAfterInitView having already created
                            // childLiscAdapter by the time the reply is handled.
                            childLiscAdapter.upData(provinceBeens);
                        }
                    }
                    break;
                // On error, the progress dialog is closed and a toast is shown; the list keeps
                // whatever it held.
                case 1004:
                    Utils.dismissProgressDialog();
                    Utils.showToast(mContext, "请求服务器错误......");
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_search_hospital_province);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // mContext must be set before getProvince, because the network check and the toast use it.
        mContext = this;
        getProvince();
        SetInfoActivity.activityArrayList.add(this);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void shouTellDialog() {
        final Dialog dia = new Dialog(this, R.style.dialog);
        dia.setContentView(R.layout.activity_dialog_back_jinggao);
        dia.show();
        Window w = dia.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        lp.y = -300;
        dia.onWindowAttributesChanged(lp);
        dia.findViewById(R.id.tv_back_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });
        dia.findViewById(R.id.tv_back_jinggao_know).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dia.dismiss();
            }
        });
    }

    @Override
    public void initView() {
        tv_title_common = (TextView) findViewById(R.id.tv_title_common);
        btn_back_common = (ImageView) findViewById(R.id.btn_back_common);
        proListView = (ListView) findViewById(R.id.list_province);
    }

    @Override
    public void dealLogicAfterInitView() {

        //设置状态栏高度
        LinearLayout head_top = findViewById(com.hyphenate.easeui.R.id.head_top);
        // Sets the header strip's height to the status bar height so the title sits below the
        // status bar. The cast requires the strip's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);

        childLiscAdapter = new MyPlaceChildLiscAdapter(mContext);
        proListView.setAdapter(childLiscAdapter);
        tv_title_common.setText("选择医院");
        btn_back_common.setVisibility(View.VISIBLE);
        // Both click targets use this activity as listener, so their clicks arrive in
        // onClickEvent.
        btn_back_common.setOnClickListener(this);
        findViewById(R.id.lin_my_search).setOnClickListener(this);

        proListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("dd", "----------provinceBeens.get(position)----------" + provinceBeens.get(position));
                Intent intent = new Intent(mContext, SearchHospitalCityNew.class);
                Bundle bundle = new Bundle();
                // Passes the tapped province under the key "been". The cast throws at runtime
                // unless LocationChildBeen is Serializable.
                bundle.putSerializable("been", (Serializable) provinceBeens.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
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
                startActivity(new Intent(this, AddPlaceSearchDocActivityNew.class));
        }
    }


    //访问后台获取省份
    private void getProvince() {
        // Without a network, no dialog is shown and no request is sent, so the list stays empty.
        if (!NetUtil.isNetDeviceAvailable(mContext)) {
            showToast("请检查网络");
            return;
        }
        Utils.showProgressDialog(this, "正在加载......");
        Map<String, String> map = new HashMap<String, String>();
        // Sends the request with no parameters and the code 1002 that the handler's success branch
        // checks.
        NetUtil.executeHttpRequest(this, map, "https://api.hospital-app.example/rest/" + ServerInterfaceDefinition.OPT_getProvince.getOpt(), mHander, 1002);
    }




}
