/*
 * Player view that adds nothing to JzvdStd from the jzvd library and only passes its constructors
 * through.
 */
package com.daltevo.internet.doctor.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * 欢迎视频播放器（饺子播放器标准样式）
 */
public class MyJzvdStd extends JzvdStd {
    public MyJzvdStd(Context context) {
        super(context);
    }

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
