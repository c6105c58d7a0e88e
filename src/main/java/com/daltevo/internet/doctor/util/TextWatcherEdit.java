/*
 * Keeps a counter TextView showing the character count of the watched text, updated after every
 * edit; the other two callbacks do nothing.
 */
package com.daltevo.internet.doctor.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * 输入时在 numView 中显示已输入字数
 */
public class TextWatcherEdit implements TextWatcher {
    private final TextView numView;

    public TextWatcherEdit(TextView numView) {
        this.numView = numView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // length() counts UTF-16 units, so an emoji made of a surrogate pair adds 2 to the count.
        numView.setText(String.valueOf(s.length()));
    }
}
