/*
 * Lists the entries for one city, fetched by city code from the department endpoint, as the step
 * after a city is chosen. The city arrives as a LocationChildBeen under "been" and the province
 * name under "province", and the two are joined into the header text. The reply reaches mHander on
 * message 1002, is bound to LocationChildBeen objects and shown through the adapter. Tapping a row
 * opens SearchHospitalOver with that row and the header text as "title", and the search row opens
 * AddPlaceSearchDocActivity.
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

public class SearchHospitalDepartment extends BaseActivity {
    private Context mContext;
    private ImageView btn_back_common;
    private TextView tv_title_common, tvTitle;
    private ListView  depListView;
    private MyPlaceChildLiscAdapter childLiscAdapter;
    /**
     * Rows from the last successful reply, null until one arrives; positions in depListView index
     * this list.
     */
    private List<LocationChildBeen> DepartmentBeens;
    private LocationChildBeen been;
    /**
     * Province name passed by the previous screen, used only to build the header.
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
        // getExtras() is read directly, so this screen must be started with a Bundle holding
        // "been" and "province".
        province=getIntent().getExtras().getString("province");
        // Needs been set above, since the request sends been.getCode() as cityCode.
        getDepartment();
    }

    @Override
    public void initView() {
        tv_title_common = (TextView) this.findViewById(R.id.tv_title_common);
        tvTitle = (TextView) this.findViewById(R.id.tv_provice);
        btn_back_common = (ImageView) this.findViewById(R.id.btn_back_common);
        depListView = (ListView) this.findViewById(R.id.list_department);
        // The search row gets its listener here, during view lookup, and the lin_my_search case of
        // onClickEvent handles the click.
        findViewById(R.id.lin_my_search).setOnClickListener(this);
    }

    @Override
    public void dealLogicAfterInitView() {

        LinearLayout head_top = findViewById(com.hyphenate.easeui.R.id.head_top);
        // Re-applies head_top's own params with the height from DisplayUtil.getStatusHeight(this);
        // setting them back makes the view lay out again.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);

        // mHander's 1002 branch calls upData on this adapter, so the reply must be handled only
        // after this step.
        childLiscAdapter = new MyPlaceChildLiscAdapter(mContext);
        depListView.setAdapter(childLiscAdapter);
        tv_title_common.setText("选择医院");
        btn_back_common.setVisibility(View.VISIBLE);
        btn_back_common.setOnClickListener(this);
        // The header reads the province, a space, then the city name; a province "A" and a city
        // "B" give "A B". This same text is later passed on as "title".
        tvTitle.setText(province+" "+been.getName());
        findViewById(R.id.lay_titlebar_commom).setOnClickListener(this);
        depListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, SearchHospitalOver.class);
                Bundle bundle=new Bundle();
                bundle.putSerializable("been", (Serializable) DepartmentBeens.get(position));
                // Sends the header exactly as shown, trimmed, rather than rebuilding it from
                // province and been.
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
                Intent intent = new Intent(this, AddPlaceSearchDocActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void getDepartment() {
        // With no network the method returns before showing the dialog or sending anything, so the
        // list stays empty and no message appears.
        if (!NetUtil.isNetDeviceAvailable(mContext))
            return;
        Utils.showProgressDialog(this, "正在加载......");
        Map<String, String> map = new HashMap<String, String>();
        map.put("cityCode", been.getCode());
        // The reply is posted to mHander with what 1002.
        NetUtil.executeHttpRequest(this, map, "https://api.medical-platform.example/rest/" + ServerInterfaceDefinition.OPT_DEPARTMENT.getOpt(), mHander, 1002);
    }


    /**
     * Built on the main thread when the activity is, so handleMessage runs there and can update
     * the adapter.
     */
    private Handler mHander = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1002:
                    // Dismissed first, so the dialog closes whether or not the reply carries
                    // usable data.
                    Utils.dismissProgressDialog();
                    JSONObject response = (JSONObject) msg.obj;
                    // Only a reply whose success field reads "true" and that holds a data array
                    // changes the list; otherwise the previous rows stay.
                    if (response.getString("success").equals("true")) {
                        if (response.getJSONArray("data") != null) {
                            // Round-trips the array through JSON text so each element is bound to
                            // a LocationChildBeen, one row per element.
                            JSONArray jsonArray = new JSONArray(response.getJSONArray("data"));
                            DepartmentBeens = JSON.parseArray(jsonArray.toJSONString(), LocationChildBeen.class);
                            childLiscAdapter.upData(DepartmentBeens);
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
