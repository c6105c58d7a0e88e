// Stands in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): hands on to refresh-layout-kernel 2.x.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout implements RefreshLayout {
    static {
        // This stub defaults to a ClassicsHeader, while SmartRefreshLayout 1.x's own default
        // header is a BezierRadarHeader.
        if (sHeaderCreator == null) sHeaderCreator = (c, l) -> new ClassicsHeader(c);
        if (sFooterCreator == null) sFooterCreator = (c, l) -> new BallPulseFooter(c);
    }

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
