/*
 * Pages a ViewPager over a list of fragments that upUi can swap for another list.
 */
package com.daltevo.internet.doctor.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/** Drug-preparation pages; a page may be added later through upUi. */
public class DrTaoDrugPrepareFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public DrTaoDrugPrepareFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    /**
     * Replaces the whole list and notifies the pager; since getItemPosition is not overridden,
     * fragments already created at existing positions stay, and only a change in count shows, such
     * as a page added at the end.
     */
    public void upUi(List<Fragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
