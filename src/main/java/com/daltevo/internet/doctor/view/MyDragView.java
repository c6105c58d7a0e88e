/*
 * Floating frame that follows the finger by changing its translation, kept inside the parent's
 * bounds. When the finger lifts without having moved past the touch slop, it reports a tap to its
 * listener. A red count badge sits in its top-right corner; it stays hidden until setMsgVisibility
 * shows it, and setText fills it. Each gesture starts at ACTION_DOWN, which records the raw start
 * point and the current translation that later moves are measured from.
 */
package com.daltevo.internet.doctor.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daltevo.internet.doctor.interfaces.OnDragViewClickListener;

/**
 * 可拖动的悬浮按钮（如处方笺）：背景是图标，右上角红点显示数量；拖动时跟随手指（限制在父布局内），
 * 轻点回调 onDragViewListener("onclick", ...)
 */
public class MyDragView extends FrameLayout {
    private final TextView msg;
    private final int touchSlop;
    private OnDragViewClickListener listener;
    /**
     * Raw screen coordinates of the finger at ACTION_DOWN and the translation at that moment. Each
     * move sets the translation to that start plus the raw distance moved.
     */
    private float downX, downY, startTx, startTy;
    private boolean dragging;

    public MyDragView(Context context) {
        this(context, null);
    }

    public MyDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float d = getResources().getDisplayMetrics().density;
        msg = new TextView(context);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(9 * d);
        bg.setColor(0xFFE53935);
        msg.setBackground(bg);
        msg.setTextColor(0xFFFFFFFF);
        msg.setTextSize(10);
        msg.setGravity(Gravity.CENTER);
        msg.setMinWidth((int) (16 * d));
        msg.setMinHeight((int) (16 * d));
        msg.setVisibility(View.GONE);
        addView(msg, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void SetClickListener(OnDragViewClickListener listener) {
        this.listener = listener;
    }

    public void setMsgVisibility(int visibility) {
        msg.setVisibility(visibility);
    }

    public void setText(String text) {
        msg.setText(text);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are used because the view moves under the finger, so view-local
                // coordinates would shift with every step.
                downX = event.getRawX();
                downY = event.getRawY();
                startTx = getTranslationX();
                startTy = getTranslationY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // Once the finger has gone farther than the touch slop, the rest of the gesture is
                // a drag and can no longer end as a tap. For example, with a slop of 8, a move of
                // 6 right and 8 down is 10 px.
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    View parent = (View) getParent();
                    float tx = startTx + dx;
                    float ty = startTy + dy;
                    if (parent != null) {
                        // Keeps the view's edges inside the parent. With left 100, right 200 and a
                        // parent width of 500, tx stays between -100 and 300.
                        tx = Math.max(-getLeft(), Math.min(parent.getWidth() - getRight(), tx));
                        ty = Math.max(-getTop(), Math.min(parent.getHeight() - getBottom(), ty));
                    }
                    setTranslationX(tx);
                    setTranslationY(ty);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A tap is reported with the fixed string "onclick" and an empty second argument.
                if (!dragging && listener != null) {
                    listener.onDragViewListener("onclick", "");
                }
                return true;
            // Cancel and other actions get the default handling, so a cancelled drag keeps its
            // last position and reports no tap.
            default:
                return super.onTouchEvent(event);
        }
    }
}
