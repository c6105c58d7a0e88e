// Stands in for SmartRefreshLayout 1.x's RefreshState: the 2.x kernel's states under the 1.x name.
package com.scwang.smartrefresh.layout.constant;

public final class RefreshState {
    public static final com.scwang.smart.refresh.layout.constant.RefreshState Refreshing = com.scwang.smart.refresh.layout.constant.RefreshState.Refreshing;

    private RefreshState() {
    }
}
