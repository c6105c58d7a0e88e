/*
 * Lists the patients linked to a customer as a grid for the logged-in doctor. Each time the screen
 * resumes, the list is fetched again with the doctor id, the customer id passed in as "cusID" and
 * a fixed type. The reply arrives on mHander, which parses it into HealthFile records, takes the
 * customer from each and hands that list to the adapter. Tapping a cell opens the online hospital
 * contact screen for the chosen member, carrying both the original customer id and the member's
 * id, and closes this screen.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.FamilyMemberAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.HealthFile;
import com.daltevo.internet.doctor.been.MembersBeen;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FamilyMembersActivity extends BaseActivity {
    private Context mContext;
    private ImageView imgBack;
    private TextView title;
    private String logTag = "就诊人的主页";
    private GridView familyGridView;
    private TextView tvMemberCount;
    private FamilyMemberAdapter myAdapter;
    private List<HealthFile> dateListBeens;
    /**
     * Overwritten in setContentLayout by the "cusID" intent extra, so it becomes null when that
     * extra is absent.
     */
    private String cusID = "";
    private List<MembersBeen> membersBeens;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_family_members);
        mContext = this;
        cusID = getIntent().getStringExtra("cusID");
    }

    @Override
    public void dealLogicBeforeInitView() {
        // These lookups need the layout from setContentLayout to be set already, or findViewById
        // returns null.
        title = findViewById(R.id.title);
        imgBack = findViewById(R.id.img_title_left);
        imgBack.setVisibility(View.VISIBLE);
        title.setText("就诊人");
        imgBack.setOnClickListener(this);
        dateListBeens = new ArrayList<>();
    }

    @Override
    public void initView() {
        familyGridView = findViewById(R.id.gv_list);
        tvMemberCount = findViewById(R.id.tv_count);
    }

    @Override
    public void dealLogicAfterInitView() {
        LinearLayout head_top = findViewById(com.hyphenate.easeui.R.id.head_top);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        // The head_top strip is sized to the status bar height, acting as a spacer beneath it.
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);
        myAdapter = new FamilyMemberAdapter(mContext);
        familyGridView.setAdapter(myAdapter);
        familyGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // membersBeens is the same list last given to the adapter, so a grid position
                // indexes it directly. It stays null until the first successful response.
                Log.e(logTag, membersBeens.get(position).toString());
                Intent intent = new Intent(mContext, OnlienHospitalDocContantActivity.class);
                intent.putExtra("cusID", cusID);
                // The member's own customer id becomes "transferId", while "cusID" keeps the id
                // this screen was opened with.
                intent.putExtra("transferId", membersBeens.get(position).getCustomerId());
                mContext.startActivity(intent);
                finish();
            }
        });

    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.img_title_left:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Built with the no-argument Handler constructor while the activity is created, so it is bound
     * to the main looper and may touch views in handleMessage.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs for every message, whatever its code, so any result closes a progress dialog
            // that may be showing.
            Utils.dismissProgressDialog();
            switch (msg.what) {
                case 1002:
                    Log.e(logTag, "SUCCESSFUL");
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    // "success" is compared as text, so only the exact string "true" is accepted.
                    // Any other value leaves the grid showing its previous data.
                    if (jsonObject.getString("success").equals("true")) {
                        Log.e(logTag, jsonObject.getJSONArray("obj").toJSONString());
                        dateListBeens = new ArrayList<HealthFile>();
                        membersBeens = new ArrayList<MembersBeen>();
                        // Copies the "obj" array and serialises it back to JSON text so fastjson
                        // can map each element onto HealthFile.
                        JSONArray jsonArray = new JSONArray(jsonObject.getJSONArray("obj"));
                        dateListBeens = JSON.parseArray(jsonArray.toJSONString(), HealthFile.class);
                        for (HealthFile healthFile : dateListBeens) {
                            // Only the nested customer of each record is kept. A record without
                            // one adds a null entry, and the list keeps the server's order.
                            membersBeens.add(healthFile.getCustomer());
                        }
                        myAdapter.upData(membersBeens);
                    }
                    break;
            }
        }
    };

    private void getData() {
        // Without a network the request is skipped and a toast is shown; the grid keeps whatever
        // it last displayed.
        if (!NetUtil.isNetDeviceAvailable(mContext)) {
            Utils.showToast(mContext, "请检查网络......");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(mContext).getLoginReInfo(mContext).getId());
        map.put("customerId", cusID);
        map.put("type", "other");
        // 1002 is the message code handled in mHander, so the reply lands in that case.
        NetUtil.executeHttpRequest(this, map, "https://www.app-host.example/taodoctor/rest/" + ServerInterfaceDefinition.OPT_GET_ALLORDER.getOpt(), mHander, 1002);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume, not once in setup, refreshes the list each time the user
        // returns from another screen.
        getData();
    }
}
