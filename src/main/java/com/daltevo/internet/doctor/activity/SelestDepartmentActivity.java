/*
 * Fetches the department list once and shows it; tapping a row returns that department's name and
 * id to the caller under result code 1120 and closes the screen. mHander is built in
 * setContentLayout so it exists before dealLogicBeforeInitView calls getDate, which hands it to
 * the request. The reply arrives as 1002 on success or 1004 on failure, and both paths close the
 * progress dialog that getDate opened.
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
import com.daltevo.internet.doctor.adapter.SelectDepartmentNewAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.been.DeparmentBeen;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SelestDepartmentActivity extends BaseActivity {

    private TextView tv_title_common;
    private ImageView btn_back_common;
    private Context mContext;
    /**
     * Filled by the 1002 reply; the list's click listener reads it at tap time.
     */
    private List<DeparmentBeen> deparmentBeens;
    private ListView listView;
    private SelectDepartmentNewAdapter selectProvinceAdapter;

    private Handler mHander;
    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_select_department);
        mHander = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                JSONObject res;
                switch (msg.what) {
                    case 1004:
                        Utils.dismissProgressDialog();
                        Utils.showToast(mContext, "请求服务器错误......");
                        break;
                    case 1002:
                        Utils.dismissProgressDialog();
                        res = (JSONObject) msg.obj;
                        // Null data shows a toast and leaves any earlier list in place.
                        if (res.getString("data") != null) {
                            deparmentBeens = JSON.parseArray(res.getString("data"), DeparmentBeen.class);

                            selectProvinceAdapter = new SelectDepartmentNewAdapter(mContext, deparmentBeens);
                            listView.setAdapter(selectProvinceAdapter);
                        } else {
                            Utils.showToast(mContext, "没有数据");
                        }
                        break;
                }
            }
        };
    }

    @Override
    public void dealLogicBeforeInitView() {
        // The activity itself, used by getDate for the network check and the progress dialog, and
        // by the handler for toasts.
        mContext = this;
        getDate();
    }

    @Override
    public void initView() {
        tv_title_common = (TextView) findViewById(R.id.tv_title_common);
        btn_back_common = (ImageView) findViewById(R.id.btn_back_common);
        listView = (ListView) findViewById(R.id.lv_province);
    }

    @Override
    public void dealLogicAfterInitView() {
        LinearLayout head_top = (LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);
        LinearLayout.LayoutParams linearParam = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        linearParam.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(linearParam);
        tv_title_common.setText("选择科室");
        btn_back_common.setVisibility(View.VISIBLE);
        btn_back_common.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Set once, but it reads deparmentBeens when tapped, so it indexes the list currently
        // shown.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                intent.putExtra("deparment", deparmentBeens.get(i).getName());
                intent.putExtra("id", deparmentBeens.get(i).getId());
                // 1120 is the result code a caller must match, and the extra keys are exactly
                // "deparment" and "id".
                setResult(1120, intent);
                finish();

            }
        });

    }

    private void getDate() {
        // Without a network nothing is shown: no dialog and no toast, and the list stays empty.
        if (!NetUtil.isNetDeviceAvailable(mContext)) {
            return;
        }
        Utils.showProgressDialog(this, "正在加载......");
        Map<String, String> map = new TreeMap<>();

        // No parameters are sent; the empty TreeMap still goes to NetUtil.
        NetUtil.executeHttpRequest(this, map, "https://www.doctor-service.example/rest/"+ ServerInterfaceDefinition.OPT_getDepartment.getOpt(), mHander, 1002);


    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {

        }
    }
}
