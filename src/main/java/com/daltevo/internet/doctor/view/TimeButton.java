/*
 * Countdown button. setOnView disables it and shows the remaining whole seconds followed by
 * textAfter. A main-thread handler ticks once a second, and at zero onFinish enables the button
 * again and shows textBefore. Detaching stops the ticks, and reattaching resumes them from the
 * time left.
 */
package com.daltevo.internet.doctor.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * 获取验证码按钮：setOnView() 开始倒计时，期间不可点，显示“剩余秒数+textAfter”，结束后恢复 textBefore 并可再点
 */
public class TimeButton extends AppCompatButton {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String textAfter = "秒后再试";
    private String textBefore = "获取验证码";
    /**
     * Countdown length in milliseconds, 60 s by default.
     */
    private long lenght = 60 * 1000;
    /**
     * Milliseconds still to count; above zero only while a countdown runs.
     */
    private long left;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // With 60000 ms, the first tick leaves 59000 and shows 59, and the 60th tick reaches 0
            // and finishes. A length that is not a multiple of 1000 ends on the tick that passes
            // zero.
            left -= 1000;
            if (left <= 0) {
                onFinish();
            } else {
                setText(left / 1000 + textAfter);
                handler.postDelayed(this, 1000);
            }
        }
    };

    public TimeButton(Context context) {
        super(context);
    }

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeButton setTextAfter(String textAfter) {
        this.textAfter = textAfter;
        return this;
    }

    public TimeButton setTextBefore(String textBefore) {
        this.textBefore = textBefore;
        setText(textBefore);
        return this;
    }

    public TimeButton setLenght(long lenght) {
        this.lenght = lenght;
        return this;
    }

    /**
     * 开始倒计时
     */
    public void setOnView() {
        // Cancels any tick already waiting, so two chains of ticks never run together.
        handler.removeCallbacks(tick);
        left = lenght;
        setEnabled(false);
        setText(left / 1000 + textAfter);
        handler.postDelayed(tick, 1000);
    }

    protected void onFinish() {
        setEnabled(true);
        setText(textBefore);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Time spent detached is not counted, so the countdown goes on from where it stopped.
        if (left > 0) {
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the tick stops the handler from updating a detached button.
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

}
