/*
 * A checkable button drawn on a canvas: a pill-shaped track, green when checked and light gray
 * otherwise, with a white circular thumb at the right or left end. Click toggling and the change
 * listener come from CompoundButton; the default button drawable and background are removed so
 * that only this drawing shows.
 */
package com.daltevo.internet.doctor.viewpageutil.switchbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * 开关按钮：点击切换选中状态（回调 OnCheckedChangeListener），开为绿色底、滑块在右
 */
public class SwitchNewButton extends CompoundButton {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SwitchNewButton(Context context) {
        this(context, null);
    }

    public SwitchNewButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setButtonDrawable(null);
        setBackground(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        // Default size is 50x30 dp; resolveSize lets EXACTLY and AT_MOST specs override or cap it.
        setMeasuredDimension(resolveSize((int) (50 * d), widthMeasureSpec), resolveSize((int) (30 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        rect.set(0, 0, w, h);
        paint.setColor(isChecked() ? 0xFF4CD964 : 0xFFE5E5E5);
        // A corner radius of half the height gives fully round ends.
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(0xFFFFFFFF);
        // The thumb is 2px smaller than half the height, leaving a 2px ring, and its centre sits
        // half a height from the track end.
        float r = h / 2 - 2;
        canvas.drawCircle(isChecked() ? w - h / 2 : h / 2, h / 2, r, paint);
    }
}
