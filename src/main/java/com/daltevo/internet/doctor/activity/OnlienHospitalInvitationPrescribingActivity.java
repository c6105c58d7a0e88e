/*
 * Collects a set of patients and a follow-up plan, sends an invitation for them to the server, and
 * on success writes the invitation to a local history table. Patients come back from
 * OnlineSelectContactsActivity through onActivityResult with request 10. They are kept in
 * Constant.patientsChecks and in two builders: one of names for display and one of ids for the
 * request. The plan is the serialized beenInfo extra of this activity's intent, re-read on every
 * onResume. setDate then renders the plan, serializes per-item notes into date3, and rebuilds the
 * patient builders from Constant.patientsChecks. setDateList posts the request; on success the
 * handler clears the shared selection, closes the screen and saves a history row.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.OnlineMainCaseShowAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.Constant;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.OnlieCaseInfo;
import com.daltevo.internet.doctor.been.OnlineAddCaseBeen;
import com.daltevo.internet.doctor.been.OnlineShowNote;
import com.daltevo.internet.doctor.been.PatientsContact;
import com.daltevo.internet.doctor.db.DbOpenHelper;
import com.daltevo.internet.doctor.db.OnlineCaseHistoryDao;
import com.daltevo.internet.doctor.domain.OnlineCaseHistory;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.util.VeDate;
import com.daltevo.internet.doctor.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OnlienHospitalInvitationPrescribingActivity extends BaseActivity {

    private ImageView mBack;
    private Context mContext;
    private TextView tvPatients, tvCase, title, tvMore, tvTitle;
    private MyGridView myGridView;
    private RelativeLayout rel1, rel2, rel3, rel4, rel5;
    private List<PatientsContact> patientsContacts;
    /**
     * Holds names, each followed by "、", for tvPatients. The trailing separator is removed with
     * substring(0, length - 1) wherever the text is shown.
     */
    private StringBuilder stringBuilder = new StringBuilder();
    /**
     * Holds patient ids, each followed by ",", for the patientIds parameter. An empty builder is
     * how setDateList detects that no patient is chosen.
     */
    private StringBuilder stringBuilderPa = new StringBuilder();
    private String logTag = "邀请随访";
    /**
     * onResume replaces this with the intent extra, which is null when the extra is absent.
     * setDateList treats null as "no plan selected".
     */
    private OnlieCaseInfo beenInfo = new OnlieCaseInfo();
    private OnlineMainCaseShowAdapter mainCaseShowAdapter;
    /**
     * Points to the most recently created instance. It is set in setContentLayout and is not
     * cleared anywhere here.
     */
    public static OnlienHospitalInvitationPrescribingActivity instance;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_set_invitation_prescribing);
        mContext = this;
        instance = this;
    }

    @Override
    public void dealLogicBeforeInitView() {
        mBack = (ImageView) findViewById(R.id.ll_back_double_dynamic_drug);
        title = (TextView) findViewById(R.id.tv_title_double_dynamic_drug);
        tvMore = (TextView) findViewById(R.id.tv_more);
        title.setText("随访邀请");
        tvMore.setText("历史");
        mBack.setVisibility(View.VISIBLE);
        mBack.setOnClickListener(this);
        tvMore.setOnClickListener(this);
    }

    @Override
    public void initView() {
        tvPatients = (TextView) findViewById(R.id.tv_pa_all);
        tvCase = (TextView) findViewById(R.id.tv_case);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        myGridView = (MyGridView) findViewById(R.id.list_my_order);

        rel1 = (RelativeLayout) findViewById(R.id.rel1);
        rel2 = (RelativeLayout) findViewById(R.id.rel2);
        rel3 = (RelativeLayout) findViewById(R.id.rel3);
        rel4 = (RelativeLayout) findViewById(R.id.rel4);
        rel5 = (RelativeLayout) findViewById(R.id.rel5);
        rel1.setOnClickListener(this);
        rel3.setOnClickListener(this);

        findViewById(R.id.tv_send_check).setOnClickListener(this);

    }

    @Override
    public void dealLogicAfterInitView() {
        LinearLayout head_top = (LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        // make the top spacer as tall as the status bar
        linearParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(linearParams);

        // These backgrounds stay until setDate or onActivityResult switches them to the selected
        // style.
        rel1.setBackgroundResource(R.drawable.btn_online_request_background);
        rel3.setBackgroundResource(R.drawable.btn_online_request_background1);
        // setDate calls upData on this adapter, so the adapter must exist before the first
        // onResume.
        mainCaseShowAdapter = new OnlineMainCaseShowAdapter(mContext);
        myGridView.setAdapter(mainCaseShowAdapter);

    }


    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.ll_back_double_dynamic_drug:
                finish();
                break;
            case R.id.rel1:
                Intent intent1 = new Intent(mContext, OnlineSelectContactsActivity.class);
                // Request code 10 is the only one that onActivityResult acts on.
                startActivityForResult(intent1, 10);
                break;
            case R.id.tv_more:
                startActivity(new Intent(mContext, OnlienHistoryCaseAllActivity.class));
                break;
            case R.id.rel3:
                Intent intent = new Intent(mContext, OnlienHospitalInvitationCaseActivity.class);
                // onActivityResult has no branch for 20. The plan is read from this activity's own
                // intent in onResume.
                startActivityForResult(intent, 20);
                break;
            case R.id.tv_send_check:
                setDateList();
                break;
        }
    }

    /**
     * Holds one note per plan item. onlineShowNote and sb below are replaced on each loop pass in
     * setDate.
     */
    private List<OnlineShowNote> caseBeenList = new ArrayList<>();
    OnlineShowNote onlineShowNote = new OnlineShowNote();
    StringBuffer sb = new StringBuffer();

    private void setDate() {

        // This is false when the intent carries no beenInfo extra. In that case only the patient
        // part below runs.
        if (beenInfo != null) {
            rel3.setBackgroundResource(R.drawable.btn_online_request_bottom_background);
            rel4.setVisibility(View.VISIBLE);
            tvCase.setText(beenInfo.getPlanName());
            tvTitle.setVisibility(View.VISIBLE);
            rel5.setVisibility(View.VISIBLE);
            mainCaseShowAdapter.upData(beenInfo.getItems());
            caseBeenList.clear();
            for (OnlineAddCaseBeen been : beenInfo.getItems()) {
                onlineShowNote = new OnlineShowNote();
                sb = new StringBuffer();
                sb.append(LoginReInfoSharedPrefHelper.getInstance(mContext).getLoginReInfo(mContext).getName() + "医生邀请您于");
                // The invite date is createTime plus runTime, both parsed as longs. For example,
                // "1000" and "500" give 1500, which is passed to VeDate.getDateToString. A
                // non-numeric or null value throws NumberFormatException.
                sb.append(VeDate.getDateToString(Long.parseLong(been.getCreateTime()) + Long.parseLong(been.getRunTime())));
                sb.append("进行线上随访");
                onlineShowNote.setNote1(sb.toString());
                onlineShowNote.setNote2("补充：" + been.getRemark());
                caseBeenList.add(onlineShowNote);
            }
            Gson gson = new Gson();
            // The JSON list of notes becomes the last field of the history row saved by setDBCase.
            date3 = gson.toJson(caseBeenList);

        }
        // Both builders are rebuilt from scratch here. For example, patients A (id 7) and B (id 9)
        // give "A、B、", shown as "A、B", and "7,9,". date1 becomes the count followed by a fixed
        // label.
        if (Constant.patientsChecks.size() > 0) {
            stringBuilder = new StringBuilder();
            stringBuilderPa = new StringBuilder();
            patientsContacts = Constant.patientsChecks;
            rel1.setBackgroundResource(R.drawable.btn_online_request_head_background);
            rel2.setVisibility(View.VISIBLE);
            for (PatientsContact been : patientsContacts) {
                stringBuilder.append(been.getCustomerName() + "、");
                stringBuilderPa.append(been.getPatientId() + ",");
            }
            date1 = patientsContacts.size() + "位随访对象";
            String nam = stringBuilder.toString().substring(0, stringBuilder.length() - 1);
            tvPatients.setText(nam);
        }
    }

    /**
     * Both values are filled by setDate and read only when the invitation succeeds. date1 is set
     * only when Constant.patientsChecks is non-empty.
     */
    private String date1, date3;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("requestCode", requestCode + "");
        if (requestCode == 10 && data != null) {
            // This is an unchecked cast of the serialized extra. The same list object is then
            // shared through Constant.patientsChecks.
            patientsContacts = (List<PatientsContact>) data.getSerializableExtra("objectList");
            Constant.patientsChecks = patientsContacts;
            rel1.setBackgroundResource(R.drawable.btn_online_request_head_background);
            rel2.setVisibility(View.VISIBLE);
            for (PatientsContact been : patientsContacts) {
                Log.e(logTag, "been==" + been.toString());
                // This appends to the builders as they stand. They are reset only in setDate,
                // which runs on the next onResume.
                stringBuilder.append(been.getCustomerName() + "、");
                stringBuilderPa.append(been.getPatientId() + ",");
            }
            String nam = stringBuilder.toString().substring(0, stringBuilder.length() - 1);
            tvPatients.setText(nam);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume. Returning from any launched screen re-applies the intent's plan
        // and the current Constant.patientsChecks.
        beenInfo = (OnlieCaseInfo) getIntent().getSerializableExtra("beenInfo");
        setDate();
    }

    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Utils.dismissProgressDialog();

            switch (msg.what) {
                case 1002:
                    Log.e(logTag, "SUCCESSFUL");
                    // The 1002 branch expects msg.obj to be the JSON reply. Both success == "true"
                    // and statusCode == "1001" are required before anything changes.
                    JSONObject res = (JSONObject) msg.obj;
                    if (res.getString("success").equals("true")) {
                        if (res.getString("statusCode").equals("1001")) {
                            Utils.showToast(mContext, "邀请成功.....");
                            // Clearing the shared selection means the next time this screen opens,
                            // setDate finds no patients.
                            Constant.patientsChecks = new ArrayList<>();
                            finish();
                            // The history row takes date1, the displayed names still in
                            // tvPatients, and the notes JSON in date3.
                            setDBCase(date1, tvPatients.getText().toString(), date3);
                        }
                    }
                    break;
                case 1004:
                    Utils.showToast(mContext, "请求服务器错误......");
                    break;
            }
        }
    };

    private void setDateList() {
        Log.e(logTag, "----------getDateList----------");
        if (!NetUtil.isNetDeviceAvailable(mContext)) {
            Utils.showToast(mContext, "请检查网络");
            return;
        }
        if (beenInfo == null) {
            Utils.showToast(mContext, "请选方案");
            return;
        }
        // TextUtils.isEmpty accepts the builder as a CharSequence, so a length of 0 means no
        // patients are chosen.
        if (TextUtils.isEmpty(stringBuilderPa)) {
            Utils.showToast(mContext, "请选择患者");
            return;
        }

        Utils.showProgressDialog(this, "正在加载......");
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(mContext).getLoginReInfo(mContext).getId());
        // Drops the trailing comma. For example, "7,9," is sent as "7,9".
        map.put("patientIds", stringBuilderPa.toString().substring(0, stringBuilderPa.length() - 1));
        map.put("doctorName", LoginReInfoSharedPrefHelper.getInstance(mContext).getLoginReInfo(mContext).getName());
        map.put("planId", beenInfo.getPlanId());

        // The request is given mHander and the code 1002 that the handler's success branch reads.
        NetUtil.executeHttpRequest(mContext, map, "https://clinic.example/doctor/rest/" + ServerInterfaceDefinition.OPT_GET_ONLINE_INVITE.getOpt(), mHander, 1002);
    }

    DbOpenHelper dbHelper = null;
    SQLiteDatabase db = null;
    List<OnlineCaseHistory> mDBCaseList = new ArrayList<>();
    OnlineCaseHistoryDao dao = new OnlineCaseHistoryDao(this);
    int id = 0;

    /**
     * The new row's id is the current row count plus one. For example, four stored rows give id
     * "5". The first field is the current date string from VeDate.
     */
    private void setDBCase(String date1, String date2, String date3) {
        mDBCaseList = dao.getCaseList();
        id = mDBCaseList.size() + 1;
        dbHelper = DbOpenHelper.getInstance(this);
        // The writable database comes from the singleton helper and is passed to the DAO for the
        // insert.
        db = dbHelper.getWritableDatabase();
        OnlineCaseHistory onlineCaseHistory = new OnlineCaseHistory(VeDate.getStringDateNow(), date1, date2,
                date3, id + "");
        dao.saveCaseHistory(db, onlineCaseHistory);
        Log.e(logTag, "onlineCaseHistory=" + onlineCaseHistory.toString());
    }
}
