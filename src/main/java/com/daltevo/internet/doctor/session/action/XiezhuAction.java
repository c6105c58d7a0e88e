/*
 * Adds a chat panel button that opens ChoosePatiendActivity and hands it the chat partner's
 * account.
 */
package com.daltevo.internet.doctor.session.action;

import android.content.Intent;

import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.ChoosePatiendActivity;

public class XiezhuAction extends BaseAction {

    public XiezhuAction() {
        super(R.mipmap.msg_xzgy, "协助购药");
    }

    @Override
    public void onClick() {
        Intent i = new Intent(getActivity(), ChoosePatiendActivity.class);
        // The "result" extra is the string "1", and the account goes under "userid".
        i.putExtra("result","1");
        i.putExtra("userid",getAccount());
        getActivity().startActivity(i);
    }


}
