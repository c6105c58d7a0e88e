/*
 * Hosts three order-list tabs in a NoScrollViewPager driven by a SlidingTabLayout. The header
 * shows the order count reported by the MyOrderTabOneFragment tab. init builds the pages and
 * attaches the pager and titles each time the view is created.
 */
package com.daltevo.internet.doctor.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.FmPagerAdapter;
import com.daltevo.internet.doctor.view.NoScrollViewPager;
import com.daltevo.internet.doctor.view.OnTabSelectListener;
import com.daltevo.internet.doctor.view.SlidingTabLayout;

import java.util.ArrayList;

public class MyOrderFragment extends Fragment implements OnTabSelectListener {

    /**
     * Titles match pages by index: the first goes to MyOrderTabThreeFragment, the second to
     * MyOrderTabTwoFragment and the third to MyOrderTabOneFragment.
     */
    private String[] titles = {"就诊中","已完成","拒绝和异常订单"};
    private SlidingTabLayout tabLayout;
    private NoScrollViewPager viewPager;
    private Context mContext;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private FmPagerAdapter pagerAdapter;
    private TextView orderNum;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_myorder, container, false);
        init(view);
        return view;
    }
    private void init(View view) {
        tabLayout = (SlidingTabLayout)view. findViewById(R.id.tl);
        viewPager = (NoScrollViewPager)view. findViewById(R.id.vp);
        orderNum=view. findViewById(R.id.my_order_top_num);

        MyOrderTabOneFragment awardFragment1 = new MyOrderTabOneFragment();
        // Each count the tab reports is shown as the number followed by 单.
        awardFragment1.setOnShowNumListener(new MyOrderTabOneFragment.OnShowNumListener() {
            @Override
            public void showBum(int num) {
                orderNum.setText(num+"单");
                Log.e("单","orderNum"+num);
            }
        });
        MyOrderTabThreeFragment awardFragment3 = new MyOrderTabThreeFragment();
        MyOrderTabTwoFragment awardFragment2 = new MyOrderTabTwoFragment();
        // fragments is a field, so clearing it stops a recreated view from adding a second set of
        // three pages.
        fragments.clear();
        fragments.add(awardFragment3);
        fragments.add(awardFragment2);
        fragments.add(awardFragment1);
        pagerAdapter = new FmPagerAdapter(fragments, getChildFragmentManager());

        viewPager.setAdapter(pagerAdapter);

        tabLayout.setViewPager(viewPager, titles);
        tabLayout.setOnTabSelectListener(this);

        // A limit of three pages on either side of the current one covers all three tabs, so none
        // is dropped while switching between them.
        viewPager.setOffscreenPageLimit(3);


    }

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }
}
