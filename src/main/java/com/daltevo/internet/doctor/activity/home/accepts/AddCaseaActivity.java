/*
 * Collects a medical record for one consultation order, then hands it to AcceptsDetailActivity for
 * preview. On start, getData fetches the consultation for the "orderId" extra (reply code 10085)
 * and keeps the patient's name, age, sex and id. Three text sections are edited in
 * AddCaseaActivity2 (request code 2) and diagnoses are picked in DiagnosisActivity (request code
 * 1); onActivityResult writes the returned text or list back into the views. Changing the record
 * type held in drugType clears the chosen diagnoses. Next joins the diagnoses, copies everything
 * into a Summary and starts the preview screen.
 */
package com.daltevo.internet.doctor.activity.home.accepts;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.hjq.toast.ToastUtils;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.activity.home.presc.DiagnosisActivity;
import com.daltevo.internet.doctor.bean.SearchCustomEntity;
import com.daltevo.internet.doctor.bean.Summary;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.Utils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * 病历补充
 */

public class AddCaseaActivity extends BaseActivity implements CancelAdapt {

    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.tv_next)
    public TextView tv_next;
    @BindView(R.id.rel_zs)
    public RelativeLayout rel_zs;
    @BindView(R.id.zs)
    public TextView zs;
    @BindView(R.id.rel_zy)
    public RelativeLayout rel_zy;
    @BindView(R.id.zy)
    public TextView zy;
    @BindView(R.id.rel_jy)
    public RelativeLayout rel_jy;
    @BindView(R.id.jy)
    public TextView jy;
    @BindView(R.id.rel_zd)
    public RelativeLayout rel_zd;
    @BindView(R.id.hint_zd)
    public TextView hint_zd;
    /**
     * Shows the chosen diagnoses as tags. Every visibility change in this class shows one of this
     * view and hint_zd and hides the other.
     */
    @BindView(R.id.id_flowlayout)
    public TagFlowLayout id_flowlayout;
    @BindView(R.id.tv_zybl)
    public TextView tv_zybl;
    @BindView(R.id.tv_xybl)
    public TextView tv_xybl;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_sex)
    public TextView tv_sex;
    @BindView(R.id.tv_age)
    public TextView tv_age;

    /**
     * name, sex, age and patientId are filled only by the 10085 reply. Until that reply arrives
     * they are null, and a Summary built on Next carries those nulls.
     */
    private String name;
    private String sex;
    private String age;

    /**
     * The diagnoses currently selected. The list DiagnosisActivity returns replaces it whole, a
     * change of record type clears it, and Next joins it into the Summary's diagnosis.
     */
    List<SearchCustomEntity.ObjBean> taglist = new ArrayList<>();
    /**
     * Record type: "1" by default, set by tv_xybl, or "2", set by tv_zybl. It becomes the
     * Summary's medicalRecordsType and decides the boolean "result" extra sent to
     * DiagnosisActivity.
     */
    private String drugType = "1";
    private String orderId;
    private String patientId;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_addcasea);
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
        // orderId must be read before getData runs, because getData builds its URL from it.
        orderId = getIntent().getStringExtra("orderId");
        lin_back.setOnClickListener(this);
        title.setText("添加病历");
        rel_zs.setOnClickListener(this);
        rel_zy.setOnClickListener(this);
        rel_jy.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        rel_zd.setOnClickListener(this);
        tv_zybl.setOnClickListener(this);
        tv_xybl.setOnClickListener(this);

        getData();
    }

    /**
     * 点击事件的统一回调方法
     *
     * @param v
     */
    @Override
    public void onClickEvent(View v) throws UnsupportedEncodingException {
        switch (v.getId()) {
            case R.id.lin_back:
                finish();
                break;
            // All three sections use AddCaseaActivity2 with request code 2. The "result" extra
            // "1", "2" or "3" tells that screen which section is being edited and comes back
            // unchanged so onActivityResult can route the text, while "content" pre-fills the
            // editor with the current text.
            case R.id.rel_zs:
                Intent intent = new Intent(this, AddCaseaActivity2.class);
                intent.putExtra("result", "1");
                intent.putExtra("content", zs.getText().toString());
                startActivityForResult(intent, 2);
                break;
            case R.id.rel_zy:
                Intent intent1 = new Intent(this, AddCaseaActivity2.class);
                intent1.putExtra("result", "2");
                intent1.putExtra("content", zy.getText().toString());
                startActivityForResult(intent1, 2);
                break;
            case R.id.rel_jy:
                Intent intent2 = new Intent(this, AddCaseaActivity2.class);
                intent2.putExtra("result", "3");
                intent2.putExtra("content", jy.getText().toString());
                startActivityForResult(intent2, 2);
                break;
            case R.id.rel_zd:
                Intent intent3 = new Intent(this, DiagnosisActivity.class);
                // Type "1" sends true and type "2" sends false.
                if (drugType != null && drugType.equals("1")) {
                    intent3.putExtra("result", true);
                } else if (drugType != null && drugType.equals("2")) {
                    intent3.putExtra("result", false);
                }
                // The current selection is attached as "tlist" only when it is not empty.
                if (taglist.size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("tlist", (Serializable) taglist);
                    intent3.putExtras(bundle);
                }
                startActivityForResult(intent3, 1);
                break;
            // The selected diagnoses are cleared only when the type actually changes, here from
            // "2" to "1". Tapping the button that is already active keeps them.
            case R.id.tv_xybl:
                tv_xybl.setBackgroundResource(R.drawable.zy_yp);
                tv_xybl.setTextColor(Color.parseColor("#ffffff"));
                tv_zybl.setBackgroundResource(R.drawable.zy_kl);
                tv_zybl.setTextColor(Color.parseColor("#ff999999"));
                if (drugType.equals("2") && taglist != null) {
                    taglist.clear();
                    id_flowlayout.setVisibility(View.GONE);
                    hint_zd.setVisibility(View.VISIBLE);
                }
                drugType = "1";
                break;
            case R.id.tv_zybl:
                tv_xybl.setBackgroundResource(R.drawable.zy_yp2);
                tv_xybl.setTextColor(Color.parseColor("#ff999999"));
                tv_zybl.setBackgroundResource(R.drawable.zy_kl2);
                tv_zybl.setTextColor(Color.parseColor("#ffffff"));
                if (drugType.equals("1") && taglist != null) {
                    taglist.clear();
                    id_flowlayout.setVisibility(View.GONE);
                    hint_zd.setVisibility(View.VISIBLE);
                }
                drugType = "2";
                break;
            case R.id.tv_next:
                // Next needs at least one selected diagnosis. Null or empty names are skipped and
                // the rest are joined with "&&", so names "A", "" and "B" give "A&&B". If every
                // name is empty the joined string is "", but the Summary is still passed on.
                if (taglist != null && taglist.size() > 0) {
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < taglist.size(); i++) {
                        if (taglist.get(i).getDiagnosisName() != null && !taglist.get(i).getDiagnosisName().equals("")) {
                            if (sb.length() > 0) {
                                sb.append("&&");
                            }
                            sb.append(taglist.get(i).getDiagnosisName());
                        }
                    }

                    // The doctor id and doctor name come from the stored login info; the rest
                    // comes from the fetched patient data, the current text of the three sections,
                    // drugType and the joined diagnoses.
                    Summary summary = new Summary();
                    summary.setPatientName(name);
                    summary.setDoctorId(LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId());
                    summary.setDoctorName(LoginInfoSharedHelper.getInstance(this).getDoctorReInfo(this).getDoctorName());
                    summary.setPatientAge(age);
                    summary.setPatientSex(sex);
                    summary.setAskOrderId(orderId);
                    summary.setPatientId(patientId);
                    summary.setMedicalRecordsType(drugType);
                    summary.setDiseaseDesc(zs.getText().toString());
                    summary.setConditionSummary(zy.getText().toString());
                    summary.setMedicalAdvice(jy.getText().toString());
                    summary.setDiagnosis(sb.toString());

                    // The Summary travels as a Serializable extra under "summary", the key
                    // AcceptsDetailActivity reads.
                    Intent intent4 = new Intent(this, AcceptsDetailActivity.class);
                    intent4.putExtra("summary", summary);
                    startActivity(intent4);
                } else {
                    ToastUtils.show("请选择患者疾病诊断");
                }
                break;
        }
    }

    /**
     * Sends a GET with no query parameters to the ask-info path followed by orderId and the doctor
     * id. The reply arrives in mHander as message 10085, which also closes the progress dialog.
     */
    public void getData(){
        Utils.showProgressDialog(this);
        TreeMap<String, String> params = new TreeMap<String, String>();
        NetUtil.executeHttpReqiestGet(this, params, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_ASK_INFO.getOpt() + "/" + orderId + "/"+LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHander, 10085);
    }

    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The dialog is closed for every message before the switch, whatever the outcome.
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            switch (msg.what) {
                case 10085:
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    // Code "0" means success; any other code shows the server's "message" as a
                    // toast.
                    if (jsonObject.getString("code").equals("0")) {
                        try {
                            // "data" is re-parsed with org.json. A missing key is read as null, so
                            // it does not stop the later assignments.
                            org.json.JSONObject dataObj = new org.json.JSONObject(jsonObject.getString("data"));
                            name = dataObj.optString("patientName", null);
                            age = dataObj.optString("patientAge", null);
                            sex = dataObj.optString("patientSex", null);
                            // Same sex mapping as the preview: "1" shows male, "2" shows female,
                            // and anything else leaves tv_sex unchanged.
                            if(sex != null && sex.equals("1")){
                                tv_sex.setText("男");
                            }else if(sex != null && sex.equals("2")){
                                tv_sex.setText("女");
                            }
                            tv_name.setText(name);
                            tv_age.setText(age);
                            // The server's disease description pre-fills zs; the user can edit it,
                            // and it goes into the Summary as diseaseDesc.
                            zs.setText(dataObj.optString("diseaseDesc", null));
                            patientId = dataObj.optString("patientId", null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.show(jsonObject.getString("message"));
                    }
                    break;
                case 10086:
                    JSONObject jsonObject1 = (JSONObject) msg.obj;
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are dispatched on requestCode only; resultCode is not checked. Null data, as
        // when the child screen simply finishes, leaves everything unchanged.
        switch (requestCode) {
            case 1:
                if (data != null) {
                    List<SearchCustomEntity.ObjBean> list1 = (List<SearchCustomEntity.ObjBean>) data.getSerializableExtra("list");
                    // The returned "list" replaces the previous selection rather than adding to
                    // it.
                    taglist = list1;
                    if (taglist.size() > 0) {
                        id_flowlayout.setVisibility(View.VISIBLE);
                        hint_zd.setVisibility(View.GONE);

                        // Each tag shows the diagnosis name with its close button hidden, so tags
                        // are display-only on this screen.
                        TagAdapter tagAdapter = new TagAdapter<SearchCustomEntity.ObjBean>(taglist) {
                            @Override
                            public View getView(FlowLayout parent, int position, SearchCustomEntity.ObjBean s) {
                                View view = LayoutInflater.from(AddCaseaActivity.this).inflate(R.layout.prescribe_tag, null);
                                TextView tv_name = view.findViewById(R.id.tv_name);
                                TextView tv_close = view.findViewById(R.id.tv_close);
                                tv_name.setText(s.getDiagnosisName());
                                tv_close.setVisibility(View.GONE);
                                return view;
                            }
                        };
                        id_flowlayout.setAdapter(tagAdapter);
                        hint_zd.setVisibility(View.GONE);
                    } else {
                        id_flowlayout.setVisibility(View.GONE);
                        hint_zd.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 2:
                if (data != null) {
                    // The echoed "result" key picks zs, zy or jy; a missing or unknown key changes
                    // nothing.
                    String result = data.getStringExtra("result");
                    if (result != null && result.equals("1")) {
                        zs.setText(data.getStringExtra("content"));
                    } else if (result != null && result.equals("2")) {
                        zy.setText(data.getStringExtra("content"));
                    } else if (result != null && result.equals("3")) {
                        jy.setText(data.getStringExtra("content"));
                    }
                }
                break;
        }
    }
}
