/*
 * Shows a report card with the patient's name from the attachment and a fixed notice text, on
 * white bubble backgrounds.
 */
package com.daltevo.internet.doctor.session.viewholder;

import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.session.extension.RedPacketReportsAttachment;

public class MsgViewHolderReports extends MsgViewHolderBase {


    private TextView tv_name, tv_nr;


    public MsgViewHolderReports(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }


    @Override
    public void inflateContentView() {
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_nr = (TextView) findViewById(R.id.tv_nr);
    }

    @Override
    public void bindContentView() {
        // Without an attachment the views keep whatever an earlier bind set.
        RedPacketReportsAttachment attachment = (RedPacketReportsAttachment) message.getAttachment();
        if (attachment == null) {
            return;
        }
        tv_name.setText(attachment.getPatientName());
        // A constant notice about privacy, not read from the attachment.
        tv_nr.setText("示例诊所将保证您的隐私安全，请放心与医生问诊。");
    }




    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_reports;
    }


    @Override
    protected int leftBackground() {
        // The left and right bubbles use different drawables, so incoming and outgoing cards can
        // look different.
        return R.drawable.nim_message_left_white_bg;


    }

    @Override
    protected int rightBackground() {
        return R.drawable.shape_corner_white;

    }


}
