/*
 * Pages a ViewPager over a fixed list of fragments, one page per fragment.
 */
package com.daltevo.internet.doctor.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/** Pages of a tabbed screen, one fragment each. */
public class FmPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public FmPagerAdapter(List<Fragment> fragments, FragmentManager fm) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when its fragment manager has no fragment for the
        // position yet, so a list entry is added once and afterwards reattached rather than
        // fetched again.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
