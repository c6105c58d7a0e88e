/*
 * Shows the fixed 健康咨询 layout under a header whose top spacer matches the status bar height, with
 * a back button that finishes the activity and a visible 保存 label.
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

public class TellServiceIntroductionActivity extends BaseActivity {


    private TextView tv_title_common;
    private Context mContext;
    private ImageView btn_back_common;
    private TextView tv_more_common;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_tell_service_introduction);
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        // dealLogicAfterInitView dereferences these three views, so they must be looked up before
        // it runs.
        tv_title_common = (TextView) findViewById(R.id.tv_title_common);
        btn_back_common = (ImageView) findViewById(R.id.btn_back_common);
        tv_more_common = (TextView) findViewById(R.id.tv_more_common);

    }

    @Override
    public void dealLogicAfterInitView() {

        // The easeui head_top spacer is given the status bar height so the title bar is not drawn
        // under it.
        LinearLayout head_top = (LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);
        tv_title_common.setText("健康咨询");
        btn_back_common.setVisibility(View.VISIBLE);
        btn_back_common.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_more_common.setVisibility(View.VISIBLE);
        tv_more_common.setText("保存");
    }

    @Override
    public void onClickEvent(View v) {

    }
}
