/*
 * Lets the user pick a professional title from a server-supplied dictionary list and hands the
 * chosen value back to the calling screen. dealLogicBeforeInitView creates a Handler and
 * immediately sends the request with code 1. The JSON reply reaches the handler, which parses its
 * "data" array into titleBeens and binds it to the list. A row tap reads titleBeens at the tapped
 * position, so titleBeens is only set once such a reply has been handled.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.SelectTitleAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.been.TitleBeen;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Screen for choosing a professional title. The title list is requested from the dictionary-list
 * endpoint and parsed into titleBeens, which the list shows, when the response arrives.
 */
public class SelestTitleActivity extends BaseActivity {

    private TextView tv_title_common, tv_more_common;
    private ImageView btn_back_common;
    private ListView listView;
    /**
     * Holds the list that also backs the adapter, so positions in the ListView are positions in
     * this list.
     */
    private List<TitleBeen> titleBeens;

    private Context mContext;
    private Handler mHander;

    private SelectTitleAdapter selectProvinceAdapter;


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_select_title);
    }

    @Override
    public void dealLogicBeforeInitView() {
        mContext = getApplicationContext();
        // The handler reads listView only when a reply message is handled, not when the handler is
        // created, so the view only has to be found by then.
        mHander = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Request code 1 is the one initData passes to NetUtil, so the dictionary
                    // reply lands here.
                    case 1:
                        JSONObject json = (JSONObject) msg.obj;
                        // A reply without a "data" key gives null here, and the list then stays
                        // unset and empty.
                        if (json.getString("data") != null) {
                            titleBeens = JSON.parseArray(json.getString("data"), TitleBeen.class);
                            // A new adapter is built for every reply, replacing any earlier one;
                            // its third argument is passed as null.
                            selectProvinceAdapter = new SelectTitleAdapter(mContext, titleBeens, null);
                            listView.setAdapter(selectProvinceAdapter);
                        }
                        break;
                    case 2:
                        JSONObject json1 = (JSONObject) msg.obj;
                        break;
                }
            }
        };

        initData();
    }

    @Override
    public void initView() {
        tv_title_common = (TextView) findViewById(R.id.tv_title_common);
        btn_back_common = (ImageView) findViewById(R.id.btn_back_common);
        listView = (ListView) findViewById(R.id.lv_province);

    }

    @Override
    public void dealLogicAfterInitView() {
        // The top strip takes the status bar height from DisplayUtil, so content starts below the
        // system bar.
        LinearLayout head_top = (LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);
        tv_title_common.setText("选择职称");
        btn_back_common.setVisibility(View.VISIBLE);
        btn_back_common.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The tapped title goes back as "title" with RESULT_OK, as SetInfoActivity reads it.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                // Position i indexes the same titleBeens that backs the adapter, so row i returns
                // the dicValue of entry i.
                intent.putExtra("title", titleBeens.get(i).getDicValue());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {

        }
    }

    private void initData() {
        // The map stays empty, so the request carries no parameters.
        Map<String, String> params = new TreeMap<>();
        NetUtil.executeHttpRequest(this, params,
                "https://www.doctor-service.example/taodoctor/rest/" + ServerInterfaceDefinition.OPT_getDictionaryList.getOpt(),
                mHander, 1);
    }
}
