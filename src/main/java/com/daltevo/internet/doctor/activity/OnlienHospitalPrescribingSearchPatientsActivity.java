/*
 * Searches the logged-in doctor's patients by keyword and shows the matches in the same
 * letter-indexed list layout the patient list uses, but with no header. Tapping lin_search passes
 * the trimmed text of et_search_common to getData, which checks it and posts doctorId, idx,
 * pagesize and key. The reply reaches mHandler as message 1002. On status 1 the array found
 * directly under "object" goes to setDate, which labels, sorts and binds the results and wires the
 * sidebar and row taps. A tapped result is written to SoftApplication.orderListBean, and then
 * TaoYiTangActivity opens with ADD_HOME set to true.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
 * * 在线开方搜索患者
 */
public class OnlienHospitalPrescribingSearchPatientsActivity extends BaseActivity {
    private String logTag = "在线开方搜索患者";
    private ImageView iv_back;
    private TextView tvTitle;
    private EditText edtSearch;
    private ListView lv_pt_contact;
    private ImageView iv_add_pt;
    private LSideBar sidebar;
    private String pinyin;
    private String Fpinyin;
    private SelectContactAdapter patientsContactAdapter;
    private int isHasNewCustomer;
    private List<PatientsContact> dateBeens = new ArrayList<>();
    private Context mContext;
    /**
     * Closes the progress dialog from getData for every message, whatever the outcome. It then
     * handles message 1002 (a reply) or message 1004 (server error).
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
                        // Unlike the full patient list, this reply's "object" is the patient array
                        // itself.
                        JSONArray arr = new JSONArray(jsonObject.getJSONArray("object"));
                        dateBeens = JSON.parseArray(arr.toJSONString(), PatientsContact.class);
                        // Each successful search replaces dateBeens. setDate then builds a new
                        // adapter and registers new listeners in place of the old ones.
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
     * Uses the same initials rule as the patient list, with an A–Z initial or "#", but does not
     * collect the initials.
     */
    private void setDate(final List<PatientsContact> dateBeens) {
        if (dateBeens.size() > 0) {
            for (int a = 0; a < dateBeens.size(); a++) {
                Fpinyin = "";
                // An empty customer name means the sort key comes from the patient name.
                if (dateBeens.get(a).getCustomerName().equals("")) {
                    pinyin = PinyinUtils.getPingYin(dateBeens.get(a).getPatientName());
                    Log.e("pinyin", pinyin + "");
                    if (pinyin.length() > 0) {
                        Fpinyin = pinyin.substring(0, 1).toUpperCase();
                        Log.e("Fpinyin", Fpinyin + "");
                    }
                } else {
                    pinyin = PinyinUtils.getPingYin(dateBeens.get(a).getCustomerName());
                    Log.e("pinyin", pinyin + "");
                    if (pinyin.length() > 0) {
                        Fpinyin = pinyin.substring(0, 1).toUpperCase();
                        Log.e("Fpinyin", Fpinyin + "");
                    }
                }
                dateBeens.get(a).setPinYin(pinyin);
                // For example, "li" gives "L", while a name whose pinyin starts with a symbol or
                // is empty is labelled "#".
                if (Fpinyin.matches("[A-Z]")) {
                    dateBeens.get(a).setFirstPinYin(Fpinyin);
                } else {
                    dateBeens.get(a).setFirstPinYin("#");
                }
            }
            // The sort happens before the adapter is built, so row positions equal dateBeens
            // indexes in the listeners below.
            Collections.sort(dateBeens, new PinyinComparator());
            patientsContactAdapter = new SelectContactAdapter(getApplicationContext(), dateBeens);
            lv_pt_contact.setAdapter(patientsContactAdapter);
            sidebar.setOnTouchingLetterChangedListener(new LSideBar.OnTouchingLetterChangedListener() {
                @Override
                public void onTouchingLetterChanged(String s) {
                    // This list has no header, so the adapter position is used directly with no
                    // offset.
                    int position = patientsContactAdapter.getPositionForSelection(s.charAt(0));
                    if (position != -1) {
                        lv_pt_contact.setSelection(position);
                    }
                }
            });
            lv_pt_contact.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // No header view is added on this screen, so the tapped position is the index
                    // into dateBeens.
                    Log.e(logTag, "-----patientsContacts--------------" + dateBeens.get(position).toString());
                    OrderListBean.ObjBean been = new OrderListBean.ObjBean();
                    been.setCustomerId(dateBeens.get(position).getCustomerId());
                    been.setDoctorId(LoginReInfoSharedPrefHelper.getInstance(mContext)
                            .getLoginReInfo(mContext).getId());
                    been.setCustomerName(dateBeens.get(position).getCustomerName());
                    SoftApplication.orderListBean = been;
                    Intent intent = new Intent(mContext, TaoYiTangActivity.class);
                    intent.putExtra("ADD_HOME", true);
                    mContext.startActivity(intent);
                }
            });
        } else {
            // An empty result replaces whatever results were shown before with an adapter built
            // from only the context.
            lv_pt_contact.setAdapter(new SelectContactAdapter(getApplicationContext()));
        }
    }

    @Override
    public void setContentLayout() {
        // Reuses the full patient list's layout, so its search bar, sidebar and list ids are all
        // found in the main layout.
        setContentView(R.layout.activity_online_all_patients);
        mContext = this;
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        edtSearch = (EditText) findViewById(R.id.et_search_common);
        tvTitle = findViewById(R.id.titleMiddle);
        tvTitle.setText("搜索开方患者");
        // lin_search starts the search here rather than opening another screen.
        findViewById(R.id.lin_search).setOnClickListener(this);
        findViewById(R.id.iv_add_pt).setVisibility(View.GONE);
        iv_add_pt = (ImageView) findViewById(R.id.iv_add_pt);
        lv_pt_contact = (ListView) findViewById(R.id.lv_search_contact);
        sidebar = (LSideBar) findViewById(R.id.sidebar);
    }

    /**
     * Checks the network first, then the keyword. Either failure shows a toast and returns before
     * the progress dialog opens. For example, typing only spaces gives "" after trimming in
     * onClickEvent and shows the "enter a name" toast.
     */
    private void getData(String keyword) {
        if (!NetUtil.isNetDeviceAvailable(mContext)) {
            Utils.showToast(mContext, "网络断开，请连接网络");
            return;
        }
        if (TextUtils.isEmpty(keyword)) {
            Utils.showToast(mContext, "请输入患者姓名");
            return;
        }
        Utils.showProgressDialog(this, "正在查询中....");
        Map<String, String> param = new TreeMap<>();
        param.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(mContext)
                .getLoginReInfo(mContext).getId());
        param.put("idx", "0");
        param.put("pagesize", "200");
        // The keyword is sent as "key", alongside the same paging values the full list uses: idx 0
        // and pagesize 200.
        param.put("key", keyword);
        NetUtil.executeHttpRequest(getApplicationContext(), param,
                "https://www.api.example/doctor/rest/" + ServerInterfaceDefinition.OPT_GET_CUSTOMER_FORSEARCH.getOpt(),
                mHandler, 1002);
    }

    @Override
    public void dealLogicAfterInitView() {
        // Makes the top "head" strip as tall as the status bar.
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.head);
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
        int hPx = DisplayUtil.getStatusHeight(this);
        linearLayoutParams.height = hPx;
        linearLayout.setLayoutParams(linearLayoutParams);
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.lin_search:
                // The text is trimmed here, so getData's empty check also rejects input that is
                // only whitespace.
                getData(edtSearch.getText().toString().trim());
                break;
        }
    }
}
