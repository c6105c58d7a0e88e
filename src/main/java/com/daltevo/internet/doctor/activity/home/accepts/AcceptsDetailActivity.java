/*
 * Shows a read-only preview of a medical record built on the previous screen and submits it to the
 * server. dealLogicAfterInitView reads the Summary passed as the "summary" extra and fills the
 * text views. The save button runs getAdd, which posts the record as JSON, and mHander receives
 * the reply under message code 10086. On success the handler closes the earlier screens of the
 * record flow and then this one. On failure it shows the server's message and the preview stays
 * open.
 */
package com.daltevo.internet.doctor.activity.home.accepts;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.GsonBuilder;
import com.hjq.toast.ToastUtils;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.bean.Summary;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.ActivityListUtil;
import com.daltevo.internet.doctor.util.ClickUtils;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * 病例详情
 */

public class AcceptsDetailActivity extends BaseActivity implements CancelAdapt {

    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.name)
    public TextView name;
    @BindView(R.id.sex)
    public TextView sex;
    @BindView(R.id.age)
    public TextView age;
    @BindView(R.id.time)
    public TextView time;
    @BindView(R.id.tv_save)
    public TextView tv_save;
    @BindView(R.id.zd)
    public TextView zd;
    @BindView(R.id.zs)
    public TextView zs;
    @BindView(R.id.zy)
    public TextView zy;
    @BindView(R.id.jy)
    public TextView jy;
    @BindView(R.id.ys_name)
    public TextView ys_name;

    /**
     * Set once from the intent. When the extra is absent it stays null, so the views keep their
     * layout text and save sends nothing.
     */
    private Summary summary;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_caseadetail);
    }

    /**
     * 数据，逻辑等初始化放在这里
     */
    @Override
    public void dealLogicBeforeInitView() {
    }

    /**
     * 初始化view控件
     */
    @Override
    public void initView() {
    }


    /**
     * 加载完布局后，相关逻辑处理放在这里
     */
    @Override
    public void dealLogicAfterInitView() {
        summary = (Summary) getIntent().getSerializableExtra("summary");
        lin_back.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        title.setText("病历详情");
        if (summary != null) {
            name.setText("  "+ summary.getPatientName());
            age.setText("  "+summary.getPatientAge() + "岁");
            // Sex code "1" shows male and "2" shows female; any other value, including null,
            // leaves the view unchanged.
            if(summary.getPatientSex() != null && summary.getPatientSex().equals("1")){
                sex.setText("  男");
            }else if(summary.getPatientSex() != null && summary.getPatientSex().equals("2")){
                sex.setText("  女");
            }
            // The previous screen joins diagnosis names with "&&", and each separator becomes an
            // ideographic comma for display, so "A&&B" shows as "A、B". A null or empty diagnosis
            // leaves the view as it is.
            if(summary.getDiagnosis() != null && !summary.getDiagnosis().equals("")){
                zd.setText(summary.getDiagnosis().replace("&&","、"));
            }
            zs.setText(summary.getDiseaseDesc());
            zy.setText(summary.getConditionSummary());
            jy.setText(summary.getMedicalAdvice());
        }
        // The date shown is today's device date, not one taken from the Summary, written as
        // four-digit year, month and day separated by dots.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
        String time1 = formatter.format(new java.util.Date());
        time.setText("  " + time1);//时间
        // The doctor name comes from the locally stored login info, not from the Summary.
        ys_name.setText("医生: " + LoginInfoSharedHelper.getInstance(this).getDoctorReInfo(this).getDoctorName());
    }

    /**
     * 点击事件的统一回调方法
     *
     * @param v
     */
    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.lin_back:
                finish();
                break;
            case R.id.tv_save:
                // When ClickUtils reports a rapid repeated tap, only a toast appears, so a quick
                // second tap does not start another request.
                if (ClickUtils.isFastClick()) {
                    ToastUtils.show("点击太快，请不要重复操作！");
                } else {
                    if (summary != null) {
                        getAdd();
                    }
                }
                break;
        }
    }


    /**
     * 添加病历
     */
    public void getAdd() {
        // The progress dialog opened here is closed in mHander when the reply arrives.
        Utils.showProgressDialog(this);
        // TreeMap keeps its keys sorted, so Gson writes them to the JSON body in alphabetical
        // order. Condition summary, disease description and medical advice are added only when
        // non-empty, while askOrderId, diagnosis and medicalRecordsType are always put.
        Map<String, String> params = new TreeMap<String, String>();
        params.put("askOrderId", summary.getAskOrderId());
        if(summary.getConditionSummary() != null && !summary.getConditionSummary().equals("")){
            params.put("conditionSummary", summary.getConditionSummary());
        }
        // The diagnosis is sent in its raw "&&"-joined form, not in the comma form shown on
        // screen.
        params.put("diagnosis", summary.getDiagnosis());
        if(summary.getDiseaseDesc() != null && !summary.getDiseaseDesc().equals("")){
            params.put("diseaseDesc", summary.getDiseaseDesc());
        }
        if(summary.getMedicalAdvice() != null && !summary.getMedicalAdvice().equals("")){
            params.put("medicalAdvice", summary.getMedicalAdvice());
        }

        params.put("medicalRecordsType", summary.getMedicalRecordsType());
        String jsonString = new GsonBuilder().create().toJson(params);
        // The URL ends with the logged-in doctor's id, and 10086 is the message code that mHander
        // checks.
        NetUtil.executeHttpReqiestPost(this, jsonString, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_CREATE_RECORDS.getOpt()+"/"+ LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHander, 10086);
    }


    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The dialog is dismissed before the code is checked, so it closes on success and on
            // failure alike.
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            if (msg.what == 10086) {
                JSONObject jsonObject1 = (JSONObject) msg.obj;
                // Code "0" means success. AddCaseaActivity, HistoricalCasesActivity and
                // OrderDetailsActivity are finished through ActivityListUtil and then this
                // activity finishes, so the whole record flow closes.
                if (jsonObject1.getString("code").equals("0")) {
                    ActivityListUtil.getInstance().finishActivityFromList(AddCaseaActivity.class);
                    ActivityListUtil.getInstance().finishActivityFromList(HistoricalCasesActivity.class);
                    ActivityListUtil.getInstance().finishActivityFromList(OrderDetailsActivity.class);
                    finish();
                } else {
                    ToastUtils.show(jsonObject1.getString("message"));
                }
            }
        }
    };
}
