/*
 * Shows and hides the soft keyboard for a view, and decides whether a touch lies outside a text
 * field so callers can hide the keyboard when the user taps elsewhere.
 */
package com.daltevo.internet.doctor.util;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘显示与隐藏
 */
public class KeyboardsUtils {

    //显示软键盘
    public static void showKeyboard(final View view) {
        // Does nothing if the input method service is unavailable; otherwise focus is requested at
        // once and the show call runs 200 ms later.
        final InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            view.requestFocus();
            //设置延迟并非要设置否则不会弹出软键盘
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    imm.showSoftInput(view, 0);
                }
            }, 200);
        }
    }

    //主动隐藏软键盘
    public static void hintKeyBoards(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    //判断触点是否在EditText之外，是则应隐藏软键盘
    public static boolean isShouldHideKeyBord(View view, MotionEvent event) {
        // Edges count as outside because the checks are strict: for a field at (100, 200) sized
        // 300 by 50, a touch at (150, 220) returns false and one at (150, 300) returns true.
        if (view != null && (view instanceof EditText)) {
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        // 如果焦点不是EditText则忽略
        return false;
    }
}
