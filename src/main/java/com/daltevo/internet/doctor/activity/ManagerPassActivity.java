/*
 * Shows the gesture-password management menu and sends each choice to its screen. Every click that
 * reaches onClickEvent ends in finish(), so this menu leaves the back stack once the next screen
 * has started.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.BaseActivity;

/**
 * 手势密码管理: opened from the wallet's gesture lock (忘记密码); leads to changing the gesture
 * password (UpdatePasActivity) or setting it anew (SettingPwdActivity).
 */
public class ManagerPassActivity extends BaseActivity {

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_manager_pass);
    }

    @Override
    public void dealLogicBeforeInitView() {
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.hospital_title)).setText("手势密码管理");
        findViewById(R.id.im_back_common).setOnClickListener(this);
        findViewById(R.id.rel_update_pass).setOnClickListener(this);
        findViewById(R.id.rel_reset_pass).setOnClickListener(this);
    }

    @Override
    public void dealLogicAfterInitView() {
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.rel_update_pass:
                startActivity(new Intent(this, UpdatePasActivity.class));
                break;
            case R.id.rel_reset_pass:
                startActivity(new Intent(this, SettingPwdActivity.class));
                break;
        }
        // Runs for every click, including im_back_common, which has no case of its own. That is
        // how the back button closes the screen.
        finish();
    }
}
