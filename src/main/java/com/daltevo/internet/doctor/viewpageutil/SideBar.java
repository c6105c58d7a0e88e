/*
 * LSideBar subclass that overrides letters() to supply its own fixed array of 26 letters followed
 * by #.
 */
package com.daltevo.internet.doctor.viewpageutil;

import android.content.Context;
import android.util.AttributeSet;

import com.daltevo.internet.doctor.view.LSideBar;

/**
 * 城市列表的字母索引条（固定 A~Z、#，不受 LSideBar.A_Z 改动影响）
 */
public class SideBar extends LSideBar {
    /**
     * Returned as the same shared array on every call, so callers must not modify it, or every
     * SideBar changes.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
            "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String[] letters() {
        return LETTERS;
    }
}
