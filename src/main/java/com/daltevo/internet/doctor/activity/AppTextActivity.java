/*
 * Shows a fixed title bar with a back arrow that closes the screen and a "保存" action whose click
 * listener is empty, so pressing it does nothing; the top strip is sized to the status bar height.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.util.DisplayUtil;

public class AppTextActivity extends BaseActivity {
    private Context mContext;
    private LinearLayout head_top;
    private TextView tv_title_common, tv_more_common;
    private ImageView btn_back_common;

    @Override
    public void setContentLayout() {
        mContext = getApplicationContext();
        setContentView(R.layout.activity_app_text);
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        // head_top must sit inside a LinearLayout for the cast in dealLogicAfterInitView to
        // succeed.
        head_top = (LinearLayout) findViewById(R.id.head_top);
        tv_title_common = (TextView) findViewById(R.id.tv_title_common);
        tv_more_common = (TextView) findViewById(R.id.tv_more_common);
        btn_back_common = (ImageView) findViewById(R.id.btn_back_common);
    }

    @Override
    public void dealLogicAfterInitView() {
        tv_title_common.setText("准时预约");
        btn_back_common.setVisibility(View.VISIBLE);
        // The arrow gets its own listener, so it does not depend on onClickEvent, which is empty
        // here.
        btn_back_common.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_more_common.setVisibility(View.VISIBLE);
        tv_more_common.setText("保存");
        tv_more_common.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        // Sets the strip's height to the status bar height from DisplayUtil, so the title sits
        // below the status bar.
        layoutParams.height = DisplayUtil.getStatusHeight(AppTextActivity.this);
        head_top.setLayoutParams(layoutParams);
    }

    @Override
    public void onClickEvent(View view) {

    }
}
