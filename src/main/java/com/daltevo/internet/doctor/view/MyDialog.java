/*
 * Dialog pinned to the bottom of its window at full width. Its content view slides up when the
 * dialog is shown and slides back down before the dialog really closes. setContentView keeps the
 * view that both animations move. onCreate reads heightParam once, so heightParam must be set
 * before the dialog is first created; the durations are read at each show and dismiss. The
 * dismissing flag makes a second dismiss close at once rather than start another slide.
 */
package com.daltevo.internet.doctor.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 底部弹出对话框：全屏宽，高度 heightParam，进场自下而上滑入（inDuration 毫秒），退场滑出（outDuration 毫秒）后关闭
 */
public class MyDialog extends Dialog {
    private int inDuration = 300;
    private int outDuration = 300;
    private int heightParam = ViewGroup.LayoutParams.WRAP_CONTENT;
    private View content;
    /**
     * True while the slide-out runs, so a repeated dismiss closes at once instead of restarting
     * the animation.
     */
    private boolean dismissing;

    public MyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public MyDialog inDuration(int duration) {
        inDuration = duration;
        return this;
    }

    public MyDialog outDuration(int duration) {
        outDuration = duration;
        return this;
    }

    public MyDialog heightParam(int height) {
        heightParam = height;
        return this;
    }

    @Override
    public void setContentView(View view) {
        content = view;
        super.setContentView(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = heightParam;
            window.setAttributes(params);
        }
    }

    @Override
    public void show() {
        super.show();
        dismissing = false;
        if (content != null) {
            // Posted so the content has been laid out and getHeight gives its real height; the
            // view starts one full height below its place and slides to 0.
            content.post(new Runnable() {
                @Override
                public void run() {
                    content.setTranslationY(content.getHeight());
                    content.animate().translationY(0).setDuration(inDuration).start();
                }
            });
        }
    }

    @Override
    public void dismiss() {
        // With no content view, with the dialog not showing, or with a slide-out already running,
        // the plain dismiss is used with no animation.
        if (content == null || !isShowing() || dismissing) {
            super.dismiss();
            return;
        }
        dismissing = true;
        // The real dismiss runs only when the slide ends; MyDialog.super calls the base dismiss
        // and not this override.
        content.animate().translationY(content.getHeight()).setDuration(outDuration).withEndAction(new Runnable() {
            @Override
            public void run() {
                MyDialog.super.dismiss();
            }
        }).start();
    }
}
