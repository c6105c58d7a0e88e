/*
 * Creates or displays one follow-up plan. The plan is a list of rows in caseBeens, drawn by an
 * adapter that also holds mHander. In add mode the user types a plan name, adds rows and picks a
 * time for each row in an AlertAddView; the chosen time comes back through resultTime. Submitting
 * checks the rows, turns each time text into milliseconds and posts the whole list as JSON. In
 * detail mode the plan is fetched by caseID and shown read-only. Server replies and row events all
 * arrive on mHander, keyed by msg.what.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.OnlineAddCaseShowAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.OnlieCaseInfo;
import com.daltevo.internet.doctor.been.OnlineAddCaseBeen;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.view.MyGridView;
import com.daltevo.internet.doctor.viewpageutil.timepickView.AlertAddView;
import com.daltevo.internet.doctor.viewpageutil.timepickView.OnConfirmeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OnlienHospitalInvitationAddCaseActivity extends BaseActivity implements OnConfirmeListener {

    private Context mContext;
    private String logTag = " 随访方案设置";
    private ImageView mBack;
    private TextView title;
    private EditText edtTile;
    private RelativeLayout relAdd;
    private TextView tvCheck;
    private MyGridView caseView;
    private OnlineAddCaseShowAdapter myAdapter;
    private String titleEdt;
    private List<OnlineAddCaseBeen> caseBeens = new ArrayList<>();
    /**
     * Index of the row whose time picker is open. Case 1140 sets it and resultTime reads it.
     */
    private int posTime;
    private AlertAddView mTiemAlertView;
    private boolean flagTime = true;
    private OnlineAddCaseBeen been;
    /**
     * Replaced in setContentLayout by the "flag" extra, and a missing extra gives false, which
     * means detail mode.
     */
    private boolean isAddCase = true;
    private String caseId = "";
    /**
     * Result of the last validation pass in setDateList. It starts true.
     */
    private boolean flag = true;
    private String docId;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_set_invitation_prescribing_add_case);
        mContext = this;
        // Only used in detail mode, where it is sent as planId.
        caseId = getIntent().getStringExtra("caseID");
        isAddCase = getIntent().getBooleanExtra("flag", false);
        // Stamped onto a row as its doctorId when that row's time is picked.
        docId = LoginReInfoSharedPrefHelper.getInstance(mContext).getLoginReInfo(mContext).getId();
    }

    @Override
    public void dealLogicBeforeInitView() {
        mBack = (ImageView) findViewById(R.id.iv_back);
        title = (TextView) findViewById(R.id.tv_title);
        // Needs isAddCase, which setContentLayout has already read from the intent.
        title.setText(isAddCase ? "随访方案设置" : "随访方案详情");
        mBack.setVisibility(View.VISIBLE);
        mBack.setOnClickListener(this);
    }

    @Override
    public void initView() {
        edtTile = (EditText) findViewById(R.id.edt_title);
        caseView = (MyGridView) findViewById(R.id.list_my_order);
        // The adapter gets the mode and mHander. Cases 1140 and 1141 of the handler act on a row
        // position carried in msg.obj.
        myAdapter = new OnlineAddCaseShowAdapter(mContext, mHander, isAddCase);
        caseView.setAdapter(myAdapter);
        relAdd = (RelativeLayout) findViewById(R.id.rel_add);
        tvCheck = (TextView) findViewById(R.id.tv_send_check);

        relAdd.setOnClickListener(this);
        tvCheck.setOnClickListener(this);


    }

    @Override
    public void dealLogicAfterInitView() {
        LinearLayout head_top = (LinearLayout) findViewById(R.id.head_top);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)
                head_top.getLayoutParams();
        // Makes the header spacer as tall as the status bar.
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);
        // The list always starts with one empty row. In detail mode that row stays in caseBeens,
        // but the adapter is filled from the server items instead.
        been = new OnlineAddCaseBeen();
        caseBeens.add(been);
        if (isAddCase) {
            myAdapter.upData(caseBeens);
        } else {
            tvCheck.setText("选定方案");
            edtTile.setHint("");
            edtTile.setEnabled(false);
            // The reply arrives later as case 1142; until then the name field is empty and
            // disabled.
            getDateList();
            relAdd.setVisibility(View.GONE);
        }


    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rel_add:
                // A new empty row is added only after a plan name has been typed.
                titleEdt = edtTile.getText().toString().trim();
                if (!TextUtils.isEmpty(titleEdt)) {
                    been = new OnlineAddCaseBeen();
                    caseBeens.add(been);
                    myAdapter.upData(caseBeens);
                } else {
                    Utils.showToast(mContext, "请输入随访方案名");
                }
                break;
            case R.id.tv_send_check:
                if (isAddCase) {
                    titleEdt = edtTile.getText().toString().trim();
                    // Rows can be removed through case 1141, so the list may be empty here.
                    if (caseBeens.size() > 0) {
                        if (TextUtils.isEmpty(titleEdt)) {
                            Utils.showToast(mContext, "请输入随访方案名");
                        } else {
                            setDateList();
                            Log.e(logTag, "been" + serialize(caseBeens).toString());
                        }

                    } else {
                        Utils.showToast(mContext, "请输入随访方案内容");
                    }
                } else {
                    // Detail mode closes this screen, the plan list (through its static instance)
                    // and the prescribing screen. It then starts a new prescribing screen carrying
                    // beenInfo, which is null unless the 1142 reply succeeded.
                    finish();
                    OnlienHospitalInvitationCaseActivity.instance.finish();
                    OnlienHospitalInvitationPrescribingActivity.instance.finish();
                    Intent intent = new Intent(this, OnlienHospitalInvitationPrescribingActivity.class);
                    intent.putExtra("beenInfo", beenInfo);
                    startActivity(intent);
                }
                break;
        }

    }

    public static <T> String serialize(T object) {
        return JSON.toJSONString(object);
    }

    private void setDateList() {
        Log.e(logTag, "----------getDateList----------");
        // Stops at the first row missing a remark or a time. Rows before it have already been
        // given the plan name and a runTime in milliseconds. Because runTime is always rebuilt
        // from runTimeStr, submitting again gives the same values.
        for (OnlineAddCaseBeen beenCase : caseBeens) {
            if (TextUtils.isEmpty(beenCase.getRemark())) {
                Utils.showToast(mContext, "请输入随访方案内容");
                flag = false;
                break;
            } else if (TextUtils.isEmpty(beenCase.getRunTime())) {
                flag = false;
                Utils.showToast(mContext, "请输入随访方案计划");
                break;
            } else {
                flag = true;
                beenCase.setPlanName(titleEdt);
                beenCase.setRunTime(getTime(beenCase.getRunTimeStr()));

            }

        }
        // True only when no row failed the check; the caller has already ruled out an empty list.
        if (flag) {
            if (!NetUtil.isNetDeviceAvailable(mContext)) {
                Utils.showToast(mContext, "请检查网络");
                return;
            }
            Utils.showProgressDialog(this, "正在上传......");
            Map<String, String> map = new HashMap<String, String>();
            // The whole list goes as one JSON array string under "plan", and the reply comes back
            // as case 1002.
            map.put("plan", serialize(caseBeens).toString());
            NetUtil.executeHttpRequest(mContext, map, "https://www.online-hospital.example/taodoctor/rest/"
                    + ServerInterfaceDefinition.OPT_GET_ONLINE_CASEADD.getOpt(), mHander, 1002);
        }
    }

    private void getDateList() {
        Log.e(logTag, "----------getDateList----------");
        if (!NetUtil.isNetDeviceAvailable(mContext)) {
            Utils.showToast(mContext, "请检查网络");
        } else {
            Utils.showProgressDialog(this, "正在加载......");
            Map<String, String> map = new HashMap<String, String>();
            // The plan id from the intent; the reply comes back as case 1142.
            map.put("planId", caseId);
            NetUtil.executeHttpRequest(mContext, map, "https://www.online-hospital.example/taodoctor/rest/"
                    + ServerInterfaceDefinition.OPT_GET_ONLINE_CASEINFO.getOpt(), mHander, 1142);
        }
    }

    /**
     * Set only by a successful 1142 reply.
     */
    private OnlieCaseInfo beenInfo;
    private Handler mHander = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs for every message, including the row events 1140 and 1141, which open no
            // progress dialog.
            Utils.dismissProgressDialog();
            switch (msg.what) {
                case 1004:
                    Utils.showToast(mContext, "请求服务器错误......");
                    break;
                case 1002:
                    Log.e(logTag, "SUCCESSFUL");
                    JSONObject res = (JSONObject) msg.obj;
                    // Only success "true" with statusCode "1001" closes the screen. Code "1005"
                    // shows a name-exists toast, and any other reply leaves the screen open with
                    // no message.
                    if (res.getString("success").equals("true") && res.getString("statusCode").equals("1001")) {
                        finish();
                        Utils.showToast(mContext, "设置成功......");
                    } else if (res.getString("statusCode").equals("1005")) {
                        Utils.showToast(mContext, "方案名称已经存在");
                    }
                    break;
                case 1140:
                    // Stores the row index, hides the keyboard and opens the time picker. The
                    // picker reports the choice to resultTime through this activity as its
                    // listener.
                    posTime = (int) msg.obj;
                    dismissSoftKeyboard(OnlienHospitalInvitationAddCaseActivity.this);
                    mTiemAlertView = new AlertAddView("计划时间", OnlienHospitalInvitationAddCaseActivity.this, OnlienHospitalInvitationAddCaseActivity.this, 1, 1, flagTime);
                    mTiemAlertView.show();
                    break;
                case 1141:
                    int posDele = (int) msg.obj;
                    // Removes the row by index, since remove is called with an int.
                    caseBeens.remove(posDele);
                    myAdapter.upData(caseBeens);
                    break;
                case 1142:
                    JSONObject jsonObjectList = (JSONObject) msg.obj;
                    if (jsonObjectList.getString("success").equals("true") && jsonObjectList.getString("statusCode").equals("1001")) {
                        beenInfo = JSON.parseObject(jsonObjectList.get("data").toString(), OnlieCaseInfo.class
                        );
                        edtTile.setText(beenInfo.getPlanName());
                        // An empty item list leaves the adapter as it was. Otherwise the adapter
                        // shows the server items, and caseBeens is left untouched.
                        if (beenInfo.getItems().size() > 0) {
                            myAdapter.upData(beenInfo.getItems());
                        }
                    }

                    break;
            }
        }
    };

    @Override
    public void resultTime(String time) {
        // Stores the picked text in both runTime and runTimeStr. setDateList later replaces
        // runTime with milliseconds and keeps runTimeStr as the source.
        caseBeens.get(posTime).setRunTime(time);
        caseBeens.get(posTime).setRunTimeStr(time);
        caseBeens.get(posTime).setDoctorId(docId);
        myAdapter.upData(caseBeens);
    }


    /**
     * 把"数字+单位(日/周/月/年)"转换为毫秒数的字符串
     */
    private String getTime(String timeStr) {
        String time = "";
        long allTime = 0;
        // One day in milliseconds, 86,400,000, which still fits in an int.
        long e = 1000 * 3600 * 24;
        Log.e("---日期", timeStr);
        if (!TextUtils.isEmpty(timeStr)) {
            // Splits off the last character as the unit. For example, "2周" gives "2" and "周", so 2
            // × 7 × 86,400,000 returns "1209600000". A month counts as 30 days and a year as 365.
            // An empty or null input returns "". Any other last character leaves the multiplier at
            // 0, giving "0", and a non-numeric prefix throws NumberFormatException.
            String time1 = timeStr.substring(0, timeStr.length() - 1);
            String time2 = timeStr.substring(timeStr.length() - 1, timeStr.length());

            Log.e("---日期time1", time1);
            Log.e("---日期time2", time2);
            switch (time2) {
                case "日":
                    allTime = e * 1;
                    break;
                case "周":
                    allTime = e * 7;
                    break;
                case "月":
                    allTime = e * 30;
                    break;

                case "年":
                    allTime = e * 365;
                    break;

            }
            time = (Long.parseLong(time1) * allTime) + "";
        }
        return time;
    }
}
