/*
 * Wraps one content view with a header bar above it and a footer bar below it, each one trigger
 * high, and moves all three by a shared translationY offset `pull`. dispatchTouchEvent takes a
 * drag when the content cannot scroll further that way or an offset already exists; it adds half
 * of the finger movement to pull and cancels the children's gesture. On release, an offset past
 * the trigger enters REFRESHING or LOADING, parks that bar in view and calls the listener; a
 * smaller offset springs back to 0. While not IDLE, drags are ignored until refreshFinish or
 * loadmoreFinish sets IDLE and animates back.
 */
package com.daltevo.internet.doctor.viewpageutil.pullview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载容器：内容到顶后继续下拉露出头部，拉过头部高度松手即进入刷新并回调 onRefresh；
 * 到底后上拉同理回调 onLoadMore（setPullUp(false) 关闭）。页面取完数据后调 refreshFinish / loadmoreFinish 收起。
 */
public class PullToRefreshLayout extends FrameLayout {
    public static final int SUCCEED = 0;
    public static final int FAIL = 1;
    /**
     * Only one of refresh or load can be active at a time; any state other than IDLE freezes
     * pulling.
     */
    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;

    private final TextView header;
    private final TextView footer;
    /**
     * Both the bar height and the release threshold, 60dp; at density 2 this is 120px.
     */
    private final int trigger;
    private View content;
    private RefreshMyListener listener;
    private boolean pullUp = true;
    private int state = IDLE;
    /**
     * Positive values show the header (pulled down), negative values show the footer, and 0 is at
     * rest.
     */
    private float pull;
    private float lastY;
    private boolean dragging;
    private ValueAnimator animator;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        trigger = (int) (60 * getResources().getDisplayMetrics().density);
        header = bar(Gravity.TOP);
        footer = bar(Gravity.BOTTOM);
        // Needed because bar() calls addView before header and footer are assigned, so onViewAdded
        // takes the header bar as content; this undoes that, leaving content to real children.
        content = null;
    }

    private TextView bar(int gravity) {
        TextView bar = new TextView(getContext());
        bar.setGravity(Gravity.CENTER);
        bar.setTextColor(0xFF999999);
        bar.setVisibility(View.INVISIBLE);
        // Bars are as tall as the trigger, so a pull equal to the trigger reveals one fully.
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, trigger, gravity));
        return bar;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Content is the first child that is not a bar, replaced by any later PullableListView or
        // PullableScrollView.
        if (child != header && child != footer && (content == null || child instanceof PullableListView || child instanceof PullableScrollView)) {
            content = child;
        }
    }

    public void setOnRefreshListener(RefreshMyListener listener) {
        this.listener = listener;
        // The listener is dereferenced here, so passing null throws NullPointerException.
        listener.setPullToRefreshLayout(this);
    }

    public void setPullUp(boolean pullUp) {
        this.pullUp = pullUp;
    }

    public boolean isRefreshing() {
        return state == REFRESHING;
    }

    public boolean isLoading() {
        return state == LOADING;
    }

    public void refreshFinish(int result) {
        finish(REFRESHING, header, result == SUCCEED ? "刷新成功" : "刷新失败");
    }

    public void loadmoreFinish(int result) {
        finish(LOADING, footer, result == SUCCEED ? "加载成功" : "加载失败");
    }

    private void finish(int which, TextView bar, String text) {
        // The result text is set only if that operation is active, but state becomes IDLE either
        // way, so refreshFinish during a load also ends the load without changing the footer text.
        if (state == which) {
            bar.setText(text);
        }
        state = IDLE;
        animateTo(0);
    }

    private boolean canPullDown() {
        // canScrollVertically(-1) being false means the content is at its top, so a downward pull
        // can start.
        return content != null && !content.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        return pullUp && content != null && !content.canScrollVertically(1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                dragging = false;
                // Touching down during an idle spring-back stops it where it is, and the next move
                // continues from that offset; a parking animation during refresh or load is left
                // running.
                if (animator != null && state == IDLE) {
                    animator.cancel();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                // While refreshing or loading, moves go to the children unchanged and pull is not
                // touched.
                if (state != IDLE) {
                    break;
                }
                // Once any offset exists, every move is taken here even if the content could
                // scroll, so the user can push the bar back.
                if (pull > 0 || pull < 0 || (dy > 0 && canPullDown()) || (dy < 0 && canPullUp())) {
                    // Halving gives drag resistance: a 240px finger move changes pull by 120px.
                    float next = pull + dy / 2;
                    // Crossing zero stops at 0, so one move cannot jump straight from the header
                    // side to the footer side.
                    if (pull > 0 && next < 0 || pull < 0 && next > 0) {
                        next = 0;
                    }
                    setPull(next);
                    if (!dragging) {
                        dragging = true;
                        // On the first taken move, children get an ACTION_CANCEL copy so they drop
                        // pressed state or scrolling; later moves return true and never reach
                        // them.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // For example, with trigger 120, releasing at pull 130 starts a refresh and parks
                // at 120; releasing at 80 springs back to 0.
                if (state == IDLE && pull >= trigger) {
                    state = REFRESHING;
                    header.setText("正在刷新...");
                    animateTo(trigger);
                    if (listener != null) {
                        listener.onRefresh(this);
                    }
                } else if (state == IDLE && pull <= -trigger) {
                    state = LOADING;
                    footer.setText("正在加载...");
                    animateTo(-trigger);
                    if (listener != null) {
                        listener.onLoadMore(this);
                    }
                } else if (state == IDLE && pull != 0) {
                    animateTo(0);
                }
                // A taken drag also consumes the up or cancel, since the children already received
                // their cancel.
                if (dragging) {
                    dragging = false;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Runs a 200ms animation from the current pull to the target, cancelling any animation still
     * running.
     */
    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(pull, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setPull((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void setPull(float value) {
        pull = value;
        if (content != null) {
            content.setTranslationY(value);
        }
        // Each bar sits one trigger away from the content edge and moves with it, so at pull ==
        // trigger the header is fully visible.
        header.setTranslationY(value - trigger);
        footer.setTranslationY(value + trigger);
        header.setVisibility(value > 0 ? View.VISIBLE : View.INVISIBLE);
        footer.setVisibility(value < 0 ? View.VISIBLE : View.INVISIBLE);
        // Hint labels change only while idle and not animating, so the in-progress and result
        // texts survive the spring-back.
        if (state == IDLE && (animator == null || !animator.isRunning())) {
            header.setText(value >= trigger ? "释放立即刷新" : "下拉刷新");
            footer.setText(value <= -trigger ? "释放立即加载" : "上拉加载更多");
        }
    }
}
