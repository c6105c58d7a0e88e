/*
 * Lets the logged-in doctor check several patient contacts in a list loaded from the server, then
 * returns the checked ones to the calling screen. initView wires the clicks and calls
 * obtainPtData, whose reply reaches mHandler. The handler builds PatientsContact objects, sorts
 * them, writes the sidebar's letter index and attaches the adapter. Checkbox state is kept per
 * list position in the map returned by SelectContactAdapter.getIsSelected(). The confirm button
 * reads that map by the same positions against patientsContacts, so both must stay in the same
 * order. Confirming finishes with result code 1 and the checked list under "objectList".
 */
package com.daltevo.internet.doctor.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * @Description ：  选择联系人
 */

public class SelectContactsActivity extends BaseActivity {

    private TextView tv_cancel, tv_confirm;
    private LinearLayout ll_search_pt;
    private ListView lv_pt_contact;
    private LSideBar sidebar;
    private String docId;
    private List<PatientsContact> patientsContacts = new ArrayList<>();
    private SelectContactAdapter selectContactAdapter;
    private String pinyin;
    /**
     * Reset to "#" before each contact is parsed. It stays "#" when the name gives no pinyin, and
     * any first letter outside A–Z is also filed under "#".
     */
    private String Fpinyin = "#";
    /**
     * Holds the uppercase initial of each contact whose first letter is A–Z, one entry per contact
     * and so with repeats. The handler removes the repeats when it builds the sidebar index.
     */
    private List<String> allInitials = new ArrayList<>();
    /**
     * Filled when confirm is pressed with the checked contacts, in list order, and passed back as
     * a Serializable extra.
     */
    private List<PatientsContact> choosePC;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_select_contacts);
        // The doctor id comes from the stored login info; obtainPtData sends it as the doctorId
        // parameter.
        docId = LoginReInfoSharedPrefHelper.getInstance(getApplicationContext()).getLoginReInfo(getApplicationContext()).getId();
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_confirm = findViewById(R.id.tv_confirm);
        ll_search_pt = findViewById(R.id.ll_search_pt);
        lv_pt_contact = findViewById(R.id.lv_pt_contact);
        sidebar = findViewById(R.id.sidebar);
        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        ll_search_pt.setOnClickListener(this);
        // obtainPtData hands mHandler the code 1300, and only the handler's 1300 branch fills the
        // list.
        obtainPtData();
    }

    /**
     * Asks for the first page (idx 0) of up to 500 contacts for this doctor. The TreeMap keeps the
     * parameters in key order.
     */
    private void obtainPtData() {
        Map<String, String> map = new TreeMap<>();
        map.put("doctorId", docId);
        map.put("idx", "0");
        map.put("pagesize", "500");
        NetUtil.executeHttpRequest(getApplicationContext(), map,
                "https://www.clinic-app.example/app/rest/"
                + ServerInterfaceDefinition.OPT_GET_ALL_CUSTOMER_BYDOCTORID.getOpt(), mHandler, 1300);
    }

    @Override
    public void dealLogicAfterInitView() {
        LinearLayout head_top = findViewById(R.id.head);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        //获取顶部状态栏高度
        int result = DisplayUtil.getStatusHeight(this);
        // The view with id head is resized to the status bar height reported by DisplayUtil.
        layoutParams.height = result;
        head_top.setLayoutParams(layoutParams);
    }

    private Handler mHandler = new Handler() {

        @SuppressWarnings("unchecked")

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            // Only messages tagged 1300, the code given to NetUtil, are handled, and only when
            // statusCode is 1. Any other message or status leaves the list as it is.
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
                            // An empty customerId falls back to patientId, and an empty
                            // customerName falls back to patientName. A contact without its own
                            // customer fields therefore carries the patient's id and name.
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

                            // The pinyin is taken from the same name chosen above: customerName
                            // when it is not empty, else patientName. Example: a name whose pinyin
                            // starts with "z" gives Fpinyin "Z".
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
                            // Fpinyin always has one character here, either "#" or the first
                            // pinyin letter in upper case. Only A–Z becomes the contact's initial
                            // and goes into allInitials; a leading "3", for example, is stored as
                            // "#".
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
                        // Replaces the letter array held in LSideBar's static A_Z field, with "#"
                        // always as the last entry.
                        LSideBar.A_Z = strResult;

                        Log.e("数据集的大小", patientsContacts.size() + "");
                        // The list is sorted in place before the adapter is built. Adapter
                        // positions and patientsContacts indexes therefore name the same contact,
                        // which the confirm button relies on.
                        Collections.sort(patientsContacts, new PinyinComparator());
                        selectContactAdapter = new SelectContactAdapter(getApplicationContext(), patientsContacts);
                        lv_pt_contact.setAdapter(selectContactAdapter);
                        lv_pt_contact.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Log.e("点击", position + "");
                                //当CheckBox处于点击状态是，点击条目触发这个事件
                                SelectContactAdapter.ViewHolder holder = (SelectContactAdapter.ViewHolder) view.getTag();
                                holder.check_box.toggle();

                                selectContactAdapter.getIsSelected().put(position, holder.check_box.isChecked());
                                selectContactAdapter.notifyDataSetChanged();

                            }
                        });
                        sidebar.setOnTouchingLetterChangedListener(new LSideBar.OnTouchingLetterChangedListener() {
                            @Override
                            public void onTouchingLetterChanged(String s) {
                                //该字母首次出现的位置
                                int position = selectContactAdapter.getPositionForSelection(s
                                        .charAt(0));
                                // getPositionForSelection returns the first row for the touched
                                // letter, or -1 when no row has it. On -1 the list does not
                                // scroll.
                                if (position != -1) {
                                    lv_pt_contact.setSelection(position);
                                }
                            }
                        });


                    } else {
                        // An empty result gets an adapter built without data. No click or sidebar
                        // listener is set, and selectContactAdapter stays null.
                        lv_pt_contact.setAdapter(new SelectContactAdapter(getApplicationContext()));
                    }
                }
            }
        }
    };

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.ll_search_pt:
                // Opens SearchAddMultipleTagActivity and closes this screen without setting a
                // result.
                Intent intent = new Intent(this, SearchAddMultipleTagActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_confirm:
                // With no contacts loaded, confirm does nothing. Each index is looked up in the
                // selection map, and checked contacts are collected in list order.
                if (patientsContacts.size() > 0) {
                    choosePC = new ArrayList<>();
                    for (int i = 0; i < patientsContacts.size(); i++) {
                        Boolean isSelect = SelectContactAdapter.getIsSelected().get(i);
                        Log.e("isSelect", "位置" + i + "状态" + isSelect);
                        if (isSelect) {
                            choosePC.add(patientsContacts.get(i));
                        }
                    }
                    // Result code 1 with the list under "objectList" is sent only when at least
                    // one contact is checked. Otherwise a toast asks for a choice and the screen
                    // stays open.
                    if (choosePC.size() > 0) {
                        Intent data = new Intent();
                        data.putExtra("objectList", (Serializable) choosePC);
                        setResult(1, data);
                        finish();
                    } else {
                        Toast.makeText(this, "您还没有选中任何联系人", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

}
