/*
 * A ListView that adds nothing but its type; PullToRefreshLayout prefers a child of this type as
 * its content and uses the standard canScrollVertically to decide when a pull may start.
 */
package com.daltevo.internet.doctor.viewpageutil.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在 PullToRefreshLayout 里的列表，到顶/到底时由外层接管下拉/上拉
 */
public class PullableListView extends ListView {
    public PullableListView(Context context) {
        super(context);
    }

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
