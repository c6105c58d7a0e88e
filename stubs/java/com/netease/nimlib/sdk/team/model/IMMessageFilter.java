// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk.team.model.IMMessageFilter).
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface IMMessageFilter {
    boolean shouldIgnore(IMMessage message);
}
