// Stands in for the youth banner library's CircleIndicator (com.youth.banner): a row of dots, the current page's filled.
package com.youth.banner.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class CircleIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;
    private int count;
    private int current;

    public CircleIndicator(Context context) {
        super(context);
        float d = context.getResources().getDisplayMetrics().density;
        radius = 3 * d;
        gap = 6 * d;
    }

    public void setCount(int count) {
        this.count = count;
        requestLayout();
        invalidate();
    }

    public void setCurrent(int current) {
        this.current = current;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = count <= 1 ? 0 : (int) (count * 2 * radius + (count - 1) * gap);
        setMeasuredDimension(w, (int) (2 * radius));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count <= 1) return;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? Color.WHITE : 0x88FFFFFF);
            canvas.drawCircle(radius + i * (2 * radius + gap), radius, radius, paint);
        }
    }
}
