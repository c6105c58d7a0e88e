/*
 * Builds a pager screen with one page per entry in mTitles, each a new AcademicEducationFragmentKT
 * that receives an "ID" argument built from its title, and a tab strip bound to the pager. The
 * base class calls initAfterLayout only after setContentView, so the view lookups here find their
 * views. Setup sizes the header spacer, adds tabs, then wires the adapter and the page listener.
 * Any Jzvd video playing is released when the user changes page or the activity pauses.
 */
package com.daltevo.internet.doctor.activity.academicEducation

import android.os.Bundle
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import cn.jzvd.Jzvd

import com.daltevo.internet.doctor.R
import com.daltevo.internet.doctor.activity.tyt.BaseKotlinActivity
import com.daltevo.internet.doctor.fragment.AcademicEducationFragmentKT
import com.daltevo.internet.doctor.util.DisplayUtil
import com.daltevo.internet.doctor.viewpageutil.MTextView

import com.google.android.material.tabs.TabLayout

class AcademicEducationActivity : BaseKotlinActivity(), ViewPager.OnPageChangeListener {
    /**
     * Each access repeats findViewById, so these getters work only once the layout is set.
     */
    private val head_top get() = findViewById<LinearLayout>(R.id.head_top)
    private val view_pager get() = findViewById<ViewPager>(R.id.view_pager)
    private val tab_layout get() = findViewById<TabLayout>(R.id.tab_layout)

    override fun setLayout(): Int {
        return R.layout.activity_academic_education
    }

    override fun initAfterLayout() {
        super.initAfterLayout()
        findViewById<MTextView>(R.id.tv_title_common).text = "学术教育"
        // The cast holds only while head_top's parent is a LinearLayout; any other parent makes it
        // throw ClassCastException.
        var params = head_top.layoutParams as LinearLayout.LayoutParams
        // The spacer takes the status bar height, keeping content clear of the status bar that the
        // base class makes translucent.
        params.height = DisplayUtil.getStatusHeight(this)
        head_top.layoutParams = params
        addTabToTabLayout()
        setupWithViewPager()
    }

    /**
     * Its size fixes both the page count and the tab count, 15 here.
     */
    private val mTitles = arrayOf(
        "推荐",
        "古法针灸",
        "产品代言",
        "康远",
        "医师在线",

        "推荐2",
        "古法针灸2",
        "产品代言2",
        "康远2",
        "医师在线2",

        "推荐3",
        "古法针灸3",
        "产品代言3",
        "康远3",
        "医师在线3"
    )

    private fun setupWithViewPager() {
        var mFragments: MutableList<Fragment> = ArrayList()
        for (title in mTitles) {
            val mFragment = AcademicEducationFragmentKT()
            val bundle = Bundle()
            // For example, the title "康远" gives the argument "我是ID - 康远".
            bundle.putString("ID", "我是ID - $title")
            mFragment.arguments = bundle
            mFragments.add(mFragment)
        }
        val mAdapter = MyFragmentPagerAdapter(supportFragmentManager)
        mAdapter.addTitlesAndFragments(mTitles, mFragments)
        view_pager.adapter = mAdapter
        // Registering the activity itself lets onPageSelected stop playback on the page being
        // left.
        view_pager.addOnPageChangeListener(this)
        tab_layout.setupWithViewPager(view_pager)
    }

    override fun onPause() {
        super.onPause()
        // This stops playback in every fragment before the base class releases its wake lock.
        Jzvd.releaseAllVideos()
    }

    private fun addTabToTabLayout() {
        mTitles.forEach {
            tab_layout.addTab(tab_layout.newTab().setText(it));
        }
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPageSelected(position: Int) {
        Jzvd.releaseAllVideos()
    }
}
