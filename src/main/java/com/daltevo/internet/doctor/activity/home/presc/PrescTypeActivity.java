/*
 * Shows a menu of prescription types and opens the matching screen when a row is tapped.
 * dealLogicAfterInitView sets the title and registers the activity itself as the click listener on
 * the back button and five rows. onClickEvent then switches on the clicked view's id to finish
 * this screen or start another activity. Implementing CancelAdapt opts this screen out of
 * AndroidAutoSize's screen adaptation.
 */
package com.daltevo.internet.doctor.activity.home.presc;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.activity.biological.BiologicalActivity;
import com.daltevo.internet.doctor.activity.center.ChooseCardActivity;
import com.daltevo.internet.doctor.activity.home.check.CheckPrescActivity;
import com.daltevo.internet.doctor.activity.home.zypresc.ZyPrescActivity;
import com.daltevo.internet.doctor.application.SoftApplication;

import me.jessyan.autosize.internal.CancelAdapt;

public class PrescTypeActivity extends BaseActivity implements CancelAdapt {
    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.lin_bg)
    public LinearLayout lin_bg;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.rel_xy)
    public RelativeLayout rel_xy;
    @BindView(R.id.rel_zy)
    public RelativeLayout rel_zy;
    @BindView(R.id.rel_jkfz)
    public RelativeLayout rel_jkfz;
    @BindView(R.id.rel_jcjy)
    public RelativeLayout rel_jcjy;
    @BindView(R.id.rel_swyy)
    public RelativeLayout rel_swyy;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_presctype);
    }

    @Override
    public void initView() {

    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void dealLogicAfterInitView() {
        // Passing this as the listener requires the activity to be a View.OnClickListener.
        lin_back.setOnClickListener(this);
        title.setText("处方类型");
        rel_xy.setOnClickListener(this);
        rel_zy.setOnClickListener(this);
        rel_jkfz.setOnClickListener(this);
        rel_jcjy.setOnClickListener(this);
        rel_swyy.setOnClickListener(this);
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.lin_back:
                this.finish();
                break;
            case R.id.rel_choose:
                startActivity(new Intent(this, ChooseCardActivity.class));
                break;
            case R.id.rel_xy:
                // The application flag is set to true only before XyPrescActivity and
                // ZyPrescActivity are opened, not before the other screens.
                SoftApplication.setResult(true);
                startActivity(new Intent(this, XyPrescActivity.class));
                break;

            case R.id.rel_zy:
                SoftApplication.setResult(true);
                Intent intent = new Intent(this, ZyPrescActivity.class);
                // ZyPrescActivity and BiologicalActivity both receive the string "1" under "type",
                // not an integer, so the receiving screens must read it with getStringExtra.
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            case R.id.rel_jcjy://检查检验单
                startActivity(new Intent(this, CheckPrescActivity.class));
                break;
            case R.id.rel_swyy://生物制品
                Intent intent1 = new Intent(this, BiologicalActivity.class);
                intent1.putExtra("type", "1");
                startActivity(intent1);
                break;
        }
    }
}
