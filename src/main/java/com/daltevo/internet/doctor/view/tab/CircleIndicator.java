/*
 * Dot indicator bound to one ViewPager. setViewPager builds one dot per adapter page and registers
 * a page-change listener that recolours the dots on each selection. The dot count is read only at
 * binding time, so a change in page count needs setViewPager called again.
 */
package com.daltevo.internet.doctor.view.tab;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager 下方的圆点指示器，当前页的点为白色，其余半透明
 */
public class CircleIndicator extends LinearLayout {
    private ViewPager viewPager;
    /**
     * Kept in one field so the same listener object can be removed from a previously bound pager.
     */
    private final ViewPager.OnPageChangeListener listener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setViewPager(ViewPager viewPager) {
        // Unhooking the old pager keeps it from driving these dots after rebinding.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(listener);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(listener);
        removeAllViews();
        // A pager without an adapter gets no dots.
        int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        // Dots are 6dp square with 3dp on each side; at density 2.0 that is 12px dots with 6px
        // margins.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // A fresh oval drawable is made for every dot on each selection. A position outside
            // the dot range leaves every dot half transparent.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? 0xFFFFFFFF : 0x80FFFFFF);
            getChildAt(i).setBackground(dot);
        }
    }
}
