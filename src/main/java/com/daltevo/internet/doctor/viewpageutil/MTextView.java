/*
 * Plain AppCompatTextView subclass with only the code and XML constructors; it adds no behaviour
 * of its own.
 */
package com.daltevo.internet.doctor.viewpageutil;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 标题文字（中英文混排自动换行的普通 TextView）
 */
public class MTextView extends AppCompatTextView {
    public MTextView(Context context) {
        super(context);
    }

    public MTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
