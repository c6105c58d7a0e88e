/*
 * Shows a fixed success screen for a submission. The back arrow, the back text and the system back
 * button all do the same thing: finish this screen and also finish the HelpRecommedActivity held
 * in ActivityListUtil's list, so going back skips past that screen too. CancelAdapt marks the
 * screen to be left out of AndroidAutoSize's density adaptation.
 */
package com.daltevo.internet.doctor.activity.center;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.util.ActivityListUtil;

import java.io.UnsupportedEncodingException;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * 功能：提交成功页面
 */
public class SuccessActivity extends BaseActivity implements CancelAdapt {
    @BindView(R.id.tv_back)
    public TextView tv_back;
    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.title)
    public TextView title;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_success);
    }

    @Override
    public void dealLogicAfterInitView() {
        // The activity itself is the click listener, so taps on both controls arrive in
        // onClickEvent.
        lin_back.setOnClickListener(this);
        tv_back.setOnClickListener(this);
        title.setText("提交成功");
    }

    @Override
    public void onClickEvent(View view) throws UnsupportedEncodingException {
        switch (view.getId()) {
            case R.id.lin_back:
                finish();
                ActivityListUtil.getInstance().finishActivityFromList(HelpRecommedActivity.class);
                break;
            case R.id.tv_back:
                finish();
                ActivityListUtil.getInstance().finishActivityFromList(HelpRecommedActivity.class);
                break;
        }
    }

    @Override
    public void dealLogicBeforeInitView() {
    }

    @Override
    public void initView() {
    }

    @Override
    public void onBackPressed() {
        finish();
        ActivityListUtil.getInstance().finishActivityFromList(HelpRecommedActivity.class);
    }
}
