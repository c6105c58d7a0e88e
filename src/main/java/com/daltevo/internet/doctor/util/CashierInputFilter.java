/*
 * Rebuilds the text an edit would produce and either accepts the edit or cancels it, leaving the
 * old text in place.
 */
package com.daltevo.internet.doctor.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 金额输入过滤：只能输入数字和一个小数点，小数点后最多两位，整数部分不能以多个 0 开头
 */
public class CashierInputFilter implements InputFilter {
    private static final int POINTER_LENGTH = 2;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The would-be text, e.g. dest "12.3" with "4" typed at the end gives "12.34".
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) {
            // Deleting everything is allowed.
            return null;
        }
        // Returning the replaced range of dest cancels the edit; e.g. "12.345" and "1.2.3" fail,
        // while "12." passes.
        if (!result.matches("\\d*(\\.\\d{0," + POINTER_LENGTH + "})?")) {
            return dest.subSequence(dstart, dend);
        }
        // ".5" is refused; the user must type "0." first.
        if (result.startsWith(".")) {
            return dest.subSequence(dstart, dend);
        }
        // A leading zero must be followed by a point: "05" and "00" are refused, "0" and "0.5"
        // allowed.
        if (result.length() > 1 && result.startsWith("0") && result.charAt(1) != '.') {
            return dest.subSequence(dstart, dend);
        }
        return null;
    }
}
