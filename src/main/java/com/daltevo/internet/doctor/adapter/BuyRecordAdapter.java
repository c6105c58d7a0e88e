/*
 * Binds a list of purchase records into a RecyclerView as one card per record. Once the caller
 * signals there is no more data, a single footer row is added after the last record. Callers
 * supply the list and the hasMore flag through the constructor and refreshData, and both
 * getItemCount and getItemViewType read hasMore to decide whether that extra footer position
 * exists. Each record card shows the creation time, status and price, and hosts a nested grid
 * filled by a fresh RecordlistAdapter built from the record's detail entries.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.bean.BugRecord;
import com.daltevo.internet.doctor.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class BuyRecordAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Held by reference, not copied. getItemCount calls size() on it, so it must be non-null
     * whenever the RecyclerView asks for a count.
     */
    private List<BugRecord.ObjBean> data;
    private LayoutInflater mInflater;
    /**
     * View type ids returned by getItemViewType and checked in onCreateViewHolder: record cards
     * are 0 and the footer is 1.
     */
    private int FIRST_AREA = 0;
    private int SECOND_AREA = 1;
    private boolean hasMore = true;//hasMore为true表示显示列表的底部为正在加载更多，为false则表示没有更多数据了
    private LayoutInflater mLayoutInflater;

    /**
     * hasMore starts true, so no footer row appears until refreshData passes false.
     */
    public BuyRecordAdapter(Context context, ArrayList<BugRecord.ObjBean> Records) {
        this.context = context;
        this.data = Records;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Swaps in the caller's list reference and the footer flag. notifyDataSetChanged then rebinds
     * every row, because the count can change both by the records and by the footer row.
     */
    public void refreshData(ArrayList<BugRecord.ObjBean> data, boolean hasMore) {
        this.data = data;
        this.hasMore = hasMore;
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list rather than a copy, creating an empty one first if it was
     * null. Callers can append to it directly and then refresh.
     */
    public List<BugRecord.ObjBean> getMyLiveList() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FIRST_AREA) {
            return new ItemViewHolder(mLayoutInflater.inflate(R.layout.item_record, parent, false));
        } else {
            return new ItemSecondAreaViewHolder(mLayoutInflater.inflate(R.layout.item_drug_list_bottom, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder p_holder, final int p_position) {
        mInflater = LayoutInflater.from(context);
        if (p_holder instanceof ItemViewHolder) {
            ItemViewHolder p_viewHolder = (ItemViewHolder) p_holder;

            p_viewHolder.tv_time.setText("下单时间:"+data.get(p_position).getCreateTime());
            p_viewHolder.tv_statue.setText(data.get(p_position).getStatusDesc());
            // intValue drops any fraction before the division by 100, so 1999 becomes 19.99, and
            // 2000 becomes 20.0 because the double is printed as is.
            double total=(double)Double.valueOf(data.get(p_position).getOriginalPrice().intValue())/100.0;
            p_viewHolder.tv_total.setText("￥"+total);



            // A new nested adapter is built on every bind, so a recycled card never keeps the
            // previous record's detail rows.
            RecordlistAdapter records=new RecordlistAdapter(context,data.get(p_position).getDetailVos());
            p_viewHolder.listview.setAdapter(records);
        } else if (p_holder instanceof ItemSecondAreaViewHolder) {
            //处于底部的viewtype
            if (hasMore == true) {
                //正在加载更多，隐藏掉底部的view
                ItemSecondAreaViewHolder holder = (ItemSecondAreaViewHolder) p_holder;
                holder.itemView.setVisibility(View.INVISIBLE);

            } else if (hasMore == false) {
                //没有更多了，显示底部布局
                ItemSecondAreaViewHolder holder = (ItemSecondAreaViewHolder) p_holder;
                // An empty list shows the pull-down-to-refresh prompt; otherwise the footer says
                // the bottom has been reached.
                holder.itemView.setVisibility(View.VISIBLE);
                holder.bottom_tv.setText(data.size()==0? "暂无患者记录，下拉刷新": "已经滑至最底部了");
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        //显示底部view
        if (hasMore == false && position == getItemCount() - 1) {
            return SECOND_AREA;
        }
        return FIRST_AREA;
    }

    @Override
    public int getItemCount() {
        // The extra position is reserved for the footer only when no more data is expected.
        if (hasMore == true) {
            return data.size();
        } else {
            return data.size()+1;
        }
    }

    public class ItemSecondAreaViewHolder extends RecyclerView.ViewHolder{

        private TextView bottom_tv;


        public ItemSecondAreaViewHolder(View itemView) {
            super(itemView);
            bottom_tv = (TextView) itemView.findViewById(R.id.bottom_tv);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_time;
        private TextView tv_statue;
        private MyGridView listview;
        private TextView tv_total;
        public ItemViewHolder(View itemView) {
            super(itemView);

            tv_time=(TextView) itemView.findViewById(R.id.tv_time);
            tv_statue=(TextView) itemView.findViewById(R.id.tv_statue);
            listview=(MyGridView)itemView.findViewById(R.id.listview);
            tv_total=(TextView)itemView.findViewById(R.id.tv_total);
        }
    }
}
