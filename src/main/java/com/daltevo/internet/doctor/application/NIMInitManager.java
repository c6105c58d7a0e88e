package com.daltevo.internet.doctor.application;

import com.daltevo.internet.doctor.session.extension.CustomAttachParser;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

/**
 * IM set-up done once in the main process: custom messages are read through CustomAttachParser.
 */
public class NIMInitManager {
    private static final NIMInitManager instance = new NIMInitManager();

    public static NIMInitManager getInstance() {
        return instance;
    }

    public void init(boolean register) {
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(register ? new CustomAttachParser() : null);
    }
}
