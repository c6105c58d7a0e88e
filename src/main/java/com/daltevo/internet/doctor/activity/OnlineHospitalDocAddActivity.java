/*
 * Lists doctors fetched from the server and lets the logged-in doctor add one of them. After
 * layout, obtainPtData requests the list, and mHandler stores the reply in mAddDoc1 and passes it
 * to myAdapter1. Both adapters hold mHandler; a message with what 1145 carries a row position, and
 * sendPtData posts the add request for that row. A successful add (what 1003) fetches the list
 * again. Each request shows a progress dialog, which mHandler dismisses at the start of every
 * message it handles.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.OnlineHospitalDocAddAdapter;
import com.daltevo.internet.doctor.adapter.OnlineHospitalDocNoteAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.OnlineDocContantBeen;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.viewpageutil.MyListview;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 添加新的好友
 */
public class OnlineHospitalDocAddActivity extends BaseActivity {
    private MyListview mDateListView1, mDateListView2;
    private OnlineHospitalDocAddAdapter myAdapter1;
    private OnlineHospitalDocNoteAdapter myAdapter2;
    private Context mContext;
    private ImageView iv_back;
    private String newFriendLabel = "新朋友";

    private String docId;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_new_reported_docs);
        docId = LoginReInfoSharedPrefHelper.getInstance(getApplicationContext()).getLoginReInfo(getApplicationContext()).getId();
    }

    @Override
    public void dealLogicBeforeInitView() {
        mContext = this;
    }

    @Override
    public void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        mDateListView1 = findViewById(R.id.lv_news_patient);
        mDateListView2 = findViewById(R.id.lv_news_patient_note);
        // Each adapter gets mHandler, so its rows can post messages such as 1145 back to this
        // activity.
        myAdapter1 = new OnlineHospitalDocAddAdapter(this, mHandler);
        myAdapter2 = new OnlineHospitalDocNoteAdapter(this, mHandler);
        mDateListView1.setAdapter(myAdapter1);
        mDateListView2.setAdapter(myAdapter2);
    }

    @Override
    public void dealLogicAfterInitView() {
        LinearLayout head_top = (LinearLayout) findViewById(R.id.head);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        int statusBarHeight = DisplayUtil.getStatusHeight(this);
        linearParams.height = statusBarHeight;
        head_top.setLayoutParams(linearParams);
        //获取医生列表
        obtainPtData();
    }

    /**
     * Holds the latest list from the server; positions carried by 1145 messages index into it, so
     * it must match what myAdapter1 was last given.
     */
    private List<OnlineDocContantBeen> mAddDoc1 =new ArrayList<>();
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The dialog is dismissed before the switch, so every reply, and every row message
            // too, closes any open loading dialog.
            Utils.dismissProgressDialog();
            switch (msg.what) {
                case 1002://获取在线医生通讯录
                    JSONObject response = (JSONObject) msg.obj;
                    // When statusCode is not 1, the previous list stays in place and no message is
                    // shown.
                    if (response.getIntValue("statusCode") == 1) {
                        JSONArray object = response.getJSONArray("obj");
                        // The list is replaced as a whole rather than merged, so stale rows from
                        // an earlier fetch do not remain.
                        mAddDoc1 = JSONArray.parseArray(object.toString(), OnlineDocContantBeen.class);
                        myAdapter1.upData(mAddDoc1);
                    }
                    break;

                case 1145://添加
                    // msg.obj must be an Integer inside mAddDoc1's range; for example, 2 selects
                    // the third doctor in the last fetched list.
                    int pos1 = ((Integer) msg.obj);
                    sendPtData(mAddDoc1.get(pos1));
                    break;
                case 1003:
                    JSONObject responseAdd = (JSONObject) msg.obj;
                    if (responseAdd.getIntValue("statusCode")==1){
                        // A successful add re-runs obtainPtData, so the list shows the server's
                        // updated state.
                        obtainPtData();
                    }else{
                        showToast("请求失败");
                    }
                    break;
                case 1146:
                    int pos2 = ((Integer) msg.obj);
                    break;
            }
        }
    };

    //获取医生列表
    private void obtainPtData() {
        // When offline, the method returns before the dialog is shown, so no loading dialog is
        // left open.
        if (!NetUtil.isNetDeviceAvailable(mContext)) {
            Utils.showToast(mContext, "网络断开，请连接网络");
            return;
        }
        Utils.showProgressDialog(this, "正在加载...");
        Map<String, String> map = new TreeMap<>();
        map.put("doctorId",LoginReInfoSharedPrefHelper.getInstance(mContext).getLoginReInfo(mContext).getId());
        NetUtil.executeHttpRequest(getApplicationContext(), map,
                "https://www.online-clinic.example/doctor/rest/" + ServerInterfaceDefinition.OPT_GET_TARGET_DOCTORS.getOpt(),
                mHandler, 1002);
    }

    //发送添加请求
    private void sendPtData(OnlineDocContantBeen been) {
        if (!NetUtil.isNetDeviceAvailable(mContext)) {
            Utils.showToast(mContext, "网络断开，请连接网络");
            return;
        }
        Utils.showProgressDialog(this, "正在加载...");
        Map<String, String> map = new TreeMap<>();
        map.put("doctorId",LoginReInfoSharedPrefHelper.getInstance(mContext).getLoginReInfo(mContext).getId());
        // Sends the chosen row's doctor id as targetDoctorId with enable "1"; the reply arrives
        // with what 1003.
        map.put("targetDoctorId",been.getDoctorId());
        map.put("enable","1");
        NetUtil.executeHttpRequest(getApplicationContext(), map,
                "https://www.online-clinic.example/doctor/rest/" + ServerInterfaceDefinition.OPT_GET_CHANGE_STATUS.getOpt(),
                mHandler, 1003);
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
