/*
 * Shows the signed-in doctor's patient contacts as a list sorted by pinyin, with a header row of
 * shortcuts and a letter side bar for jumping. Each onResume empties the list and calls
 * obtainPtData, whose reply reaches mHandler as message 1300. The handler sets the new-report
 * badge, builds PatientsContact items with their pinyin and first letter, fills LSideBar.A_Z with
 * the letters found, then sorts and shows the list. Tapping a contact opens ChatActivity for
 * "customer_" plus that contact's lowercased id. The header view vHead is added as list row 0,
 * which shifts every contact position by one.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.daltevo.internet.doctor.view.BadgeView;
import com.daltevo.internet.doctor.view.LSideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class AllPatientsActivity extends BaseActivity {
    private LinearLayout head, ll_search_pt;
    private ImageView iv_back, iv_add_pt, iv_pt_report;
    private BadgeView badge;
    private ListView lv_pt_contact;
    private Context mContext;
    private String docId;
    private String pinyin;
    private String Fpinyin;
    private RelativeLayout rl_new_pt_report, rl_pt_tips;
    private int isHasNewCustomer;
    private View vHead;
    private SelectContactAdapter patientsContactAdapter;
    /**
     * Filled only by the 1300 branch of mHandler and cleared in onResume; the click listener reads
     * it at position - 1.
     */
    private List<PatientsContact> patientsContacts = new ArrayList<>();
    /**
     * Upper-case initials A–Z, one per contact whose pinyin starts with a letter, duplicates
     * included; the handler dedupes them into the side bar letters.
     */
    private List<String> allInitials = new ArrayList<>();
    private TextView tv_center;
    private TextView tv_no_contact;
    private LSideBar sidebar;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_all_patients);
        // Inflated here rather than in initView because initView looks up the badge target and the
        // header buttons inside it.
        vHead = View.inflate(AllPatientsActivity.this, R.layout.item_pt_head, null);
        docId = LoginReInfoSharedPrefHelper.getInstance(getApplicationContext()).getLoginReInfo(getApplicationContext()).getId();
        mContext = AllPatientsActivity.this;
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        head = (LinearLayout) findViewById(R.id.head);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        // The views given this as listener are the ones onClickEvent switches on.
        iv_back.setOnClickListener(this);

        iv_pt_report = (ImageView) vHead.findViewById(R.id.iv_pt_report);
        badge = new BadgeView(getApplicationContext());
        // The badge sits on the report icon in the list header and carries the count of new
        // patients.
        badge.setTargetView(iv_pt_report);

        iv_add_pt = (ImageView) findViewById(R.id.iv_add_pt);
        iv_add_pt.setOnClickListener(this);
        ll_search_pt = (LinearLayout) vHead.findViewById(R.id.ll_search_pt);
        rl_new_pt_report = (RelativeLayout) vHead.findViewById(R.id.rl_new_pt_report);
        rl_pt_tips = (RelativeLayout) vHead.findViewById(R.id.rl_pt_tips);
        lv_pt_contact = (ListView) findViewById(R.id.lv_pt_contact);
        sidebar = (LSideBar) findViewById(R.id.sidebar);
        ll_search_pt.setOnClickListener(this);
        rl_new_pt_report.setOnClickListener(this);
        rl_pt_tips.setOnClickListener(this);
        // Adding the header makes it list position 0, so contact i sits at position i + 1.
        lv_pt_contact.addHeaderView(vHead);

    }

    @Override
    public void dealLogicAfterInitView() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head.getLayoutParams();
        layoutParams.height = DisplayUtil.getStatusHeight(AllPatientsActivity.this);
        head.setLayoutParams(layoutParams);
    }

    @Override
    protected void onResume() {
        // The handler appends to patientsContacts, so without this clear every resume would list
        // the contacts again. The size check also means patientsContactAdapter exists, because the
        // list only gains items in the handler branch that then sets the adapter.
        if (patientsContacts.size() > 0) {
            patientsContacts.clear();
            patientsContactAdapter.notifyDataSetChanged();
        }
        obtainPtData();
        super.onResume();
    }

    private Handler mHandler = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Runs for every message, so the dialog also closes on the 1004 error.
            Utils.dismissProgressDialog();
            switch (msg.what) {
                case 1300:
                    JSONObject object = (JSONObject) msg.obj;
                    int statusCode = object.getIntValue("statusCode");
                    // Any statusCode other than 1 leaves the list and the badge as they were.
                    if (statusCode == 1) {
                        JSONObject jsonObject1 = object.getJSONObject("object");
                        // A count of new patients; for example 3 sets the badge count to 3 and
                        // shows it, and 0 hides it.
                        isHasNewCustomer = jsonObject1.getInteger("isHasNewCustomer");
                        if (isHasNewCustomer > 0) {
                            badge.setBadgeCount(isHasNewCustomer);
                            badge.setVisibility(View.VISIBLE);
                        } else {
                            badge.setVisibility(View.INVISIBLE);
                        }
                        JSONArray jsonArray = jsonObject1.getJSONArray("allCustomerByDoctorId");
                        if (jsonArray.size() > 0) {
                            // Cleared so initials from an earlier reply do not carry into this
                            // one.
                            allInitials.clear();
                            for (int i = 0; i < jsonArray.size(); i++) {
                                PatientsContact pC = new PatientsContact();
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                pC.setAddTime(jsonObject.getString("addTime"));
                                // An empty customerId falls back to patientId, and an empty
                                // customerName to patientName, so each contact takes its id and
                                // name from one of the two fields.
                                if (jsonObject.getString("customerId").equals("")) {
                                    pC.setCustomerId(jsonObject.getString("patientId"));
                                } else {
                                    pC.setCustomerId(jsonObject.getString("customerId"));
                                }
                                if (jsonObject.getString("customerName").equals("")) {
                                    pC.setCustomerName(jsonObject.getString("patientName"));
                                } else {
                                    pC.setCustomerName(jsonObject.getString("customerName"));
                                }
                                pC.setId(jsonObject.getString("id"));
                                pC.setPatientName(jsonObject.getString("patientName"));
                                pC.setPatientId(jsonObject.getString("patientId"));
                                pC.setPatientPhoto(jsonObject.getString("patientPhoto"));

                                // "#" is the default bucket for names whose pinyin is empty or
                                // does not start with A–Z.
                                Fpinyin = "#";
                                // Pinyin follows the name chosen for display: customerName when
                                // present, otherwise patientName.
                                if (jsonObject.getString("customerName").equals("")) {
                                    pinyin = PinyinUtils.getPingYin(jsonObject.getString("patientName"));
                                    // Fpinyin is reset for each contact, so an empty pinyin files
                                    // the contact under "#".
                                    if (pinyin.length() > 0) {
                                        Fpinyin = pinyin.substring(0, 1).toUpperCase();
                                    }
                                } else {
                                    pinyin = PinyinUtils.getPingYin(jsonObject.getString("customerName"));
                                    if (pinyin.length() > 0) {
                                        Fpinyin = pinyin.substring(0, 1).toUpperCase();
                                    }
                                }
                                pC.setPinYin(pinyin);
                                if (Fpinyin != null && Fpinyin.length() > 0) {
                                    // Example: pinyin "wang" gives "W", which is kept and added to
                                    // allInitials; pinyin "3b" gives "3", which fails the pattern,
                                    // so the contact is filed under "#" and adds no letter.
                                    if (Fpinyin.matches("[A-Z]")) {
                                        pC.setFirstPinYin(Fpinyin);
                                        allInitials.add("" + Fpinyin);
                                    } else {
                                        pC.setFirstPinYin("#");
                                    }
                                }
                                patientsContacts.add(pC);
                            }
                            // Example: allInitials [W, L, W] becomes [L, W] here, then sorting and
                            // the appended "#" give [L, W, #], so "#" is always last and present
                            // even when no contact uses it.
                            List<String> newList = new ArrayList<String>();
                            for (int i = 0; i < allInitials.size(); i++) {
                                if (!newList.contains(allInitials.get(i))) {//过滤重复字母
                                    newList.add(allInitials.get(i));
                                }
                            }
                            //排序
                            Collections.sort(newList);
                            newList.add("#");
                            String[] strResult = newList.toArray(new String[0]);
                            // A_Z is a static field of LSideBar, so the letters set here are
                            // shared by every LSideBar.
                            LSideBar.A_Z = strResult;
                            // Sorted in place before the adapter is built from it.
                            Collections.sort(patientsContacts, new PinyinComparator());
                            patientsContactAdapter = new SelectContactAdapter(getApplicationContext(), patientsContacts);
                            lv_pt_contact.setAdapter(patientsContactAdapter);
                            sidebar.setOnTouchingLetterChangedListener(new LSideBar.OnTouchingLetterChangedListener() {
                                @Override
                                public void onTouchingLetterChanged(String s) {
                                    // A result of -1 is ignored; otherwise the header count is
                                    // added because ListView positions include the header row.
                                    int position = patientsContactAdapter.getPositionForSelection(s.charAt(0));
                                    if (position != -1) {
                                        lv_pt_contact.setSelection(position + lv_pt_contact.getHeaderViewsCount());
                                    }
                                }
                            });
                            lv_pt_contact.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // position 0 is the list header
                                    if (position < 1) {
                                        return;
                                    }
                                    // position - 1 undoes the header offset; for example the first
                                    // contact is at position 1 and index 0.
                                    String CustomerId = patientsContacts.get(position - 1).getCustomerId();
                                    String customerName = patientsContacts.get(position - 1).getCustomerName();
                                    Intent chat_intent = new Intent(AllPatientsActivity.this, ChatActivity.class);
                                    // The chat id is "customer_" plus the customer id in lower
                                    // case; for example an id "AB12" gives "customer_ab12".
                                    chat_intent.putExtra("userId", "customer_" + CustomerId.toLowerCase());
                                    chat_intent.putExtra("chatType", EMMessage.ChatType.Chat);
                                    chat_intent.putExtra("Name", customerName);
                                    startActivity(chat_intent);
                                }
                            });
                        } else {
                            // An empty contact array replaces the adapter with one built without
                            // contacts; the side bar letters and listeners keep whatever an
                            // earlier reply set.
                            lv_pt_contact.setAdapter(new SelectContactAdapter(getApplicationContext()));
                        }
                    }
                    break;
                case 1004:
                    Utils.showToast(mContext, "服务器错误！！！");
                    break;
            }
        }
    };

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_search_pt:
                Intent intent0 = new Intent(AllPatientsActivity.this, SearchPatientsActivity.class);
                startActivity(intent0);
                break;
            case R.id.iv_add_pt:
                Intent intent = new Intent(AllPatientsActivity.this, AddPatientActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_new_pt_report:
                Intent intent1 = new Intent(AllPatientsActivity.this, NewReportedPatientsActivity.class);
                startActivity(intent1);
                break;
            case R.id.rl_pt_tips:
                Intent intent2 = new Intent(AllPatientsActivity.this, PatientTagActivity.class);
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    private void obtainPtData() {
        // With no network the method returns before the dialog and the request, so the list stays
        // empty after onResume cleared it.
        if (!NetUtil.isNetDeviceAvailable(mContext)) {
            Utils.showToast(mContext, "网络断开，请连接网络");
            return;
        }
        Utils.showProgressDialog(AllPatientsActivity.this, "正在加载...");
        Map<String, String> requestDataMap = new TreeMap<String, String>();
        requestDataMap.put("doctorId", docId);
        requestDataMap.put("idx", "0");
        // Asks for the first page (idx 0) of up to 500 contacts in one request; the handler asks
        // for no further pages.
        requestDataMap.put("pagesize", "500");
        // The reply arrives on mHandler as what = 1300, matching the handler's case.
        NetUtil.executeHttpRequest(getApplicationContext(), requestDataMap, "https://server.example/rest/" + ServerInterfaceDefinition.OPT_GET_ALL_CUSTOMER_BYDOCTORID.getOpt(), mHandler, 1300);
    }

}
