/*
 * Returns null as both the push text and the push payload for every message passed in, so nothing
 * custom is attached.
 */
package com.daltevo.internet.doctor.mixpush;

import com.netease.nim.uikit.api.model.CustomPushContentProvider;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

/**
 * 推送文案与附带数据：都用 SDK 默认
 */
public class DemoPushContentProvider implements CustomPushContentProvider {

    @Override
    public String getPushContent(IMMessage message) {
        return null;
    }

    @Override
    public Map<String, Object> getPushPayload(IMMessage message) {
        return null;
    }
}
