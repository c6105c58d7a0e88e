/*
 * Shows the service settings screen and sends each tapped row to a detail screen. After
 * setContentLayout inflates the layout and the views are bound, dealLogicAfterInitView sets the
 * title, makes this activity the click listener for the back button and five rows, and thickens
 * three labels. onClickEvent then switches on the view id. rel_xf and rel_cf both open
 * XfSettingActivity, and rel_fast and rel_online both open FastSettingActivity. Within each pair
 * the only difference is the "type" extra passed along.
 */
package com.daltevo.internet.doctor.activity.center;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;

import java.io.UnsupportedEncodingException;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * 服务设置
 */


public class ServiceSettingActivity extends BaseActivity implements CancelAdapt {
    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.rel_xf)
    public RelativeLayout rel_xf;
    @BindView(R.id.rel_cf)
    public RelativeLayout rel_cf;
    @BindView(R.id.rel_fast)
    public RelativeLayout rel_fast;
    @BindView(R.id.rel_online)
    public RelativeLayout rel_online;
    @BindView(R.id.rel_mdr)
    public RelativeLayout rel_mdr;
    @BindView(R.id.tv_wz)
    public TextView tv_wz;
    @BindView(R.id.tv_sf)
    public TextView tv_sf;
    @BindView(R.id.tv_mdr)
    public TextView tv_mdr;

    public void setContentLayout() {
        setContentView(R.layout.activity_servicesett);
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void dealLogicAfterInitView() {
        title.setText("服务设置");
        lin_back.setOnClickListener(this);
        rel_xf.setOnClickListener(this);
        rel_cf.setOnClickListener(this);
        rel_fast.setOnClickListener(this);
        rel_online.setOnClickListener(this);
        rel_mdr.setOnClickListener(this);
        // Drawing glyphs with fill plus a 0.7 px stroke makes these three labels look bolder
        // without changing their typeface.
        tv_wz.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        tv_wz.getPaint().setStrokeWidth(0.7f);
        tv_sf.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        tv_sf.getPaint().setStrokeWidth(0.7f);
        tv_mdr.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        tv_mdr.getPaint().setStrokeWidth(0.7f);


    }


    @Override
    public void onClickEvent(View view) throws UnsupportedEncodingException {
        switch (view.getId()) {
            case R.id.lin_back:
                this.finish();
                break;
            case R.id.rel_xf:
                // The "type" extra is a String, "1" for this row and "2" for rel_cf, so the
                // receiving screen must read it as a string extra to tell the two rows apart.
                Intent intent = new Intent(this, XfSettingActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            case R.id.rel_cf://处方费用设置
                Intent intent1 = new Intent(this, XfSettingActivity.class);
                intent1.putExtra("type", "2");
                startActivity(intent1);
                break;
            case R.id.rel_fast:
                // Same pattern as above: FastSettingActivity gets "1" from rel_fast and "2" from
                // rel_online.
                Intent intent2 = new Intent(this, FastSettingActivity.class);
                intent2.putExtra("type", "1");
                startActivity(intent2);
                break;
            case R.id.rel_online:
                Intent intent3 = new Intent(this, FastSettingActivity.class);
                intent3.putExtra("type", "2");
                startActivity(intent3);
                break;
            case R.id.rel_mdr:
                // Unlike the other rows, this one passes no extra.
                startActivity(new Intent(this, NodDisturbActivity.class));
                break;


        }

    }
}
