/*
 * Lets a doctor search their patients by keyword, tick several results, and pass the chosen ids
 * and names on to SendingGroupMessageActivity. A search tap sends a request with code 1313, and
 * the handler rebuilds patientsContacts from the response, sorts it with PinyinComparator and
 * binds a SelectContactAdapter. Tick state is kept in the adapter's static getIsSelected() map,
 * keyed by list position, which row taps, the check-all button, NextStepSetting and the next-step
 * button all read or write. NextStepSetting keeps the check-all icon, isSelectAll and the count on
 * the next button in step with that map.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SearchAddMultiplePatientActivity extends BaseActivity {

    private EditText et_search_common;
    private ImageView iv_back, iv_check_all_no;
    private RelativeLayout rl_search;
    /**
     * Current search results in display order; their indices are the keys of the selection map.
     */
    private List<PatientsContact> patientsContacts = new ArrayList<>();
    private SelectContactAdapter selectContactAdapter;
    private String docId;
    /**
     * Tracks whether every row is ticked. It sets the check-all icon and decides whether a
     * check-all tap clears every row or ticks every row.
     */
    private Boolean isSelectAll = false;
    private ListView lv_search_contact;
    /**
     * Scratch values filled while the handler parses each contact.
     */
    private String Fpinyin,pinyin;
    private TextView tv_next_num;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_search_add_multiple_patient);
        // The logged-in doctor's id is read once here and sent as doctorId with every search.
        docId = LoginReInfoSharedPrefHelper.getInstance(getApplicationContext()).getLoginReInfo(getApplicationContext()).getId();
    }

    @Override
    public void dealLogicBeforeInitView() {
        // The view with id head serves as a status-bar spacer, so its height is set to the status
        // bar height.
        LinearLayout head_top = (LinearLayout) findViewById(R.id.head);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        linearParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(linearParams);
    }

    @Override
    public void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        et_search_common = (EditText) findViewById(R.id.et_search_common);
        lv_search_contact = (ListView) findViewById(R.id.lv_search_contact);
        rl_search = (RelativeLayout) findViewById(R.id.rl_search);
        iv_check_all_no = (ImageView) findViewById(R.id.iv_check_all_no);
        tv_next_num = (TextView) findViewById(R.id.tv_next_num);
        iv_check_all_no.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        rl_search.setOnClickListener(this);
        tv_next_num.setOnClickListener(this);
    }

    @Override
    public void dealLogicAfterInitView() {

    }

    /**
     * Receives the responses NetUtil posts for code 1313, the code the search click passes.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1313) {
                // The progress dialog opened by the search click is dismissed before the status is
                // checked, so it closes for any response carrying this code.
                Utils.dismissProgressDialog();
                JSONObject result = (JSONObject) msg.obj;
                // Only statusCode 1 is handled; any other status leaves the previous results on
                // screen and shows no message.
                if (result.getIntValue("statusCode") == 1) {
                    JSONArray allPt = result.getJSONArray("object");
                    if (allPt.size() > 0) {
                        // Old results are dropped only when a non-empty list arrives; an empty
                        // list keeps them and shows a no-results toast instead.
                        patientsContacts.clear();
                        for (int i = 0; i < allPt.size(); i++) {
                            PatientsContact pC = new PatientsContact();
                            JSONObject jsonObject = allPt.getJSONObject(i);
                            pC.setAddTime(jsonObject.getString("addTime"));
                            // An empty customerId falls back to patientId, and an empty
                            // customerName likewise falls back to patientName, so each row gets an
                            // id and a display name.
                            if (jsonObject.getString("customerId").equals("")) {
                                pC.setCustomerId(jsonObject.getString("patientId"));
                            } else {
                                pC.setCustomerId(jsonObject.getString("customerId"));
                            }
                            if (jsonObject.getString("customerName").equals("")) {
                                pC.setCustomerName(jsonObject.getString("patientName"));
                                Log.e("customerName", "走这里用户为空");
                            } else {
                                pC.setCustomerName(jsonObject.getString("customerName"));
                            }
                            pC.setId(jsonObject.getString("id"));
                            pC.setPatientName(jsonObject.getString("patientName"));
                            pC.setPatientId(jsonObject.getString("patientId"));
                            pC.setPatientPhoto(jsonObject.getString("patientPhoto"));

                            // The pinyin comes from the same name used for display; a name whose
                            // pinyin is zhangsan, for example, gives Fpinyin "Z".
                            if (jsonObject.getString("customerName").equals("")) {
                                pinyin = PinyinUtils.getPingYin(jsonObject.getString("patientName"));
                                Log.e("pinyin",""+ pinyin);
                                if (pinyin.length() > 0) {
                                    Fpinyin =pinyin.substring(0, 1).toUpperCase();
                                    Log.e("Fpinyin",""+ Fpinyin);
                                }
                            } else {
                                pinyin = PinyinUtils.getPingYin(jsonObject.getString("customerName"));
                                Log.e("pinyin",""+ pinyin);
                                if (pinyin.length() > 0) {
                                    Fpinyin =pinyin.substring(0, 1).toUpperCase();
                                    Log.e("Fpinyin",""+ Fpinyin);
                                }
                            }
                            pC.setPinYin(pinyin);
                            // A first letter from A to Z becomes the index letter, and anything
                            // else, such as a digit, is grouped under "#".
                            if (Fpinyin.length()>0){
                                if (Fpinyin.matches("[A-Z]")) {
                                    pC.setFirstPinYin(Fpinyin);
                                }else {
                                    pC.setFirstPinYin("#");
                                }
                            }
                            patientsContacts.add(pC);
                        }
                        Log.e("数据集的大小","" + patientsContacts.size());
                        // Sorting happens before binding, so adapter positions and the selection
                        // map both follow the sorted order.
                        Collections.sort(patientsContacts, new PinyinComparator());
                        selectContactAdapter = new SelectContactAdapter(getApplicationContext(), patientsContacts);
                        lv_search_contact.setAdapter(selectContactAdapter);

                        lv_search_contact.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Log.e("点击",""+position);
                                // The row's ViewHolder, taken from the view's tag, toggles its
                                // checkbox directly; the new state is stored under the row's
                                // position and the list is redrawn.
                                SelectContactAdapter.ViewHolder holder = (SelectContactAdapter.ViewHolder) view.getTag();
                                holder.check_box.toggle();
                                SelectContactAdapter.getIsSelected().put(position, holder.check_box.isChecked());
                                selectContactAdapter.notifyDataSetChanged();
                                NextStepSetting();
                            }
                        });
                    } else {
                        Toast.makeText(getApplicationContext(), "暂无结果", Toast.LENGTH_SHORT).show();
                    }
                }

            }

        }
    };

    /**
     * Counts ticked rows by looking up positions 0 to size-1 in the selection map. For example, 3
     * ticked out of 3 sets isSelectAll and the selected icon, while 2 out of 3 clears both; the
     * next button then shows the count.
     */
    private void NextStepSetting(){
        int a = 0;
        for (int i = 0; i < patientsContacts.size(); i++) {
            // Unboxing here requires the map to hold an entry for every position in the list.
            Boolean isSelect = SelectContactAdapter.getIsSelected().get(i);
            Log.e("isSelect", "位置" + i + "状态" + isSelect);
            if (isSelect) {
                a = a + 1;
            }
        }
        if (a == patientsContacts.size()) {
            isSelectAll = true;
            iv_check_all_no.setImageResource(R.drawable.tdf_patient_label_pitch_on);
        } else {
            isSelectAll = false;
            iv_check_all_no.setImageResource(R.drawable.tdf_patient_mass_check_all_no);
        }
        tv_next_num.setText("下一步（" + a + "）");
    }


    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_check_all_no:
                // The list is only filled in the handler, where selectContactAdapter is created in
                // the same pass, so under this check notifyDataSetChanged always has an adapter.
                if (patientsContacts.size() > 0) {
                    // Check-all toggles. If all rows were ticked, every position is set to false
                    // and the count shows 0; otherwise every position is set to true and the count
                    // shows the list size.
                    if (isSelectAll) {
                        isSelectAll = false;
                        iv_check_all_no.setImageResource(R.drawable.tdf_patient_mass_check_all_no);
                        for (int i = 0; i < patientsContacts.size(); i++) {
                            SelectContactAdapter.getIsSelected().put(i, false);
                        }
                        tv_next_num.setText("下一步（0）");
                    } else {
                        isSelectAll = true;
                        iv_check_all_no.setImageResource(R.drawable.tdf_patient_label_pitch_on);
                        for (int i = 0; i < patientsContacts.size(); i++) {
                            SelectContactAdapter.getIsSelected().put(i, true);
                        }
                        tv_next_num.setText("下一步（" + patientsContacts.size() + "）");
                    }
                    selectContactAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.rl_search:
                // The keyboard is hidden before the input is checked, so it closes even when the
                // field is empty.
                closeSoftKeboard(et_search_common);
                String searchContent = et_search_common.getText().toString();
                if (searchContent.equals("")) {
                    Toast.makeText(getApplicationContext(), "请输入您要搜索的内容", Toast.LENGTH_SHORT).show();
                } else {


                    // Asks for up to 200 matching patients in one page starting at index 0, keyed
                    // by doctorId and the search text.
                    Map<String, String> map = new TreeMap<String, String>();
                    map.put("doctorId", docId);
                    map.put("idx", 0 + "");
                    map.put("pagesize", 200 + "");
                    map.put("key", searchContent);
                    NetUtil.executeHttpRequest(getApplicationContext(), map, "https://api.example/app/rest/" + ServerInterfaceDefinition.OPT_GET_CUSTOMER_FORSEARCH.getOpt(), mHandler, 1313);
                    // The dialog is shown right after the request is started and is dismissed by
                    // the handler for code 1313.
                    Utils.showProgressDialog(SearchAddMultiplePatientActivity.this,"查询中");


                }
                break;
            case R.id.tv_next_num:
                String allID = "";
                String allName = "";
                // Each selected id and name is appended with a leading comma, so ids a and b give
                // ",a,b", and substring(1) later drops the first comma to leave "a,b".
                for (int i = 0; i < patientsContacts.size(); i++) {
                    Boolean isSelect = SelectContactAdapter.getIsSelected().get(i);
                    if (isSelect) {
                        allID = allID + "," + patientsContacts.get(i).getCustomerId();
                        allName = allName + "," + patientsContacts.get(i).getCustomerName();
                        Log.e("isSelect", patientsContacts.get(i).getCustomerId());
                        Log.e("isSelect", patientsContacts.get(i).getCustomerId());
                    }
                }
                // A length over 1 means at least one row added a comma and an id. Names are joined
                // in the same loop, so they line up with the ids.
                if (allID.length() > 1 ) {
                    String reallID = allID.substring(1, allID.length());
                    String reallName = allName.substring(1, allName.length());

                    Intent intent = new Intent(this, SendingGroupMessageActivity.class);
                    intent.putExtra("sendID", reallID);
                    intent.putExtra("sendPersons", reallName);
                    startActivity(intent);

                } else {
                    Toast.makeText(getApplicationContext(), "请选择联系人", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Hides the soft keyboard using the window token of the given field.
     */
    public void closeSoftKeboard(EditText edit) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
    }
}
