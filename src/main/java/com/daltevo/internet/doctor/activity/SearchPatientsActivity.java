/*
 * Searches the signed-in doctor's patients by keyword and opens a chat with the one the user taps.
 * Tapping the search area hides the keyboard and checks the input. It then sends the doctor id,
 * the keyword and paging values, with the reply posted to mHandler under code 1313. The handler
 * builds a PatientsContact per result. It falls back to the patient's id and name when the
 * customer fields are empty, and gives each contact a pinyin initial. It then sorts the list,
 * installs a new adapter and sets the row-click listener. The back button and the back key both
 * hide the keyboard and finish the activity.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMMessage;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.SelectContactAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.PatientsContact;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.ui.ChatActivity;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.PinyinComparator;
import com.daltevo.internet.doctor.util.PinyinUtils;
import com.daltevo.internet.doctor.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SearchPatientsActivity extends BaseActivity {
    private ImageView iv_back;
    private EditText et_search_common;
    private ListView lv_search_contact;
    private RelativeLayout rl_search;
    /**
     * Read from the stored login info in setContentLayout and sent as doctorId in every search.
     */
    private String docId;


    private List<PatientsContact> patientsContacts;
    private SelectContactAdapter patientsContactAdapter;
    /**
     * pinyin and Fpinyin are per-row scratch values reused across the loop, not per-activity
     * state.
     */
    private String pinyin;
    private String Fpinyin = "";//拼音首字母
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // Matches the code passed in onClickEvent. The dialog is closed before the status
                // check, so a non-1 status closes it and changes nothing else.
                case 1313:
                    Utils.dismissProgressDialog();
                    JSONObject response = (JSONObject) msg.obj;
                    if (response.getIntValue("statusCode") == 1){
                        JSONArray patientsArray = response.getJSONArray("object");
                        // An empty result shows a toast and leaves the previous adapter and rows
                        // in place.
                        if (patientsArray.size() > 0){
                            // A fresh list for each reply. It is assigned to the same field the
                            // row-click listener reads, so positions line up with the new adapter.
                            patientsContacts = new ArrayList<PatientsContact>();
                            for (int i = 0; i < patientsArray.size(); i++){
                                PatientsContact pC = new PatientsContact();
                                JSONObject jsonObject = patientsArray.getJSONObject(i);
                                pC.setAddTime(jsonObject.getString("addTime"));
                                // An empty customerId falls back to patientId; for example,
                                // customerId "" with patientId "p7" stores "p7".
                                if (jsonObject.getString("customerId").equals("")){
                                    pC.setCustomerId(jsonObject.getString("patientId"));
                                }else {
                                    pC.setCustomerId(jsonObject.getString("customerId"));
                                }
                                if (jsonObject.getString("customerName").equals("")){
                                    pC.setCustomerName(jsonObject.getString("patientName"));
                                    Log.e("customerName","走这里用户为空");
                                }else {
                                    pC.setCustomerName(jsonObject.getString("customerName"));
                                }
                                pC.setId(jsonObject.getString("id"));
                                pC.setPatientName(jsonObject.getString("patientName"));
                                pC.setPatientId(jsonObject.getString("patientId"));
                                pC.setPatientPhoto(jsonObject.getString("patientPhoto"));

                                // Reset to "#" for every row, so a row whose name yields empty
                                // pinyin keeps "#".
                                Fpinyin = "#";
                                // The pinyin comes from the same name chosen for display above:
                                // customerName, or patientName when that is empty. For example,
                                // pinyin "zhang" gives Fpinyin "Z".
                                if (jsonObject.getString("customerName").equals("")){
                                    pinyin = PinyinUtils.getPingYin(jsonObject.getString("patientName"));
                                    Log.e("pinyin","" + pinyin);
                                    if (pinyin.length() > 0){
                                        Fpinyin = pinyin.substring(0,1).toUpperCase();
                                        Log.e("Fpinyin","" + Fpinyin);
                                    }
                                }else {
                                    pinyin = PinyinUtils.getPingYin(jsonObject.getString("customerName"));
                                    Log.e("pinyin","" + pinyin);
                                    if (pinyin.length() > 0){
                                        Fpinyin = pinyin.substring(0,1).toUpperCase();
                                        Log.e("Fpinyin","" + Fpinyin);
                                    }
                                }
                                pC.setPinYin(pinyin);
                                if (Fpinyin.length() > 0 ){
                                    // Only a single uppercase letter A–Z is kept as the section
                                    // letter; anything else, such as "3", becomes "#".
                                    if (Fpinyin.matches("[A-Z]")){
                                        pC.setFirstPinYin(Fpinyin);
                                    }else {
                                        pC.setFirstPinYin("#");
                                    }
                                }
                                patientsContacts.add(pC);
                            }
                            Log.e("数据集的大小","" + patientsContacts.size());
                            // The adapter and the click listener both use this sorted list, so a
                            // tapped position indexes the sorted order.
                            Collections.sort(patientsContacts,new PinyinComparator());//把数据按照拼音首字母来A~Z排序
                            // A new adapter is built for each successful search, replacing the
                            // previous results.
                            patientsContactAdapter = new SelectContactAdapter(getApplicationContext(),patientsContacts);

                            lv_search_contact.setAdapter(patientsContactAdapter);
                            lv_search_contact.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    String CustomerId = patientsContacts.get(position).getCustomerId();
                                    String customerName = patientsContacts.get(position).getCustomerName();
                                    Log.e("全部患者","" + CustomerId);
                                    Intent intent = new Intent(SearchPatientsActivity.this, ChatActivity.class);
                                    // The chat id is "customer_" plus the lower-cased customer id;
                                    // for example, "AB12" becomes "customer_ab12".
                                    intent.putExtra("userId","customer_" +  CustomerId.toLowerCase());
                                    intent.putExtra("chatType", EMMessage.ChatType.Chat);
                                    intent.putExtra("Name",customerName);
                                    startActivity(intent);
                                }
                            });
                        }else {
                            Toast.makeText(getApplicationContext(),"暂无结果",Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }
        }
    };
    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_search_patients);
        // Read here so docId is set before any search can be sent.
        docId = LoginReInfoSharedPrefHelper.getInstance(getApplicationContext()).getLoginReInfo(getApplicationContext()).getId();
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        et_search_common = (EditText)findViewById(R.id.et_search_common);
        lv_search_contact = (ListView)findViewById(R.id.lv_search_contact);
        rl_search = (RelativeLayout)findViewById(R.id.rl_search);
        iv_back.setOnClickListener(this);
        rl_search.setOnClickListener(this);
    }

    @Override
    public void dealLogicAfterInitView() {
        //设置状态栏高度
        LinearLayout head_top = findViewById(R.id.head);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                closeSoftKeboard(et_search_common);
                finish();
                break;
            case R.id.rl_search:
                closeSoftKeboard(et_search_common);
                String searchContent = et_search_common.getText().toString();
                // Empty input shows a toast and sends nothing. Input of only spaces is not trimmed
                // and is sent as typed.
                if (searchContent.equals("")){
                    Toast.makeText(getApplicationContext(),"请输入您要搜索的内容",Toast.LENGTH_SHORT).show();
                    return;
                }
                // TreeMap keeps the request parameters ordered by key.
                Map<String, String> map = new TreeMap<String, String>();
                map.put("doctorId",docId);
                map.put("idx","0");
                // Asks for results from index 0 with a page size of 200; no later pages are
                // requested.
                map.put("pagesize","200");
                map.put("key",searchContent);
                NetUtil.executeHttpRequest(getApplicationContext(), map, "https://api.hospital-app.example/rest/" + ServerInterfaceDefinition.OPT_GET_CUSTOMER_FORSEARCH.getOpt(), mHandler, 1313);
                // Shown after the request is queued. The reply is handled on the main thread after
                // this click handler returns, so the dialog is up before the handler dismisses it.
                Utils.showProgressDialog(this,"查询中");
                break;
        }
    }
    //收起键盘
    public void closeSoftKeboard(EditText edit){

        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Uses the field's window token; flag 0 hides the keyboard regardless of how it was
        // opened.
        inputMethodManager.hideSoftInputFromWindow(edit.getWindowToken(), 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key by returning true, so the default back handling does not also run.
        // Other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            closeSoftKeboard(et_search_common);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
