/*
 * Ring progress view. setProgress clamps the value to 0..100 and triggers a redraw. onDraw paints
 * a grey full ring, then a blue arc from the top for the progress, then the centered percent text.
 */
package com.daltevo.internet.doctor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度（0~100），中间显示百分比
 */
public class CompletedView extends View {
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public CompletedView(Context context) {
        this(context, null);
    }

    public CompletedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(4 * d);
        text.setTextSize(16 * d);
        text.setColor(0xFF2D9CDB);
        text.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(int progress) {
        // For example, 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = ring.getStrokeWidth() / 2;
        // Insetting by half the stroke width keeps the whole stroke inside the view bounds.
        oval.set(half, half, getWidth() - half, getHeight() - half);
        ring.setColor(0xFFE0E0E0);
        canvas.drawArc(oval, 0, 360, false, ring);
        ring.setColor(0xFF2D9CDB);
        // -90 starts the arc at 12 o'clock, at 3.6 degrees per percent, so a progress of 25 sweeps
        // 90 degrees clockwise.
        canvas.drawArc(oval, -90, progress * 3.6f, false, ring);
        // ascent is negative, so subtracting the average of ascent and descent shifts the baseline
        // to center the glyphs vertically.
        canvas.drawText(progress + "%", getWidth() / 2f, getHeight() / 2f - (text.ascent() + text.descent()) / 2, text);
    }
}
