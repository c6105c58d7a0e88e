/*
 * Adds a chat panel button whose click only shows a toast through ToastUtils. It opens no screen
 * and sends no request.
 */
package com.daltevo.internet.doctor.session.action;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.hjq.toast.ToastUtils;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.daltevo.internet.doctor.R;

public class FollowupAction extends BaseAction {
    private RecyclerView rv_video_live;

    public FollowupAction() {
        super(R.mipmap.msg_sfjh, "随访计划");
    }

    @Override
    public void onClick() {
        // The toast text is fixed, and neither the activity's state nor the chat account is read
        // here.
        ToastUtils.show("敬请期待~");
    }
    private void getData(Context context, String id) {
    }

    private void getDataUI(String responseStr) {
        JSONObject.parseObject(responseStr.toString());
    }
}
