/*
 * Builds a swipe-to-reveal row: ViewDragHelper lets the user drag the last child left by up to the
 * measured width of the child before it, and on release settles it fully open or closed. A
 * GestureDetector fed from both touch methods turns single taps into performClick and double taps
 * into DoubleClickListener calls. Every drag frame and every close goes through dispatchStatus,
 * which compares the surface position with lastStatus and notifies SwipeListeners only on a
 * change; onLayout also reads lastStatus to decide whether to keep the dragged offset.
 */
package com.daltevo.internet.doctor.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 左滑显示菜单的列表项：最后一个子 View 是内容层，其前面的子 View 是贴右边的菜单层。
 * 点按内容层触发本 View 的点击，双击触发 DoubleClickListener。
 */
public class SwipeLayout extends FrameLayout {
    public enum Status {Middle, Open, Close}

    private final ViewDragHelper dragHelper;
    private final GestureDetector gestureDetector;
    private final List<SwipeListener> swipeListeners = new ArrayList<>();
    private DoubleClickListener doubleClickListener;
    /**
     * Starts at Close to match a surface first laid out at the left padding; it changes only
     * inside dispatchStatus, after the listeners have run.
     */
    private Status lastStatus = Status.Close;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only the surface can be grabbed, and only when a menu child with non-zero
                // measured width exists; a row with a single child never drags.
                return child == getSurfaceView() && getDragDistance() > 0;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Keeps left within [-dragDistance, 0]: with a 200 px menu a requested left of
                // -260 becomes -200 and +30 becomes 0, so the surface never slides right.
                return Math.max(-getDragDistance(), Math.min(0, left));
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                // A non-zero range lets ViewDragHelper count horizontal movement past the touch
                // slop as a drag; zero here leaves menu-less rows undraggable.
                return getDragDistance();
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                // Runs on every drag and settle frame; dispatchStatus discards frames whose status
                // matches lastStatus.
                dispatchStatus();
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // Any leftward fling opens and any rightward fling closes; with no velocity the
                // row opens only past half the menu width, e.g. menu 200, left -120 gives 120 >
                // 100 and opens, while left -80 closes.
                boolean open = xvel < 0 || (xvel == 0 && -releasedChild.getLeft() > getDragDistance() / 2);
                // settleCapturedViewAt only starts the animation; the invalidate makes
                // computeScroll run, and each computeScroll pass advances the settle.
                dragHelper.settleCapturedViewAt(open ? -getDragDistance() : 0, 0);
                ViewCompat.postInvalidateOnAnimation(SwipeLayout.this);
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // GestureDetector confirms a single tap only after the double-tap timeout, so the
                // click is slightly delayed and never fires for either tap of a double tap.
                performClick();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (doubleClickListener != null) {
                    View surface = getSurfaceView();
                    // Tests the tap's x against the surface's current span, e.g. surface left -200
                    // and width 1080 spans [-200, 880), so a tap at x 950 lands on the revealed
                    // menu and reports false.
                    boolean onSurface = surface != null && e.getX() >= surface.getLeft() && e.getX() < surface.getRight();
                    doubleClickListener.onDoubleClick(SwipeLayout.this, onSurface);
                }
                return true;
            }
        });
    }

    private View getSurfaceView() {
        // The surface is the last child, so it is drawn above the menu children; null when the
        // layout is empty.
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private View getBottomView() {
        // Only the second-to-last child sets the drag distance; earlier children are also pinned
        // right in onLayout but do not widen the drag.
        return getChildCount() < 2 ? null : getChildAt(getChildCount() - 2);
    }

    private int getDragDistance() {
        View bottom = getBottomView();
        // Uses the measured width, so the distance is 0 until the first measure pass.
        return bottom == null ? 0 : bottom.getMeasuredWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View surface = getSurfaceView();
        // Read before relayout so a dragged or open position can be kept across layout passes.
        int offset = surface == null ? 0 : surface.getLeft();
        // Every child except the last is pinned to the right edge inside the padding at its
        // measured size, aligned to the top padding.
        for (int i = 0; i < getChildCount() - 1; i++) {
            View child = getChildAt(i);
            int r = getWidth() - getPaddingRight();
            child.layout(r - child.getMeasuredWidth(), getPaddingTop(), r, getPaddingTop() + child.getMeasuredHeight());
        }
        if (surface != null) {
            // When the last reported status is Close the surface returns to the left padding;
            // otherwise it keeps its current left, so relayout does not snap an open or half-open
            // row shut.
            int l = lastStatus == Status.Close ? getPaddingLeft() : offset;
            surface.layout(l, getPaddingTop(), l + surface.getMeasuredWidth(), getPaddingTop() + surface.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The detector also sees intercepted events so taps are detected even when a child handles
        // the touch; the drag helper decides whether to take the gesture from the children.
        gestureDetector.onTouchEvent(ev);
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        dragHelper.processTouchEvent(event);
        // Once a drag is under way the parent, such as a scrolling list, is told not to intercept,
        // so a slightly diagonal swipe is not taken over as a scroll.
        if (event.getAction() == MotionEvent.ACTION_MOVE && dragHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Always consuming the event keeps the rest of the gesture, from ACTION_DOWN on, coming to
        // this view.
        return true;
    }

    @Override
    public void computeScroll() {
        // continueSettling moves the surface one frame and returns true while the settle is
        // unfinished; posting again keeps frames coming until it ends.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public Status getOpenStatus() {
        View surface = getSurfaceView();
        // Any surface at the left padding is Close, as is an empty layout.
        if (surface == null || surface.getLeft() == getPaddingLeft()) {
            return Status.Close;
        }
        // Open only at exactly paddingLeft minus the drag distance; every other offset is Middle,
        // e.g. padding 0, menu 200: left -200 is Open, -50 is Middle.
        return surface.getLeft() == getPaddingLeft() - getDragDistance() ? Status.Open : Status.Middle;
    }

    /**
     * 收起菜单
     */
    public void close() {
        View surface = getSurfaceView();
        if (surface == null) {
            return;
        }
        // smoothSlideViewTo returns false when the surface is already in place; then, or before
        // the first layout, the surface jumps directly and dispatchStatus is called by hand,
        // because a direct offset does not pass through onViewPositionChanged.
        if (isLaidOut() && dragHelper.smoothSlideViewTo(surface, getPaddingLeft(), surface.getTop())) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            surface.offsetLeftAndRight(getPaddingLeft() - surface.getLeft());
            dispatchStatus();
        }
    }

    private void dispatchStatus() {
        Status status = getOpenStatus();
        if (status == lastStatus) {
            return;
        }
        // A copy is iterated so a listener can add listeners during its callback without a
        // ConcurrentModificationException.
        for (SwipeListener l : new ArrayList<>(swipeListeners)) {
            // Middle maps to onStartOpen when leaving Close and to onStartClose otherwise; a move
            // that skips Middle, such as Close straight to Open, fires onOpen without onStartOpen.
            if (status == Status.Open) {
                l.onOpen(this);
            } else if (status == Status.Close) {
                l.onClose(this);
            } else if (lastStatus == Status.Close) {
                l.onStartOpen(this);
            } else {
                l.onStartClose(this);
            }
        }
        lastStatus = status;
    }

    public void addSwipeListener(SwipeListener listener) {
        // No duplicate check: a listener added twice is called twice per change.
        swipeListeners.add(listener);
    }

    /**
     * Holds a single listener; a new call replaces the previous one and null stops double-tap
     * reports.
     */
    public void setOnDoubleClickListener(DoubleClickListener listener) {
        doubleClickListener = listener;
    }

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }

    public interface DoubleClickListener {
        /**
         * surface is true when the double tap landed inside the surface's current horizontal span,
         * false when it hit the revealed menu area.
         */
        void onDoubleClick(SwipeLayout layout, boolean surface);
    }
}
