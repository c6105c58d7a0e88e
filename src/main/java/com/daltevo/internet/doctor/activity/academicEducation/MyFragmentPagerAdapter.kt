/*
 * Hands a fixed set of fragments and titles to a ViewPager. The page count comes from titles, so
 * fragments needs at least as many entries, filled in before the adapter is attached.
 */
package com.daltevo.internet.doctor.activity.academicEducation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class MyFragmentPagerAdapter(fm: FragmentManager): FragmentPagerAdapter(fm) {
    private var titles: Array<String> = emptyArray()
    private var fragments: MutableList<Fragment> = ArrayList()

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return titles.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }

    /**
     * Keeps the caller's references rather than copying them.
     */
    fun addTitlesAndFragments(t: Array<String>, f: MutableList<Fragment>) {
        this.titles = t
        this.fragments = f
    }
}
