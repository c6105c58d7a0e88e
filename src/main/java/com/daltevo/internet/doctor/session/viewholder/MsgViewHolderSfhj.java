/*
 * Shows an article card with a title and time from the attachment and opens the article in a web
 * view. bindContentView stores the article id, and the tv_look listener reads that id when it is
 * clicked to build the page URL. It then starts WebViewStaticsShowActivity with an empty title,
 * that URL and the status bar height.
 */
package com.daltevo.internet.doctor.session.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.WebViewStaticsShowActivity;
import com.daltevo.internet.doctor.session.extension.RedPacketSfhjAttachment;
import com.daltevo.internet.doctor.util.Utils;

public class MsgViewHolderSfhj extends MsgViewHolderBase {


    private TextView tv_name, tv_time,tv_look;
    /**
     * The article id from the latest bind; it is read at click time, so it follows rebinds of this
     * recycled holder.
     */
    private String  id;


    public MsgViewHolderSfhj(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }


    @Override
    public void inflateContentView() {
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_look = (TextView) findViewById(R.id.tv_look);
        // Set once in inflateContentView; later binds only change id.
        tv_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id and fixed query parameters are appended to a fixed page address. Casting
                // context to Activity throws ClassCastException if the holder's context is not an
                // Activity.
                Intent _Intent=new Intent(context, WebViewStaticsShowActivity.class);
                _Intent.putExtra("title","");
                _Intent.putExtra("url", "https://articles.example/all/index.html#/pages/scienceArticles/detail?id="+ id+"&from=edu&distinguish=3");
                _Intent.putExtra("height", Utils.getStatusBarHeight((Activity) context));
                context.startActivity(_Intent);
            }
        });

    }

    @Override
    public void bindContentView() {
        RedPacketSfhjAttachment attachment = (RedPacketSfhjAttachment) message.getAttachment();
        // An early return keeps the previous title, time and id.
        if (attachment == null) {
            return;
        }
        tv_name.setText(attachment.getTitle());
        tv_time.setText(attachment.getTime());
        id=attachment.getArticleId();
    }




    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_sfhj;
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
