/*
 * Lists the group messages this doctor has already sent and opens the screen for writing a new
 * one. obtainMessageData posts the doctor id and paging values to the server, handing over
 * mHandler and the code 1306. The handler receives a JSONObject, turns its "object" array into
 * GroupSending items and binds them to the list. The list is fetched once from initView and again
 * on every onResume.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.GroupSendingAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.GroupSending;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 群发消息列表
 */
public class GroupSendingActivity extends BaseActivity {

    private ImageView iv_back;
    private String docId;
    private TextView tv_new_group_sending;
    private ListView lv_group_sending;
    private List<GroupSending> groupSendingList;
    /**
     * Handles the replies to obtainMessageData; msg.obj must be a fastjson JSONObject, and any
     * what other than 1306 is ignored.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1306:
                    JSONObject jsonObject = (JSONObject)msg.obj;
                    // fastjson getIntValue gives 0 when the key is absent, so a reply without
                    // statusCode is treated like a failure, as is any code other than 1.
                    int code=jsonObject.getIntValue("statusCode");
                    if(code==1){
                        JSONArray jsonArray = jsonObject.getJSONArray("object");
                        // An empty array leaves whatever adapter was set before, so an earlier
                        // list stays on screen.
                        if (jsonArray.size()>0){
                            groupSendingList = new ArrayList<>();
                            groupSendingList =  JSON.parseArray(jsonArray.toString(),GroupSending.class);
                            lv_group_sending.setAdapter(new GroupSendingAdapter(getApplicationContext(),groupSendingList));
                            // Scrolls to the last row, for example position 4 when 5 messages come
                            // back.
                            lv_group_sending.setSelection(groupSendingList.size()-1);
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_group_sending);
        // docId comes from the saved login info and must be set here, before initView sends the
        // first request.
        docId = LoginReInfoSharedPrefHelper.getInstance(getApplicationContext()).getLoginReInfo(getApplicationContext()).getId();
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_new_group_sending = (TextView) findViewById(R.id.tv_new_group_sending);
        lv_group_sending = (ListView) findViewById(R.id.lv_group_sending);
        tv_new_group_sending.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    
        obtainMessageData();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Refetches each time the screen returns to the foreground, for example after
        // SelectGroupContactsActivity closes.
        obtainMessageData();
    }
    
    private void obtainMessageData() {
        // A TreeMap iterates its keys in sorted order: doctorId, idx, pagesize.
        Map<String,String> map = new TreeMap<String,String>();
        map.put("doctorId",docId);
        // Asks for the first page, starting at index 0, with at most 100 rows.
        map.put("idx","0");
        map.put("pagesize","100");
        NetUtil.executeHttpRequest(getApplicationContext(),map,
                "https://server.example/taodoctor/rest/" + ServerInterfaceDefinition.OPT_GET_SEND_MESSAGEINFO.getOpt(), mHandler,1306);
    }

    @Override
    public void dealLogicAfterInitView() {
        LinearLayout head_top=(LinearLayout) findViewById(R.id.head);
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        // The head view is sized to the status bar height reported by DisplayUtil.
        params2.height= DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(params2);
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_new_group_sending:
                Intent intent = new Intent(GroupSendingActivity.this,SelectGroupContactsActivity.class);
                startActivity(intent);
                break;
        }
    }
}
