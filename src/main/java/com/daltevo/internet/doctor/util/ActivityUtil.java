/*
 * Reports true when the activity is null, finishing, or (on API 17 and above, where isDestroyed
 * exists) destroyed.
 */
package com.daltevo.internet.doctor.util;

import android.app.Activity;
import android.os.Build;

public class ActivityUtil {

    public static boolean isDestroy(Activity mActivity) {
        if (mActivity == null || mActivity.isFinishing() || (Build.VERSION.SDK_INT >= 17 && mActivity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }

}
