/*
 * Lists account records in one of four layouts chosen by a type string, with an optional footer
 * row after them. setData swaps the record list, the type and the hasMore flag together, then
 * rebinds everything. getItemCount and getItemViewType add one trailing footer only when hasMore
 * is false. onBindViewHolder fills each record row from the DataBean at the same position, and for
 * type "2" nests a CostDetailAdapter2 built from that record's detail list inside the row. Amounts
 * arrive as numeric strings and are shown divided by 100.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.bean.SystemMessageBean;

import java.util.ArrayList;

public class CostDetailAdapter3 extends RecyclerView.Adapter {

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder: record
     * rows use FIRST_AREA and the footer uses SECOND_AREA.
     */
    private int FIRST_AREA = 0;
    private int SECOND_AREA = 1;
    /**
     * True means more pages may follow, so no footer row is added; false appends the footer that
     * shows the end-of-list or empty-list message.
     */
    private boolean hasMore = true;
    private Context context;
    private LayoutInflater mLayoutInflater;
    private ArrayList<SystemMessageBean.DataBean> data =new ArrayList<>();
    /**
     * Holds only the nested adapter built most recently for a type "2" row; each bound row gets
     * its own instance.
     */
    private CostDetailAdapter2 adapter;
    /**
     * Chooses how onBindViewHolder fills a record row: "1", "2", "3" and "4" each set their own
     * views, and any other value leaves the row's views as inflated.
     */
    private String type="1";

    public CostDetailAdapter3(Context context, ArrayList<SystemMessageBean.DataBean> data) {
        this.context=context;
        this.data=data;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * All three values are replaced before the single full rebind, so the count and view types are
     * worked out from the new list and flag together.
     */
    public void setData(ArrayList<SystemMessageBean.DataBean> data,String type,boolean hasMore) {
        this.data = data;
        this.type=type;
        this.hasMore=hasMore;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The int argument is the view type from getItemViewType, not a position.
        if (i == FIRST_AREA){
            View item_cost=mLayoutInflater.inflate(R.layout.item_cost,viewGroup,false);
            return new ItemViewHolder(item_cost);
        }else {
            View item_drug_audit_bottom=mLayoutInflater.inflate(R.layout.item_drug_list_bottom,viewGroup,false);
            return new ItemSecondAreaViewHolder(item_drug_audit_bottom);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        mLayoutInflater = LayoutInflater.from(context);
        if (viewHolder instanceof ItemViewHolder) {
            // Record rows occupy positions 0 to data.size()-1, so the position indexes the list
            // directly; the footer, when present, sits at data.size(). For type "1" the amount
            // string is parsed and divided by 100, so "1250" shows as 12.5.
            SystemMessageBean.DataBean dataBean=data.get(i);
            if (type.equals("1")){
               ((ItemViewHolder) viewHolder).tv_price.setVisibility(View.GONE);
               ((ItemViewHolder) viewHolder).rv_cost2.setVisibility(View.GONE);
               ((ItemViewHolder) viewHolder).rel2.setVisibility(View.VISIBLE);
               ((ItemViewHolder) viewHolder).icon.setVisibility(View.VISIBLE);
               ((ItemViewHolder) viewHolder).money.setVisibility(View.VISIBLE);
               ((ItemViewHolder) viewHolder).unit.setVisibility(View.VISIBLE);
               ((ItemViewHolder) viewHolder).money.setText(""+Double.parseDouble(dataBean.getInoutNum())/100);
               ((ItemViewHolder) viewHolder).tv_time.setText(dataBean.getAddTime());
               ((ItemViewHolder) viewHolder).tv_title.setText(dataBean.getName());
               // 1 图文问诊   2 语音问诊  3 视频问诊 11 快速图文问诊 12 快速语音问诊 13 快速视频问诊
               if (dataBean.getInoutFrom().equals("1")){
                   ((ItemViewHolder) viewHolder).tv_name.setText("在线图文问诊");
                   ((ItemViewHolder) viewHolder).icon.setBackgroundResource(R.mipmap.twicon);
               }else if (dataBean.getInoutFrom().equals("2")){
                   ((ItemViewHolder) viewHolder).tv_name.setText("在线语音问诊");
                   ((ItemViewHolder) viewHolder).icon.setBackgroundResource(R.mipmap.yyicon);
               }else if (dataBean.getInoutFrom().equals("3")){
                   ((ItemViewHolder) viewHolder).tv_name.setText("在线视频问诊");
                   ((ItemViewHolder) viewHolder).icon.setBackgroundResource(R.mipmap.spicon);
               }else if (dataBean.getInoutFrom().equals("11")){
                   ((ItemViewHolder) viewHolder).tv_name.setText("快速图文问诊");
                   ((ItemViewHolder) viewHolder).icon.setBackgroundResource(R.mipmap.twicon);
               }else if (dataBean.getInoutFrom().equals("12")){
                   ((ItemViewHolder) viewHolder).tv_name.setText("快速语音问诊");
                   ((ItemViewHolder) viewHolder).icon.setBackgroundResource(R.mipmap.yyicon);
               } else if (dataBean.getInoutFrom().equals("13")){
                   ((ItemViewHolder) viewHolder).tv_name.setText("快速视频问诊");
                   ((ItemViewHolder) viewHolder).icon.setBackgroundResource(R.mipmap.spicon);
               }
            }else if (type.equals("2")){
                ((ItemViewHolder) viewHolder).tv_price.setVisibility(View.VISIBLE);
                ((ItemViewHolder) viewHolder).rv_cost2.setVisibility(View.VISIBLE);
                ((ItemViewHolder) viewHolder).rel2.setVisibility(View.GONE);
                ((ItemViewHolder) viewHolder).tv_time.setText(dataBean.getAddTime());
                ((ItemViewHolder) viewHolder).tv_title.setText(dataBean.getInoutFromDesc());
                ((ItemViewHolder) viewHolder).tv_price.setText("+"+Double.parseDouble(dataBean.getInoutNum())/100+"元");
                // Type "2" gets a fresh vertical layout manager on every bind, replacing whatever
                // the recycled row's nested list had before.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context,
                        LinearLayoutManager.VERTICAL, false);
                ((ItemViewHolder) viewHolder).rv_cost2.setLayoutManager(linearLayoutManager);
                // A recycled row may still carry the nested adapter of the record it showed
                // earlier, so a record without details clears it with setAdapter(null) rather than
                // leaving the old rows visible.
                if (dataBean.getDetailsDto()!=null){
                    // The nested adapter binds this record's own detail list directly and divides
                    // each price string by 100 in the same way as here.
                    adapter = new CostDetailAdapter2(context,R.layout.item_cost2,dataBean.getDetailsDto());
                    ((ItemViewHolder) viewHolder).rv_cost2.setAdapter(adapter);
                }else {
                    ((ItemViewHolder) viewHolder).rv_cost2.setAdapter(null);
                }
            }else if (type.equals("3")){
                ((ItemViewHolder) viewHolder).tv_price.setVisibility(View.VISIBLE);
                ((ItemViewHolder) viewHolder).rv_cost2.setVisibility(View.GONE);
                ((ItemViewHolder) viewHolder).rel2.setVisibility(View.VISIBLE);
                ((ItemViewHolder) viewHolder).icon.setVisibility(View.GONE);
                ((ItemViewHolder) viewHolder).tv_name.setText("提现金额");
                ((ItemViewHolder) viewHolder).tv_title.setText("提现记录");
                ((ItemViewHolder) viewHolder).unit.setVisibility(View.VISIBLE);
                ((ItemViewHolder) viewHolder).money.setVisibility(View.VISIBLE);
                ((ItemViewHolder) viewHolder).money.setText(Double.parseDouble(dataBean.getInoutNum())/100+"");
                // Status "1" and "2" each get their own suffix; every other value, including
                // unknown ones, falls through to the third suffix. The amount is shown with a
                // leading minus, so "500" becomes -5.0.
                if (dataBean.getWithdrawStatus().equals("1")){
                    ((ItemViewHolder) viewHolder).tv_price.setText("-"+Double.parseDouble(dataBean.getInoutNum())/100+"(审核中)");
                }else if (dataBean.getWithdrawStatus().equals("2")){
                    ((ItemViewHolder) viewHolder).tv_price.setText("-"+Double.parseDouble(dataBean.getInoutNum())/100+"(提现成功)");
                }else {
                    ((ItemViewHolder) viewHolder).tv_price.setText("-"+Double.parseDouble(dataBean.getInoutNum())/100+"(提现拒绝)");
                }
                ((ItemViewHolder) viewHolder).tv_time.setText(dataBean.getCtime());
            }else if (type.equals("4")){
                ((ItemViewHolder) viewHolder).tv_price.setVisibility(View.VISIBLE);
                ((ItemViewHolder) viewHolder).rv_cost2.setVisibility(View.GONE);
                ((ItemViewHolder) viewHolder).rel2.setVisibility(View.VISIBLE);
                ((ItemViewHolder) viewHolder).icon.setVisibility(View.GONE);
                ((ItemViewHolder) viewHolder).tv_name.setText(dataBean.getInoutFromDesc());
                ((ItemViewHolder) viewHolder).tv_title.setText(dataBean.getInoutFromDesc());
                ((ItemViewHolder) viewHolder).money.setVisibility(View.GONE);
                ((ItemViewHolder) viewHolder).unit.setVisibility(View.GONE);
                ((ItemViewHolder) viewHolder).tv_price.setText("积分:"+Double.parseDouble(dataBean.getInoutNum())/100);
                ((ItemViewHolder) viewHolder).tv_time.setText(dataBean.getCtime());
            }
        } else if (viewHolder instanceof ItemSecondAreaViewHolder) {
            // A footer row exists only when hasMore is false. With an empty list the footer is the
            // only row and shows the empty-list message; otherwise it shows the end-of-list
            // message.
            if (hasMore) {
                ((ItemSecondAreaViewHolder) viewHolder).itemView.setVisibility(View.INVISIBLE);
            } else {
                ((ItemSecondAreaViewHolder) viewHolder).itemView.setVisibility(View.VISIBLE);
                ((ItemSecondAreaViewHolder) viewHolder).bottom_tv.setText(data.size() == 0 ? "暂无记录，下拉刷新" : "已经滑至最底部了");
            }
        }
    }

    @Override
    public int getItemCount() {
        // With 3 records and hasMore false the count is 4 and position 3 is the footer; with
        // hasMore true the count stays at 3.
        if (hasMore) {
            return data.size();
        } else {
            return data.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position becomes the footer, and only while hasMore is false. getItemCount
        // already includes that row, so the check compares the position against the count minus
        // one.
        if (!hasMore && position == getItemCount() - 1) {
            return SECOND_AREA;
        } else {
            return FIRST_AREA;
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so a row's id changes whenever rows before it are added or removed.
        return position;
    }

    /**
     * Holder for the footer row; bottom_tv receives the end-of-list or empty-list message set in
     * onBindViewHolder.
     */
    public static class ItemSecondAreaViewHolder extends RecyclerView.ViewHolder {

        private TextView bottom_tv;

        public ItemSecondAreaViewHolder(View v) {
            super(v);
            bottom_tv = (TextView) v.findViewById(R.id.bottom_tv);
        }
    }

    /**
     * Looks up every view of the record layout once, so each of the four type branches can show,
     * hide and fill them without further lookups.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_title,tv_price,tv_time,tv_name,money,unit;
        private RelativeLayout rel2;
        private RecyclerView rv_cost2;
        private ImageView icon;

        public ItemViewHolder(View v) {
            super(v);
            tv_title = (TextView) v.findViewById(R.id.tv_title);
            tv_price = (TextView) v.findViewById(R.id.tv_price);
            tv_time = (TextView) v.findViewById(R.id.tv_time);
            rv_cost2 = (RecyclerView) v.findViewById(R.id.rv_cost2);
            rel2 = (RelativeLayout) v.findViewById(R.id.rel2);
            tv_name = (TextView) v.findViewById(R.id.tv_name);
            money = (TextView) v.findViewById(R.id.money);
            icon = (ImageView) v.findViewById(R.id.icon);
            unit = (TextView) v.findViewById(R.id.unit);
        }
    }
}
