/*
 * Lists check records as numbered rows with goods name, quantity and price. When no more pages
 * remain, one footer row is added after the last record. refreshData replaces the list and the
 * hasMore flag together. getItemCount and getItemViewType both read that flag, so the footer
 * appears only after a refresh with hasMore false. The footer text distinguishes an empty list
 * from one scrolled to its end.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.bean.BioRecord;

import java.util.ArrayList;
import java.util.List;

public class CheckRecordAdapter extends RecyclerView.Adapter{
    private Context context;
    private List<BioRecord.Data.Detail> data;

    private LayoutInflater mLayoutInflater;
    private LayoutInflater mInflater;
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder to choose the
     * layout.
     */
    private int FIRST_AREA=0;
    private int SECOND_AREA=1;
    /**
     * Starts true, so no footer row is counted until refreshData says otherwise.
     */
    private boolean hasMore=true;


    public CheckRecordAdapter(Context context, List<BioRecord.Data.Detail> datas){
        this.context=context;
        this.data=datas;
        mLayoutInflater=LayoutInflater.from(context);
    }

    public void refreshData(List<BioRecord.Data.Detail> datas,boolean hasMore){
        this.data=datas;
        this.hasMore=hasMore;
        notifyDataSetChanged();
    }


    /**
     * 返回data，为空时新建
     */
    public List<BioRecord.Data.Detail> getMyLiveList() {
        // The new empty list is stored, so callers that fill the returned list are filling the
        // adapter's own list.
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //根据不同类型来inflate不同的布局
        if(viewType==FIRST_AREA){
            return new ItemViewHolder(mLayoutInflater.inflate(R.layout.item_checkrecord,parent,false));
        }else{
            return new ItemSecondAreaViewHolder(mLayoutInflater.inflate(R.layout.item_drug_list_bottom,parent,false));
        }

    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        mInflater=LayoutInflater.from(context);
        // Row numbers start at one: position 0 shows as "1." followed by the goods name.
        if(holder instanceof ItemViewHolder){
            ((ItemViewHolder)holder).tv_name.setText((position+1)+"."+data.get(position).getGoodsName());
            ((ItemViewHolder)holder).tv_num.setText(data.get(position).getNum());
            // The price string is divided by 100, so "1250" shows as 12.5. A null price clears the
            // view, and a non-numeric string makes parseDouble throw NumberFormatException.
            if(data.get(position).getSellingPrice()!=null){
                ((ItemViewHolder)holder).tv_price.setText(""+(Double.parseDouble(data.get(position).getSellingPrice())/100));
            }else{
                ((ItemViewHolder)holder).tv_price.setText("");
            }

        }else if(holder instanceof ItemSecondAreaViewHolder){
            // An empty list with hasMore false gives exactly one row, the footer, which then shows
            // the pull-to-refresh hint instead of the end-of-list text.
            if(hasMore){//根据hasMore true/false 显示或隐藏底部提示
                ((ItemSecondAreaViewHolder)holder).itemView.setVisibility(View.INVISIBLE);
            }else{
                //没有更多数据了，显示底部提示
                ((ItemSecondAreaViewHolder)holder).itemView.setVisibility(View.VISIBLE);
                ((ItemSecondAreaViewHolder)holder).bottom_tv.setText(data.size()==0?"暂无患者记录，下拉刷新":"已经滑至最底部了");
            }

        }

    }

    /**
     * With hasMore false the last position is the footer. For example, 3 records give 4 rows:
     * positions 0 to 2 return FIRST_AREA and position 3 returns SECOND_AREA.
     */
    @Override
    public int getItemViewType(int position) {
        //hasMore为false时，最后一项为底部提示
        if(hasMore == false&&position == getItemCount()-1){
            return SECOND_AREA;
        }else{
            return FIRST_AREA;
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the footer, so record positions run from 0 to data.size()-1 in both
        // cases, and the footer position is never used as an index into data.
        if(hasMore){
            return data.size();
        }else{
            return data.size()+1;
        }
    }




    /**
     * Holds the name, quantity and price views, looked up once per inflated item_checkrecord
     * layout.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder{

        private TextView tv_num,tv_name,tv_price;


        public ItemViewHolder(View itemView) {
            super(itemView);
            tv_num=(TextView)itemView.findViewById(R.id.tv_num);
            tv_name=(TextView)itemView.findViewById(R.id.tv_name);
            tv_price=(TextView)itemView.findViewById(R.id.tv_price);
        }
    }

    /**
     * Holds the footer row inflated from item_drug_list_bottom and its single text view.
     */
    public static class ItemSecondAreaViewHolder extends RecyclerView.ViewHolder{
        private TextView bottom_tv;

        public ItemSecondAreaViewHolder(View itemView) {
            super(itemView);
            bottom_tv=(TextView)itemView.findViewById(R.id.bottom_tv);

        }
    }



}
