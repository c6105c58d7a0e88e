/*
 * Loads the newly reported patients for the logged-in doctor and lets the doctor accept each one.
 * setContentLayout reads the doctor id from the saved login info, and initView then sends the load
 * request tagged 1302. Replies come back through mHandler, which branches on that tag. A 1302
 * reply fills the list with a fresh adapter whose agree callback sends a 1303 request for the
 * tapped row. A successful 1303 reply runs the 1302 load again, so the list reflects the server's
 * state.
 */
package com.daltevo.internet.doctor.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.NewReportedPatientsAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.NewReportedPatients;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class NewReportedPatientsActivity extends BaseActivity{
    private ImageView iv_back;
    private List<NewReportedPatients> nRPList;
    private NewReportedPatientsAdapter newReportedPatientsAdapter;
    private ListView lv_news_patient;
    private String docId;//当前医生id

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_new_reported_patients);
        // docId must be set before initView calls obtainNewRP, which sends it as the doctorId
        // parameter.
        docId = LoginReInfoSharedPrefHelper.getInstance(getApplicationContext()).getLoginReInfo(getApplicationContext()).getId();
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        iv_back = (ImageView)findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        lv_news_patient = (ListView) findViewById(R.id.lv_news_patient);
        // The list view is found before the request goes out, because the 1302 branch of the
        // handler sets its adapter.
        obtainNewRP();
    }
    private void obtainNewRP(){
        // A TreeMap keeps the request parameters in key order.
        Map<String,String> map = new TreeMap<>();
        map.put("doctorId",docId);
        // NetUtil hands the reply back to mHandler with this code as msg.what, which selects the
        // branch that parses it.
        NetUtil.executeHttpRequest(getApplicationContext(), map, "https://www.medical-service.example/taodoctor/rest/" + ServerInterfaceDefinition.OPT_GET_NEWCUSTOMER_BYDOCTORID.getOpt(), mHandler,
                        1302);

    }

    @Override
    public void dealLogicAfterInitView() {
        LinearLayout head_top = (LinearLayout) findViewById(R.id.head);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) head_top.getLayoutParams(); //取控件当前的布局参数
        linearParams.height = DisplayUtil.getStatusHeight(this);// 控件的高设成状态栏高度
        head_top.setLayoutParams(linearParams);
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * 解析数据结果
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                /**
                 * 获取新报备病人
                 */
                case 1302:
                    JSONObject jsonObject = (JSONObject)msg.obj;
                    // Only statusCode 1 is acted on; any other status leaves the list unchanged
                    // and shows nothing.
                    if(jsonObject.getIntValue("statusCode")==1){
                        JSONArray object = jsonObject.getJSONArray("object");
                        nRPList = new ArrayList<>();
                        // fastjson maps each element of the "object" array to a
                        // NewReportedPatients.
                        nRPList = JSONArray.parseArray(object.toString(),NewReportedPatients.class);
                        // An empty result builds no new adapter. An adapter from an earlier load,
                        // if any, is detached so its rows are no longer shown.
                        if(nRPList.size()>0){
                            newReportedPatientsAdapter = new NewReportedPatientsAdapter(getApplicationContext(), nRPList);
                            // The callback reads the nRPList field. That field and this adapter
                            // are replaced together on each 1302 reply, so a row position indexes
                            // the same patient shown.
                            newReportedPatientsAdapter.setAgreeInterface(new NewReportedPatientsAdapter.AgreeInterface() {
                                @Override
                                public void agreePatient(int position) {
                                    //提交同意
                                    Map<String,String> map = new TreeMap<>();
                                    map.put("id",nRPList.get(position).getId());
                                    // Code 1303 routes the accept reply to the second branch of
                                    // the handler.
                                    NetUtil.executeHttpRequest(getApplicationContext(), map, "https://www.medical-service.example/taodoctor/rest/" + ServerInterfaceDefinition.OPT_DOCTORAGREE_ADDCUSTOMER.getOpt(), mHandler,
                                            1303);
                                    Utils.showToast(NewReportedPatientsActivity.this,"提交中");
                                }
                            });
                            lv_news_patient.setAdapter(newReportedPatientsAdapter);
                        }else {
                            if(newReportedPatientsAdapter!=null){
                                newReportedPatientsAdapter.notifyDataSetChanged();
                                lv_news_patient.setAdapter(null);
                            }
                        }
                    }
                    break;
                case 1303:
                    Utils.dismissProgressDialog();
                    JSONObject jsonObjectAddappoint = (JSONObject) msg.obj;
                    // On success, the list is loaded again through obtainNewRP; otherwise the
                    // server's "message" text is shown.
                    if (jsonObjectAddappoint.getBoolean("success").equals(true)) {
                        Toast.makeText(NewReportedPatientsActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                       obtainNewRP();
                    } else {
                        String message = jsonObjectAddappoint.getString("message");
                        Toast.makeText(NewReportedPatientsActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                    break;

            }
        }
    };
}
