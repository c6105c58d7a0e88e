/*
 * Lists visit orders in a RecyclerView. Each row shows four text fields from its bean (creation
 * date, patient name, order-from description and disease text), and a tap hands the row position
 * and the whole list to a registered listener. refreshData replaces the list and the hasMore flag
 * together. When hasMore is false, one more position is counted and getItemViewType makes it a
 * footer showing either an empty-list prompt or an end-of-list note.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.bean.UserInfoListBean;

import java.util.ArrayList;
import java.util.List;

public class VisitOrderAdapter extends RecyclerView.Adapter {
    private LayoutInflater mInflater;
    private int FIRST_AREA = 0;
    private int SECOND_AREA = 1;
    private boolean hasMore = true;
    private Context context;
    private List<UserInfoListBean.ObjBean> data;
    private LayoutInflater mLayoutInflater;
    /**
     * Called from every row tap with no null check, so it must be set before rows can be tapped.
     */
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClickListener(int position, List<UserInfoListBean.ObjBean> data);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public VisitOrderAdapter(Context context, List<UserInfoListBean.ObjBean> data) {
        this.context = context;
        this.data = data;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Adopts the caller's list object itself; it must be non-null for getItemCount and binding.
     */
    public void refreshData(List<UserInfoListBean.ObjBean> bean, boolean hasMore) {
        data = bean;
        this.hasMore = hasMore;
        notifyDataSetChanged();
    }

    /**
     * Turns a null list into a new empty one that the adapter keeps, so callers always get a
     * non-null list. It is the same object the adapter binds from, so changes need a refresh call
     * before they are shown.
     */
    public List<UserInfoListBean.ObjBean> getMyLiveList() {
        if (data == null) {
            data = new ArrayList<>();
        }

        return data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FIRST_AREA) {
            return new ItemViewHolder(mLayoutInflater.inflate(R.layout.item_visitorder, parent, false));
        } else {
            return new ItemSecondAreaViewHolder(mLayoutInflater.inflate(R.layout.item_drug_list_bottom, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        mInflater = LayoutInflater.from(context);
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder holder1 = (ItemViewHolder) holder;

            // Concatenating with the empty string turns whatever getCreateDate returns into text;
            // a null object shows as "null".
            holder1.time.setText("" + data.get(position).getCreateDate());
            holder1.name.setText(data.get(position).getPatientName());
            holder1.ly.setText(data.get(position).getOrderFromDesc());
            holder1.zs.setText(data.get(position).getDiseaseTxt());

            holder1.itemView.setOnClickListener(view -> {
                // Passes the position captured at bind time together with the adapter's current
                // list, so the listener can index into it directly.
                mOnItemClickListener.onItemClickListener(position, data);
            });

        } else if (holder instanceof ItemSecondAreaViewHolder) {
            if (!hasMore) {
                ItemSecondAreaViewHolder holder1 = (ItemSecondAreaViewHolder) holder;
                holder1.itemView.setVisibility(View.VISIBLE);
                // An empty list gets the no-records prompt; otherwise the end-of-list note.
                holder1.bottom_tv.setText(data.size() == 0 ? "暂无患者记录，下拉刷新" : "已经滑至最底部了");
            } else {
                ((ItemSecondAreaViewHolder) holder).itemView.setVisibility(View.INVISIBLE);
            }
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Example: 5 orders with hasMore false give a count of 6 and a footer at position 5. With
        // hasMore true, every position is an order row.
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

    public static class ItemSecondAreaViewHolder extends RecyclerView.ViewHolder {
        private TextView bottom_tv;

        public ItemSecondAreaViewHolder(View itemView) {
            super(itemView);
            bottom_tv = (TextView) itemView.findViewById(R.id.bottom_tv);
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView name, time, ly, zs;

        public ItemViewHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.time);
            ly = (TextView) itemView.findViewById(R.id.ly);
            name = (TextView) itemView.findViewById(R.id.name);
            zs = (TextView) itemView.findViewById(R.id.zs);
        }
    }
}
