/*
 * Hides the soft keyboard when the user touches the Activity's content root. init attaches a touch
 * listener that, on each press, hides the keyboard for the focused view and clears its focus. Call
 * it after setContentView, because it looks up the first child of android.R.id.content.
 */
package com.daltevo.internet.doctor.utils;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

/**
 * 点击页面空白处收起软键盘
 */
public class HideUtil {

    public static void init(final Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Falls back to the content frame itself when no layout has been set yet.
        View root = content.getChildCount() > 0 ? content.getChildAt(0) : content;
        // Clickable, so the root keeps receiving the rest of a gesture after ACTION_DOWN.
        root.setClickable(true);
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    View focus = activity.getCurrentFocus();
                    if (focus != null) {
                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                        focus.clearFocus();
                    }
                }
                // Returning false leaves the event unconsumed, so normal click handling still
                // runs.
                return false;
            }
        });
    }
}
