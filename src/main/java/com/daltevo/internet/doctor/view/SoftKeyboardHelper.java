/*
 * Hears every global layout of an activity's decor view and reports when the soft keyboard opens
 * or closes. The keyboard counts as open when the bottom of the visible frame sits more than a
 * quarter of the root height above the root's bottom.
 */
package com.daltevo.internet.doctor.view;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘弹出/收起：页面可见区域高度比根布局少出四分之一以上即视为键盘弹出
 */
public class SoftKeyboardHelper implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View root;
    private OnKeyboardVisibilityListener listener;
    private boolean shown;

    private SoftKeyboardHelper(Activity activity) {
        root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public static SoftKeyboardHelper getKeyboardStateObserver(Activity activity) {
        // Each call builds a new helper that registers its own layout listener on the decor view.
        return new SoftKeyboardHelper(activity);
    }

    public void setKeyboardVisibilityListener(OnKeyboardVisibilityListener listener) {
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        root.getWindowVisibleDisplayFrame(r);
        int height = root.getRootView().getHeight();
        // With a 2000 px root, a visible bottom of 1200 leaves 800, which is over 500, so the
        // keyboard counts as open; a bottom of 1900 leaves 100, so closed.
        boolean nowShown = height - r.bottom > height / 4;
        // Only changes are reported, so repeated layouts while the keyboard is open send
        // onKeyboardShow only once.
        if (nowShown != shown) {
            shown = nowShown;
            if (listener != null) {
                if (shown) {
                    listener.onKeyboardShow();
                } else {
                    listener.onKeyboardHide();
                }
            }
        }
    }

    public interface OnKeyboardVisibilityListener {
        void onKeyboardShow();

        void onKeyboardHide();
    }
}
