package com.daltevo.internet.doctor.helper.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.center.PersonalcenterActivity;

/**
 * The assistant's home (user type "2"): the tabs 首页 (MainHeActivity) and 我的
 * (PersonalcenterActivity).
 */
public class HomeHeActivity extends TabActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        TabHost tabHost = getTabHost();
        tabHost.addTab(tabHost.newTabSpec("home").setIndicator("首页")
                .setContent(new Intent(this, MainHeActivity.class)));
        tabHost.addTab(tabHost.newTabSpec("me").setIndicator("我的")
                .setContent(new Intent(this, PersonalcenterActivity.class)));
    }
}
