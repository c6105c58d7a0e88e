/*
 * Lets the doctor search their contacts by keyword, tick any number of the results, and carry the
 * ticked contacts to NewLabelActivtiy. Tapping rl_search sends one request with what code 1313.
 * mHandler turns the reply into PatientsContact rows and sorts them by pinyin before it binds them
 * to a SelectContactAdapter. The adapter's static selection map is keyed by list position and is
 * written by row taps and read by the confirm button. Those positions only line up with
 * patientsContacts because the list is sorted before the adapter is built and is not reordered
 * afterwards.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SearchAddMultipleTagActivity extends BaseActivity {

    private ImageView iv_back;
    private TextView tv_confirm;
    private EditText et_search_common;
    private RelativeLayout rl_search;
    private ListView lv_search_contact;
    private SelectContactAdapter selectContactAdapter;
    /**
     * Id of the logged-in doctor, read once in setContentLayout and sent as doctorId with every
     * search.
     */
    private String docId;
    /**
     * Scratch values for the row being parsed, kept in fields across loop iterations; Fpinyin is
     * only reassigned when pinyin is non-empty, so an empty pinyin leaves the previous row's
     * letter in place.
     */
    private String pinyin;
    private  String Fpinyin;
    /**
     * Current search results; cleared and refilled only when a search returns at least one row, so
     * an empty reply keeps the previous results on screen.
     */
    private  List<PatientsContact> patientsContacts= new ArrayList<>();
    /**
     * Rebuilt from scratch on every confirm tap, holding only the rows whose selection flag is
     * true.
     */
    private  List<PatientsContact> choosePC;
    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_search_add_multiple_tag);
        // Runs before initView, so docId is ready before any click can start a search.
        docId = LoginReInfoSharedPrefHelper.getInstance(getApplicationContext()).getLoginReInfo(getApplicationContext()).getId();
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        iv_back=(ImageView)findViewById(R.id.iv_back);
        tv_confirm=(TextView)findViewById(R.id.tv_confirm);
        et_search_common=(EditText)findViewById( R.id.et_search_common);
        rl_search=(RelativeLayout)findViewById(R.id.rl_search);
        lv_search_contact=(ListView)findViewById(R.id.lv_search_contact) ;

        iv_back.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        rl_search.setOnClickListener(this);
    }

    @Override
    public void dealLogicAfterInitView() {
        LinearLayout head_top = (LinearLayout) findViewById(R.id.head);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        // Makes the header strip exactly as tall as the status bar so the page content starts
        // below it.
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);

    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_search:
            /*搜索病人*/
                //收起软件盘
                closeSoftKeboard(et_search_common);
                 // Read after the keyboard is hidden; only an exactly empty string is rejected, so
                 // a string of spaces is still sent as the key.
                 String searchContent=et_search_common.getText().toString();
                if (searchContent.equals("")){
                    Toast.makeText(getApplicationContext(),"请输入您要搜索的内容",Toast.LENGTH_SHORT).show();
                }else {
                    // TreeMap keeps the parameters ordered by key: doctorId, idx, key, pagesize.
                    Map<String, String> map = new TreeMap<String, String>();
                    map.put("doctorId", docId);
                    // idx 0 with pagesize 200 asks for the first page of up to 200 matches; no
                    // later page is ever requested from this screen.
                    map.put("idx", "0");
                    map.put("pagesize", "200");
                    map.put("key", searchContent );
                    // The reply comes back to mHandler with what set to 1313, which is where the
                    // progress dialog below is dismissed.
                    NetUtil.executeHttpRequest(getApplicationContext(), map, "https://www.service.example/taodoctor/rest/" + ServerInterfaceDefinition.OPT_GET_CUSTOMER_FORSEARCH.getOpt(), mHandler, 1313);
                    Utils.showProgressDialog(SearchAddMultipleTagActivity.this, "查询中");
                }
                break;
            case R.id.tv_confirm:
                /*把选中的病人带到新标签页*/
                if (patientsContacts.size()>0){
                    choosePC=new ArrayList<>();
                    for (int i=0;i<patientsContacts.size();i++){
                        // The flag is looked up by list position i, which matches the adapter row
                        // at the same position because both use the same sorted list.
                        Boolean isSelect = SelectContactAdapter.getIsSelected().get(i);
                        Log.e("isSelect","位置"+i+"状态"+isSelect);
                        if (isSelect){
                            choosePC.add(patientsContacts.get(i));
                        }
                    }
                    if (choosePC.size()>0){
                        Log.e("choosePC.size",""+choosePC.size());
                        Log.e("choosePC.size",""+choosePC.size());
                        Intent intent=new Intent(SearchAddMultipleTagActivity.this,NewLabelActivtiy.class);
                        // The cast works because choosePC is an ArrayList, which implements
                        // Serializable.
                        intent.putExtra("objectList", (Serializable)choosePC);
                        startActivity(intent);
                        // Finishing here means pressing back from the new label screen skips this
                        // search page.
                        finish();
                    }else {
                        Toast.makeText(SearchAddMultipleTagActivity.this,"您还没有选中任何联系人",Toast.LENGTH_SHORT).show();
                    }

                }
                break;
        }
    }
    /**
     * Created during field initialisation on the UI thread, so this no-argument Handler uses the
     * main looper and handleMessage may touch views directly.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1313:
                    Utils.dismissProgressDialog();
                    JSONObject object = (JSONObject) msg.obj;
                    // Only statusCode 1 is handled; any other code just closes the dialog without
                    // a message.
                    int statusCode = object.getIntValue("statusCode");
                    if (statusCode == 1) {
                        JSONArray jsonArray = object.getJSONArray("object");
                        if (jsonArray.size()>0){
                            patientsContacts.clear();
                            for (int i=0;i<jsonArray.size();i++){
                                PatientsContact pC=new PatientsContact();
                                JSONObject jsonObject=jsonArray.getJSONObject(i);
                                pC.setAddTime(jsonObject.getString("addTime"));
                                // When customerId is empty the row falls back to patientId, and
                                // the same fallback is applied to the name below.
                                if (jsonObject.getString("customerId").equals("")){
                                    pC.setCustomerId( jsonObject.getString("patientId"));
                                }else {
                                    pC.setCustomerId( jsonObject.getString("customerId"));
                                }
                                if (jsonObject.getString("customerName").equals("")){
                                    pC.setCustomerName( jsonObject.getString("patientName"));
                                    Log.e("customerName","走这里用户为空");
                                }else {
                                    pC.setCustomerName( jsonObject.getString("customerName"));
                                }
                                pC.setId(  jsonObject.getString("id"));
                                pC.setPatientName(jsonObject.getString("patientName"));
                                pC.setPatientId( jsonObject.getString("patientId"));
                                pC.setPatientPhoto( jsonObject.getString("patientPhoto"));
                                // The pinyin is taken from the same name chosen for customerName,
                                // so sorting and the section letter follow the displayed name.
                                if (jsonObject.getString("customerName").equals("")){
                                    pinyin=PinyinUtils.getPingYin(jsonObject.getString("patientName"));
                                    Log.e("pinyin",""+pinyin);
                                    if (pinyin.length()>0){
                                        Fpinyin=pinyin.substring(0,1).toUpperCase();
                                        Log.e("Fpinyin",""+Fpinyin);
                                    }
                                }else {
                                    pinyin=PinyinUtils.getPingYin(jsonObject.getString("customerName"));
                                    Log.e("pinyin",""+pinyin);
                                    if (pinyin.length()>0){
                                        Fpinyin=pinyin.substring(0,1).toUpperCase();
                                        Log.e("Fpinyin",""+Fpinyin);
                                    }


                                }
                                pC.setPinYin(pinyin);
                                if (Fpinyin.length()>0){
                                    // Only a single capital letter becomes a section; e.g. a
                                    // pinyin starting with z gives Z, while one starting with a
                                    // digit gives "#".
                                    if(Fpinyin.matches("[A-Z]")){
                                        pC.setFirstPinYin(Fpinyin);
                                    }else{
                                        pC.setFirstPinYin("#");
                                    }
                                }

                                patientsContacts.add(pC);
                            }
                            Log.e("数据集的大小",""+patientsContacts.size());
                            // 根据a-z进行排序源数据
                            Collections.sort(patientsContacts,new PinyinComparator());
                            // A fresh adapter is built for each result set.
                            selectContactAdapter=new SelectContactAdapter(getApplicationContext(),patientsContacts);
                            lv_search_contact.setAdapter(selectContactAdapter);
                            //每行的点击事件
                            lv_search_contact.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Log.e("点击",""+position);
                                    // The row's ViewHolder is taken from the tapped view's tag;
                                    // its checkbox is toggled and the new state is stored under
                                    // the row position for the confirm step to read.
                                    SelectContactAdapter.ViewHolder holder=(SelectContactAdapter.ViewHolder)view.getTag();
                                     holder.check_box.toggle();
                                    SelectContactAdapter.getIsSelected().put(position, holder.check_box.isChecked());
                                    // Redraws the rows so recycled views show the stored selection
                                    // state.
                                    selectContactAdapter.notifyDataSetChanged();
                                }
                            });

                        }else{
                            Toast.makeText(getApplicationContext(), "暂无结果", Toast.LENGTH_SHORT).show();
                        }
                    }

            }
        }

    };
    /**
     * 收起键盘
     */
    public void closeSoftKeboard(EditText edit) {
        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 hides the keyboard unconditionally for the window that owns the given field.
        imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
    }
}
