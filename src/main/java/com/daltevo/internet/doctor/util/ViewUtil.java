/*
 * View helpers: screen size in pixels from the display metrics, a delegate to Utils for sizing a
 * ListView to its items, and window dimming for popups.
 */
package com.daltevo.internet.doctor.util;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;
import android.widget.ListView;

/**
 * 视图辅助：屏幕尺寸、列表高度、弹窗时背景变暗
 */
public class ViewUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static void setListViewHeightBasedOnChildren1(ListView listView) {
        Utils.setListViewHeightBasedOnChildren(listView);
    }

    /**
     * 设置窗口透明度，1 恢复
     */
    public static void darkenBackgroud(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // alpha applies to the whole window, from 0 (transparent) to 1 (opaque), so callers must
        // set it back to 1 when the popup closes.
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
