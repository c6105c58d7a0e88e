/*
 * Text view drawn rotated 90° clockwise: measuring swaps the two axes, and drawing rotates the
 * canvas around the text layout.
 */
package com.daltevo.internet.doctor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 竖排文字（顺时针旋转 90°），用于横屏签名页的按钮
 */
public class VerticalTextView extends AppCompatTextView {
    public VerticalTextView(Context context) {
        super(context);
    }

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measuring with the specs swapped lays the text out as if it were horizontal. The
        // measured width and height are then exchanged, so a 200×40 result becomes 40×200.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        getPaint().setColor(getCurrentTextColor());
        getPaint().drawableState = getDrawableState();
        canvas.save();
        // Shifting right by the view width before rotating keeps the rotated text inside the
        // bounds. The second translate applies the left and top padding in the rotated frame.
        canvas.translate(getWidth(), 0);
        canvas.rotate(90);
        canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
        // Only the Layout is drawn and super.onDraw is skipped, so compound drawables are not
        // drawn.
        getLayout().draw(canvas);
        canvas.restore();
    }
}
