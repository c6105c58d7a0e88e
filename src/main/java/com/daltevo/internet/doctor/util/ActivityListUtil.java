/*
 * Keeps one process-wide list of activities that callers register and unregister, so code can
 * finish every listed activity of one class or all of them at once. Entries are strong references
 * that stay until removed.
 */
package com.daltevo.internet.doctor.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开中的页面列表：按类关闭或全部关闭
 */
public class ActivityListUtil {
    private static final ActivityListUtil instance = new ActivityListUtil();
    private final List<Activity> activityList = new ArrayList<>();

    public static ActivityListUtil getInstance() {
        return instance;
    }

    public void addActivityToList(Activity activity) {
        // Activity does not override equals, so contains compares identity and registering the
        // same instance twice is ignored.
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    public void removeActivityFromList(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * 关闭该类的所有页面
     */
    public void finishActivityFromList(Class<?> cls) {
        // A copy is iterated so removing inside the loop is allowed; matching is by exact class,
        // so subclasses of cls are not finished.
        for (Activity activity : new ArrayList<>(activityList)) {
            if (activity.getClass() == cls) {
                activityList.remove(activity);
                activity.finish();
            }
        }
    }

    /**
     * 关闭全部页面
     */
    public void cleanActivityList() {
        for (Activity activity : new ArrayList<>(activityList)) {
            activity.finish();
        }
        // finish only schedules destruction, so later removeActivityFromList calls from those
        // activities find the list already empty.
        activityList.clear();
    }
}
