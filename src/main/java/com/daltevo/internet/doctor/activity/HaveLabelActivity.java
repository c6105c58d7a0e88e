/*
 * Shows the patients already filed under one tag and lets the doctor change the members, rename
 * the tag and save. ObtainLabelData fetches the members by tabId (reply code 1305). The handler
 * builds PatientsContact items with pinyin initials, sorts them and links the letter sidebar to
 * list positions. Picking members (request 10) replaces the list and rebuilds patientIds, and
 * renaming (request 20) replaces labelName. Save posts doctorId, patientIds, tabName and tabId
 * (reply code 1304), then closes the screen once the reply arrives. setContentLayout must run
 * before initView, because initView reads views from vHead, which setContentLayout inflates.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.LabelPersonAdapter;
import com.daltevo.internet.doctor.adapter.SelectContactAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.PatientsContact;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.PinyinComparator;
import com.daltevo.internet.doctor.util.PinyinUtils;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.view.LSideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 已经有标签
 */
public class HaveLabelActivity extends BaseActivity {
    private ImageView iv_back;
    private RelativeLayout rl_add_person;
    /**
     * Header row of the list, holding the tag name, the member count and the add-member row.
     */
    private View vHead;
    private TextView tv_label_name;
    private TextView tv_save;
    private String labelName;
    private TextView tv_label_num;
    private ListView lv_label_person;
    /**
     * Stays null until a 1305 reply with a non-empty array arrives or a request-10 result comes
     * back.
     */
    private List<PatientsContact> patientsContacts;//病人列表
    private SelectContactAdapter patientsContactAdapter;// 列表适配器
    /**
     * pinyin and Fpinyin are fields that each loop pass in the handler overwrites.
     */
    private String pinyin;
    private String Fpinyin;//拼音首字母
    private LSideBar sidebar;
    private String docId;
    /**
     * getStringExtra replaces this default and may set it to null if the extra is missing.
     */
    private String tabId="";
    private String tabName;//标签名
    /**
     * Holds patient ids joined with "|", built only in onActivityResult for request 10; until then
     * save sends the empty string.
     */
    private String patientIds="";
    /**
     * Holds member ids as ",id1,id2", rebuilt on each tap of the add row.
     */
    private String defaultSelect="";
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1304:
                    // Closes the progress dialog that the save click opened.
                    Utils.dismissProgressDialog();
                    JSONObject joinResult = (JSONObject) msg.obj;


