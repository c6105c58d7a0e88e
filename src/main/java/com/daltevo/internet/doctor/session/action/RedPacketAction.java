/*
 * Supplies a chat panel entry made from an audio icon and a text label given to BaseAction.
 */
package com.daltevo.internet.doctor.session.action;

import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.daltevo.internet.doctor.R;

public class RedPacketAction extends BaseAction {

    public RedPacketAction() {
        super(R.drawable.message_plus_audio_chat_selector, "语音通话");
    }

    @Override
    public void onClick() {
    }
}
