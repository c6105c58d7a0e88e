/*
 * Feeds a RecyclerView with health classroom entries, each showing a cover image, title and
 * subtitle, and each opening a video web page when tapped. When hasMore is false, the adapter adds
 * one footer row after the data. getItemCount, getItemViewType and onCreateViewHolder must agree
 * on that extra position. refreshData swaps in a new list and footer state together and rebinds
 * everything.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.WebViewStaticsShowVidioActivity;
import com.daltevo.internet.doctor.been.HealthClassRoomBean;

import java.util.ArrayList;

public class HealthClassRoomRvAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater mLayoutInflater;
    private ArrayList<HealthClassRoomBean.DataBean> data;
    /**
     * View type ids: FIRST_AREA for data rows and SECOND_AREA for the footer row.
     */
    private int FIRST_AREA = 0;
    private int SECOND_AREA = 1;
    private boolean hasMore = true;

    public HealthClassRoomRvAdapter(Context mContext, ArrayList<HealthClassRoomBean.DataBean> mdata) {
        context = mContext;
        this.data = mdata;
        mLayoutInflater = LayoutInflater.from(context);
    }


    /**
     * 刷新最新数据
     *
     * @param list
     * @param isHasNew
     */
    public void refreshData(ArrayList<HealthClassRoomBean.DataBean> list, boolean isHasNew) {
        // Keeps the caller's list itself, so later changes to that list show up on the next bind.
        this.data = list;
        hasMore = isHasNew;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FIRST_AREA) {
            return new ItemViewHolder(mLayoutInflater.inflate(R.layout.item_rv_health_classroom, parent, false));
        } else {
            return new ItemSecondAreaViewHolder(mLayoutInflater.inflate(R.layout.item_drug_list_bottom, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).tv_name.setText("ASD" + position);

            // The cover path from the entry is appended to a fixed host. The same drawable stands
            // in while loading and on failure, and dontAnimate skips Glide's crossfade.
            Glide.with(context)
                    .load("http://www.health-media.example:8181" + data.get(position).getCoverImage())
                    .placeholder(R.drawable.tdf_grxx_head_moren)
                    .error(R.drawable.tdf_grxx_head_moren)
                    .dontAnimate()
                    .into(((ItemViewHolder) holder).iv_pic);

            // position is captured at bind time, and the entry is read from data when the tap
            // happens; the same host-prefixed cover URL is also sent as img_url.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, WebViewStaticsShowVidioActivity.class);
                    intent.putExtra("url", data.get(position).getUrl());
                    intent.putExtra("title", data.get(position).getTitle());
                    intent.putExtra("img_url", "http://www.health-media.example:8181" + data.get(position).getCoverImage());
                    context.startActivity(intent);
                }
            });
            ((ItemViewHolder) holder).tv_name.setText(data.get(position).getTitle());
            ((ItemViewHolder) holder).tv_des.setText(data.get(position).getSubhead());

        } else if (holder instanceof ItemSecondAreaViewHolder) {
            // The footer is shown only when no more data is expected; otherwise it stays invisible
            // but still takes up its space.
            if (hasMore) {
                ((ItemSecondAreaViewHolder) holder).itemView.setVisibility(View.INVISIBLE);
            } else {
                ((ItemSecondAreaViewHolder) holder).itemView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (hasMore) {
            return FIRST_AREA;
        } else {
            // With no more data, the last position is the footer: 5 entries give a count of 6, and
            // position 5 is SECOND_AREA.
            if (position == getItemCount() - 1) {
                return SECOND_AREA;
            } else {
                return FIRST_AREA;
            }
        }
    }

    @Override
    public int getItemCount() {
        if (hasMore) {
            return data.size();
        } else {
            return data.size() + 1;
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_pic;
        private TextView tv_name;
        private TextView tv_des;

        public ItemViewHolder(View itemView) {
            super(itemView);
            iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            // The description id comes from the easeui library's R class, so the inflated layout
            // needs a view with that id, or tv_des is null and setText fails.
            tv_des = (TextView) itemView.findViewById(com.hyphenate.easeui.R.id.tv_des);

        }
    }

    public class ItemSecondAreaViewHolder extends RecyclerView.ViewHolder {
        public ItemSecondAreaViewHolder(View itemView) {
            super(itemView);
        }
    }
}
