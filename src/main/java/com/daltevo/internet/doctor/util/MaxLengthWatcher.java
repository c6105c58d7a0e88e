/*
 * A TextWatcher that cuts the text back to maxLen characters after each change, moves the cursor
 * to the end and shows a toast stating the limit.
 */
package com.daltevo.internet.doctor.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

/**
 * 限制输入长度：超出部分截掉并提示
 */
public class MaxLengthWatcher implements TextWatcher {
    private final int maxLen;
    private final EditText editText;
    private final Context context;

    public MaxLengthWatcher(int maxLen, EditText editText, Context context) {
        this.maxLen = maxLen;
        this.editText = editText;
        this.context = context;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > maxLen) {
            // The delete fires afterTextChanged again, but the length then equals maxLen, so the
            // second pass does nothing. With maxLen 10 and a paste that reaches 13 characters,
            // characters 10 to 12 are removed.
            s.delete(maxLen, s.length());
            // The cursor is moved to the end because the old cursor position may now lie beyond
            // the shortened text.
            editText.setSelection(s.length());
            Toast.makeText(context, "最多输入" + maxLen + "个字", Toast.LENGTH_SHORT).show();
        }
    }
}
