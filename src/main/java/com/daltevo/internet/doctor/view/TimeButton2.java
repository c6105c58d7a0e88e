/*
 * A countdown button, built on TimeButton, that also disables one other view when setOnView(View)
 * is called and re-enables that view in onFinish when the countdown ends.
 */
package com.daltevo.internet.doctor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 倒计时按钮，倒计时期间同时停用另一个控件（如拨号图标），结束后一起恢复
 */
public class TimeButton2 extends TimeButton {
    private View other;

    public TimeButton2(Context context) {
        super(context);
    }

    public TimeButton2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A null view is stored and skipped, so only the parent's setOnView() runs and nothing else is
     * disabled or re-enabled.
     */
    public void setOnView(View other) {
        this.other = other;
        if (other != null) {
            other.setEnabled(false);
        }
        setOnView();
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        if (other != null) {
            other.setEnabled(true);
        }
    }
}
