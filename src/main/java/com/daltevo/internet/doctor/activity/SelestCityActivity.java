/*
 * Walks a three-level picker in one ListView: provinces load on start, tapping one fetches its
 * cities, and tapping a city fetches its hospitals. Every reply comes back through mHander under
 * the code 1, 2 or 3 passed with its request. Each stage replaces both the list adapter and its
 * item click listener, so a tap always acts on the list that loaded last. tx_location builds up
 * the path as "province  city", with two spaces as separator. Picking a hospital broadcasts it and
 * closes the screen; the search row opens SearchActivity instead, and a result flagged "1" closes
 * this screen as well.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Context;
import android.content.Intent;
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
import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.SearchAdapter;
import com.daltevo.internet.doctor.adapter.SelectProvinceAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.been.HospitalBeen;
import com.daltevo.internet.doctor.been.ProvinceBeen;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SelestCityActivity extends BaseActivity {

    private TextView tx_location;
    private Context mContext;
    /**
     * Holds provinces after stage 1 and is overwritten with cities in stage 2, both parsed as
     * ProvinceBeen.
     */
    private List<ProvinceBeen> provinceBeens;
    private List<String> stringList;
    private ListView listView;
    private SelectProvinceAdapter selectProvinceAdapter;
    private LinearLayout ll_print;
    private LinearLayout ll_real_et, ll_head;
    private TextView et_print, tv_cancel;
    private TextView tv_title_common;
    private ImageView btn_back_common;
    /**
     * Built in dealLogicBeforeInitView before initData sends the first request with it.
     */
    private Handler mHander;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_select_hostial);

    }

    @Override
    public void dealLogicBeforeInitView() {
        // The application context serves the adapters and toasts created in the handler.
        mContext = getApplicationContext();

        mHander = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                JSONObject res;
                switch (msg.what) {
                    case 1:
                        res = (JSONObject) msg.obj;
                        // The province list is shown only when success is true; otherwise the list
                        // stays empty.
                        if (res.getBoolean("success") == true) {
                            provinceBeens = JSON.parseArray(res.getString("data"), ProvinceBeen.class);
                            selectProvinceAdapter = new SelectProvinceAdapter(mContext, provinceBeens);
                            listView.setAdapter(selectProvinceAdapter);
                            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                    //将省级数据传到服务器得到市级数据
                                    ProvinceBeen provinceBeen = provinceBeens.get(i);
                                    // Replaces any earlier path with just the province name.
                                    tx_location.setText(provinceBeen.getName());
                                    Map<String, String> map = new TreeMap<>();
                                    map.put("provinceCode", provinceBeen.getCode());
                                    NetUtil.executeHttpRequest(SelestCityActivity.this, map, "https://www.doctor-service.example/rest/" + ServerInterfaceDefinition.OPT_getCityList.getOpt()
                                            , mHander, 2);
                                }
                            });

                        }
                        break;

                    case 2:
                        res = (JSONObject) msg.obj;
                        // Stage 2 checks only that data is present, not the success flag. Missing
                        // data leaves the province list and its listener in place.
                        if (res.getString("data") != null) {
                            provinceBeens = JSON.parseArray(res.getString("data"), ProvinceBeen.class);
                            selectProvinceAdapter = new SelectProvinceAdapter(mContext, provinceBeens);
                            listView.setAdapter(selectProvinceAdapter);
                            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                    //将市级数据传到服务器中去得到医院的数据
                                    String s = tx_location.getText().toString().split("  ")[0];
                                    tx_location.setText(s + "  " + provinceBeens.get(i).getName());
                                    Map<String, String> map = new TreeMap<>();
                                    map.put("city", provinceBeens.get(i).getName());
                                    map.put("idx", "0");
                                    NetUtil.executeHttpRequest(SelestCityActivity.this, map, "https://www.doctor-service.example/rest/" + ServerInterfaceDefinition.OPT_getHospitalList.getOpt()
                                            , mHander, 3);

                                }
                            });
                        }
                        break;
                    case 3:
                        res = (JSONObject) msg.obj;
                        // Only the literal "[]" counts as empty. The toast leaves the city list
                        // and its listener in place, so another city can be chosen.
                        if ("[]".equals(res.getString("data"))) {
                            Utils.showToast(mContext, "暂时没有");
                        } else {
                            // The city's hospitals replace the cities; a tap hands the hospital on
                            // as SearchActivity does and closes the screen.
                            final List<HospitalBeen> hospitalBeens = JSON.parseArray(res.getString("data"), HospitalBeen.class);
                            listView.setAdapter(new SearchAdapter(mContext, hospitalBeens));
                            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                    // A receiver for "changeNameAction" gets the hospital's id and
                                    // name under the extras hosId and hosName.
                                    Intent intent = new Intent("changeNameAction");
                                    intent.putExtra("hosId", hospitalBeens.get(i).getId());
                                    intent.putExtra("hosName", hospitalBeens.get(i).getName());
                                    sendBroadcast(intent);
                                    finish();
                                }
                            });
                        }
                        break;
                }
            }
        };
        initData();
    }

    private void initData() {
        Map<String, String> map = new TreeMap<String, String>();
        NetUtil.executeHttpRequest(this, map, "https://www.doctor-service.example/rest/" + ServerInterfaceDefinition.OPT_getProvince.getOpt()
                , mHander, 1);

    }

    @Override
    public void initView() {
        tx_location = (TextView) findViewById(R.id.tx_location);
        ll_print = (LinearLayout) findViewById(R.id.ll_print);
        ll_real_et = (LinearLayout) findViewById(R.id.ll_real_et);
        ll_head = (LinearLayout) findViewById(R.id.ll_head);
        et_print = (TextView) findViewById(R.id.et_print);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);

        et_print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转搜索界面
                Intent intent = new Intent(SelestCityActivity.this, SearchActivity.class);
                // Request code 0 is what onActivityResult checks for.
                startActivityForResult(intent,0);


            }
        });
        tv_title_common = (TextView) findViewById(R.id.tv_title_common);
        btn_back_common = (ImageView) findViewById(R.id.btn_back_common);
        listView = (ListView) findViewById(R.id.lv_province);
    }

    @Override
    public void dealLogicAfterInitView() {
        // head_top is looked up by an easeui library id. Casting to LinearLayout.LayoutParams
        // requires its parent to be a LinearLayout; its height is then set from
        // DisplayUtil.getStatusHeight.
        LinearLayout head_top = (LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);
        LinearLayout.LayoutParams linearParam = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        linearParam.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(linearParam);
        tv_title_common.setText("选择医院");
        btn_back_common.setVisibility(View.VISIBLE);
        btn_back_common.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 0 is handled, and data with its "flag" extra must then
        // be present. Only "1" closes this screen; any other flag leaves the picker open.
        if (resultCode==RESULT_OK&&requestCode==0) {
            Log.e("DATA",data.getStringExtra("flag"));
            if (data.getStringExtra("flag").equals("1")) {
                finish();
            }
        }
    }
}
