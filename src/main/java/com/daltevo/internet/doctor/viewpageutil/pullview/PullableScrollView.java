/*
 * A ScrollView that forwards each scroll change to up to two optional listeners: one receives only
 * the new vertical offset, the other receives the view with its old and new positions.
 * PullToRefreshLayout also prefers a child of this type as its content.
 */
package com.daltevo.internet.doctor.viewpageutil.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 放在 PullToRefreshLayout 里的 ScrollView，滚动时回报位置
 */
public class PullableScrollView extends ScrollView {
    private OnScrollListener onScrollListener;
    private OnScrollChangedListener onScrollChangedListener;

    public PullableScrollView(Context context) {
        super(context);
    }

    public PullableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener onScrollChangedListener) {
        this.onScrollChangedListener = onScrollChangedListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base handling runs first, then each listener is called only if it is set.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            // t is the new scrollY.
            onScrollListener.onScroll(t);
        }
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    public interface OnScrollListener {
        void onScroll(int scrollY);
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(android.widget.ScrollView who, int l, int t, int oldl, int oldt);
    }
}
