/*
 * Adds a chat panel button that opens FastReplyActivity for a result, so the screen hosting the
 * chat panel gets back whatever that activity returns.
 */
package com.daltevo.internet.doctor.session.action;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.center.FastReplyActivity;

public class QuickHfAction extends BaseAction {
    private RecyclerView rv_video_live;

    public QuickHfAction() {
        super(R.drawable.message_plus_bingli_chat_selector, "快捷回复");
    }

    @Override
    public void onClick() {
        // The result comes to the hosting activity's onActivityResult with request code 1, not to
        // this action. The host must therefore check for code 1. The "result" extra is sent as
        // false.
        getActivity().startActivityForResult(new Intent(getActivity(), FastReplyActivity.class).putExtra("result", false), 1);
    }

    private void getData(Context context, String id) {
    }

    private void getDataUI(String responseStr) {
        JSONObject.parseObject(responseStr.toString());
    }
}
