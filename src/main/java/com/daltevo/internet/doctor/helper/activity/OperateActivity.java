/*
 * Shows the operation guide list for the logged-in doctor. After the views are bound,
 * dealLogicAfterInitView sets the title, wires the back button and calls getOperate. That method
 * sends a GET request through NetUtil, handing over mHander and the code 10090. The handler parses
 * the JSON reply with Gson into an Operate object. It then shows either the adapter-backed list or
 * the empty-state layout.
 */
package com.daltevo.internet.doctor.helper.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.netease.nim.uikit.SharedPrefHelper2;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.activity.HomeActivity;
import com.daltevo.internet.doctor.adapter.OperateAdapter;
import com.daltevo.internet.doctor.bean.Operate;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.SharedPrefHelper;
import com.daltevo.internet.doctor.util.Utils;

import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

public class OperateActivity extends BaseActivity implements CancelAdapt {


    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.rv_video_live)
    public ListView rv_video_live;
    @BindView(R.id.no_data_bg)
    public LinearLayout no_data_bg;


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_operate);

    }

    @Override
    public void initView() {

    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void dealLogicAfterInitView() {
        title.setText("操作指南");
        // Only lin_back gets this activity as click listener here, and onClickEvent then finishes
        // the screen.
        lin_back.setOnClickListener(this);

        getOperate();
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.iv_ys:
                SharedPrefHelper.getInstance(getApplicationContext()).setIsRole("1");
                SharedPrefHelper2.getInstance(getApplicationContext()).setIsRole("1");
                startActivity(new Intent(this, HomeActivity.class));
                finish();
                break;
            case R.id.lin_back:
                finish();
                break;
           
        }
    }

    /**
     * Built with the no-argument Handler constructor, so it uses the looper of the thread creating
     * the activity and its messages can update views directly.
     */
    private Handler mHander = new Handler() {


        @Override
        public void handleMessage(Message msg) {
            // Runs for every incoming message before the what check, so the progress dialog is
            // closed even for unexpected codes.
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            // Must equal the code passed to NetUtil in getOperate; other values are ignored.
            if (msg.what == 10090) {
                JSONObject object = (JSONObject) msg.obj;
                // Goes from the fastjson object through its string form into Gson, since Operate
                // is read by Gson rather than fastjson.
                final Operate operate = new Gson().fromJson(object.toString(), Operate.class);
                // A non-zero code leaves both views as they were, with no message shown.
                if (operate.getCode() == 0) {
                    try {
                        // Null data also leaves the views unchanged; only an empty list switches
                        // to the no-data layout.
                        if (operate.getData() != null) {
                            if (operate.getData().size() > 0) {
                                no_data_bg.setVisibility(View.GONE);
                                rv_video_live.setVisibility(View.VISIBLE);
                                OperateAdapter adapter = new OperateAdapter(OperateActivity.this, operate.getData());
                                rv_video_live.setAdapter(adapter);
                                Utils.setListViewHeightBasedOnChildren(rv_video_live);
                            } else {
                                no_data_bg.setVisibility(View.VISIBLE);
                                rv_video_live.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            }
        }

    };

    /**
     * 获取操作指南
     */
    public void getOperate() {
        // Stays empty because every query value is built into the URL below.
        TreeMap<String, String> params = new TreeMap<String, String>();
        // The doctor id is read twice, for the path and for userId, with userType fixed at 2; for
        // id 42 the URL ends in "/42?userId=42&userType=2".
        NetUtil.executeHttpReqiestGet(this, params, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_HEALTH_OPERATE.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId() + "?userId=" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId() + "&userType=2", mHander, 10090);
    }

}
