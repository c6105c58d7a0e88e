/*
 * Shows the details of one patient record, passed to this screen in the launching Intent as a
 * serialized ZyTemplateObj under the key "data". dealLogicAfterInitView reads the record once and
 * fills the info, diagnosis, complaint and history text views. It then hands the comma-separated
 * file URL string to getSplitString, which fills the grid through an ImageAdapter. The bound view
 * fields must be assigned before dealLogicAfterInitView runs, because it writes to them directly.
 * A tap on the back row finishes the activity.
 */
package com.daltevo.internet.doctor.activity.home.presc;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.adapter.ImageAdapter;
import com.daltevo.internet.doctor.bean.ZyTemplateObj;
import com.daltevo.internet.doctor.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * Implements CancelAdapt so the AutoSize library skips its screen-density adaptation for this
 * screen.
 */
public class ZsDetailActivity extends BaseActivity implements CancelAdapt {

    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.gv2)
    public MyGridView gv2;
    @BindView(R.id.tv_info)
    public TextView tv_info;
    @BindView(R.id.tv_zd)
    public TextView tv_zd;
    @BindView(R.id.tv_zs)
    public TextView tv_zs;
    @BindView(R.id.tv_jbs)
    public TextView tv_jbs;
    @BindView(R.id.tv_pic)
    public TextView tv_pic;
    /**
     * Record read from the Intent; when no extra was passed it stays null, and every text view
     * keeps its layout default.
     */
    private ZyTemplateObj data;

    private ImageAdapter imageAdapter;
    /**
     * Backing list for the grid; getSplitString clears and refills it on each call.
     */
    private List<String> imagelist = new ArrayList<>();


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_zsdetail);
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
    }

    @Override
    public void dealLogicAfterInitView() {
        title.setText("主诉详情");
        lin_back.setOnClickListener(this);
        data = (ZyTemplateObj) getIntent().getSerializableExtra("data");
        if (data != null) {
            // Sex defaults to the female label; only the exact string "1" switches it to male, so
            // null or any other code shows female.
            String sex = "女";
            if (data.getPatientSex() != null && data.getPatientSex().equals("1")) {
                sex = "男";
            }
            // Fields are joined by five spaces, e.g. name A, sex "1" and age 30 give "A     男
            // 30岁"; a null name or age is printed as the text null by string concatenation.
            tv_info.setText(data.getPatientName()+"     "+sex+"     "+data.getPatientAge()+"岁");

            // Diagnosis and complaint are set only when non-null, so a missing value leaves the
            // layout's text in place.
            if (data.getDiagnosis() != null) {
                tv_zd.setText(data.getDiagnosis());
            }
            if (data.getDiseaseTxt() != null) {
                tv_zs.setText(data.getDiseaseTxt());
            }
            // Builds the history line from each non-empty part; the first two are followed by a
            // space, e.g. allergy X and liver/kidney status Y give "X Y".
            StringBuffer jbs = new StringBuffer();
            if (data.getAllergyDesc() != null && !data.getAllergyDesc().equals("")) {
                jbs.append(data.getAllergyDesc() + " ");
            }
            if (data.getWomanStatus() != null && !data.getWomanStatus().equals("")) {
                jbs.append(data.getWomanStatus() + " ");
            }
            if (data.getLiverKidneyStatus() != null && !data.getLiverKidneyStatus().equals("")) {
                jbs.append(data.getLiverKidneyStatus());//肝功能肾功能
            }
            // tv_jbs is only overwritten when at least one part was present.
            if (jbs.toString() != null && !jbs.toString().equals("")) {
                tv_jbs.setText(jbs.toString());
            }
            // A non-empty file URL sets the label that introduces the images in the grid;
            // otherwise the label ends with the "none" marker and the grid stays empty.
            if (data.getFileUrl() != null && !data.getFileUrl().equals("")) {
                getSplitString(data.getFileUrl());
                tv_pic.setText("检查报告或病情相关资料:");
            } else {
                tv_pic.setText("检查报告或病情相关资料: 无");
            }
        }
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.lin_back:
                finish();
                break;

        }
    }



    /**
     * Splits content on commas and shows each piece as one grid item, e.g. "a.jpg,b.jpg" gives two
     * items; String.split drops trailing empty pieces, so "a.jpg," gives one, while an empty piece
     * between two commas is kept. The list is cleared first so repeated calls don't accumulate,
     * and a new adapter is set each time.
     */
    private void getSplitString(String content) {
        if (imagelist != null && imagelist.size() > 0) {
            imagelist.clear();
        }
        String[] split = content.split(",");
        for (int i = 0; i < split.length; i++) {
            imagelist.add(split[i]);
        }
        imageAdapter = new ImageAdapter(this, imagelist);
        gv2.setAdapter(imageAdapter);
    }

}
