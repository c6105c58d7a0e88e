/*
 * Quantity stepper built in code as a horizontal row of three TextViews: minus, the count, then
 * plus, each at least 28 dp wide. Each click changes the count by one, and the count never drops
 * below 1. The value is kept only as the middle TextView's text.
 */
package com.daltevo.internet.doctor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 数量加减控件：“-  数量  +”，数量不小于 1
 */
public class AddAndSubText extends LinearLayout {
    private final TextView num;

    public AddAndSubText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView sub = cell("-");
        num = cell("1");
        TextView add = cell("+");
        sub.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                step(-1);
            }
        });
        add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                step(1);
            }
        });
    }

    private TextView cell(String text) {
        TextView t = new TextView(getContext());
        t.setText(text);
        t.setGravity(Gravity.CENTER);
        t.setMinWidth((int) (28 * getResources().getDisplayMetrics().density));
        addView(t);
        return t;
    }

    private void step(int delta) {
        // The middle text must stay an integer because parseInt reads it back; pressing minus at 1
        // gives max(1, 0) = 1.
        num.setText(String.valueOf(Math.max(1, Integer.parseInt(num.getText().toString()) + delta)));
    }
}
