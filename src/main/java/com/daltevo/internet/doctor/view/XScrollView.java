/*
 * A ScrollView that wraps caller content between a header bar and a footer bar whose heights
 * follow vertical drags. Dragging down at the top grows the header, and dragging up at the bottom
 * grows the footer, each by half the finger distance. Releasing at or past trigger keeps the bar
 * at trigger height, sets refreshing or loading, and calls the listener once. Those flags block
 * further pulls of that bar until stopRefresh or stopLoadMore resets it.
 */
package com.daltevo.internet.doctor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 带下拉刷新、上拉加载的 ScrollView：内容由 setView 放入；在顶部下拉超过头部高度松手回调 onRefresh，
 * 在底部上拉超过回调 onLoadMore；页面调 stopRefresh / stopLoadMore 收起。
 */
public class XScrollView extends ScrollView {
    /**
     * The single direct child a ScrollView allows; it holds the header, the content holder and the
     * footer, in that order.
     */
    private final LinearLayout layout;
    private final TextView header;
    private final TextView footer;
    private final LinearLayout contentHolder;
    /**
     * Pull distance in pixels at which a release triggers: 60dp, for example 120px at density 2.0.
     */
    private final int trigger;
    private IXScrollViewListener listener;
    /**
     * Receives scroll offsets, not list scroll states; see onScrollChanged.
     */
    private AbsListView.OnScrollListener scrollListener;
    private boolean refreshEnable = true;
    private boolean loadEnable = true;
    private boolean refreshing;
    private boolean loading;
    /**
     * -1 marks that no gesture is in progress; onTouchEvent then seeds it from the first event it
     * receives.
     */
    private float lastY = -1;
    /**
     * Raw Y of the last ACTION_DOWN, used only to measure the touch slop in onInterceptTouchEvent.
     */
    private float downY;

    public XScrollView(Context context) {
        this(context, null);
    }

    public XScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trigger = (int) (60 * getResources().getDisplayMetrics().density);
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        header = bar("下拉刷新");
        contentHolder = new LinearLayout(context);
        contentHolder.setOrientation(LinearLayout.VERTICAL);
        footer = bar("上拉加载更多");
        // Header and footer start at height 0, so they stay hidden until pulled.
        layout.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        layout.addView(contentHolder, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.addView(footer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        addView(layout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private TextView bar(String text) {
        TextView bar = new TextView(getContext());
        bar.setGravity(Gravity.CENTER);
        bar.setTextColor(0xFF999999);
        bar.setText(text);
        return bar;
    }

    public void setView(View content) {
        // Replaces any previous content; only one content view is held at a time.
        contentHolder.removeAllViews();
        contentHolder.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setIXScrollViewListener(IXScrollViewListener listener) {
        this.listener = listener;
    }

    public void setOnScrollListener(AbsListView.OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * Only blocks new pulls. A bar that is already open stays until stopRefresh or stopLoadMore.
     */
    public void setPullRefreshEnable(boolean enable) {
        refreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        loadEnable = enable;
    }

    public void stopRefresh() {
        refreshing = false;
        setBarHeight(header, 0);
        header.setText("下拉刷新");
    }

    public void stopLoadMore() {
        loading = false;
        setBarHeight(footer, 0);
        footer.setText("上拉加载更多");
    }

    private void setBarHeight(TextView bar, int height) {
        ViewGroup.LayoutParams params = bar.getLayoutParams();
        // Heights are clamped at 0, so a pull reversed past its start collapses the bar instead of
        // going negative.
        params.height = Math.max(0, height);
        bar.setLayoutParams(params);
    }

    /**
     * 内容不满一屏时 ScrollView 不拦截手势，这里在顶部向下拖时拦截，好让下拉刷新生效
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getRawY();
            lastY = downY;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && refreshEnable && !refreshing && getScrollY() == 0
                && ev.getRawY() - downY > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            // At scroll 0, once the finger has moved down more than the touch slop from its down
            // point, the gesture is taken so onTouchEvent can grow the header.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Seeds lastY when a gesture reaches here without an earlier ACTION_DOWN having set it.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // dy is the movement since the previous event in raw screen pixels, so the view's
                // own scrolling does not distort it.
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                int headerHeight = header.getLayoutParams().height;
                int footerHeight = footer.getLayoutParams().height;
                // While the header is open it follows moves in both directions, so it can shrink
                // back. For example, headerHeight 40 and dy -20 give 30.
                if (refreshEnable && !refreshing && getScrollY() == 0 && (dy > 0 || headerHeight > 0)) {
                    setBarHeight(header, (int) (headerHeight + dy / 2));
                    header.setText(header.getLayoutParams().height >= trigger ? "释放立即刷新" : "下拉刷新");
                    // Consuming the move keeps ScrollView from also scrolling the content.
                    return true;
                }
                // canScrollVertically(1) returning false means the content is at its bottom. The
                // footer grows by half the upward move, so footerHeight 0 and dy -50 give 25.
                if (loadEnable && !loading && !canScrollVertically(1) && (dy < 0 || footerHeight > 0)) {
                    setBarHeight(footer, (int) (footerHeight - dy / 2));
                    footer.setText(footer.getLayoutParams().height >= trigger ? "释放立即加载" : "上拉加载更多");
                    // Scrolls to the end so the growing footer stays in view.
                    fullScroll(FOCUS_DOWN);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Marks the gesture as finished so the next one re-seeds lastY.
                lastY = -1;
                // A release at or past trigger pins the header at trigger and fires onRefresh
                // once. Below trigger, a header that isn't refreshing collapses back to 0.
                if (!refreshing && header.getLayoutParams().height >= trigger) {
                    refreshing = true;
                    setBarHeight(header, trigger);
                    header.setText("正在刷新...");
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else if (!refreshing) {
                    setBarHeight(header, 0);
                }
                // Same rule for the footer, which fires onLoadMore once and holds until
                // stopLoadMore.
                if (!loading && footer.getLayoutParams().height >= trigger) {
                    loading = true;
                    setBarHeight(footer, trigger);
                    footer.setText("正在加载...");
                    if (listener != null) {
                        listener.onLoadMore();
                    }
                } else if (!loading) {
                    setBarHeight(footer, 0);
                }
                break;
            default:
                break;
        }
        // Unconsumed moves, releases and cancels still reach ScrollView, so normal scrolling and
        // flings keep working.
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // Passes null as the view and the new vertical offset t as the state argument, so the
            // receiver gets a pixel offset rather than an AbsListView state constant.
            scrollListener.onScrollStateChanged(null, t);
        }
    }

    public interface IXScrollViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
