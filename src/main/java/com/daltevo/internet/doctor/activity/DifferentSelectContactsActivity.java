/*
 * Lets the user pick patient contacts from the logged-in doctor's customer list and hands the
 * chosen ones back to the calling screen. setContentLayout reads the preselected ids and the
 * doctor id, and initView sends a single request for the customer list. mHandler turns the reply
 * into PatientsContact entries, gives each a pinyin index letter, sorts them, and wires the list
 * and the letter sidebar. Checkbox state lives in the adapter's static isSelected map, keyed by
 * list position. The confirm tap reads that map back against the same sorted patientsContacts
 * list, so the two must keep the same order.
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
import com.daltevo.internet.doctor.adapter.DifferentSelectContactAdapter;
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

public class DifferentSelectContactsActivity extends BaseActivity {

    private LinearLayout head_top;
    private TextView tv_cancel;
    private TextView tv_confirm;
    private LinearLayout ll_search_pt;
    private ListView lv_pt_contact;
    /**
     * Scratch values reused for every record in the reply loop; they are never read outside
     * mHandler.
     */
    private String pinyin;
    private String Fpinyin;
    private DifferentSelectContactAdapter selectContactAdapter;
    private LSideBar sidebar;
    private List<PatientsContact> patientsContacts;
    /**
     * Rebuilt from scratch on each confirm tap, so earlier taps leave nothing behind.
     */
    private List<PatientsContact> choosePC;
    //医生id,默认选中人
    private String docId;
    /**
     * Comma-separated contact ids, compared with PatientsContact.getId() on each item click; being
     * static, the value is shared by every instance until the next launch overwrites it.
     */
    public static String defaultSelect = "";


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_select_contacts);
        //拿到默认选中人的id
        defaultSelect = getIntent().getStringExtra("defaultSelect");
        // Sent as doctorId so the server returns this doctor's customers.
        docId = LoginReInfoSharedPrefHelper.getInstance(getApplicationContext()).getLoginReInfo(getApplicationContext()).getId();
        Log.e("defaultSelect",defaultSelect);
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
        head_top = findViewById(R.id.head);
        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        //获取列表数据
        obtainPtData();
    }

    /**
     * 获取列表数据
     */
    private void obtainPtData() {
        Map<String, String> map = new TreeMap<String, String>();
        map.put("doctorId", docId);
        map.put("idx", "0");
        // Only the first page, with up to 200 entries, is requested; nothing requests further
        // pages.
        map.put("pagesize", "200");
        // The reply reaches mHandler tagged 1300, which is the only message code it handles.
        NetUtil.executeHttpRequest(getApplicationContext(), map, "https://api.example/rest/" + ServerInterfaceDefinition.OPT_GET_ALL_CUSTOMER_BYDOCTORID.getOpt(), mHandler, 1300);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1300) {//获取联系人接口
                JSONObject result = (JSONObject) msg.obj;
                // Any statusCode other than 1 leaves the list empty with no message, and confirm
                // then does nothing because patientsContacts stays null.
                if (result.getIntValue("statusCode") == 1) {
                    JSONObject object = result.getJSONObject("object");
                    JSONArray alloutpatient = object.getJSONArray("allCustomerByDoctorId");
                    if (alloutpatient.size() > 0) {
                        patientsContacts = new ArrayList<>();
                        for (int i = 0; i < alloutpatient.size(); i++) {
                            PatientsContact pC = new PatientsContact();
                            JSONObject jsonObject = alloutpatient.getJSONObject(i);
                            pC.setAddTime(jsonObject.getString("addTime"));
                            pC.setCustomerId(jsonObject.getString("customerId"));
                            // An empty customerName makes the display name fall back to
                            // patientName; the index letter below uses the same choice of name.
                            if (jsonObject.getString("customerName").equals("")) {
                                //昵称为空  自定义昵称 则使用患者姓名
                                pC.setCustomerName(jsonObject.getString("patientName"));
                                Log.e("customerName", "走这里用户为空");
                            } else {
                                pC.setCustomerName(jsonObject.getString("customerName"));
                            }
                            pC.setId(jsonObject.getString("id"));
                            pC.setPatientName(jsonObject.getString("patientName"));
                            pC.setPatientId(jsonObject.getString("patientId"));
                            pC.setPatientPhoto(jsonObject.getString("patientPhoto"));
                            //判断使用哪个字段装进去
                            Fpinyin = "";
                            if (jsonObject.getString("customerName").equals("")) {
                                pinyin = PinyinUtils.getPingYin(jsonObject.getString("patientName"));
                                Log.e("pinyin", "" + pinyin);
                                if (pinyin.length() > 0) {
                                    Fpinyin = pinyin.substring(0, 1).toUpperCase();//拿到首字母，并转为大写
                                    Log.e("Fpinyin", "" + Fpinyin);
                                }

                            } else {
                                pinyin = PinyinUtils.getPingYin(jsonObject.getString("customerName"));
                                Log.e("pinyin", "" + pinyin);
                                if (pinyin.length() > 0) {
                                    Fpinyin = pinyin.substring(0, 1).toUpperCase();//拿到首字母，并转为大写
                                    Log.e("Fpinyin", "" + Fpinyin);
                                }
                            }

                            pC.setPinYin(pinyin);
                            // An empty pinyin leaves firstPinYin unset. For example, pinyin
                            // "zhang" gives "Z", which matches [A-Z] and is kept, while pinyin
                            // starting with "1" gives "1" and is stored as "#".
                            if (Fpinyin.length() > 0) {
                                //判断Fpinyin是否为英文字母，如果是的话，就设置首字母，不是的话，就设置#
                                if (Fpinyin.matches("[A-Z]")) {
                                    pC.setFirstPinYin(Fpinyin);
                                } else {
                                    pC.setFirstPinYin("#");
                                }
                            }
                            patientsContacts.add(pC);
                        }
                        Log.e("数据集的大小", "" + patientsContacts.size());
                        // Sorting happens before the adapter is built, so adapter positions,
                        // isSelected keys and patientsContacts indexes all refer to the same
                        // contact.
                        Collections.sort(patientsContacts, new PinyinComparator());
                        selectContactAdapter = new DifferentSelectContactAdapter(getApplicationContext(), patientsContacts);
                        lv_pt_contact.setAdapter(selectContactAdapter);

                        //点击
                        lv_pt_contact.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                                Log.e("点击", "" + position);
                                //判断是否在此列表中，如果在就选中
                                String[] result = defaultSelect.split(",");
                                boolean isDefault = false;
                                for (int j = 0; j < result.length; j++) {
                                    if (patientsContacts.get(position).getId().equals(result[j])) {
                                        isDefault = true;
                                    }
                                }
                                if (isDefault) {
                                    // The row's tag is the adapter's ViewHolder, so the checkbox
                                    // is reached without a lookup.
                                    DifferentSelectContactAdapter.ViewHolder holder = (DifferentSelectContactAdapter.ViewHolder) view.getTag();
                                    holder.check_box.setChecked(true);
                                    Log.e("默认选中", "" + position);
                                    // Only this map decides what confirm returns; the checkbox
                                    // itself is just the visible state.
                                    DifferentSelectContactAdapter.getIsSelected().put(position, true);
                                } else {
                                    final DifferentSelectContactAdapter.ViewHolder holder = (DifferentSelectContactAdapter.ViewHolder) view.getTag();
                                    holder.check_box.toggle();
                                    DifferentSelectContactAdapter.getIsSelected().put(position, holder.check_box.isChecked());
                                    // The adapter is refreshed only in the toggle branch; the
                                    // default branch sets the checkbox directly.
                                    selectContactAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                        //大写字母侧边栏配置
                        sidebar.setOnTouchingLetterChangedListener(new LSideBar.OnTouchingLetterChangedListener() {
                            @Override
                            public void onTouchingLetterChanged(String s) {
                                // The first character of the touched letter is mapped to the first
                                // row with that index letter; -1 means there is no such row, so
                                // the list stays where it is.
                                int position = selectContactAdapter.getPositionForSelection(s.charAt(0));
                                if (position != -1) {
                                    lv_pt_contact.setSelection(position);

                                }
                            }
                        });
                    } else {
                        // An empty reply shows SelectContactAdapter instead, and patientsContacts
                        // stays null.
                        lv_pt_contact.setAdapter(new SelectContactAdapter(getApplicationContext()));
                    }

                }
            }

        }
    };

    @Override
    public void dealLogicAfterInitView() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        // The head view is sized to the status-bar height taken from DisplayUtil.
        lp.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(lp);
    }


    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_confirm:
                //点击保存
                if (patientsContacts != null && patientsContacts.size() > 0) {
                    choosePC = new ArrayList<>();
                    for (int i = 0; i < patientsContacts.size(); i++) {
                        // Each position in the sorted list is looked up in the static map, and
                        // those marked true are collected in list order.
                        Boolean isSelect = DifferentSelectContactAdapter.getIsSelected().get(i);
                        Log.e("isSelect", "位置" + i + "状态" + isSelect);
                        if (isSelect) {
                            choosePC.add(patientsContacts.get(i));
                        }
                    }
                    if (choosePC.size() > 0) {
                        Intent intent = new Intent();
                        // The chosen contacts go back under "objectList" with result code 1, and
                        // the activity closes.
                        intent.putExtra("objectList", (Serializable) choosePC);
                        setResult(1, intent);
                        finish();
                    } else {
                        // With nothing chosen, only a toast is shown and the screen stays open.
                        Toast.makeText(this, "您还没有选中任何联系人", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

        }
    }


}
