// Stand-in for the Easemob SDK (com.hyphenate.util.EasyUtils).
package com.hyphenate.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class EasyUtils {
    /** True when the app's task holds one activity only. */
    public static boolean isSingleActivity(Context context) {
        List<ActivityManager.AppTask> tasks = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getAppTasks();
        return !tasks.isEmpty() && tasks.get(0).getTaskInfo().numActivities == 1;
    }
}
