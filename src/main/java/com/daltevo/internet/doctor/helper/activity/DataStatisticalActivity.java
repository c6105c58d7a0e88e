/*
 * Shows a statistics menu screen with a back row and two entries, each of which opens another
 * activity. AndroidAutoSize's CancelAdapt marker turns off its screen-size adaptation for this
 * activity.
 */
package com.daltevo.internet.doctor.helper.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;

import me.jessyan.autosize.internal.CancelAdapt;

public class DataStatisticalActivity extends BaseActivity implements CancelAdapt {
    /**
     * Public fields annotated with BindView are filled by the generated binding class below.
     */
    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.rel_yy)
    public RelativeLayout rel_yy;
    @BindView(R.id.rel_dd)
    public RelativeLayout rel_dd;
    @Override
    public void initView() {

    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_datasta);
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void dealLogicAfterInitView() {
        // The activity itself is the click listener for all three views; onClickEvent switches on
        // the same ids.
        lin_back.setOnClickListener(this);
        title.setText("数据统计");
        rel_yy.setOnClickListener(this);
        rel_dd.setOnClickListener(this);

    }

    @Override
    public void onClickEvent(View v) {
        // Any other id falls through the switch and does nothing.
        switch (v.getId()) {
            case R.id.lin_back:
                finish();
                break;
            case R.id.rel_dd:
             startActivity(new Intent(this, TheOrderActivity.class));
                break;
            case R.id.rel_yy:
                startActivity(new Intent(this, InvitaStatiActivity.class));
                break;
        }
    }
}
