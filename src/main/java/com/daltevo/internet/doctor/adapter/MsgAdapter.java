/*
 * Shows at most five Message entries in a BaseAdapter list. Each row sits inside a SwipeLayout and
 * has a name, emoji-aware content text, a time, and a rounded avatar loaded with Glide. Tapping
 * the row body reports the message id through onItemClickListener2. Tapping the swipe menu closes
 * the swipe, reports the position through onItemClickListener, and refreshes the list. Rows reuse
 * convertView with a ViewHolder stored as its tag, so each bind rewrites every view and listener.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.bean.Message;
import com.daltevo.internet.doctor.swipe.SimpleSwipeListener;
import com.daltevo.internet.doctor.swipe.SwipeLayout;
import com.daltevo.internet.doctor.util.GlideRoundTransform;

import java.util.List;

public class MsgAdapter extends BaseAdapter {
    private List<Message> healthobj;
    private Context mContext;
    private LayoutInflater inflater;
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
    public interface OnItemClickListener {//设置回调接口
        void onItemClickListener(int i);
        void onItemClickListener2(String i);
    }

    public MsgAdapter(Context mcontext, List<Message> healthobj) {
        super();
        this.mContext = mcontext;
        this.healthobj = healthobj;
    }

    @Override
    public int getCount() {
        // A null or empty list gives 0 rows. Otherwise the count is capped at 5: 8 messages show
        // the first 5, while 3 messages show all 3.
        if (healthobj == null || healthobj.isEmpty()) {
            return 0;
        } else {
            if(healthobj.size()>5)
                return  5;
            else
                return healthobj.size();
        }

    }

    @Override
    public Object getItem(int position) {
        return healthobj.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids move whenever the list order changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Views are looked up and the swipe listener attached only when a new row is inflated.
        // Recycled rows get the cached holder back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with a null parent, so the inflater does not apply the root layout
            // attributes from item_msg. The menu params are set by hand further down.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_msg, null, false);
            viewHolder.swipe1 = (SwipeLayout) convertView.findViewById(R.id.swipe1);
            viewHolder.ll_menu1_drug = (LinearLayout) convertView.findViewById(R.id.ll_menu1_drug);
            viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.content = (TextView) convertView.findViewById(R.id.content);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            viewHolder.rel_m = (LinearLayout) convertView.findViewById(R.id.rel_m);
            viewHolder.swipe1.addSwipeListener(new SimpleSwipeListener() {
                @Override
                public void onOpen(SwipeLayout layout) {
                }
            });
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.name.setText(healthobj.get(position).getName());
        // The content goes through MoonUtil so that emoji and tags are rendered into the text view
        // instead of being set as plain text.
        MoonUtil.identifyRecentVHFaceExpressionAndTags(mContext, viewHolder.content, healthobj.get(position).getContent(), -1, 0.45f);

        viewHolder.time.setText(healthobj.get(position).getTime());
        // The options are built again on every bind: centre crop, high priority, no disk cache (so
        // an avatar missing from memory is fetched again), and GlideRoundTransform with 100.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new GlideRoundTransform(100));
        // Uses the application context, so the image request is tied to the application rather
        // than to the screen holding the list.
        Glide.with(mContext.getApplicationContext())
                .asBitmap()
                .load(healthobj.get(position).getIcon())
                .apply(options)
                .into(viewHolder.img);
        viewHolder.swipe1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on an open row only closes it and redraws. A closed row ignores the tap
                // here.
                if (viewHolder.swipe1.getOpenStatus() == SwipeLayout.Status.Open) {
                    viewHolder.swipe1.close();
                    notifyDataSetChanged();
                }
            }
        });
        viewHolder.rel_m.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the id of the message at the bind position, read from the list when the
                // tap happens.
                mOnItemClickListener.onItemClickListener2(healthobj.get(position).getId());
            }
        });
        viewHolder.ll_menu1_drug.setTag(position);
        viewHolder.ll_menu1_drug.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The swipe is closed before the callback so that the reused row view is redrawn
                // closed after the listener acts and the list refreshes.
                viewHolder.swipe1.close();
                mOnItemClickListener.onItemClickListener(position);
                notifyDataSetChanged();
            }
        });
        // The menu takes the width of its content and fills the row's height. The params are
        // applied on every bind as FrameLayout params.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewHolder.ll_menu1_drug.setLayoutParams(params);
        return convertView;
    }

    private class ViewHolder {
        SwipeLayout swipe1;
        LinearLayout ll_menu1_drug;
        ImageView img;
        TextView name;
        TextView content;
        TextView time;
        LinearLayout rel_m;
    }
}
