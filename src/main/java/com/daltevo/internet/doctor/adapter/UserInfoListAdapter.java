/*
 * A RecyclerView adapter lists patient records, each showing the disease text, order source and
 * creation date. Once hasMore is false, one footer row is placed after the data to mark the end or
 * an empty list. getItemCount adds that extra row and getItemViewType maps the last position to
 * the footer type, so count, type and binding stay in step. refreshData swaps the list and the
 * flag together and redraws everything.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.bean.UserInfoListBean;

import java.util.ArrayList;

public class UserInfoListAdapter extends RecyclerView.Adapter {
    private int FIRST_AREA = 0;
    private int SECOND_AREA = 1;
    private Context context;
    private LayoutInflater mLayoutInflater;
    private ArrayList<UserInfoListBean.ObjBean> data;
    /**
     * Starts true, so no footer appears until refreshData is called with false.
     */
    private boolean hasMore = true;


    public UserInfoListAdapter(Context context, ArrayList<UserInfoListBean.ObjBean> data) {
        this.context = context;
        this.data = data;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void refreshData(ArrayList<UserInfoListBean.ObjBean> data2, boolean more) {
        this.data = data2;
        this.hasMore = more;
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any type other than FIRST_AREA gets the footer layout.
        if (viewType == FIRST_AREA) {
            return new ItemViewHolder(mLayoutInflater.inflate(R.layout.item_sickdata, parent, false));
        } else {
            return new ItemSecondAreaViewHolder(mLayoutInflater.inflate(R.layout.item_drug_list_bottom, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Holders are told apart by their class; the footer class is only created for SECOND_AREA.
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.tv_zs.setText(data.get(position).getDiseaseTxt());
            itemViewHolder.tv_ly.setText(data.get(position).getOrderFromDesc());
            itemViewHolder.tv_time.setText(data.get(position).getCreateDate());
            itemViewHolder.item_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

        } else if (holder instanceof ItemSecondAreaViewHolder) {
            if (hasMore) {
                ((ItemSecondAreaViewHolder) holder).itemView.setVisibility(View.INVISIBLE);
            } else {
                ItemSecondAreaViewHolder secondAreaViewHolder = (ItemSecondAreaViewHolder) holder;
                secondAreaViewHolder.itemView.setVisibility(View.VISIBLE);
                // With no records the footer is the only row and shows the empty message; with 3
                // records it sits at position 3 and shows the end-of-list text.
                secondAreaViewHolder.bottom_tv.setText(data.size() == 0 ? "暂无患者记录，下拉刷新" : "已经滑至最底部了");
            }
        }
    }


    @Override
    public int getItemViewType(int position) {
        // With 3 records and no more pages the count is 4, so position 3 is the footer and
        // positions 0 to 2 are records.
        if (!hasMore && position == getItemCount() - 1) {
            return SECOND_AREA;
        } else {
            return FIRST_AREA;
        }
    }

    @Override
    public int getItemCount() {
        // A null list would throw here, in either branch.
        if (hasMore) {
            return data.size();
        }
        return data.size() + 1;
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout item_click;
        private TextView tv_time, tv_ly, tv_zs, tv_zx;

        public ItemViewHolder(View itemView) {
            super(itemView);

            item_click = itemView.findViewById(R.id.item_click);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_ly = itemView.findViewById(R.id.tv_ly);
            tv_zs = itemView.findViewById(R.id.tv_zs);
            tv_zx = itemView.findViewById(R.id.tv_zx);
        }
    }


    public class ItemSecondAreaViewHolder extends RecyclerView.ViewHolder {
        private TextView bottom_tv;

        public ItemSecondAreaViewHolder(View itemView) {
            super(itemView);
            bottom_tv = itemView.findViewById(R.id.bottom_tv);
        }
    }
}
