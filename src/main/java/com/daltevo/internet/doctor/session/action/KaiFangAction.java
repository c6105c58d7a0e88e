/*
 * Adds a chat panel button that passes the activity, the chat partner's account and the code "1"
 * to MsgViewUtil.getDataKey.
 */
package com.daltevo.internet.doctor.session.action;

import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.session.MsgViewUtil;

public class KaiFangAction extends BaseAction {

    public KaiFangAction() {
        super(R.drawable.message_plus_kaifang_chat_selector, "开处方");
    }

    @Override
    public void onClick() {
       // MsgViewUtil.getDataKey receives "1", while BingLiAction sends "2" to MsgViewUtil.httpget.
       MsgViewUtil.getDataKey(getActivity(), getAccount(),"1");

    }



}
