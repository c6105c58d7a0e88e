package com.netease.nim.uikit.business.session.actions;

import android.app.Activity;

/**
 * A button of the chat panel: an icon and a title; a tap calls onClick with the chat's activity
 * and the other party's account at hand.
 */
public abstract class BaseAction {
    private final int iconResId;
    private final String title;
    private Activity activity;
    private String account;

    protected BaseAction(int iconResId, String title) {
        this.iconResId = iconResId;
        this.title = title;
    }

    public int getIconResId() { return iconResId; }

    public String getTitle() { return title; }

    public void setContainer(Activity activity, String account) {
        this.activity = activity;
        this.account = account;
    }

    public Activity getActivity() { return activity; }

    public String getAccount() { return account; }

    public abstract void onClick();
}
