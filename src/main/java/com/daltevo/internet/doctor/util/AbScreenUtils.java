/*
 * Converts dp values to pixels using the display density and shows short toasts.
 */
package com.daltevo.internet.doctor.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 屏幕尺寸换算与提示
 */
public class AbScreenUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to nearest for positive values, e.g. 10 dp at density
        // 2.75 is 27.5, plus 0.5 gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
