/*
 * Chat message view holder that uses the red_packet_item layout with transparent bubbles. Binding
 * only stores the message's RedPacketAttachment, and inflation and item clicks do nothing.
 */
package com.daltevo.internet.doctor.session.viewholder;

import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.session.extension.RedPacketAttachment;

public class MsgViewHolderOrderDetail extends MsgViewHolderBase {
    private TextView zhusu_info, tv_info, jb_info;
    private RedPacketAttachment attachment;

    public MsgViewHolderOrderDetail(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {

    }

    @Override
    public void bindContentView() {
        attachment = (RedPacketAttachment) message.getAttachment();

    }

    @Override
    public void onItemClick() {

    }

    @Override
    public int getContentResId() {
        return R.layout.red_packet_item;
    }

    @Override
    protected int leftBackground() {
        // Transparent on both sides, so the item layout shows with no bubble background behind it.
        return R.color.transparent;
    }

    @Override
    protected int rightBackground() {
        return R.color.transparent;
    }
}
