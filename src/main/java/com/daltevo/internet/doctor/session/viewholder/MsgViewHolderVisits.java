/*
 * Renders a consultation message card: an icon and title chosen by the attachment's service type,
 * plus the patient name and the disease text. Tapping the detail area opens the order details
 * screen for the attachment's order id. Views are looked up once in inflateContentView and filled
 * on each bindContentView.
 */
package com.daltevo.internet.doctor.session.viewholder;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.home.accepts.OrderDetailsActivity;
import com.daltevo.internet.doctor.session.extension.GuessAttachment;

public class MsgViewHolderVisits extends MsgViewHolderBase {

    private TextView tv_name;
    private TextView tv_ms;
    private RelativeLayout rel_detail;
    private TextView tv_title;
    private ImageView iv_icon;

    public MsgViewHolderVisits(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_visits;
    }

    @Override
    public void inflateContentView() {
        tv_name = findViewById(R.id.tv_name);
        tv_ms = findViewById(R.id.tv_ms);
        rel_detail = findViewById(R.id.rel_detail);
        tv_title = findViewById(R.id.tv_title);
        iv_icon = findViewById(R.id.iv_icon);
    }

    @Override
    public void bindContentView() {
        // Declared final so the click listener below can capture it, which gives each bind's
        // listener that message's own attachment.
        final GuessAttachment attachment = (GuessAttachment) message.getAttachment();
        if (attachment == null) {
            return;
        }
        // Service types "1", "2" and "3" each pick an icon and a title; null or any other value
        // sets neither, but the name and disease text are still filled. Glide's dontAnimate shows
        // the icon without a fade-in.
        if (attachment.getServiceType() != null && attachment.getServiceType().equals("1")) {
            Glide.with(context).load(R.mipmap.twicon).dontAnimate().into(iv_icon);
            tv_title.setText("图文问诊");
        } else if (attachment.getServiceType() != null && attachment.getServiceType().equals("2")) {
            Glide.with(context).load(R.mipmap.nim_yy).dontAnimate().into(iv_icon);
            tv_title.setText("语音问诊");
        } else if (attachment.getServiceType() != null && attachment.getServiceType().equals("3")) {
            Glide.with(context).load(R.mipmap.nim_sp).dontAnimate().into(iv_icon);
            tv_title.setText("视频问诊");
        }
        tv_name.setText(attachment.getName());
        tv_ms.setText(attachment.getDiseaseTxt());
        rel_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderDetailsActivity.class);
                // From this card the type extra is always "1", sent alongside the order id under
                // the key orderid.
                intent.putExtra("orderid", attachment.getAskOrderId());
                intent.putExtra("type", "1");
                context.startActivity(intent);
            }
        });
    }

    @Override
    protected int leftBackground() {
        // Incoming cards use the white left-bubble drawable, and outgoing cards use a white
        // rounded shape.
        return R.drawable.nim_message_left_white_bg;
    }

    @Override
    protected int rightBackground() {
        return R.drawable.shape_corner_white;
    }
}
