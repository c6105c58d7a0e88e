/*
 * ViewPager that ignores all touch, so pages change only through code. Its one-argument
 * setCurrentItem jumps to the page without the scroll animation.
 */
package com.daltevo.internet.doctor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 不能手势左右滑动的 ViewPager，只随选项卡切换页面
 */
public class NoScrollViewPager extends ViewPager {
    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returning false here and in onTouchEvent leaves every touch to the children, so a swipe
     * never turns the page.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    /**
     * The two-argument setCurrentItem is not overridden, so callers can still ask for a smooth
     * scroll.
     */
    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }
}
