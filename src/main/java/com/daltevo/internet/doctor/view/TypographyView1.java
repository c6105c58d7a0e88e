/*
 * Adds no behaviour to AppCompatTextView beyond the two constructors used for creation in code and
 * for XML inflation.
 */
package com.daltevo.internet.doctor.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 用法用量说明文字；换行由页面按控件宽度拆好后再设置
 */
public class TypographyView1 extends AppCompatTextView {
    public TypographyView1(Context context) {
        super(context);
    }

    public TypographyView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
