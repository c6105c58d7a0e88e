/*
 * Text view that starts on one line with an end ellipsis; shrink returns it to that state, and
 * expand removes both limits so all the text shows.
 */
package com.daltevo.internet.doctor.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 可展开/收起的文字：收起时只显示一行（末尾省略），展开时显示全部
 */
public class ExpandTextView extends AppCompatTextView {
    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shrink();
    }

    public void shrink() {
        setMaxLines(1);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void expand() {
        // A line limit of Integer.MAX_VALUE, together with no ellipsize, lets the text use as many
        // lines as it needs.
        setMaxLines(Integer.MAX_VALUE);
        setEllipsize(null);
    }
}
