/*
 * Adds a chat panel button that passes the current activity, the chat partner's account and the
 * code "2" to MsgViewUtil.httpget.
 */
package com.daltevo.internet.doctor.session.action;

import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.session.MsgViewUtil;

public class BingLiAction extends BaseAction {

    public BingLiAction() {
        super(R.drawable.message_plus_bingli_chat_selector, "写病历");
    }

    @Override
    public void onClick() {
        // The literal "2" reaches MsgViewUtil unchanged; KaiFangAction passes "1" to getDataKey
        // instead.
        MsgViewUtil.httpget(getActivity(), getAccount(),"2");
    }


}
