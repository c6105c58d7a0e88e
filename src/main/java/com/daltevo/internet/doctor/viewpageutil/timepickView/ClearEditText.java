/*
 * An edit text that shows a clear icon in its right compound slot only while focused and
 * non-empty, and empties the text when the icon is tapped. The icon is the end drawable from the
 * layout, or a system clear icon if none is set. A focus listener and a text watcher toggle the
 * icon, and onTouchEvent detects releases inside the icon's column.
 */
package com.daltevo.internet.doctor.viewpageutil.timepickView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 右侧带清除图标的输入框：有文字且获得焦点时显示图标，点图标清空
 */
public class ClearEditText extends AppCompatEditText {
    private Drawable clear;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 2 of the relative drawables is the end slot.
        clear = getCompoundDrawablesRelative()[2];
        if (clear == null) {
            clear = context.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        }
        int size = (int) (18 * getResources().getDisplayMetrics().density);
        // setCompoundDrawables uses the drawable's own bounds, so an 18dp square is set here.
        clear.setBounds(0, 0, size, size);
        setClearIconVisible(false);
        // This occupies the view's single focus-listener slot; a later setOnFocusChangeListener
        // call replaces it and stops focus from toggling the icon.
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(android.view.View v, boolean hasFocus) {
                setClearIconVisible(hasFocus && length() > 0);
            }
        });
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setClearIconVisible(hasFocus() && s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] d = getCompoundDrawables();
        // Keeps the left, top and bottom drawables and swaps only the right slot.
        setCompoundDrawables(d[0], d[1], visible ? clear : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Counts as a tap on the icon when released between the start of the right total padding
        // and the inner right padding; for example, width 600, total right padding 80 and right
        // padding 20 give x in (520, 580).
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight() && event.getX() < getWidth() - getPaddingRight()) {
            // Emptying the text triggers onTextChanged with length 0, which hides the icon.
            setText("");
        }
        // The event still reaches the base class, so normal cursor and focus handling continue.
        return super.onTouchEvent(event);
    }
}
