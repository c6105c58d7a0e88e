/*
 * Signature pad that records finger strokes into one path and draws it with a round black pen 4dp
 * wide. Each time the finger lifts, the pad is marked as not empty and onSigned is called; clear
 * empties the path and calls onClear. getSignatureBitmap draws the same path onto a transparent
 * bitmap the size of the view.
 */
package com.daltevo.internet.doctor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 手写签名板：手指划过的笔画记为路径并画出；写完一笔回调 onSigned，清空回调 onClear；
 * getSignatureBitmap 给出透明底上的签名图（控件大小）
 */
public class SignaturePad extends View {
    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSignedListener listener;
    /**
     * Set to false only when a stroke ends, and set back to true only by clear.
     */
    private boolean empty = true;
    private float lastX, lastY;

    public SignaturePad(Context context) {
        this(context, null);
    }

    public SignaturePad(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setOnSignedListener(OnSignedListener listener) {
        this.listener = listener;
    }

    public boolean isEmpty() {
        return empty;
    }

    public void clear() {
        path.reset();
        empty = true;
        invalidate();
        if (listener != null) {
            listener.onClear();
        }
    }

    public Bitmap getSignatureBitmap() {
        // At least 1 px each way, because createBitmap rejects a size of zero, as happens before
        // layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawPath(path, paint);
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking the stroke over as a scroll.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                path.moveTo(x, y);
                // A tiny segment lets a plain tap leave a visible dot.
                path.lineTo(x + 0.1f, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // Curves through the last point and ends at the midpoint between it and the new
                // point, which smooths the stroke. With the last point at (10,10) and the new one
                // at (20,30), the curve ends at (15,20).
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                break;
            case MotionEvent.ACTION_UP:
                // Ends the stroke at the exact lift point, since the curves stop at midpoints.
                path.lineTo(x, y);
                empty = false;
                if (listener != null) {
                    listener.onSigned();
                }
                break;
            default:
                // Other actions, cancel included, are not handled and leave the last point
                // unchanged.
                return false;
        }
        // Each handled point becomes the control point for the next curve.
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    public interface OnSignedListener {
        void onSigned();

        void onClear();
    }
}
