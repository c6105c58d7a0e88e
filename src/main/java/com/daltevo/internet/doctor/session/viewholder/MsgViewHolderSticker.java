/*
 * Shows a prescription card whose look button opens ZyPrescActivity, passing this holder's id
 * field as presId. bindContentView only returns early when the attachment is missing and fills no
 * view from it. The card uses the sticker2 layout, with different left and right bubble drawables.
 */
package com.daltevo.internet.doctor.session.viewholder;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.home.zypresc.ZyPrescActivity;
import com.daltevo.internet.doctor.bean.Medicine;
import com.daltevo.internet.doctor.session.extension.StickerAttachment;

import java.util.ArrayList;
import java.util.List;

/**
 * 开处方 消息ViewHolder
 *
 */

public class MsgViewHolderSticker extends MsgViewHolderBase {
    private StickerAttachment attachment;
    private RelativeLayout chat_zz_jb;
    private TextView look;
    private TextView tv_name, tv_info, tv_name2, tv_info2;
    private List<Medicine> medicinesList = new ArrayList<>();
    /**
     * Strings kept per holder; id is read by the look listener at click time.
     */
    private String id, list;


    public MsgViewHolderSticker(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }


    @Override
    public void inflateContentView() {


        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_info = (TextView) findViewById(R.id.tv_info);
        tv_name2 = (TextView) findViewById(R.id.tv_name2);
        tv_info2 = (TextView) findViewById(R.id.tv_info2);
        look = (TextView) findViewById(R.id.look);
        // Set once per holder, so each click reads the current value of id.
        look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent _Intent = new Intent(context, ZyPrescActivity.class);
                _Intent.putExtra("presId", id);
                context.startActivity(_Intent);
            }
        });

    }

    @Override
    public void bindContentView() {
        // Casting null to StickerAttachment is allowed and yields null, so a missing attachment
        // just returns.
        if ((StickerAttachment) message.getAttachment() == null) {
            return;
        }
    }


    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_sticker2;
    }


    @Override
    protected int leftBackground() {
        return R.drawable.nim_message_left_white_bg;


    }

    @Override
    protected int rightBackground() {
        return R.drawable.shape_corner_white;

    }


}
