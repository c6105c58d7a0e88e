/*
 * Lets a doctor write a consultation summary for one order: it shows the patient from the order
 * bean passed in, collects four text fields and posts them with the order's details to the server.
 * Prescription IDs sit in the shared static list Constant.listCFQ; onRestart shows one link per
 * entry, up to three, and the save joins them into one request field. Saving runs subMit to check
 * the fields, then subIntent to build the request, then mHander to read the reply. A successful
 * reply clears the list, broadcasts the new summary ID and closes the screen; onDestroy also
 * clears the list.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.tyt.TaoYiTangActivity;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.Constant;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.been.OrderListBean;
import com.daltevo.internet.doctor.been.SaveAddBean;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;

import java.util.Map;
import java.util.TreeMap;

/**
 * 咨询总结
 */
public class CousultNewActivity extends BaseActivity {
    private Context mContext;
    private LinearLayout head_top;                     //沉浸式view
    private LinearLayout jian_cha_dan;                 //检查单
    private TextView tv_more_common;                   //保存
    private TextView cfq_1, cfq_2, cfq_3;             //历史处方
    private TextView sum_name, sum_age, sum_sex, sum_desc;//病人信息
    private EditText sum_xbs, sum_jws, sum_cbjy, sum_cljy; //现病史，即往史，初步结论，处理结论
    private LinearLayout add_cf;                //新建处方

    /**
     * Order read from the "OBJ" extra; initView and subIntent call its getters with no null check,
     * so the starting intent must carry it.
     */
    private OrderListBean.ObjBean bean;

