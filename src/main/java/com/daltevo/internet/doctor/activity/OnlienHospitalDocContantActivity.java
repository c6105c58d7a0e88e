/*
 * Fetches the colleagues the logged-in doctor can refer a patient to and lists them, with a
 * progress dialog while the request runs. The reply arrives in mHandler, which always closes the
 * dialog. It parses the obj array into docs only when the request code is 1002 and statusCode is
 * 1. A row click looks up docs by position and opens OnlineSendOrderActivity. It passes on the
 * cusID and transferId extras this screen received, plus the chosen doctor's id and name.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.DocContactAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.OnlineDocContantBeen;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The doctor's colleagues, to refer a patient to: opened from FamilyMembersActivity with the patient
 * ("cusID") and the family member to refer ("transferId"); a tap opens OnlineSendOrderActivity for
 * that colleague.
 */
public class OnlienHospitalDocContantActivity extends BaseActivity {
    private ListView listView;
    private List<OnlineDocContantBeen> docs;

    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The dialog closes before any check, so a failed or unexpected reply still ends the
            // spinner.
            Utils.dismissProgressDialog();
            JSONObject response = (JSONObject) msg.obj;
            // Any other status leaves the list empty and shows no message.
            if (msg.what == 1002 && response.getIntValue("statusCode") == 1) {
                docs = JSON.parseArray(response.getJSONArray("obj").toJSONString(), OnlineDocContantBeen.class);
                listView.setAdapter(new DocContactAdapter(OnlienHospitalDocContantActivity.this, docs));
            }
        }
    };

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_onlien_hospital_doc_contant);
    }

    @Override
    public void dealLogicBeforeInitView() {
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title)).setText("选择医生");
        findViewById(R.id.img_title_left).setOnClickListener(this);
        listView = findViewById(R.id.lv_contact);
        // The adapter is built from docs, so position indexes docs directly.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, OnlineSendOrderActivity.class);
            intent.putExtra("cusID", getIntent().getStringExtra("cusID"));
            intent.putExtra("transferId", getIntent().getStringExtra("transferId"));
            intent.putExtra("sendDocId", docs.get(position).getDoctorId());
            intent.putExtra("sendDocName", docs.get(position).getDoctorName());
            startActivity(intent);
        });
    }

    @Override
    public void dealLogicAfterInitView() {
        // A TreeMap keeps the parameters in key order, so doctorId comes before enable.
        Map<String, String> map = new TreeMap<>();
        map.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId());
        map.put("enable", "1");
        Utils.showProgressDialog(this, "正在加载...");
        // The application context is passed rather than the activity. 1002 is the request code
        // mHandler checks for.
        NetUtil.executeHttpRequest(getApplicationContext(), map,
                "https://www.online-clinic.example/doctor/rest/" + ServerInterfaceDefinition.OPT_GET_TARGET_DOCTORS.getOpt(), mHandler, 1002);
    }

    @Override
    public void onClickEvent(View v) {
        if (v.getId() == R.id.img_title_left) finish();
    }
}
