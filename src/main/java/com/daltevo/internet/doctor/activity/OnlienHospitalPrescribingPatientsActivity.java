/*
 * Shows the logged-in doctor's patients as a letter-indexed list so one can be picked for a
 * prescription. initView adds an inflated header to the list and calls obtainPtData, which posts a
 * request; the reply comes back to mHandler as message 1002, or 1004 on a server error. On status
 * 1 the contacts go to setDate, which gives each one a pinyin key and initial, sorts the list,
 * binds the adapter and wires the sidebar and row taps. A tapped row is written to
 * SoftApplication.orderListBean, and then TaoYiTangActivity starts with ADD_HOME set to true.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.tyt.TaoYiTangActivity;
import com.daltevo.internet.doctor.adapter.SelectContactAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.been.OrderListBean;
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
 * * 在线开方联系人
 */
public class OnlienHospitalPrescribingPatientsActivity extends BaseActivity {
    private String logTag = "在线开方";
    private ImageView iv_back, iv_pt_report;
    private TextView tvTitle;
    private View vHead;
    private RelativeLayout rl_new_pt_report;
    private TextView tv_no_contact, tv_center;
    private ListView lv_pt_contact;
    private ImageView iv_add_pt;
    private LSideBar sidebar;
    private String pinyin;
    private String Fpinyin;
    private SelectContactAdapter patientsContactAdapter;
    /**
     * Collects each A–Z initial found in setDate, with duplicates; setDate removes the duplicates
     * into a separate list afterwards.
     */
    private List<String> allInitials = new ArrayList<>();
    private int isHasNewCustomer;
    private List<PatientsContact> dateBeens = new ArrayList<>();
    private Context mContext;
    /**
     * Dismisses the progress dialog before checking msg.what, so the dialog opened in obtainPtData
     * closes on success, on a server error and on any other message.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Utils.dismissProgressDialog();
            switch (msg.what) {
                // request answered
                case 1002:
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    int statusCode = jsonObject.getIntValue("statusCode");
                    if (statusCode == 1) {
                        JSONObject object = jsonObject.getJSONObject("object");
                        // The patient array sits under object.allCustomerByDoctorId. It is written
                        // back to a JSON string so fastjson can map each element to
                        // PatientsContact.
                        JSONArray arr = new JSONArray(object.getJSONArray("allCustomerByDoctorId"));
                        dateBeens = JSON.parseArray(arr.toJSONString(), PatientsContact.class);
                        setDate(dateBeens);
                    } else {
                        Utils.showToast(mContext, "没有患者！！！");
                    }
                    break;
                // server error
                case 1004:
                    Utils.showToast(mContext, "服务器错误！！！");
                    break;
            }
        }
    };

    /**
     * Fills in pinyin and firstPinYin on each contact, then sorts the list in place. The adapter,
     * the sidebar and the click listener all use this one sorted list, so adapter positions match
     * the list indexes.
     */
    private void setDate(final List<PatientsContact> dateBeens) {
        if (dateBeens.size() > 0) {

            for (int a = 0; a < dateBeens.size(); a++) {
                Fpinyin = "";
                // An empty customer name means the sort key is taken from the patient name
                // instead.
                if (dateBeens.get(a).getCustomerName().equals("")) {
                    pinyin = PinyinUtils.getPingYin(dateBeens.get(a).getPatientName());
                    Log.e("pinyin", pinyin + "");
                    // Fpinyin was reset to "" at the top of the loop, so a name that gives no
                    // pinyin falls through to "#" below.
                    if (pinyin.length() > 0) {
                        Fpinyin = pinyin.substring(0, 1).toUpperCase();

                    }
                } else {
                    pinyin = PinyinUtils.getPingYin(dateBeens.get(a).getCustomerName());
                    if (pinyin.length() > 0) {
                        Fpinyin = pinyin.substring(0, 1).toUpperCase();
                    }
                }
                dateBeens.get(a).setPinYin(pinyin);
                // Only a single uppercase letter counts as an initial. For example, "zhang" gives
                // "Z" and goes into allInitials, while a name starting with a digit gives "1",
                // which fails the match and is labelled "#".
                if (Fpinyin.matches("[A-Z]")) {
                    dateBeens.get(a).setFirstPinYin(Fpinyin);
                    allInitials.add(Fpinyin + "");
                } else {
                    dateBeens.get(a).setFirstPinYin("#");
                }
            }
            // Removes duplicates but keeps first-seen order, then sorts and appends "#" last. For
            // example, [W, L, W] becomes [W, L], then [L, W], then [L, W, #].
            List<String> allInitialsNotRepeat = new ArrayList<>();
            for (int i = 0; i < allInitials.size(); i++) {
                if (!allInitialsNotRepeat.contains(allInitials.get(i))) {
                    allInitialsNotRepeat.add(allInitials.get(i));
                }
            }
            Collections.sort(allInitialsNotRepeat);
            allInitialsNotRepeat.add("#");
            String[] initialsNotRepeat = allInitialsNotRepeat.toArray(new String[]{});
            // The sort has to come before the adapter is built. The click listener indexes
            // dateBeens by row position, so both must see the same order.
            Collections.sort(dateBeens, new PinyinComparator());
            patientsContactAdapter = new SelectContactAdapter(getApplicationContext(), dateBeens);
            lv_pt_contact.setAdapter(patientsContactAdapter);
            sidebar.setOnTouchingLetterChangedListener(new LSideBar.OnTouchingLetterChangedListener() {
                @Override
                public void onTouchingLetterChanged(String s) {
                    // A result of -1 means no row has that letter, and the list does not move. The
                    // header count is added because the header holds list position 0. For example,
                    // if the first "W" row is at adapter index 3, the list scrolls to position 4.
                    int position = patientsContactAdapter.getPositionForSelection(s.charAt(0));
                    if (position != -1) {
                        lv_pt_contact.setSelection(position + lv_pt_contact.getHeaderViewsCount());
                    }
                }
            });
            lv_pt_contact.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 is the header view, so taps on it are ignored and data rows map
                    // to position - 1. For example, tapping position 1 opens dateBeens.get(0).
                    if (position < 1) return;
                    Log.e(logTag, "-----patientsContacts--------------" + dateBeens.get(position - 1).toString());
                    OrderListBean.ObjBean been = new OrderListBean.ObjBean();
                    been.setCustomerId(dateBeens.get(position - 1).getCustomerId());
                    been.setDoctorId(LoginReInfoSharedPrefHelper.getInstance(mContext)
                            .getLoginReInfo(mContext).getId());
                    been.setCustomerName(dateBeens.get(position - 1).getCustomerName());
                    // The selection goes into a static field, replacing any earlier one, before
                    // TaoYiTangActivity starts.
                    SoftApplication.orderListBean = been;
                    Intent intent = new Intent(mContext, TaoYiTangActivity.class);
                    intent.putExtra("ADD_HOME", true);
                    mContext.startActivity(intent);
                }
            });
        } else {
            // With no contacts, the list gets an adapter built with only the context, and no
            // sidebar or row listeners are attached.
            lv_pt_contact.setAdapter(new SelectContactAdapter(getApplicationContext()));
        }

    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_online_all_patients);
        // initView looks up iv_pt_report, lin_search and rl_new_pt_report inside vHead, so vHead
        // has to be inflated before initView runs.
        vHead = View.inflate(this, R.layout.online_hos_prescrebing_head, null);
        // mContext is used later by the handler's toasts and by the row-click listener.
        mContext = this;

    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        iv_pt_report = vHead.findViewById(R.id.iv_pt_report);
        tvTitle = (TextView) findViewById(R.id.titleMiddle);
        tvTitle.setText("选择开方患者");
        vHead.findViewById(R.id.lin_search).setOnClickListener(this);
        // The search bar in the main layout is hidden here. On this screen, search is reached
        // through lin_search in the header.
        findViewById(R.id.ll_search_pt).setVisibility(View.GONE);
        iv_add_pt = (ImageView) findViewById(R.id.iv_add_pt);
        iv_add_pt.setVisibility(View.GONE);
        rl_new_pt_report = (RelativeLayout) vHead.findViewById(R.id.rl_new_pt_report);
        lv_pt_contact = (ListView) findViewById(R.id.lv_search_contact);
        sidebar = (LSideBar) findViewById(R.id.sidebar);
        rl_new_pt_report.setOnClickListener(this);
        // Adding the header shifts every data row down by one list position. This is why the
        // sidebar adds the header count and the click listener subtracts 1.
        lv_pt_contact.addHeaderView(vHead);
        obtainPtData();
    }

    private void obtainPtData() {
        // When offline, it shows a toast and returns before the progress dialog opens, so no
        // dialog is left waiting for a reply.
        if (!NetUtil.isNetDeviceAvailable(mContext)) {
            Utils.showToast(mContext, "网络断开，请连接网络");
            return;
        }
        Utils.showProgressDialog(this, "正在加载...");
        Map<String, String> param = new TreeMap<>();
        param.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(mContext)
                .getLoginReInfo(mContext).getId());
        // Asks only for the first page (idx 0) with up to 200 patients. No later page is requested
        // on this screen.
        param.put("idx", "0");
        param.put("pagesize", "200");
        // The reply is delivered to mHandler as message 1002.
        NetUtil.executeHttpRequest(getApplicationContext(), param,
                "https://www.api.example/doctor/rest/" + ServerInterfaceDefinition.OPT_GET_ALL_CUSTOMER_BYDOCTORID.getOpt(),
                mHandler, 1002);
    }

    @Override
    public void dealLogicAfterInitView() {
        // Sets the height of the top "head" strip to the status bar height, as reported by
        // DisplayUtil.getStatusHeight.
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.head);
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
        int hPx = DisplayUtil.getStatusHeight(this);
        linearLayoutParams.height = hPx;
        linearLayout.setLayoutParams(linearLayoutParams);
    }

    @Override
    public void onClickEvent(View view) {
        // Views registered with setOnClickListener(this) in initView arrive here and are told
        // apart by id. The back button closes the screen; the header's search row and its
        // new-report row each open another activity.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.lin_search:
                startActivity(new Intent(this, OnlienHospitalPrescribingSearchPatientsActivity.class));
                break;
            case R.id.rl_new_pt_report:
                startActivity(new Intent(this, OnlienHospitalPrescribingActivity.class));
                break;
        }
    }
}
