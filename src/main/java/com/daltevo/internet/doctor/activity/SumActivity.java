/*
 * Shows the summary of one consultation, identified by the "id" string extra. setContentLayout
 * stores that id and calls requestOrderAll, which sends the request through NetUtil with mHander
 * as the reply target and 1025 as the success code. The 1025 branch parses the JSON into SumBean
 * and, on success, reveals the scroll view and fills the text views through Updata. Updata also
 * splits the prescription ids so that clicks on cfq_1 to cfq_3 can open each prescription in
 * PerdcRecordDescActivity.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.been.SumBean;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.util.VeDate;

import java.util.Map;
import java.util.TreeMap;

public class SumActivity extends BaseActivity {
    /**
     * Text views filled by Updata; cfq_1 to cfq_3 are the prescription entries, each tied to one
     * slot of prescriptionIds.
     */
    private TextView time, sum_name, sum_age, sum_sex, sum_desc, sum_cbjy, sum_cljy, sum_xbs, sum_jws, ks, cfq_1, cfq_2, cfq_3;
    private Context context;
    private String id;
    /**
     * Set only when the response carries a non-empty prescription id string; onClickEvent reads it
     * by index.
     */
    private String[] prescriptionIds;
    private ScrollView call_phone_scroll_view;

    /**
     * Created with the no-argument constructor while the activity is being built, so it runs on
     * the main thread's looper and its branches can update views directly.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 1025 为本页请求的返回码，1004 为请求服务器出错
            switch (msg.what) {
                case 1025:
                    Utils.dismissProgressDialog();
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    Gson gson = new Gson();
                    // The fastjson object is turned back into a string so Gson can bind it to
                    // SumBean; when success is false nothing is filled in and the scroll view
                    // keeps the visibility it had.
                    SumBean sumBean = gson.fromJson(jsonObject.toString(), SumBean.class);
                    if (sumBean.isSuccess()) {
                        call_phone_scroll_view.setVisibility(View.VISIBLE);
                        Updata(sumBean.getData());
                    }
                    break;
                case 1004:
                    Utils.dismissProgressDialog();
                    Utils.showToast(SumActivity.this, "请求服务器错误......");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Sends a single key, id, taken from the launching intent. The reply arrives later in mHander
     * under code 1025, or 1004 on a server error, and either branch closes the progress dialog
     * opened here.
     */
    private void requestOrderAll() {
        Utils.showProgressDialog(SumActivity.this, "正在加载...");
        Map<String, String> requestParams = new TreeMap<>();
        requestParams.put("id", id);
        String strUrl = "https://www.doctor-platform.example/app/rest/" + ServerInterfaceDefinition.OPT_GET_DETAIL.getOpt();
        NetUtil.executeHttpRequest(context, requestParams, strUrl, mHander, 1025);
    }

    /**
     * Copies each field into its view; appending "" turns every value into text, so a null field
     * shows as the word null. Age gets the 岁 suffix.
     */
    private void Updata(final SumBean.DataBean data) {

        sum_name.setText(data.getPatientName() + "");
        sum_age.setText(data.getPatientAge() + "岁");

        // Sex arrives as a code: 001001 shows 男, 001002 shows 女, and any other value leaves
        // sum_sex unchanged.
        if ("001001".equals(data.getPatientSex())) {
            sum_sex.setText("男");
        } else if ("001002".equals(data.getPatientSex())) {
            sum_sex.setText("女");
        }
        sum_desc.setText(data.getDiseaseDescription() + "");
        sum_xbs.setText(data.getDiseaseCurrent() + "");
        sum_cbjy.setText(data.getFirstDiagnosis() + "");
        // VeDate formats the creation time before it is shown.
        time.setText(VeDate.getBirthDateToString1(data.getCreateTime()) + "");
        sum_cljy.setText(data.getLastDiagnosis() + "");
        sum_jws.setText(data.getDiseaseHistory() + "");
        ks.setText(data.getDepartment() + "");
        if (!TextUtils.isEmpty(data.getPrescriptionId())) {
            // Splits on a literal pipe, and Java drops trailing empty parts. So "a|b" gives two
            // ids and shows cfq_1 and cfq_2, while "|" gives zero ids and shows none. With more
            // than three ids no case matches and no entry is made visible.
            prescriptionIds = data.getPrescriptionId().split("\\|");
            switch (prescriptionIds.length) {
                case 0:
                    break;
                case 1:
                    cfq_1.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    cfq_1.setVisibility(View.VISIBLE);
                    cfq_2.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    cfq_1.setVisibility(View.VISIBLE);
                    cfq_2.setVisibility(View.VISIBLE);
                    cfq_3.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            // With no prescription id all three entries are hidden and prescriptionIds keeps
            // whatever value it had.
            cfq_1.setVisibility(View.GONE);
            cfq_2.setVisibility(View.GONE);
            cfq_3.setVisibility(View.GONE);
        }


    }


    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.im_back_common:
                finish();
                break;
            // Each entry opens PerdcRecordDescActivity with its own id in the PRESC_SESC extra:
            // cfq_1 sends index 0, cfq_2 index 1 and cfq_3 index 2.
            case R.id.cfq_1:
                if (prescriptionIds.length != 0) {
                    Intent intent = new Intent(SumActivity.this, PerdcRecordDescActivity.class);
                    intent.putExtra("PRESC_SESC", prescriptionIds[0] + "");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }


                break;
            case R.id.cfq_2:
                if (prescriptionIds.length != 0) {
                    Intent intent1 = new Intent(SumActivity.this, PerdcRecordDescActivity.class);
                    intent1.putExtra("PRESC_SESC", prescriptionIds[1] + "");
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent1);
                }

                break;
            case R.id.cfq_3:
                if (prescriptionIds.length == 3) {
                    Intent intent2 = new Intent(SumActivity.this, PerdcRecordDescActivity.class);
                    intent2.putExtra("PRESC_SESC", prescriptionIds[2] + "");
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent2);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Besides inflating the layout, this stores the context and the id extra and starts the
     * request, so the id must already be in the intent. The reply fills views that initView looks
     * up.
     */
    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_sum);
        context = this;
        id = getIntent().getStringExtra("id");
        requestOrderAll();
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        TextView tv_common = (TextView) findViewById(R.id.tv_common);
        call_phone_scroll_view = findViewById(R.id.call_phone_scroll_view);

        tv_common.setText("咨询总结");
        ImageView im_back_common = (ImageView) findViewById(R.id.im_back_common);
        im_back_common.setVisibility(View.VISIBLE);

        im_back_common.setOnClickListener(this);
        sum_name = findViewById(R.id.sum_name);
        sum_age = findViewById(R.id.sum_age);
        sum_sex = findViewById(R.id.sum_sex);
        sum_desc = findViewById(R.id.sum_desc);
        sum_xbs = findViewById(R.id.sum_xbs);
        sum_jws = findViewById(R.id.sum_jws);
        sum_cbjy = findViewById(R.id.sum_cbjy);
        sum_cljy = findViewById(R.id.sum_cljy);
        time = findViewById(R.id.time);
        ks = findViewById(R.id.ks);
        cfq_1 = findViewById(R.id.cfq_1);
        cfq_2 = findViewById(R.id.cfq_2);
        cfq_3 = findViewById(R.id.cfq_3);
        cfq_1.setOnClickListener(this);
        cfq_2.setOnClickListener(this);
        cfq_3.setOnClickListener(this);
    }


    @Override
    public void dealLogicAfterInitView() {
        // Reads the header's current params, changes only the height and sets them back so the new
        // height takes effect. The cast requires head_top's parent to be a LinearLayout.
        LinearLayout head_top = (LinearLayout) findViewById(R.id.head_top);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        linearParams.height = DisplayUtil.getStatusHeight(this);// 控件的高强制设成状态栏高度
        head_top.setLayoutParams(linearParams);
    }
}
