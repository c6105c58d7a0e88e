/*
 * Letter index bar that gives its base bar the fixed letters A to Z plus "#". It passes each
 * letter it is given through onLetter to an OnTouchAssortListener.
 */
package com.daltevo.internet.doctor.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 诊断列表的字母索引条（固定 A~Z、#），回报触到的字母
 */
public class SlideBar extends LSideBar {
    /**
     * 27 entries; letters() returns this same shared array each time.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
            "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private OnTouchAssortListener listener;

    public SlideBar(Context context) {
        super(context);
    }

    public SlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String[] letters() {
        return LETTERS;
    }

    public void setOnTouchAssortListener(OnTouchAssortListener listener) {
        this.listener = listener;
    }

    /**
     * With no listener set, the letter is dropped.
     */
    @Override
    protected void onLetter(String letter) {
        if (listener != null) {
            listener.onTouchAssortListener(letter);
        }
    }

    public interface OnTouchAssortListener {
        void onTouchAssortListener(String str);
    }
}
