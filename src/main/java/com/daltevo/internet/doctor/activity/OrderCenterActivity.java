/*
 * Hosts the order centre screen: two swipe-locked tabs, the first an OrderCenterFragmentKT and the
 * second a MyOrderFragment, plus a ranking button that opens a web page for the logged-in doctor.
 * The tabs are built in setContentLayout, before initView runs. The intent extras PageSystem and
 * Page pick the starting tab and the starting page passed to the first fragment. Outside callers
 * push dispatch counts through setDispatchNotify, which drops them once the activity is destroyed.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.FmPagerAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.fragment.MyOrderFragment;
import com.daltevo.internet.doctor.fragment.OrderCenterFragmentKT;
import com.daltevo.internet.doctor.view.NoScrollViewPager;
import com.daltevo.internet.doctor.view.OnTabSelectListener;
import com.daltevo.internet.doctor.view.SlidingTabLayout;

import java.util.ArrayList;

public class OrderCenterActivity extends BaseActivity implements OnTabSelectListener {
    private TextView tv_title_common;
    private ImageView im_back_common;
    private Context mContext;

    private SlidingTabLayout tabLayout;
    private NoScrollViewPager viewPager;
    private FmPagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Tab labels, in the same order as fragments.
     */
    private String[] titles = {"订单", "开方"};
    private OrderCenterFragmentKT fragmentCenter;
    /**
     * Set in onDestroy so that setDispatchNotify stops forwarding afterwards.
     */
    private boolean hasDestroy = false;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.layout_activity_order_center);
        mContext = this;
        // Builds the tabs right after the layout is set, since findViewById needs the content
        // view.
        init();
    }

    private void init() {

        tabLayout = this.findViewById(R.id.tablayout);
        viewPager = (NoScrollViewPager) this.findViewById(R.id.viewpager);

        findViewById(R.id.img_phb).setOnClickListener(this);


        fragmentCenter = new OrderCenterFragmentKT();

        MyOrderFragment fragmentmy = new MyOrderFragment();


        fragments.add(fragmentCenter);
        fragments.add(fragmentmy);

        pagerAdapter = new FmPagerAdapter(fragments, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        tabLayout.setViewPager(viewPager, titles);
        tabLayout.setOnTabSelectListener(this);
        // With two pages, a limit of 3 keeps both fragments alive when switching tabs.
        viewPager.setOffscreenPageLimit(3);

        // PageSystem selects the first tab shown, and is 0 when absent.
        tabLayout.setCurrentTab(getIntent().getIntExtra("PageSystem", 0));

        Bundle bundle2 = new Bundle();
        // Page is handed to the first fragment as its argument, and is 0 when absent.
        bundle2.putInt("Page", getIntent().getIntExtra("Page", 0));
        fragmentCenter.setArguments(bundle2);


    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    /**
     * Forwards page, status and num to the first tab's fragment unless the activity has been
     * destroyed.
     */
    public void setDispatchNotify(int page, int status, int num) {
        if (hasDestroy) return;

        fragmentCenter.setDispatchNotify(page, status, num);
    }

    @Override
    public void initView() {
        tv_title_common = this.findViewById(R.id.textTitle);
        im_back_common = this.findViewById(R.id.img_back);

    }

    @Override
    public void dealLogicAfterInitView() {
        tv_title_common.setText("接诊中心");
        im_back_common.setVisibility(View.VISIBLE);
        im_back_common.setOnClickListener(this);

    }

    protected void onDestroy() {
        hasDestroy = true;
        super.onDestroy();
    }

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;


            case R.id.img_phb:
                Intent intentA = new Intent(mContext, WebViewStaticsShowActivity.class);
                intentA.putExtra("title", "排行榜");
                intentA.putExtra("flag", true);
                // The ranking page URL ends with the doctor id read from the stored login info.
                intentA.putExtra("url", "https://web.service.example/docActiveDetailShowWeb/#/Rank/" + LoginReInfoSharedPrefHelper.getInstance(mContext).getLoginReInfo(mContext).getId());
                startActivity(intentA);
                break;
        }
    }
}
