/*
 * ViewPager that advances by itself by reposting one Runnable on a main-thread Handler every
 * interval milliseconds. setAutoLoop, touches, detach and attach all remove that Runnable before
 * posting it again, so at most one advance is pending at a time.
 */
package com.daltevo.internet.doctor.view.loop;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 轮播图 ViewPager：setAutoLoop(true, 间隔) 后每隔一段时间翻到下一页，最后一页后回到第一页；手指按住时暂停
 */
public class LoopViewPager extends ViewPager {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean autoLoop;
    private long interval = 5000;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // With no adapter or a single page nothing moves, but the Runnable still reschedules
            // itself.
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                // Wraps to page 0 after the last page, so with 4 pages, page 3 goes to 0. That
                // jump is made without animation so it doesn't scroll back across every page.
                int item = (getCurrentItem() + 1) % getAdapter().getCount();
                setCurrentItem(item, item != 0);
            }
            handler.postDelayed(this, interval);
        }
    };

    public LoopViewPager(Context context) {
        super(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Passing false stops a running loop at once; the new interval applies to every later repost.
     */
    public void setAutoLoop(boolean autoLoop, long interval) {
        this.autoLoop = autoLoop;
        this.interval = interval;
        handler.removeCallbacks(next);
        if (autoLoop) {
            handler.postDelayed(next, interval);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (autoLoop) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                // Pausing on touch-down and reposting on release means a full interval passes
                // after the finger lifts before the next advance.
                handler.removeCallbacks(next);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                handler.removeCallbacks(next);
                handler.postDelayed(next, interval);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the Runnable on detach stops the Handler queue from keeping this view
        // referenced and advancing it off screen; attach restarts it only while autoLoop is still
        // set.
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoLoop) {
            handler.removeCallbacks(next);
            handler.postDelayed(next, interval);
        }
    }
}
