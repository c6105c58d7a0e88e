/*
 * Lists the logged-in doctor's patient tags, fetched from the server with the doctor's id. The
 * request is sent from initView and again from onResume, so coming back from the new-label screen
 * reloads the list. The reply reaches mHandler as message 1301. On statusCode 1 it parses the
 * "object" array into PatientsLabel items and sets a fresh adapter. Tapping a row opens
 * HaveLabelActivity with that tag's id and name.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.LabelHomePageAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.PatientsLabel;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class PatientTagActivity extends BaseActivity {

    private ImageView iv_back;
    private RelativeLayout rl_new_label;
    private String docId;
    private ListView lv_patient_label;
    private List<PatientsLabel> pLList;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_patient_tag);
        // docId is read when the layout is set, before initView sends the first request that uses
        // it.
        docId = LoginReInfoSharedPrefHelper.getInstance(getApplicationContext()).getLoginReInfo(getApplicationContext()).getId();
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        rl_new_label = (RelativeLayout) findViewById(R.id.rl_new_label);
        rl_new_label.setOnClickListener(this);
        lv_patient_label = (ListView) findViewById(R.id.lv_patient_label);
        obtainTagData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        obtainTagData();
    }

    //请求后台的数据 获得患者标签
    private void obtainTagData() {
        Map<String,String> map = new TreeMap<>();
        map.put("doctorId", docId);
        // The reply is posted to mHandler with what code 1301.
        NetUtil.executeHttpRequest(getApplicationContext(), map, "https://www.clinic.example/taodoctor/rest/"+ServerInterfaceDefinition.OPT_GET_DOCTOR_CREATE_TAB.getOpt(),mHandler, 1301);
    }

    @Override
    public void dealLogicAfterInitView() {
        LinearLayout head_top = (LinearLayout) findViewById(R.id.head);
        LinearLayout.LayoutParams topParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        // The spacer view takes the status bar height so the header sits below it.
        topParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(topParams);
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()){
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.rl_new_label://新建标签
                startActivity(new Intent(this, NewLabelActivtiy.class));
                break;
        }
    }

    /*处理后台返回的数据*/
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1301:
                    JSONObject response = (JSONObject) msg.obj;
                    // Only statusCode 1 is handled; any other code leaves the list as it was.
                    int staCode = response.getIntValue("statusCode");
                    if (staCode == 1){
                        JSONArray object = response.getJSONArray("object");
                        pLList = new ArrayList<>();
                        //得到返回的json数据
                        //通过fastjson直接解析为PatientsLabel列表
                        pLList = JSONArray.parseArray(object.toString(),PatientsLabel.class);
                        // An empty result clears the list, so no row of the old list stays to
                        // be tapped.
                        if (pLList.size() > 0){
                            lv_patient_label.setAdapter(new LabelHomePageAdapter(getApplicationContext(), pLList));
                            lv_patient_label.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // pLList is read when the row is tapped, so it uses the list
                                    // from the latest reply, which matches the adapter set with
                                    // it.
                                    String tabId = pLList.get(position).getTabId();
                                    String tabName = pLList.get(position).getTabName();
                                    Intent intent = new Intent(PatientTagActivity.this, HaveLabelActivity.class);
                                    intent.putExtra("tabId",tabId);
                                    intent.putExtra("tabName",tabName);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            lv_patient_label.setAdapter(null);
                        }
                    }
                    break;
            }
        }
    };
}
