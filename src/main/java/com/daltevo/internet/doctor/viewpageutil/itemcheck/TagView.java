/*
 * Draws a text label as a rounded pill outlined in one colour. When checked, it fills with that
 * colour and uses white text; when unchecked, the fill is transparent and the text takes the
 * colour. setChecked updates the background and text colour together.
 */
package com.daltevo.internet.doctor.viewpageutil.itemcheck;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 单个标签：圆角描边，选中时实心底色白字
 */
public class TagView extends AppCompatTextView {
    private final GradientDrawable bg = new GradientDrawable();
    private final int color;
    private boolean checked;

    public TagView(Context context, int color) {
        super(context);
        this.color = color;
        float d = getResources().getDisplayMetrics().density;
        bg.setCornerRadius(12 * d);
        // Stroke is 1dp wide but never thinner than 1px.
        bg.setStroke((int) Math.max(1, d), color);
        setBackground(bg);
        setGravity(Gravity.CENTER);
        setTextSize(12);
        setPadding((int) (10 * d), (int) (3 * d), (int) (10 * d), (int) (3 * d));
        // Applies the initial unchecked colours, because nothing else sets them.
        setChecked(false);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        bg.setColor(checked ? color : 0x00000000);
        setTextColor(checked ? 0xFFFFFFFF : color);
    }
}
