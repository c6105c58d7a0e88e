/*
 * Shows an image that can be pinch-zoomed between 1x and 4x, dragged while zoomed, and switched by
 * double tap between the fitted size and 2x. One Matrix holds the current transform, and `scale`
 * tracks the zoom relative to the fitted layout. Touches go to a ScaleGestureDetector and a
 * GestureDetector, which feed zoom() or postTranslate. Each change then passes through apply(),
 * which centres or clamps the image against the view edges before setting the image matrix.
 * reset() rebuilds the fit-center matrix whenever the drawable or the view size changes.
 */
package com.daltevo.internet.doctor.viewpageutil.grideview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 看大图用的图片控件：双指缩放（1~4 倍）、放大后拖动、双击在原大与 2 倍间切换，单击回调 onSingleTap
 */
public class MatrixImageView extends AppCompatImageView {
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private OnSingleTapListener onSingleTapListener;
    /**
     * Product of all zoom factors applied on top of the fitted layout, kept in [1, 4] by zoom(); 1
     * means the plain fit-center state.
     */
    private float scale = 1f;

    public MatrixImageView(Context context) {
        this(context, null);
    }

    public MatrixImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onSingleTapListener != null) {
                    onSingleTapListener.onSingleTap();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // When zoomed, passing 1/scale makes zoom() land exactly on 1 and reset; at 1x it
                // passes 2, doubling around the tap point.
                zoom(scale > 1f ? 1f / scale : 2f, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Panning happens only above 1x, so the fitted image never moves; dx and dy are
                // scroll distances, so they are negated to move the image with the finger.
                if (scale > 1f) {
                    matrix.postTranslate(-dx, -dy);
                    apply();
                }
                return true;
            }
        });
    }

    public void setOnSingleTapListener(OnSingleTapListener onSingleTapListener) {
        this.onSingleTapListener = onSingleTapListener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        reset();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        reset();
    }

    /**
     * 按 FIT_CENTER 摆好图片，缩放回 1
     */
    private void reset() {
        Drawable d = getDrawable();
        scale = 1f;
        // Returns before touching the matrix when there is no drawable, the view is not laid out
        // yet, or the drawable has no intrinsic width (for example -1); scale is still set back to
        // 1.
        if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0) {
            return;
        }
        // setImageMatrix only takes effect under ScaleType.MATRIX.
        setScaleType(ScaleType.MATRIX);
        matrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        setImageMatrix(matrix);
    }

    private void zoom(float factor, float x, float y) {
        // Clamps the resulting zoom and then recomputes the factor actually applied; for example,
        // scale 3 with factor 2 gives target 4, so the matrix gets 4/3.
        float target = Math.max(1f, Math.min(4f, scale * factor));
        factor = target / scale;
        scale = target;
        // Reaching 1x rebuilds the exact fit-center layout instead of post-scaling, which also
        // clears any pan offset.
        if (scale == 1f) {
            reset();
            return;
        }
        matrix.postScale(factor, factor, x, y);
        apply();
    }

    private void apply() {
        Drawable d = getDrawable();
        if (d != null) {
            RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix.mapRect(r);
            // Per axis, an image smaller than the view is centred, and a larger one is shifted
            // only to close a gap at an edge; for example, view width 1000 with the image mapped
            // to 50..2050 gives dx = min(0, -50) + max(0, 1000 - 2050) = -50, snapping the left
            // edge to 0.
            float dx = r.width() <= getWidth() ? getWidth() / 2f - r.centerX() : Math.min(0, -r.left) + Math.max(0, getWidth() - r.right);
            float dy = r.height() <= getHeight() ? getHeight() / 2f - r.centerY() : Math.min(0, -r.top) + Math.max(0, getHeight() - r.bottom);
            matrix.postTranslate(dx, dy);
        }
        setImageMatrix(matrix);
    }

    /**
     * 放大时自己处理拖动，不让外层 ViewPager 翻页
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (getParent() != null) {
            // While zoomed or with two or more fingers down, the parent is asked not to intercept,
            // so drags pan the image; at 1x a single-finger swipe can still go to the parent.
            getParent().requestDisallowInterceptTouchEvent(scale > 1f || event.getPointerCount() > 1);
        }
        // Always consumes the event so the detectors keep receiving the whole gesture stream.
        return true;
    }

    public interface OnSingleTapListener {
        void onSingleTap();
    }
}
