/*
 * ListView that adds a header bar and a footer bar as non-selectable items whose heights follow
 * vertical drags for pull-to-refresh and pull-to-load, plus optional left-swipe on rows that are
 * SlidingDeleteSlideView. onTouchEvent first offers each gesture to the touched row; once that row
 * claims a move, the list gets one cancel and the rest of the gesture stays with the row.
 * Otherwise pulls grow the bars at half the finger distance, and a release past trigger calls the
 * listener and holds the bar until stopRefresh or stopLoadMore.
 */
package com.daltevo.internet.doctor.viewpageutil.delepullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 支持下拉刷新、上拉加载和左滑删除行（SlidingDeleteSlideView）的列表。刷新头部固定是第 0 个条目。
 */
public class PlaceSlidingDeleteListView extends ListView implements AbsListView.OnScrollListener {
    private final TextView header;
    private final TextView footer;
    /**
     * Pull distance in pixels at which a release triggers: 60dp.
     */
    private final int trigger;
    private IXListViewListener listener;
    private boolean refreshEnable = true;
    private boolean loadEnable = true;
    private boolean slidingDelete;
    private boolean refreshing;
    private boolean loading;
    /**
     * Row under the finger at ACTION_DOWN, or null when the touch lands on no item or on another
     * view type.
     */
    private SlidingDeleteSlideView touchedRow;
    /**
     * Set once the touched row starts sliding; it keeps the rest of that gesture away from the
     * list.
     */
    private boolean rowSliding;
    private float lastY;

    public PlaceSlidingDeleteListView(Context context) {
        this(context, null);
    }

    public PlaceSlidingDeleteListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trigger = (int) (60 * getResources().getDisplayMetrics().density);
        header = bar("下拉刷新");
        footer = bar("上拉加载更多");
        // Header and footer count in getCount() and in positions, which is why the bottom check
        // compares against getCount() - 1.
        addHeaderView(header, null, false);
        addFooterView(footer, null, false);
        // An outside call to setOnScrollListener replaces this, after which onScroll no longer
        // reaches IXListViewListener.
        super.setOnScrollListener(this);
    }

    private TextView bar(String text) {
        TextView bar = new TextView(getContext());
        bar.setGravity(Gravity.CENTER);
        bar.setTextColor(0xFF999999);
        bar.setText(text);
        bar.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        return bar;
    }

    private void setBarHeight(TextView bar, int height) {
        // bar() gives every bar AbsListView.LayoutParams, which this cast relies on; heights are
        // clamped at 0.
        AbsListView.LayoutParams params = (AbsListView.LayoutParams) bar.getLayoutParams();
        params.height = Math.max(0, height);
        bar.setLayoutParams(params);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    /**
     * Disabling also collapses the header and clears refreshing at once; enabling changes nothing
     * visible.
     */
    public void setPullRefreshEnable(boolean enable) {
        refreshEnable = enable;
        if (!enable) {
            stopRefresh();
        }
    }

    public void setPullLoadEnable(boolean enable) {
        loadEnable = enable;
        if (!enable) {
            stopLoadMore();
        }
    }

    public void setEnableSlidingDelete(boolean enable) {
        slidingDelete = enable;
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

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (slidingDelete) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                // position counts from the adapter start while getChildAt counts from the first
                // visible row, hence the subtraction: position 5 with first visible 3 is child 2.
                int position = pointToPosition((int) ev.getX(), (int) ev.getY());
                View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
                touchedRow = child instanceof SlidingDeleteSlideView ? (SlidingDeleteSlideView) child : null;
                rowSliding = false;
            }
            // The row sees every event of the gesture. Its first true answer sends one
            // ACTION_CANCEL to the list so pressed state and list scrolling stop.
            if (touchedRow != null && touchedRow.onRequireTouchEvent(ev)) {
                if (!rowSliding) {
                    rowSliding = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                return true;
            }
            // Once the row has slid, events it no longer claims are still swallowed, so the list
            // doesn't resume scrolling mid-gesture.
            if (rowSliding) {
                return true;
            }
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                int headerHeight = header.getLayoutParams().height;
                // A first visible position of 0 means the header is on screen. While open, the
                // header follows both directions, so headerHeight 40 and dy -20 give 30.
                if (refreshEnable && !refreshing && getFirstVisiblePosition() == 0 && (dy > 0 || headerHeight > 0)) {
                    setBarHeight(header, (int) (headerHeight + dy / 2));
                    header.setText(header.getLayoutParams().height >= trigger ? "释放立即刷新" : "下拉刷新");
                    // setSelection(0) keeps the list at the top so the growing header isn't
                    // scrolled away, and the cancel stops ListView from also scrolling on this
                    // move.
                    setSelection(0);
                    cancelListTouch(ev);
                    return true;
                }
                int footerHeight = footer.getLayoutParams().height;
                // The last position is the footer, so this holds only when the footer is on
                // screen.
                if (loadEnable && !loading && getLastVisiblePosition() == getCount() - 1 && (dy < 0 || footerHeight > 0)) {
                    setBarHeight(footer, (int) (footerHeight - dy / 2));
                    footer.setText(footer.getLayoutParams().height >= trigger ? "释放立即加载" : "上拉加载更多");
                    cancelListTouch(ev);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release at or past trigger fires the callback once and holds the bar at
                // trigger. Below trigger, a bar that isn't busy collapses to 0.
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
        return super.onTouchEvent(ev);
    }

    /**
     * Sends a copy of the event as ACTION_CANCEL straight to ListView's handler, ending its own
     * drag without altering the original event; the copy is recycled afterwards.
     */
    private void cancelListTouch(MotionEvent ev) {
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (listener != null) {
            listener.onScrollListener(firstVisibleItem);
            // Fires whenever the last item, which is the footer, is at least partly visible, so it
            // can fire many times during one scroll. An empty count is skipped.
            if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                listener.onScrollListenerBottom();
            }
        }
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();

        void onScrollListener(int firstVisiableItem);

        void onScrollListenerBottom();
    }
}
