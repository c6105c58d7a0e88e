/*
 * Reads screen and window metrics from a context's resources and converts between dp and px using
 * the display density.
 */
package com.daltevo.internet.doctor.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;

/**
 * 屏幕尺寸、状态栏高度与 dp/px 换算
 */
public class DisplayUtil {

    /**
     * 状态栏高度（px），用于沉浸式标题栏的占位
     */
    public static int getStatusHeight(Context context) {
        // Looks up the platform dimen by name and returns 0 if that resource id is not found.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * 窗口可见区域顶部相对屏幕的偏移（屏幕坐标转窗口坐标时减去）
     */
    public static int getDHight(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int px2Dip(Context context, float px) {
        // Adding 0.5 before the int cast rounds to the nearest value: at density 3, 31 px gives
        // 10.33+0.5, which truncates to 10 dp.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2Px(Context context, float dip) {
        // At density 2.75, 10 dp gives 27.5+0.5=28 px.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
