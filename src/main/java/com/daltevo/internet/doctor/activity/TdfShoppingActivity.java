/*
 * Shows a static screen from activity_tdf_shopping with the title 健康商城 and a back button that
 * closes it; it sends no requests.
 */
package com.daltevo.internet.doctor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.BaseActivity;

public class TdfShoppingActivity extends BaseActivity {

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_tdf_shopping);
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        TextView tv_common = (TextView)findViewById(R.id.tv_common);
        tv_common.setText("健康商城");
        ImageView im_back_common = (ImageView)findViewById(R.id.im_back_common);
        im_back_common.setVisibility(View.VISIBLE);

        // Clicks reach onClickEvent because the activity itself is registered as the listener.
        im_back_common.setOnClickListener(this);

    }

    @Override
    public void dealLogicAfterInitView() {

    }

    @Override
    public void onClickEvent(View v) {
        // Only the back button's id is handled; any other id falls through the switch with no
        // effect.
        switch (v.getId()) {
            case R.id.im_back_common:
                finish();
                break;
        }

    }
}
