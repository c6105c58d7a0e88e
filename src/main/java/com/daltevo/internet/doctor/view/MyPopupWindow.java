/*
 * PopupWindow whose showAsDropDown first sets its height to the space from the anchor's bottom
 * edge to the bottom of the screen.
 */
package com.daltevo.internet.doctor.view;

import android.graphics.Rect;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 全屏高度的 PopupWindow 用 showAsDropDown 时，高度改为锚点以下的剩余高度，使弹窗从锚点下方开始而不盖住锚点
 */
public class MyPopupWindow extends PopupWindow {
    public MyPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    @Override
    public void showAsDropDown(View anchor) {
        Rect rect = new Rect();
        anchor.getGlobalVisibleRect(rect);
        int screenHeight = anchor.getResources().getDisplayMetrics().heightPixels;
        // With a 2000 px screen and an anchor ending at 300 px, the popup is 1700 px tall.
        setHeight(screenHeight - rect.bottom);
        super.showAsDropDown(anchor);
    }
}
