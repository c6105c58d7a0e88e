/*
 * List view that caps its height at the measured height of its first fixItemCount rows, including
 * padding and dividers, so longer lists scroll within that height. When the count is 0 or less,
 * there is no adapter, or there are few enough rows, the normal measurement stands.
 */
package com.daltevo.internet.doctor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 最多显示 fixItemCount 条高度的列表，条目更多时在此高度内滚动
 */
public class FixItemListView extends ListView {
    /**
     * 0 (the default) or a negative value turns off the cap.
     */
    private int fixItemCount;

    public FixItemListView(Context context) {
        super(context);
    }

    public FixItemListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFixItemCount(int count) {
        fixItemCount = count;
        // Forces a new measure pass so the cap is applied.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ListAdapter adapter = getAdapter();
        if (fixItemCount <= 0 || adapter == null || adapter.getCount() <= fixItemCount) {
            return;
        }
        int height = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < fixItemCount; i++) {
            // Builds each row fresh with no convertView and measures it at most list width with
            // unbounded height, so it reports its natural height.
            View item = adapter.getView(i, null, this);
            item.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight() + getDividerHeight();
        }
        // The cap only shrinks the list. For example, 3 rows of 50px with 1px dividers and no
        // padding give 153, applied only if the measured height is larger.
        if (getMeasuredHeight() > height) {
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }
}
