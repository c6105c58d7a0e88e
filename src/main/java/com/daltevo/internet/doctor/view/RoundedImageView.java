/*
 * Image view that clips its image to a rounded rectangle covering the whole view. The corner
 * radius comes from the riv_corner_radius attribute.
 */
package com.daltevo.internet.doctor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.daltevo.internet.doctor.R;

/**
 * 圆角图片，圆角半径取 riv_corner_radius（默认 5dp）
 */
public class RoundedImageView extends AppCompatImageView {
    /**
     * The path and rect are reused on every draw so onDraw allocates nothing.
     */
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private float radius;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView);
        // getDimension returns pixels, and the default of 5dp is turned into pixels too, for
        // example 15 px at density 3.
        radius = a.getDimension(R.styleable.RoundedImageView_riv_corner_radius, 5 * getResources().getDisplayMetrics().density);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilt on every draw so the clip follows the current size. Only the image drawn by
        // super.onDraw is clipped; the background is drawn before onDraw and keeps square corners.
        path.reset();
        rect.set(0, 0, getWidth(), getHeight());
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        // Restoring removes the clip before anything else is drawn on this canvas.
        canvas.restore();
    }
}
