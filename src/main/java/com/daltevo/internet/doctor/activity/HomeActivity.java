package com.daltevo.internet.doctor.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.center.PersonalcenterActivity;

/**
 * The doctor's home (user type "1"): the tabs 首页 (MainActivity) and 我的 (PersonalcenterActivity).
 */
public class HomeActivity extends TabActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        TabHost tabHost = getTabHost();
        tabHost.addTab(tabHost.newTabSpec("home").setIndicator("首页")
                .setContent(new Intent(this, MainActivity.class)));
        tabHost.addTab(tabHost.newTabSpec("me").setIndicator("我的")
                .setContent(new Intent(this, PersonalcenterActivity.class)));
    }
}
