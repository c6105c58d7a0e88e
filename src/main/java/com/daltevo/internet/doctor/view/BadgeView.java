/*
 * A red rounded count badge built as a styled TextView, hidden until setBadgeCount receives a
 * positive number. setTargetView detaches the badge from any previous parent and overlays it on
 * the top-end corner of the target. If the target's parent is a FrameLayout, the badge goes
 * straight into it. Otherwise the target is swapped for a new FrameLayout in the same slot with
 * the same layout params, which then holds both the target and the badge.
 */
package com.daltevo.internet.doctor.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 红点数字角标：setTargetView 把目标控件包进 FrameLayout 并把角标放在其右上角；数为 0 时隐藏
 */
public class BadgeView extends AppCompatTextView {
    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        GradientDrawable bg = new GradientDrawable();
        // A 9 dp radius with a 16 dp minimum height makes a single digit look round and longer
        // counts look like a pill.
        bg.setCornerRadius(9 * d);
        bg.setColor(0xFFE53935);
        setBackground(bg);
        setTextColor(0xFFFFFFFF);
        setTextSize(10);
        setGravity(Gravity.CENTER);
        setMinWidth((int) (16 * d));
        setMinHeight((int) (16 * d));
        setPadding((int) (4 * d), 0, (int) (4 * d), 0);
        setVisibility(View.GONE);
    }

    public void setBadgeCount(int count) {
        setText(String.valueOf(count));
        // Zero and negative counts hide the badge, but its text is still updated.
        setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    public void setTargetView(View target) {
        // Removing the badge first lets the same badge be moved to a new target.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (target == null) {
            return;
        }
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        // A FrameLayout parent can host the badge directly on top of the target.
        if (target.getParent() instanceof FrameLayout) {
            ((FrameLayout) target.getParent()).addView(this, badgeParams);
        } else if (target.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) target.getParent();
            // The index and layout params are saved before removal so that the wrapper takes the
            // target's exact slot and size.
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout wrapper = new FrameLayout(getContext());
            parent.addView(wrapper, index, params);
            // The target fills the wrapper; calling again on the same target finds the wrapper as
            // a FrameLayout parent and does not wrap it twice.
            wrapper.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            wrapper.addView(this, badgeParams);
        }
    }
}
