package com.daltevo.internet.doctor.activity;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.center.PersonalcenterActivity;

/**
 * The doctor's home (user type "1"): the tabs 首页 (MainActivity) and 我的 (PersonalcenterActivity).
 * Each tab's screen runs in the LocalActivityManager and its window shows in the content frame.
 */
public class HomeActivity extends ActivityGroup implements View.OnClickListener {

    /** The screen of the 首页 tab. */
    protected Class<?> homeTab() {
        return MainActivity.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        findViewById(R.id.tab_home).setOnClickListener(this);
        findViewById(R.id.tab_me).setOnClickListener(this);
        onClick(findViewById(R.id.tab_home));
    }

    @Override
    public void onClick(View tab) {
        Class<?> screen = tab.getId() == R.id.tab_home ? homeTab() : PersonalcenterActivity.class;
        ViewGroup content = findViewById(R.id.tab_content);
        content.removeAllViews();
        content.addView(getLocalActivityManager().startActivity(screen.getName(), new Intent(this, screen)).getDecorView());
        findViewById(R.id.tab_home).setSelected(tab.getId() == R.id.tab_home);
        findViewById(R.id.tab_me).setSelected(tab.getId() == R.id.tab_me);
    }
}