                    // The "success" flag decides between a fixed success toast and the server's
                    // "message".
                    Boolean success = joinResult.getBoolean("success");
                    if (success.equals(true)) {
                        Toast.makeText(HaveLabelActivity.this, "更新成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(HaveLabelActivity.this, joinResult.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                    // Closes the screen whatever the outcome.
                    finish();
                    break;
                case 1305:
                    JSONObject jsonObject = (JSONObject)msg.obj;
                    int code=jsonObject.getIntValue("statusCode");
                    if(code==1){
                        JSONArray allPt =  jsonObject.getJSONArray("object");
                        if (allPt.size()>0){
                            patientsContacts = new ArrayList<PatientsContact>();
                            for (int i=0;i<allPt.size();i++){
                                PatientsContact pC = new PatientsContact();
                                JSONObject jsonObject2=allPt.getJSONObject(i);
                                pC.setAddTime(jsonObject2.getString("addTime"));
                                pC.setCustomerId(jsonObject2.getString("customerId"));
                                // The display name is customerName, falling back to patientName
                                // when customerName is the empty string.
                                if (jsonObject2.getString("customerName").equals("")){
                                    pC.setCustomerName(jsonObject2.getString("patientName"));
                                    Log.e("customerName","走这里用户为空");
                                }else{
                                    pC.setCustomerName(jsonObject2.getString("customerName"));
                                }
                                pC.setId(jsonObject2.getString("id"));
                                pC.setPatientName(jsonObject2.getString("patientName"));
                                pC.setPatientId(jsonObject2.getString("patientId"));
                                pC.setPatientPhoto(jsonObject2.getString("patientPhoto"));
                                // 得到汉语拼音还有第一个拼音汉字
                                if (jsonObject2.getString("customerName").equals("")){
                                    //汉字转换成拼音
                                    pinyin = PinyinUtils.getPingYin(jsonObject2.getString("patientName"));
                                    Log.e("pinyin",""+pinyin);
                                    if (pinyin.length()>0){
                                        // Takes the first pinyin letter in upper case, for example
                                        // "zhangsan" gives "Z".
                                        Fpinyin = pinyin.substring(0, 1).toUpperCase();
                                        Log.e("Fpinyin",""+Fpinyin);
                                    }
                                }else{
                                    //汉字转换成拼音
                                    pinyin = PinyinUtils.getPingYin(jsonObject2.getString("customerName"));
                                    Log.e("pinyin",""+pinyin);
                                    if (pinyin.length()>0){
                                        Fpinyin = pinyin.substring(0, 1).toUpperCase();
                                        Log.e("Fpinyin",""+Fpinyin);
                                    }
                                }

                                pC.setPinYin(pinyin);
                                // Anything that is not a single letter A to Z, such as a digit, is
                                // grouped under "#".
                                if (Fpinyin != null && Fpinyin.matches("[A-Z]")) {
                                    pC.setFirstPinYin(Fpinyin);
                                } else {
                                    pC.setFirstPinYin("#");
                                }

                                patientsContacts.add(pC);
                            }
                            Log.e("数据集的大小",""+patientsContacts.size());
                            // The contacts are ordered by PinyinComparator before binding, and the
                            // sidebar lookups below search that order.
                            Collections.sort(patientsContacts, new PinyinComparator());
                            patientsContactAdapter = new SelectContactAdapter(getApplicationContext(),patientsContacts);
                            // Shows the member count, for example 3 members gives "标签成员（3）".
                            tv_label_num.setText("标签成员（"+patientsContacts.size()+"）");
                            lv_label_person.setAdapter(patientsContactAdapter);
                            sidebar.setOnTouchingLetterChangedListener(new LSideBar.OnTouchingLetterChangedListener() {
                                @Override
                                public void onTouchingLetterChanged(String s) {
                                    // Adds the header count because the list has vHead as a
                                    // header, so adapter position 3 becomes list position 4; -1
                                    // means no contact starts with that letter.
                                    int position = patientsContactAdapter.getPositionForSelection(s.charAt(0));
                                    if (position != -1) {
                                        lv_label_person.setSelection(position + lv_label_person.getHeaderViewsCount());
                                    }
                                }

                            });
                        }else{
                            // With no members an empty adapter is bound, and patientsContacts
                            // keeps its previous value, which is null on the first load.
                            lv_label_person.setAdapter(new SelectContactAdapter(getApplicationContext()));
                        }
                    }
                    break;
            }

        }
    };

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_have_label);
        // Inflated here so that initView can look up the header's children and add it to the list.
        vHead = View.inflate(this,R.layout.item_label_head,null);
        docId = LoginReInfoSharedPrefHelper.getInstance(getApplicationContext()).getLoginReInfo(getApplicationContext()).getId();
    }

    @Override
    public void dealLogicBeforeInitView() {
        tabId = getIntent().getStringExtra("tabId");
        tabName = getIntent().getStringExtra("tabName");
        // labelName starts as the passed tag name and is replaced by a rename result; save sends
        // it as tabName.
        labelName = tabName;
    }

    @Override
    public void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        lv_label_person = (ListView) findViewById(R.id.lv_label_person);
        sidebar = (LSideBar) findViewById(R.id.sidebar);
        tv_save = (TextView) findViewById(R.id.tv_save);
        tv_label_name = (TextView) vHead.findViewById(R.id.tv_label_name);
        tv_label_num = (TextView) vHead.findViewById(R.id.tv_label_num);
        rl_add_person = (RelativeLayout) vHead.findViewById(R.id.rl_add_person);
        // The header is added before any adapter is set, which older ListView versions require.
        lv_label_person.addHeaderView(vHead);
        // Placeholder adapter until the 1305 reply binds the real one.
        lv_label_person.setAdapter(new LabelPersonAdapter());
        iv_back.setOnClickListener(this);
        rl_add_person.setOnClickListener(this);
        tv_label_name.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        tv_label_name.setText(tabName);
        // Opaque dark grey in ARGB.
        tv_label_name.setTextColor(0xff222222);
        ObtainLabelData();
    }
    //获取标签里面的病人
    private void ObtainLabelData() {
        Map<String,String> map = new TreeMap<>();
        map.put("tabId",tabId);
        map.put("idx","0");
        // Fetches the first page of at most 200 members of the tag.
        map.put("pagesize","200");
        NetUtil.executeHttpRequest(getApplicationContext(),map,
                "https://server.example/taodoctor/rest/" + ServerInterfaceDefinition.OPT_GET_PATIENT_BYTABID.getOpt(), mHandler,1305);
    }

    @Override
    public void dealLogicAfterInitView() {
        LinearLayout head_top=(LinearLayout)findViewById(R.id.head_top);
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        params2.height= DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(params2);
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_add_person:
                defaultSelect="";
                // Builds the list from getId, not getPatientId; two members with ids a and b give
                // ",a,b", and null contacts give "".
                for(int i=0;patientsContacts!=null && i<patientsContacts.size();i++){
                    defaultSelect=defaultSelect+","+patientsContacts.get(i).getId();
                }
                Intent intent = new Intent(HaveLabelActivity.this,DifferentSelectContactsActivity.class);
                intent.putExtra("defaultSelect",defaultSelect);
                // The picked members come back in onActivityResult under request code 10.
                startActivityForResult(intent, 10);
                break;
            case R.id.tv_label_name:
                Intent eIntent = new Intent(HaveLabelActivity.this,EditTagNameActivity.class);
                // The new tag name comes back in onActivityResult under request code 20.
                startActivityForResult(eIntent, 20);
                break;
            case R.id.tv_save:
                Map<String,String> map = new TreeMap<String,String>();
                map.put("doctorId",docId);
                map.put("patientIds",patientIds);
                map.put("tabName",labelName);
                map.put("tabId",tabId);
                NetUtil.executeHttpRequest(getApplicationContext(),map,
                        "https://server.example/taodoctor/rest/" + ServerInterfaceDefinition.OPT_DOCTOR_ADD_NEWTAB.getOpt(), mHandler,1304);
                // The dialog opens after the request is sent and is closed by the 1304 branch of
                // the handler.
                Utils.showProgressDialog(HaveLabelActivity.this,"提交中");
                break;
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("requestCode",""+requestCode);
        // Only a non-null data intent is checked; resultCode is not looked at.
        if(requestCode == 10){
            if(data != null){
                // Unchecked cast of the serializable "objectList" extra to a contact list.
                List<PatientsContact> updatePatientsContacts = (List) data.getSerializableExtra("objectList");
                // When the first load found no members, a list and adapter are created here so
                // that notifyDataSetChanged has something to refresh.
                if (patientsContacts == null) {
                    patientsContacts = new ArrayList<PatientsContact>();
                    patientsContactAdapter = new SelectContactAdapter(getApplicationContext(),patientsContacts);
                    lv_label_person.setAdapter(patientsContactAdapter);
                }
                // Clears and refills the same list instance that was handed to the adapter, then
                // tells the adapter it changed.
                patientsContacts.clear();
                for(int i =0; i < updatePatientsContacts.size(); i++){
                    patientsContacts.add(updatePatientsContacts.get(i));
                }
                Log.e("patientsContacts",""+patientsContacts.toString());
                Log.e("patientsContacts",""+patientsContacts.size());
                
                patientsContactAdapter.notifyDataSetChanged();
                // 按当前成员列表重新拼接就诊人ID
                patientIds = "";
                for (int i=0;i<patientsContacts.size();i++){
                    patientIds = patientIds + "|" + patientsContacts.get(i).getPatientId();
                }
                if (patientIds.length()>1){
                    patientIds = patientIds.substring(1,patientIds.length());
                    
                }
                Log.e("就诊人ID ",""+patientIds);
                Log.e("就诊人ID ",""+patientIds);
                tv_label_num.setText("标签成员（"+patientsContacts.size()+"）");
                // The sidebar is shown and rebound because the member list has just changed.
                sidebar.setVisibility(View.VISIBLE);
                sidebar.setOnTouchingLetterChangedListener(new LSideBar.OnTouchingLetterChangedListener() {
                    @Override
                    public void onTouchingLetterChanged(String string) {
                        // Same letter lookup as in the handler, offset by the header row.
                        int position = patientsContactAdapter.getPositionForSelection(string.charAt(0));
                        if (position != -1){
                            lv_label_person.setSelection(position + lv_label_person.getHeaderViewsCount());
                        }
                    }

                });
            }
        }
    
        if(requestCode == 20){
            if(data != null){
                // The edit screen returns the new name under "tagName"; it is only shown and kept
                // here, and is sent on save.
                labelName = data.getStringExtra("tagName");
                Log.e("labelName",labelName);
                tv_label_name.setText(labelName);
                tv_label_name.setTextColor(0xff222222);
            }
        }
    }
}
