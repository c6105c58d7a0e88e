/*
 * Returns null from both the short and the detailed online-state text methods, whatever account is
 * passed, so no custom state text is supplied.
 */
package com.daltevo.internet.doctor.event;

import com.netease.nim.uikit.api.model.OnlineStateContentProvider;

/**
 * 在线状态文案：应用未订阅在线状态事件，不显示
 */
public class DemoOnlineStateContentProvider implements OnlineStateContentProvider {

    @Override
    public String getSimpleDisplay(String account) {
        return null;
    }

    @Override
    public String getDetailDisplay(String account) {
        return null;
    }
}
