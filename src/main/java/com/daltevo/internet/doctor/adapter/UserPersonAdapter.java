/*
 * Shows patient records in a RecyclerView, each row with name, sex and age, phone, card id and a
 * button that opens the phone dialer. refreshData swaps the list and the hasMore flag together.
 * When hasMore is false, getItemCount counts one extra position and getItemViewType turns that
 * last position into a footer. onCreateViewHolder and onBindViewHolder then build that footer as a
 * one-line status text.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.bean.UserPersonBean;

import java.util.ArrayList;

public class UserPersonAdapter extends RecyclerView.Adapter {

    /**
     * View-type ids. onCreateViewHolder checks only for FIRST_AREA, so any other value from
     * getItemViewType gets the footer layout.
     */
    private int FIRST_AREA = 0;
    private int SECOND_AREA = 1;
    /**
     * While true, no footer position is counted. Only refreshData changes it.
     */
    private boolean hasMore = true;
    private Context context;

    private String phone;
    private LayoutInflater mLayoutInflater;
    private ArrayList<UserPersonBean.ObjBean> data;


    public UserPersonAdapter(Context context, ArrayList<UserPersonBean.ObjBean> data) {
        this.context = context;
        this.data = data;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list object rather than a copy, so later edits to bean show up on the
     * next bind. The list must be non-null, because getItemCount and binding call size() and get()
     * on it.
     */
    public void refreshData(ArrayList<UserPersonBean.ObjBean> bean, boolean hasMore) {
        data = bean;
        this.hasMore = hasMore;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FIRST_AREA) {
            return new ItemViewHolder(mLayoutInflater.inflate(R.layout.item_personal_info, parent, false));
        } else {
            return new ItemSecondAreaViewHolder(mLayoutInflater.inflate(R.layout.item_drug_list_bottom, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder holder1 = (ItemViewHolder) holder;

            // Joins three fields with spaces and appends the age suffix, e.g. age 30 ends the text
            // with "30岁".
            holder1.tv_info.setText(data.get(position).getName() + " " + data.get(position).getSex() + " " + data.get(position).getAge() + "岁");
            holder1.tv_phone.setText(data.get(position).getPhone());
            holder1.tv_zs.setText(data.get(position).getCardId());

            holder1.tv_lx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    // The local Uri named data hides the field, so the list is reached through
                    // UserPersonAdapter.this. The number is read when the button is tapped, from
                    // whatever list the adapter holds then.
                    Uri data = Uri.parse("tel:" + UserPersonAdapter.this.data.get(position).getPhone());
                    intent.setData(data);
                    context.startActivity(intent);
                }
            });

        } else if (holder instanceof ItemSecondAreaViewHolder) {
            if (!hasMore) {
                ItemSecondAreaViewHolder holder1 = (ItemSecondAreaViewHolder) holder;
                holder1.itemView.setVisibility(View.VISIBLE);
                // An empty list gets the no-records prompt; any other size gets the end-of-list
                // note.
                holder1.bottom_tv.setText(data.size() == 0 ? "暂无患者记录，下拉刷新" : "已经滑至最底部了");
            } else {
                ((ItemSecondAreaViewHolder) holder).itemView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 records and hasMore false, the count is 4, so position 3 is the footer and
        // positions 0 to 2 are records.
        if (!hasMore && position == getItemCount() - 1) {
            return SECOND_AREA;
        }
        return FIRST_AREA;
    }

    @Override
    public int getItemCount() {
        if (hasMore == true) {
            return data.size();
        } else {
            return data.size() + 1;
        }

    }

    public class ItemSecondAreaViewHolder extends RecyclerView.ViewHolder {
        private TextView bottom_tv;

        public ItemSecondAreaViewHolder(View itemView) {
            super(itemView);
            bottom_tv = (TextView) itemView.findViewById(R.id.bottom_tv);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout item_click;
        private TextView tv_info, tv_phone, tv_zs;
        private LinearLayout tv_lx;

        public ItemViewHolder(View itemView) {
            super(itemView);
            item_click = (RelativeLayout) itemView.findViewById(R.id.item_click);
            tv_info = (TextView) itemView.findViewById(R.id.tv_info);
            tv_phone = (TextView) itemView.findViewById(R.id.tv_phone);
            tv_zs = (TextView) itemView.findViewById(R.id.tv_zs);
            tv_lx = (LinearLayout) itemView.findViewById(R.id.tv_lx);
        }
    }

}
