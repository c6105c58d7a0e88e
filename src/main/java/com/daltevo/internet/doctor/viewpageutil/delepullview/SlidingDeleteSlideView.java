/*
 * List row that scrolls its own content left by up to the holder's width. The list feeds it touch
 * events through onRequireTouchEvent: a horizontal move scrolls it directly, and release animates
 * it fully open or closed through a Scroller that computeScroll steps each frame. OnSlideListener
 * is told about each touch-down and about the chosen end state before the animation runs.
 */
package com.daltevo.internet.doctor.viewpageutil.delepullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.daltevo.internet.doctor.R;

/**
 * 可左滑露出“删除”按钮（R.id.holder）的列表行。内容由 setContentView 放入；
 * 滑动状态通过 OnSlideListener 回报：0 收起，1 开始滑动，2 展开。
 */
public class SlidingDeleteSlideView extends LinearLayout {
    public static final int SLIDE_STATUS_OFF = 0;
    public static final int SLIDE_STATUS_START_SCROLL = 1;
    public static final int SLIDE_STATUS_ON = 2;

    /**
     * Forced to the row's full width in onMeasure, so the content fills the visible width.
     */
    private final FrameLayout viewContent;
    private final View holder;
    private final Scroller scroller;
    private OnSlideListener onSlideListener;
    private float lastX, lastY;

    public SlidingDeleteSlideView(Context context) {
        this(context, null);
    }

    public SlidingDeleteSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        scroller = new Scroller(context);
        inflate(context, R.layout.slide_view_merge, this);
        viewContent = findViewById(R.id.view_content);
        holder = findViewById(R.id.holder);
    }

    public void setContentView(View view) {
        viewContent.addView(view);
    }

    public void setOnSlideListener(OnSlideListener onSlideListener) {
        this.onSlideListener = onSlideListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sets the content width before super measures the children, so the new width takes effect
        // on this same pass.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        ViewGroup.LayoutParams params = viewContent.getLayoutParams();
        params.width = width;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Width from the last layout. It is 0 before the first layout, which keeps the row from
     * opening.
     */
    private int holderWidth() {
        return holder.getWidth();
    }

    public void shrink() {
        if (getScrollX() != 0) {
            smoothScrollTo(0);
        }
    }

    /**
     * Jumps closed without animation and without notifying the listener, unlike shrink.
     */
    public void shrinkByFast() {
        scroller.abortAnimation();
        scrollTo(0, 0);
    }

    /**
     * 由列表转交的触摸事件；返回 true 表示本行在横向滑动
     */
    public boolean onRequireTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch during an animation stops it where it is, so the finger continues from
                // the current offset.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastX = x;
                lastY = y;
                if (onSlideListener != null) {
                    // START_SCROLL is reported on every touch-down, before it is known whether the
                    // row will slide.
                    onSlideListener.onSlide(this, SLIDE_STATUS_START_SCROLL);
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = x - lastX;
                float dy = y - lastY;
                lastX = x;
                lastY = y;
                // A mostly vertical move on a closed row is left to the list. Once the row is
                // open, every move slides it: dx -30 from scroll 0 gives 30, clamped to the holder
                // width.
                if (Math.abs(dx) < Math.abs(dy) && getScrollX() == 0) {
                    return false;
                }
                int scroll = (int) (getScrollX() - dx);
                scrollTo(Math.max(0, Math.min(holderWidth(), scroll)), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean moved = getScrollX() != 0;
                // Releasing past half the holder opens the row: with holder 120, scroll 70 opens
                // to 120 and scroll 50 closes. The return value tells whether the row was off
                // zero.
                smoothScrollTo(getScrollX() > holderWidth() / 2 ? holderWidth() : 0);
                return moved;
            default:
                return false;
        }
    }

    private void smoothScrollTo(int destX) {
        // Duration is twice the distance plus 1 ms, so 120px takes 241ms; the +1 keeps it above
        // zero when the row is already at the target.
        scroller.startScroll(getScrollX(), 0, destX - getScrollX(), 0, Math.abs(destX - getScrollX()) * 2 + 1);
        invalidate();
        if (onSlideListener != null) {
            // The listener hears OFF or ON as the animation starts, not when it ends.
            onSlideListener.onSlide(this, destX == 0 ? SLIDE_STATUS_OFF : SLIDE_STATUS_ON);
        }
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset stays true until the animation ends, so each frame moves the row and
        // requests another draw.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    public interface OnSlideListener {
        void onSlide(View view, int status);
    }
}
