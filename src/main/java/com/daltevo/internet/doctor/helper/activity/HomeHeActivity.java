package com.daltevo.internet.doctor.helper.activity;

import com.daltevo.internet.doctor.activity.HomeActivity;

/**
 * The assistant's home (user type "2"): the tabs 首页 (MainHeActivity) and 我的
 * (PersonalcenterActivity).
 */
public class HomeHeActivity extends HomeActivity {

    @Override
    protected Class<?> homeTab() {
        return MainHeActivity.class;
    }
}
