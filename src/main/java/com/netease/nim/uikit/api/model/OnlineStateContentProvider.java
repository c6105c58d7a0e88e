package com.netease.nim.uikit.api.model;

/**
 * Gives the online-state text shown for an account.
 */
public interface OnlineStateContentProvider {
    String getSimpleDisplay(String account);

    String getDetailDisplay(String account);
}
