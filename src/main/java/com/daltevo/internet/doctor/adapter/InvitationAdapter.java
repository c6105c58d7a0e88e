/*
 * Shows patients in a RecyclerView, each row with a check-in time and a line of name, sex, age and
 * phone, and can add one footer row after them. The hasMore flag, set by refreshData, drives the
 * rest: getItemCount adds the footer slot only when hasMore is false, getItemViewType then gives
 * the last position the footer type, and onCreateViewHolder and onBindViewHolder inflate and fill
 * the matching holder. The footer text depends on whether the list is empty.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.bean.Patients;

import java.util.ArrayList;
import java.util.List;

public class InvitationAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<Patients.DataBean> data;
    private LayoutInflater mLayoutInflater,mInflater;
    /**
     * View type codes; onCreateViewHolder treats any type other than FIRST_AREA as the footer.
     */
    private int FIRST_AREA = 0;
    private int SECOND_AREA = 1;
    /**
     * Starts true, so there is no footer row until refreshData passes false.
     */
    private boolean hasMore = true;//是否都显示完毕

    public InvitationAdapter(Context context,ArrayList<Patients.DataBean> arrayList) {
        this.context = context;
        this.data = arrayList;
        // The list may be null here; getItemCount then reports 0 rows.
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Swaps in the given list reference as is and redraws all rows; the hasMore argument is stored
     * in the field.
     */
    public void refreshData(List<Patients.DataBean> newList, boolean hasMore) {
        this.data = newList;
        this.hasMore = hasMore;
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list reference, first replacing a null list with a new empty one
     * so callers can add to it; rows change on screen only after refreshData or a notify call.
     */
    public List<Patients.DataBean> getMyLiveList() {
        if (null == data) {
            data = new ArrayList<>();
        }
        return data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FIRST_AREA) {
            return new ItemViewHolder(mLayoutInflater.inflate(R.layout.item_invita, parent, false));
        } else {
            return new ItemSecondAreaViewHolder(mLayoutInflater.inflate(R.layout.item_drug_list_bottom, parent, false));
        }

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        mInflater = LayoutInflater.from(context);
        if(holder instanceof ItemViewHolder){
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            // position indexes data directly because patient rows always come before the footer,
            // so every FIRST_AREA position is below data.size().
            viewHolder.tv_time.setText(data.get(position).getCheckInTime());
            String sex="";
            // Only codes "1" and "2" are mapped; any other value, including null, leaves sex empty.
            if(data.get(position).getSex()!=null&&data.get(position).getSex().equals("1")){
                sex="男";
            }
            else if(data.get(position).getSex()!=null&&data.get(position).getSex().equals("2")){
                sex="女";
            }
            // The parts are joined with runs of spaces and age gets the 岁 suffix; with an unmapped
            // sex code the line keeps two space runs with nothing between them.
            viewHolder.tv_name.setText(data.get(position).getPatientName()+"   "+sex+"   "+data.get(position).getAge()+"岁    "+data.get(position).getPhone());
        }else if(holder instanceof ItemSecondAreaViewHolder){
            if (hasMore) {
                //如果还有更多数据就隐藏该区域
                ((ItemSecondAreaViewHolder) holder).itemView.setVisibility(View.INVISIBLE);
            } else {
                ((ItemSecondAreaViewHolder) holder).itemView.setVisibility(View.VISIBLE);
                ItemSecondAreaViewHolder secondAreaViewHolder = (ItemSecondAreaViewHolder) holder;
                // With hasMore false and an empty list, the only row is this footer, whose text
                // asks the user to pull down to refresh; otherwise it says the bottom has been
                // reached.
                secondAreaViewHolder.bottom_tv.setText(data.size()==0?"暂无患者记录，下拉刷新":"已经滑至最底部了");
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Example: three patients with hasMore false give four items, positions 0 to 2 are
        // FIRST_AREA and 3 is SECOND_AREA; with hasMore true there are three items, all
        // FIRST_AREA.
        if (hasMore) {
            return FIRST_AREA;
        } else {
            if (position == (getItemCount() - 1)) {
                return SECOND_AREA;
            } else {
                return FIRST_AREA;
            }
        }
    }

    /**
     * Holds the name and time views of an item_invita row.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name,tv_time;
        public ItemViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }

    @Override
    public int getItemCount() {
        if (data != null) {
            // One extra slot for the footer when no more data is expected.
            return data.size() + (hasMore ? 0 : 1);
        }
        return 0;
    }

    public class ItemSecondAreaViewHolder extends RecyclerView.ViewHolder {
        //占位底部的layout
        private TextView bottom_tv;

        public ItemSecondAreaViewHolder(View itemView) {
            super(itemView);
            bottom_tv = itemView.findViewById(R.id.bottom_tv);
        }
    }
}
