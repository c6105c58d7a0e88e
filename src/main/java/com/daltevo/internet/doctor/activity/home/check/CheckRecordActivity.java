/*
 * Shows a read-only record of a check or test request built from Intent extras. The title is
 * chosen by "goodsType", and the header texts come from a serialized BioRecord.Data. The signature
 * image is loaded through Glide, and the detail rows are listed vertically through
 * CheckRecordAdapter. Of the BaseActivity hooks, only dealLogicAfterInitView does work. The open
 * button forwards the same data and goodsType to CheckListDetailActivity with entrance "1".
 * Leaving through the back row or the back key clears the shared SoftApplication.gList before
 * finishing.
 */
package com.daltevo.internet.doctor.activity.home.check;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.adapter.CheckRecordAdapter;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.bean.BioRecord;
import com.daltevo.internet.doctor.bean.ChooseMedicine;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.Utils;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * CancelAdapt marks this activity for AndroidAutoSize, which then skips its density adaptation on
 * this screen.
 */
public class CheckRecordActivity extends BaseActivity implements CancelAdapt {

    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.lin_kaif)
    public TextView lin_kaif;

    @BindView(R.id.detail_desk)
    public TextView detail_desk;
    @BindView(R.id.detail_name)
    public TextView detail_name;
    @BindView(R.id.detail_time)
    public TextView detail_time;
    @BindView(R.id.doc_name_detail)
    public TextView doc_name_detail;
    @BindView(R.id.image_sign_detail)
    public ImageView image_sign_detail;

    @BindView(R.id.tv_zd)
    public TextView tv_zd;//临床诊断

    /**
     * This is null when the "data" extra is absent: no header text is filled in, and a tap on
     * lin_kaif forwards a null extra.
     */
    private BioRecord.Data data;
    private String goodsType;

    @BindView(R.id.rv_video_live)
    public RecyclerView rv_video_live;

    private CheckRecordAdapter adapter;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_checkrecord);
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void dealLogicAfterInitView() {
        // A null value, or any value other than "101001", selects the second title, 检验申请单.
        goodsType = getIntent().getStringExtra("goodsType");
        if (goodsType != null && goodsType.equals("101001")) {
            tv_title.setText("检查申请单");
        } else {
            tv_title.setText("检验申请单");
        }

        data = (BioRecord.Data) getIntent().getSerializableExtra("data");
        // The switch in onClickEvent handles exactly these two ids.
        lin_back.setOnClickListener(this);
        lin_kaif.setOnClickListener(this);
        title.setText("诊疗记录");

        // Each text is set only when its value is non-null, so a missing value leaves the layout's
        // own text in place.
        if (data != null) {
            if (data.getDepartmentName() != null) {
                detail_desk.setText("申请科室: " + data.getDepartmentName());
            }
            // An empty diagnosis is skipped. Otherwise each "&&" separator becomes "、", so "A&&B"
            // shows as "临床诊断: A、B".
            if (data.getDiagnosis() != null && !data.getDiagnosis().equals("")) {
                tv_zd.setText("临床诊断: " + data.getDiagnosis().replace("&&", "、"));
            }
            if (data.getPatientName() != null) {
                String gender = "";
                // Only "1" gives 男. Any other value, including null, gives 女.
                if (data.getPatientSex() != null && data.getPatientSex().equals("1")) {
                    gender = "男";
                } else {
                    gender = "女";
                }
                detail_name.setText("姓名:" + data.getPatientName() + "     性别:" + gender + "     年龄:" + data.getPatientAge() + "岁");
            }
            if (data.getMedicalDate() != null) {
                detail_time.setText("日期:" + data.getMedicalDate());
            }
            if (data.getDoctorName() != null) {
                doc_name_detail.setText(data.getDoctorName());
            }
            // The stored path is appended to a fixed host prefix, and dontAnimate shows the image
            // without Glide's transition.
            if (data.getHandSignatureImg() != null) {
                Glide.with(this).load("https://oss.example/" + data.getHandSignatureImg())
                        .dontAnimate().into(image_sign_detail);
            }
            // The adapter and layout manager are attached only when the list is non-null.
            // Otherwise the RecyclerView has no adapter and shows no rows.
            if (data.getDetailList() != null) {
                adapter = new CheckRecordAdapter(this, data.getDetailList());
                rv_video_live.setAdapter(adapter);
                LinearLayoutManager layout = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
                rv_video_live.setLayoutManager(layout);
            }
        }

    }

    /**
     * Built without a Looper, so it uses the looper of the thread that creates the activity. Every
     * message dismisses the progress dialog. For what 10087, the fastjson object is turned into a
     * string and re-parsed by Gson into ChooseMedicine, and its message is toasted when the code
     * is not 0.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            //处理相关的返回参数
            if (msg.what == 10087) {
                JSONObject json = (JSONObject) msg.obj;
                Gson gson = new Gson();
                ChooseMedicine jsonBean = gson.fromJson(json.toString(), ChooseMedicine.class);
                if (jsonBean.getCode() != 0) {
                    ToastUtils.show(jsonBean.getMessage());
                }
            }

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.lin_back:
                // gList is a static list shared across screens, so clearing it here empties it for
                // every holder. The size check only skips clearing a list that is already empty.
                if (SoftApplication.gList != null && SoftApplication.gList.size() > 0) {
                    SoftApplication.gList.clear();
                }
                finish();
                break;
            case R.id.lin_kaif:
                Intent intent = new Intent(this, CheckListDetailActivity.class);
                intent.putExtra("data", data);
                intent.putExtra("goodsType", goodsType);
                // CheckListDetailActivity receives the same data object and goodsType that this
                // screen was opened with.
                intent.putExtra("entrance", "1");
                startActivity(intent);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same path as the back row: clear gList, then finish. The method
        // returns false for every key, including back, so the event is reported as not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (SoftApplication.gList != null && SoftApplication.gList.size() > 0) {
                SoftApplication.gList.clear();
            }
            finish();
        }
        return false;
    }


}
