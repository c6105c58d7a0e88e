/*
 * Small badge text view that shows white, centred 10sp text on a rounded red GradientDrawable. It
 * is at least 16dp square, with sizes turned into pixels from the display density.
 */
package com.daltevo.internet.doctor.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 选项卡上的未读数角标：圆角底色 + 白字
 */
public class MsgView extends AppCompatTextView {
    private final GradientDrawable bg = new GradientDrawable();

    public MsgView(Context context) {
        this(context, null);
    }

    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        // A 9dp radius on a badge at least 16dp tall makes a short count nearly round and longer
        // text a pill.
        bg.setCornerRadius(9 * d);
        bg.setColor(0xFFFF0000);
        setBackground(bg);
        setTextColor(0xFFFFFFFF);
        setTextSize(10);
        setGravity(Gravity.CENTER);
        setMinWidth((int) (16 * d));
        setMinHeight((int) (16 * d));
        setPadding((int) (4 * d), 0, (int) (4 * d), 0);
    }

    /**
     * Recolours the kept rounded drawable instead of swapping in a flat colour, so the rounded
     * corners stay.
     */
    @Override
    public void setBackgroundColor(int color) {
        bg.setColor(color);
        setBackground(bg);
    }
}
