/*
 * Lets the doctor check patient contacts as the first step of a group message, then opens
 * SendingGroupMessageActivity with their ids and names. Fetching, parsing, pinyin initials, the
 * sidebar index and the row toggle work as in SelectContactsActivity, but ask for 200 contacts.
 * Checkbox state lives in the map behind SelectContactAdapter.getIsSelected(), keyed by position
 * in the sorted patientsContacts. NextStepSetting and the check-all button keep isSelectAll, the
 * check-all icon and the "下一步（n）" count in step with that map.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.daltevo.internet.doctor.view.LSideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * @Description ： 选择联系人（第一步创建群组）
 */

public class SelectGroupContactsActivity extends BaseActivity {
    private ImageView iv_back, iv_check_all_no;
    private TextView tv_next_num;
    private LinearLayout ll_search_pt;
    private ListView lv_pt_contact;
    private LSideBar sidebar;
    private String docId;
    private List<PatientsContact> patientsContacts = new ArrayList<>();
    private SelectContactAdapter selectContactAdapter;
    private String pinyin;
    /**
     * Null until the handler parses a contact; it is reset to "#" at the start of each entry.
     */
    private String Fpinyin;
    /**
     * Mirrors the check-all icon, where true means every row is checked. NextStepSetting sets it
     * after each row click, and the check-all button flips it.
     */
    private Boolean isSelectAll = false;
    /**
     * Holds one A–Z initial per contact, with repeats, which are removed when the sidebar index is
     * built.
     */
    private List<String> allInitials = new ArrayList<>();
    private List<PatientsContact> choosePC;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_select_group_contacts);
        // The doctor id from the stored login info becomes the doctorId request parameter.
        docId = LoginReInfoSharedPrefHelper.getInstance(getApplicationContext()).getLoginReInfo(getApplicationContext()).getId();
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        ll_search_pt = findViewById(R.id.ll_search_pt);
        iv_back = findViewById(R.id.iv_back);
        iv_check_all_no = findViewById(R.id.iv_check_all_no);
        tv_next_num = findViewById(R.id.tv_next_num);
        lv_pt_contact = findViewById(R.id.lv_pt_contact);
        sidebar = findViewById(R.id.sidebar);
        tv_next_num.setOnClickListener(this);
        iv_check_all_no.setOnClickListener(this);
        ll_search_pt.setOnClickListener(this);
        iv_back.setOnClickListener(this);

        obtainPtData();
    }

    private void obtainPtData() {
        Map<String, String> map = new TreeMap<>();
        map.put("doctorId", docId);
        map.put("idx", "0");
        // Asks for page idx 0 with up to 200 contacts; the reply comes back to mHandler under code
        // 1300.
        map.put("pagesize", "200");
        NetUtil.executeHttpRequest(getApplicationContext(), map,
                "https://www.clinic-app.example/app/rest/"
                + ServerInterfaceDefinition.OPT_GET_ALL_CUSTOMER_BYDOCTORID.getOpt(), mHandler, 1300);
    }

    /**
     * Recounts the checked rows from the selection map after a row click. Example: 5 contacts with
     * 2 checked gives num 2, isSelectAll false, the plain icon and the label "下一步（2）". With all 5
     * checked, the selected icon is shown instead. It is called only from the row click listener,
     * so the list is not empty here.
     */
    private void NextStepSetting() {
        int num = 0;
        for (int i = 0; i < patientsContacts.size(); i++) {
            Boolean isSelect = SelectContactAdapter.getIsSelected().get(i);
            Log.e("isSelect", "位置" + i + "状态" + isSelect);
            if (isSelect) {
                num++;
            }
        }
        // num equals the list size only when every position is checked.
        if (num == patientsContacts.size()) {
            isSelectAll = true;
            iv_check_all_no.setImageResource(R.drawable.tdf_patient_label_pitch_on);
        } else {
            isSelectAll = false;
            iv_check_all_no.setImageResource(R.drawable.tdf_patient_mass_check_all_no);
        }
        tv_next_num.setText("下一步（" + num + "）");
    }

    @Override
    public void dealLogicAfterInitView() {
        // The view with id head is resized to the status bar height from DisplayUtil.
        LinearLayout head_top = findViewById(R.id.head);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        //获取顶部状态栏高度
        int result = DisplayUtil.getStatusHeight(this);
        layoutParams.height = result;
        head_top.setLayoutParams(layoutParams);
    }

    private Handler mHandler = new Handler() {

        @SuppressWarnings("unchecked")

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            // Only code 1300 with statusCode 1 fills the list. An empty array attaches no adapter
            // and leaves selectContactAdapter null, which the check-all button avoids through its
            // size check.
            if (msg.what == 1300) {
                JSONObject jsonObject = (JSONObject) msg.obj;
                int temp = jsonObject.getIntValue("statusCode");
                if (temp == 1) {
                    JSONArray jsonArray = jsonObject.getJSONObject("object").getJSONArray("allCustomerByDoctorId");
                    if (jsonArray.size() > 0) {
                        for (int i = 0; i < jsonArray.size(); i++) {
                            PatientsContact pC = new PatientsContact();
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            pC.setAddTime(jsonObject1.getString("addTime"));
                            // An empty customerId or customerName falls back to the patient's id
                            // or name.
                            if (jsonObject1.getString("customerId").equals("")) {
                                pC.setCustomerId(jsonObject1.getString("patientId"));
                            } else {
                                pC.setCustomerId(jsonObject1.getString("customerId"));
                            }
                            if (jsonObject1.getString("customerName").equals("")) {
                                pC.setCustomerName(jsonObject1.getString("patientName"));
                                Log.e("customerName", "走这里用户为空");
                            } else {
                                pC.setCustomerName(jsonObject1.getString("customerName"));
                            }

                            pC.setId(jsonObject1.getString("id"));
                            pC.setPatientName(jsonObject1.getString("patientName"));
                            pC.setPatientId(jsonObject1.getString("patientId"));
                            pC.setPatientPhoto(jsonObject1.getString("patientPhoto"));
                            Fpinyin = "#";

                            // The pinyin comes from customerName when it is not empty, else from
                            // patientName. An empty pinyin keeps Fpinyin at "#".
                            if (jsonObject1.getString("customerName").equals("")) {
                                //拼音转换
                                pinyin = PinyinUtils.getPingYin(jsonObject1.getString("patientName"));
                                Log.e("pinyin", pinyin + "");
                                // With empty pinyin, Fpinyin is not reassigned and stays
                                // "#".
                                if (pinyin.length() > 0) {
                                    Fpinyin = pinyin.substring(0, 1).toUpperCase();
                                    Log.e("Fpinyin", Fpinyin + "");
                                }
                            } else {
                                //拼音转换
                                pinyin = PinyinUtils.getPingYin(jsonObject1.getString("customerName"));
                                Log.e("pinyin", pinyin + "");
                                if (pinyin.length() > 0) {
                                    Fpinyin = pinyin.substring(0, 1).toUpperCase();
                                    Log.e("Fpinyin", Fpinyin + "");
                                }
                            }

                            pC.setPinYin(pinyin);
                            // Only an initial in A–Z is kept as the contact's initial and recorded
                            // in allInitials; anything else is stored as "#".
                            if (Fpinyin.length() > 0) {
                                if (Fpinyin.matches("[A-Z]")) {
                                    pC.setFirstPinYin(Fpinyin);
                                    allInitials.add(Fpinyin + "");
                                } else {
                                    pC.setFirstPinYin("#");
                                }
                            }
                            patientsContacts.add(pC);
                        }
                        //列表的索引集合
                        List<String> letterList = new ArrayList<>();
                        //首字母去重
                        for (int i = 0; i < allInitials.size(); i++) {
                            if (!letterList.contains(allInitials.get(i))) {
                                letterList.add(allInitials.get(i));
                            }
                        }

                        Collections.sort(letterList);
                        letterList.add("#");
                        String[] strResult = letterList.toArray(new String[0]);
                        // Replaces LSideBar's static A_Z array with the letters that occur,
                        // followed by "#".
                        LSideBar.A_Z = strResult;

                        Log.e("数据集的大小", patientsContacts.size() + "");
                        // The in-place sort before the adapter is built keeps adapter positions
                        // equal to patientsContacts indexes. NextStepSetting, check-all and the
                        // next button all depend on that.
                        Collections.sort(patientsContacts, new PinyinComparator());
                        selectContactAdapter = new SelectContactAdapter(getApplicationContext(), patientsContacts);
                        lv_pt_contact.setAdapter(selectContactAdapter);
                        lv_pt_contact.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Log.e("点击", position + "");
                                //当CheckBox处于点击状态是，点击条目触发这个事件
                                SelectContactAdapter.ViewHolder holder = (SelectContactAdapter.ViewHolder) view.getTag();
                                // The toggled state is stored under the row position before
                                // NextStepSetting runs, so the count and icon reflect this click.
                                holder.check_box.toggle();
                                selectContactAdapter.getIsSelected().put(position, holder.check_box.isChecked());
                                selectContactAdapter.notifyDataSetChanged();
                                NextStepSetting();
                            }
                        });
                        sidebar.setOnTouchingLetterChangedListener(new LSideBar.OnTouchingLetterChangedListener() {
                            @Override
                            public void onTouchingLetterChanged(String s) {
                                //该字母首次出现的位置
                                int position = selectContactAdapter.getPositionForSelection(s
                                        .charAt(0));
                                // A -1 from getPositionForSelection means no row has that letter,
                                // and the list is not scrolled.
                                if (position != -1) {
                                    lv_pt_contact.setSelection(position);
                                }
                            }
                        });

                    }
                }
            }
        }
    };


    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.ll_search_pt:
                // Opens SearchAddMultiplePatientActivity while this screen stays open.
                Intent intent = new Intent(this, SearchAddMultiplePatientActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_check_all_no:
                // Only acts when contacts are loaded. If everything is checked, every position is
                // cleared and the label shows 0; otherwise every position is checked and the label
                // shows the total. Example: 4 contacts with 1 checked sets all 4 and shows
                // "下一步（4）".
                if (patientsContacts.size() > 0) {
                    if (isSelectAll) {
                        isSelectAll = false;
                        iv_check_all_no.setImageResource(R.drawable.tdf_patient_mass_check_all_no);
                        for (int i = 0; i < patientsContacts.size(); i++) {
                            selectContactAdapter.getIsSelected().put(i, false);

                        }
                        tv_next_num.setText("下一步（0）");
                    } else {
                        isSelectAll = true;
                        iv_check_all_no.setImageResource(R.drawable.tdf_patient_label_pitch_on);
                        for (int i = 0; i < patientsContacts.size(); i++) {
                            selectContactAdapter.getIsSelected().put(i, true);
                        }
                        tv_next_num.setText("下一步（" + patientsContacts.size() + "）");
                    }
                    // Redraws the rows so each checkbox shows the updated map.
                    selectContactAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_next_num:

                // Each checked contact adds a leading comma plus its value. Example: ids A1 and B2
                // give ",A1,B2", and substring(1) turns that into "A1,B2"; names are joined the
                // same way.
                String allID = "";
                String allName = "";
                for (int i = 0; i < patientsContacts.size(); i++) {
                    Boolean isSelect = SelectContactAdapter.getIsSelected().get(i);
                    if (isSelect) {
                        allID += "," + patientsContacts.get(i).getCustomerId();
                        allName += "," + patientsContacts.get(i).getCustomerName();
                        Log.e("isSelect", patientsContacts.get(i).getCustomerId());
                        Log.e("isSelect", patientsContacts.get(i).getCustomerId());

                    }
                }
                // A length above 1 means something follows the leading comma. A single checked
                // contact with an empty id gives "," and is treated as no choice, which shows the
                // toast. allName gains a comma whenever allID does.
                if (allID.length() > 1) {
                    String reallID = allID.substring(1, allID.length());
                    String reallName = allName.substring(1, allName.length());

                    // Ids go under "sendID" and names under "sendPersons"; this screen is not
                    // finished.
                    Intent intent3 = new Intent(this, SendingGroupMessageActivity.class);
                    intent3.putExtra("sendID", reallID);
                    intent3.putExtra("sendPersons", reallName);
                    startActivity(intent3);
                } else {
                    Toast.makeText(getApplicationContext(), "请选择联系人", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


}
