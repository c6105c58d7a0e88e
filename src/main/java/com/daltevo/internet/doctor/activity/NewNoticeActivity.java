/*
 * Shows a static "新消息通知" screen with only a title and a back button. initView finds the views and
 * wires the back click. dealLogicAfterInitView then sizes the status-bar spacer and sets the
 * title, so it depends on initView having run first.
 */
package com.daltevo.internet.doctor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.util.DisplayUtil;

public class NewNoticeActivity extends BaseActivity {

    private TextView mTitle;
    private ImageView mBack;
    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_new_notice);
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        mTitle = (TextView) findViewById(R.id.title_text);
        mBack = (ImageView) findViewById(R.id.img_back);
        mBack.setOnClickListener(this);
    }

    @Override
    public void dealLogicAfterInitView() {
        // The cast to LinearLayout.LayoutParams needs head_top's parent in this layout to be a
        // LinearLayout.
        LinearLayout head_top = (LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);

        mTitle.setText("新消息通知");
        mBack.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClickEvent(View v) {
    // Only the back button has a listener, so it is the only case handled.
    switch (v.getId()){
        case R.id.img_back:
            finish();
            break;
    }
    }
}
