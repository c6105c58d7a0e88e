/*
 * Shows a page titled 我的医生笔记 with a back button that closes it. The page loads no data of its own.
 */
package com.daltevo.internet.doctor.activity;

import android.view.View;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.BaseActivity;

/** 我的医生笔记, opened from the online-hospital home (OnLineDocFragment, NewOnLineDocFragment). */
public class OnlienHospitalDocNoteActivity extends BaseActivity {
    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_onlien_hospital_doc_note);
    }

    @Override
    public void dealLogicBeforeInitView() {
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title)).setText("我的医生笔记");
        // This is the only click registered, so onClickEvent has nothing else to handle.
        findViewById(R.id.img_title_left).setOnClickListener(this);
    }

    @Override
    public void dealLogicAfterInitView() {
    }

    @Override
    public void onClickEvent(View v) {
        if (v.getId() == R.id.img_title_left) finish();
    }
}
