// Stands in for SmartRefreshLayout 1.x's SpinnerStyle: the 2.x kernel's styles under the 1.x name.
package com.scwang.smartrefresh.layout.constant;

public final class SpinnerStyle {
    public static final com.scwang.smart.refresh.layout.constant.SpinnerStyle Scale = com.scwang.smart.refresh.layout.constant.SpinnerStyle.Scale;

    private SpinnerStyle() {
    }
}