    /**
     * Trimmed field texts, captured by subMit and then read by subIntent when it builds the
     * request.
     */
    private String diseaseCurrent, diseaseHistory, firstDiagnosis, lastDiagnosis;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.cousult_new_activity);
        mContext = this;
        bean = (OrderListBean.ObjBean) getIntent().getSerializableExtra("OBJ");
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {

        head_top = (LinearLayout) findViewById(R.id.head_top);
        TextView head_title_common = (TextView) findViewById(R.id.head_title_common);
        head_title_common.setText("咨询总结");

        ImageView im_back_common = (ImageView) findViewById(R.id.im_back_common);
        im_back_common.setVisibility(View.VISIBLE);
        im_back_common.setOnClickListener(this);

        tv_more_common = (TextView) findViewById(R.id.tv_more_common);
        jian_cha_dan = (LinearLayout) findViewById(R.id.jian_cha_dan);
        jian_cha_dan.setOnClickListener(this);
        tv_more_common.setVisibility(View.VISIBLE);
        tv_more_common.setText("保存");
        tv_more_common.setOnClickListener(this);

        sum_name = (TextView) findViewById(R.id.sum_name);
        sum_age = (TextView) findViewById(R.id.sum_age);
        sum_sex = (TextView) findViewById(R.id.sum_sex);
        sum_desc = (TextView) findViewById(R.id.sum_desc);

        cfq_1 = (TextView) findViewById(R.id.cfq_1);
        cfq_2 = (TextView) findViewById(R.id.cfq_2);
        cfq_3 = (TextView) findViewById(R.id.cfq_3);

        sum_xbs = (EditText) findViewById(R.id.sum_xbs);
        sum_jws = (EditText) findViewById(R.id.sum_jws);
        sum_cbjy = (EditText) findViewById(R.id.sum_cbjy);
        sum_cljy = (EditText) findViewById(R.id.sum_cljy);
        add_cf = (LinearLayout) findViewById(R.id.add_cf);

        // Only these three fields get the ten-character limit; sum_cljy has no watcher.
        sum_cbjy.addTextChangedListener(new MyTextWatch(sum_cbjy));
        sum_xbs.addTextChangedListener(new MyTextWatch(sum_xbs));
        sum_jws.addTextChangedListener(new MyTextWatch(sum_jws));

        // Asks the parent not to intercept touches while the finger is down, so a drag scrolls the
        // text inside this field rather than the enclosing layout. The request is released on
        // ACTION_UP. Returning false leaves normal EditText handling, such as focus and cursor
        // placement, in place.
        sum_cbjy.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });

        sum_cljy.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });

        add_cf.setOnClickListener(this);

        cfq_1.setOnClickListener(this);
        cfq_2.setOnClickListener(this);
        cfq_3.setOnClickListener(this);

        // The customer age is passed as the bean returns it; these four fields are display-only.
        sum_name.setText(bean.getCustomerName());
        sum_age.setText(bean.getCustomerAge());
        sum_sex.setText(bean.getCustomerSex());
        sum_desc.setText(bean.getDescription());
    }

    @Override
    public void dealLogicAfterInitView() {//沉浸式需要的高度
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the shared prescription list so a later summary screen does not see this order's
        // prescriptions.
        Constant.listCFQ.clear();
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.im_back_common:    //返回
                finish();
                break;

            case R.id.tv_more_common:    //保存
                subMit();
                break;

            case R.id.add_cf:      //新建处方
                // Hands the order to the prescription screen through static fields rather than the
                // intent; only the "ADD_HOME" flag travels as an extra.
                SoftApplication.orderListBean = bean;
                Intent intent1 = new Intent(mContext, TaoYiTangActivity.class);
                intent1.putExtra("ADD_HOME", true);
                Constant.flagCFQ = "2";
                mContext.startActivity(intent1);
                break;

            case R.id.cfq_1:     //第一个历史处方

                // Each link sends its list entry as a string under "PRESC_SESC". The first two
                // links check only that the list is non-empty, while the third needs exactly three
                // entries.
                if (Constant.listCFQ.size() != 0.0) {
                    Intent intent = new Intent(mContext, PerdcRecordDescActivity.class);
                    intent.putExtra("PRESC_SESC", Constant.listCFQ.get(0) + "");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                break;

            case R.id.cfq_2:     //第二个历史处方

                if (Constant.listCFQ.size() != 0.0) {
                    Intent intent = new Intent(mContext, PerdcRecordDescActivity.class);
                    intent.putExtra("PRESC_SESC", Constant.listCFQ.get(1) + "");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                break;

            case R.id.cfq_3:     //第三个历史处方

                if (Constant.listCFQ.size() == 3) {
                    Intent intent = new Intent(mContext, PerdcRecordDescActivity.class);
                    intent.putExtra("PRESC_SESC", Constant.listCFQ.get(2) + "");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                break;

            case R.id.jian_cha_dan:

                showToast("暂未开放");

                break;
        }
    }

    /**
     * Checks the fields in a fixed order: present illness, past history, preliminary diagnosis,
     * handling advice. The first empty one shows its toast and stops the save. Trimming makes a
     * whitespace-only field count as empty. Only when all four have text does subIntent run.
     */
    private void subMit() {

        diseaseCurrent = sum_xbs.getText().toString().trim();
        diseaseHistory = sum_jws.getText().toString().trim();
        firstDiagnosis = sum_cbjy.getText().toString().trim();
        lastDiagnosis = sum_cljy.getText().toString().trim();

        if (!TextUtils.isEmpty(diseaseCurrent)) {
            if (!TextUtils.isEmpty(diseaseHistory)) {
                if (!TextUtils.isEmpty(firstDiagnosis)) {
                    if (!TextUtils.isEmpty(lastDiagnosis)) {
                        subIntent();
                    } else {
                        showToast("请输入处理建议");
                    }
                } else {
                    showToast("请输入初步诊断");
                }
            } else {
                showToast("请输入既往史");
            }

        } else {
            showToast("请输入现病史");
        }

    }

    /**
     * Joined prescription IDs; it starts empty and is only reassigned when the list has entries.
     */
    private String id = "";

    private void subIntent() {

        Log.d("Constant.listCFQ.", Constant.listCFQ.size() + "");

        // Appends "|" after every entry, then drops the last character. For example, [12, 34]
        // builds "12|34|", which becomes "12|34".
        if (Constant.listCFQ.size() != 0) {

            String prescriptionId = "";

            for (int i = 0; i < Constant.listCFQ.size(); i++) {
                prescriptionId += Constant.listCFQ.get(i) + "|";
            }

            Log.d("prescriptionId", prescriptionId);
            id = prescriptionId.substring(0, prescriptionId.length() - 1);

        }

        // Dismissed at the top of mHander's handleMessage whatever message arrives.
        Utils.showProgressDialog(this, "正在加载...");

        // A TreeMap sends the parameters sorted by key name.
        Map<String, String> map = new TreeMap<String, String>();

        map.put("patientId", bean.getCustomerId());
        map.put("fromerType", "1");

        // Maps the order's service-type label to an orderType code; two different labels both give
        // "1". A label matching none of the five leaves orderType out of the request.
        if (bean.getServerType().equals("健康咨询")) {
            map.put("orderType", "1");
        } else if (bean.getServerType().equals("准时预约")) {
            map.put("orderType", "2");
        } else if (bean.getServerType().equals("预约诊疗")) {
            map.put("orderType", "3");
        } else if (bean.getServerType().equals("家庭医生")) {
            map.put("orderType", "4");
        } else if (bean.getServerType().equals("视频咨询")) {
            map.put("orderType", "1");
        }

        map.put("orderId", bean.getOrderId());
        map.put("diseaseCurrent", diseaseCurrent);
        map.put("diseaseDescription", bean.getDescription());
        map.put("examinationText", "");
        map.put("examinationImg", "");

        map.put("firstDiagnosis", firstDiagnosis);
        map.put("lastDiagnosis", lastDiagnosis);
        map.put("lastDiagnosisImg", "");

        map.put("prescriptionId", id);
        map.put("doctorId", bean.getDoctorId());

        map.put("doctorName", bean.getDoctorName());
        map.put("diseaseHistory", diseaseHistory);
        map.put("visitTime", bean.getCreateTime());
        map.put("department", "");

        map.put("enableCheck", "1");

        // The request carries what-code 1048, which mHander matches to parse the summary reply.
        NetUtil.executeHttpRequest(this, map, "https://www.clinic.example/taodoctor/rest/" + ServerInterfaceDefinition.OPT_GET_MORDER_SUM.getOpt(),
                mHander, 1048);
    }

    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs before the switch, so the progress dialog closes for every message code.
            Utils.dismissProgressDialog();
            super.handleMessage(msg);

            switch (msg.what) {
                case 1048:    //总结

                    JSONObject response = (JSONObject) msg.obj;
                    Gson gsonUUID = new Gson();
                    // The fastjson object is turned back into JSON text so Gson can map it onto
                    // SaveAddBean.
                    SaveAddBean uuidBean = gsonUUID.fromJson(response.toJSONString(), SaveAddBean.class);

                    if (uuidBean.isSuccess()) {

                        // Only isSuccess plus status code "1001" counts as saved; any other code
                        // shows the server's message. When isSuccess is false, nothing is shown.
                        if (uuidBean.getStatusCode().equals("1001")) {
                            Constant.listCFQ.clear();
                            // The returned data string is the new summary ID, sent to receivers of
                            // the "com.daltevo.internet.doctor.sum" action before the screen
                            // closes.
                            String SumID = uuidBean.getData();

                            Intent intent = new Intent();
                            intent.setAction("com.daltevo.internet.doctor.sum");
                            intent.putExtra("SumID", SumID);
                            sendBroadcast(intent);
                            finish();

                        } else {
                            showToast(uuidBean.getMessage());
                        }
                    }
                    break;

                // Message code 1004 shows a generic server-error toast and leaves the screen open.
                case 1004:    //请求错误
                    Utils.showToast(CousultNewActivity.this, "请求服务器错误......");
                    break;
            }

        }
    };

    /**
     * Caps a field at num characters by cutting the text back whenever it grows past the limit.
     * The field's own text is read rather than the s argument.
     */
    class MyTextWatch implements TextWatcher {

        EditText tv;

        public MyTextWatch(EditText sum_cbjy) {

            this.tv = sum_cbjy;
        }

        private int num = 10;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            Editable editable = tv.getText();
            int len = editable.length();

            // The nested setText fires this method again, but the length then equals num, so the
            // cut does not repeat. For example, pasting into 8 characters to make 13 shows the
            // toast and keeps the first 10.
            if (len > num) {
                showToast("您最多可以输入十个字");
                int selEndIndex = Selection.getSelectionEnd(editable);
                String str = editable.toString();
                String newStr = str.substring(0, num);
                tv.setText(newStr);
                editable = tv.getText();
                int newLen = editable.length();

                // Keeps the old cursor end if it still fits, otherwise moves it to the end. In the
                // example above, a cursor at 13 moves to 10.
                if (selEndIndex > newLen) {
                    selEndIndex = editable.length();
                }

                Selection.setSelection(editable, selEndIndex);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Runs when the user returns, for example from the prescription screen, and reveals one link
     * per stored prescription. Links are only ever made visible here and never hidden, and a list
     * longer than three changes nothing.
     */
    @Override
    protected void onRestart() {
        super.onRestart();

        if (Constant.listCFQ.size() != 0) {

            int size = Constant.listCFQ.size();

            switch (size) {
                case 1:        //第一个处方
                    cfq_1.setVisibility(View.VISIBLE);
                    break;

                case 2:        //第2个处方
                    cfq_1.setVisibility(View.VISIBLE);
                    cfq_2.setVisibility(View.VISIBLE);
                    break;

                case 3:        //第3个处方
                    cfq_1.setVisibility(View.VISIBLE);
                    cfq_2.setVisibility(View.VISIBLE);
                    cfq_3.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }
}
