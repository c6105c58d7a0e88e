/*
 * Offers a back press first to each visible fragment implementing FragmentBackHandler, then to the
 * back stack, and returns true when either took it. The overloads start from an activity's
 * fragment manager or from a fragment's child manager.
 */
package com.daltevo.internet.doctor.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.daltevo.internet.doctor.application.FragmentBackHandler;

/**
 * 返回键先交给可见的 Fragment 处理，再弹出 Fragment 回退栈
 */
public class BackHandlerHelper {

    public static boolean handleBackPress(FragmentActivity activity) {
        return handleBackPress(activity.getSupportFragmentManager());
    }

    public static boolean handleBackPress(Fragment fragment) {
        return handleBackPress(fragment.getChildFragmentManager());
    }

    private static boolean handleBackPress(FragmentManager manager) {
        // The first fragment in list order whose onBackPressed returns true stops the loop;
        // fragments after it are not asked.
        for (Fragment child : manager.getFragments()) {
            // Hidden fragments and pages whose user-visible hint is false are skipped, so an
            // off-screen page cannot consume the press.
            if (child instanceof FragmentBackHandler && child.isVisible() && child.getUserVisibleHint()
                    && ((FragmentBackHandler) child).onBackPressed()) {
                return true;
            }
        }
        // popBackStack is asynchronous: true is returned before the pop happens.
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
            return true;
        }
        return false;
    }
}
