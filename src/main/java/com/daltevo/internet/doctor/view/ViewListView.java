/*
 * ListView that measures to the full height of all its items, leaving scrolling to its scrolling
 * parent.
 */
package com.daltevo.internet.doctor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 嵌在滚动布局里的 ListView：不自身滚动，高度撑开显示全部条目
 */
public class ViewListView extends ListView {
    public ViewListView(Context context) {
        super(context);
    }

    public ViewListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing AT_MOST with the largest size a MeasureSpec can carry (Integer.MAX_VALUE >> 2)
        // makes ListView measure every item and report their summed height, whatever height its
        // parent offered.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
