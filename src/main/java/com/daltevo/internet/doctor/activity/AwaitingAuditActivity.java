/*
 * Shows a waiting-for-review screen for doctor certification: the back button closes it, and the
 * next row closes it and opens PersonalHomepageActivity with a status label and a status code of
 * 2.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.util.DisplayUtil;

public class AwaitingAuditActivity extends BaseActivity {
    private LinearLayout head_top, ll_next;

    private TextView mTitle;
    private ImageView mBack;
    /**
     * Holds the "flag" intent extra; getStringExtra replaces the empty default with null when the
     * extra is missing.
     */
    private String flag = "";

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_awaiting_audit);
    }

    @Override
    public void dealLogicBeforeInitView() {
        flag = getIntent().getStringExtra("flag");

    }

    @Override
    public void initView() {
        head_top = (LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);
        mTitle = findViewById(R.id.tv_title_common);
        mTitle.setText("医生认证");
        mBack = findViewById(R.id.im_back_common);
        mBack.setVisibility(View.VISIBLE);
        mBack.setOnClickListener(this);
        findViewById(R.id.ll_next).setOnClickListener(this);
    }

    @Override
    public void dealLogicAfterInitView() {
        // Sizes head_top to the status-bar height so the title row sits below it; head_top is
        // looked up in initView, so that must run before this.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) head_top.getLayoutParams(); //取控件head_top当前的布局参数
        linearParams.height = DisplayUtil.getStatusHeight(AwaitingAuditActivity.this);
        head_top.setLayoutParams(linearParams); //使设置好的布局参数应用到控件head_top

    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.im_back_common:
                finish();
                break;
            case R.id.ll_next:
                // finish() only marks this screen to close; the lines below still run, so the next
                // screen starts while this one leaves the back stack.
                finish();
                Intent intentgeren = new Intent(AwaitingAuditActivity.this, PersonalHomepageActivity.class);
                intentgeren.putExtra("ll_go","审核中");
                intentgeren.putExtra("ll_goStatus",2);
                startActivity(intentgeren);

                break;
        }

    }
}
