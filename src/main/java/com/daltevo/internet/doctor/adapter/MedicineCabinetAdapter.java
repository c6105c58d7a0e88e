/*
 * Binds a list of medicine or product records to RecyclerView rows, each showing an image, name,
 * stock and shelf flags, either spec and maker or a nested grid of combined items, a suggested
 * price and an action button. The mode string passed to the constructor decides what the button
 * does: "1" toggles medicine-cabinet membership, "3" adds to a list held in
 * SoftApplication.cFjlist and then swaps the button for a quantity picker, "4" hides it. When
 * hasMore is false, getItemCount and getItemViewType together append one footer row after the
 * data. Every user action is forwarded to the OnItemClickListener, which must be set before any
 * row is tapped because the handlers call it without a null check.
 */
package com.daltevo.internet.doctor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.bean.MedicineList;
import com.daltevo.internet.doctor.util.SharedPrefHelper;
import com.daltevo.internet.doctor.util.StringUtils;
import com.daltevo.internet.doctor.view.MyGridView;
import com.daltevo.internet.doctor.view.NumPicker5;
import com.daltevo.internet.doctor.view.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses the raw adapter type, so onBindViewHolder tells rows apart with instanceof on the holder
 * class instead of a typed holder.
 */
public class MedicineCabinetAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Held by reference and handed unchanged to every listener callback, so hosts may read or edit
     * the same list the rows are drawn from.
     */
    private List<MedicineList.DataList> data;
    private LayoutInflater mLayoutInflater;
    /**
     * View type codes: 0 for a product row, 1 for the end-of-list footer.
     */
    private int FIRST_AREA = 0;
    private int SECOND_AREA = 1;
    /**
     * While true there is no footer and the row count equals data.size().
     */
    private boolean hasMore = true;
    /**
     * Branch selector for the action button; for values other than "1", "3" and "4" the binder
     * leaves the button's visibility as the recycled view had it.
     */
    private String mAddDrug = "1";
    /**
     * Scratch value shared across binds; it is reset to "1" on each match in mode "3" before any
     * stored quantity is read.
     */
    private String number = "1";
    private LayoutInflater mInflater;

    public MedicineCabinetAdapter(Context context, List<MedicineList.DataList> data,String mAddDrug) {
        this.context=context;
        this.data=data;
        this.mAddDrug=mAddDrug;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list reference rather than copying it, and redraws every row so that a change
     * of hasMore adds or removes the footer.
     */
    public void refreshData(List<MedicineList.DataList> data, boolean hasMore){
        this.data = data;
        this.hasMore = hasMore;
        notifyDataSetChanged();
    }

    /**
     * Creates an empty list when none was given, so callers can always append to the returned
     * list, which is the adapter's own.
     */
    public List<MedicineList.DataList> getMyLiveList() {
        if(data==null){
            data = new ArrayList<>();
        }
        return data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so only the last position with hasMore false gets
        // the footer layout.
        if (viewType == FIRST_AREA){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_combination, parent,false);
            return new ItemViewHolder(view);
        } else {
            return new ItemSecondAreaViewHolder(mLayoutInflater.inflate(R.layout.item_drug_list_bottom,parent,false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        mInflater = LayoutInflater.from(this.context);
        if (holder instanceof ItemViewHolder) {

            ItemViewHolder holder1 = (ItemViewHolder) holder;
            // Product rows always have position below data.size(), because the footer, when
            // present, takes the index equal to data.size().
            holder1.tv_name.setText(data.get(position).getName());
            // The image URL is the fixed base plus the record's image path; the placeholder shows
            // until loading ends and dontAnimate skips the fade.
            Glide.with(context)
                    .load("https://images.example/"+data.get(position).getImg())
                    .dontAnimate()
                    .placeholder(R.mipmap.static_product)
                    .into(holder1.iv_yp);
            // Captures the position at bind time; the full list goes to the listener so it can
            // look up the record itself.
            holder1.itemView.setOnClickListener(view -> {
                mOnItemClickListener.onItemistener(position,data);
            });
            // Both status flags show only for the exact value "0", and null hides them; each
            // branch sets visibility because recycled holders keep the previous row's state.
            if (data.get(position).getInventoryStatus()!=null&&data.get(position).getInventoryStatus().equals("0")){
                holder1.tv_statue.setVisibility(View.VISIBLE);
            }else {
                holder1.tv_statue.setVisibility(View.GONE);
            }

            if (data.get(position).getShelvesStatus()!=null&&data.get(position).getShelvesStatus().equals("0")){
                holder1.tv_statue2.setVisibility(View.VISIBLE);
            }else {
                holder1.tv_statue2.setVisibility(View.GONE);
            }
            // Goods type "1" shows spec and factory text; any other type shows a nested grid with
            // a new CombinationAdapter2 on every bind, or hides it when the sub-list is null.
            // getGoodsType is expected to be non-null here.
            if (data.get(position).getGoodsType().equals("1")) {
                holder1.gv1.setVisibility(View.GONE);
                holder1.tv_guige.setVisibility(View.VISIBLE);
                holder1.tv_company.setVisibility(View.VISIBLE);
                holder1.tv_guige.setText(data.get(position).getSpec());
                holder1.tv_company.setText(data.get(position).getFactory());
            } else {
                if (data.get(position).getMedicineList( )!=null) {
                    holder1.gv1.setVisibility(View.VISIBLE);
                    CombinationAdapter2 adapter = new CombinationAdapter2(context, data.get(position).getMedicineList());
                    holder1.gv1.setAdapter(adapter);
                }else {
                    holder1.gv1.setVisibility(View.GONE);
                }
                holder1.tv_guige.setVisibility(View.GONE);
                holder1.tv_company.setVisibility(View.GONE);
            }

            // Cabinet mode: a HasMedicineCabinet of "0" offers adding, while any other value, null
            // included, offers removal with a gray style.
            if (mAddDrug.equals("1")){
                holder1.tv_add.setVisibility(View.VISIBLE);
                if (data.get(position).getHasMedicineCabinet()!=null&&data.get(position).getHasMedicineCabinet().equals("0")){
                    holder1.tv_add.setBackgroundResource(R.drawable.shape_corner_blue2);
                    holder1.tv_add.setTextColor(Color.parseColor("#FF3C90FD"));
                    holder1.tv_add.setText("添加药柜");
                    holder1.tv_add.setOnClickListener(view -> {
                        mOnItemClickListener.onItemAddYgListener(position,data);
                    });
                }else {
                    holder1.tv_add.setBackgroundResource(R.drawable.shape_corner_gray);
                    holder1.tv_add.setTextColor(Color.parseColor("#FFFFFFFF"));
                    holder1.tv_add.setText("移除药柜");
                    holder1.tv_add.setOnClickListener(view -> {
                        mOnItemClickListener.onItemRemoveYgListener(position,data);
                    });
                }
            }else if (mAddDrug.equals("3")){
                // List mode: the row shows a quantity picker if the record is already in the
                // shared SoftApplication.cFjlist, otherwise an add button.
                holder1.tv_add.setVisibility(View.VISIBLE);
                boolean isAdd=false;
                // Matches on both goodsId and goodsType, and the break keeps the first match only.
                if (SoftApplication.cFjlist.size()!=0){
                    for (int i=0;i<SoftApplication.cFjlist.size();i++){
                        if (data.get(position).getGoodsId().equals(SoftApplication.cFjlist.get(i).getGoodsId())&&data.get(position).getGoodsType().equals(SoftApplication.cFjlist.get(i).getGoodsType())){
                            isAdd=true;
                            // Defaults to quantity "1" with tag -1 when the entry has no stored
                            // number.
                            number="1";
                            holder1.num_count.setTag(R.id.name,SoftApplication.cFjlist.get(i).getName());
                            holder1.num_count.setTag(R.id.num,-1);
                            // A stored quantity goes through StringUtils.DeleteRMBZero, and the
                            // picker's num tag takes maxNum; Integer.valueOf throws
                            // NumberFormatException if maxNum is not an integer string.
                            if (SoftApplication.cFjlist.get(i).getMedicineNumber()!=null&&!SoftApplication.cFjlist.get(i).getMedicineNumber().equals("")){
                                number= StringUtils.DeleteRMBZero(SoftApplication.cFjlist.get(i).getMedicineNumber());
                                holder1.num_count.setTag(R.id.name,SoftApplication.cFjlist.get(i).getName());
                                holder1.num_count.setTag(R.id.num,Integer.valueOf(SoftApplication.cFjlist.get(i).getMaxNum()));
                            }
                            break;
                        }
                    }
                }
                if (isAdd) {
                    holder1.tv_add.setVisibility(View.GONE);
                    // number must parse as a float, or Float.valueOf throws.
                    holder1.num_count.setNum(Float.valueOf(number));
                    holder1.num_count.setVisibility(View.VISIBLE);
                    // The picker listener is replaced on every bind, so it always refers to this
                    // row's position.
                    holder1.num_count.setOnItemClickListener(new NumPicker5.OnItemClickListener() {
                        @Override
                        public void onItemNumListener(String text) {
                            // Any value other than "0", null included, is passed up as the new
                            // quantity; only "0" removes the item here.
                            if (text==null||!text.equals("0")) {
                                mOnItemClickListener.onItemRemoveCfjListener(position, data, text);
                            }else {
                                if (SoftApplication.cFjlist!=null&&SoftApplication.cFjlist.size()!=0){
                                    // Walks backwards so remove(i) cannot shift entries not yet
                                    // checked, and matches goodsId alone, so entries of either
                                    // goods type go; for [A type 1, B, A type 2] picking 0 on A
                                    // removes index 2, then 0.
                                    for (int i=SoftApplication.cFjlist.size()-1;i>=0;i--){
                                        if (data.get(position).getGoodsId().equals(SoftApplication.cFjlist.get(i).getGoodsId())){
                                            SoftApplication.cFjlist.remove(i);
                                        }
                                    }
                                }
                                // Re-casts the holder captured by the enclosing bind call so the
                                // callback restores the add button on that row.
                                ItemViewHolder holder1 = (ItemViewHolder) holder;
                                holder1.tv_add.setVisibility(View.VISIBLE);
                                holder1.num_count.setVisibility(View.GONE);
                                holder1.tv_add.setBackgroundResource(R.drawable.shape_corner_blue2);
                                holder1.tv_add.setTextColor(Color.parseColor("#FF3C90FD"));
                                // Role "1" gets the prescription-note label, role "2" the
                                // purchase-list label; other roles keep whatever text the view
                                // had.
                                if (SharedPrefHelper.getInstance(context).getIsRole()!=null&& SharedPrefHelper.getInstance(context).getIsRole().equals("1")){
                                    holder1.tv_add.setText("加入处方笺");
                                }else if (SharedPrefHelper.getInstance(context).getIsRole()!=null&& SharedPrefHelper.getInstance(context).getIsRole().equals("2")){
                                    holder1.tv_add.setText("加入购药单");
                                }
                                // Tells the host the shared list changed, then rebinds all rows so
                                // every row matching the removed goodsId shows the add button
                                // again.
                                mOnItemClickListener.onItemUpdateCfjListener();
                                holder1.tv_add.setOnClickListener(view -> {
                                    mOnItemClickListener.onItemAddCfjListener(position,data);
                                });
                                notifyDataSetChanged();
                            }
                        }
                    });
                }else {
                    // Not yet in the list: hide the picker and offer adding with the role-based
                    // label.
                    holder1.tv_add.setVisibility(View.VISIBLE);
                    holder1.num_count.setVisibility(View.GONE);
                    holder1.tv_add.setBackgroundResource(R.drawable.shape_corner_blue2);
                    holder1.tv_add.setTextColor(Color.parseColor("#FF3C90FD"));
                    if (SharedPrefHelper.getInstance(context).getIsRole()!=null&& SharedPrefHelper.getInstance(context).getIsRole().equals("1")){
                        holder1.tv_add.setText("加入处方笺");
                    }else if (SharedPrefHelper.getInstance(context).getIsRole()!=null&& SharedPrefHelper.getInstance(context).getIsRole().equals("2")){
                        holder1.tv_add.setText("加入购药单");
                    }
                    holder1.tv_add.setOnClickListener(view -> {
                        mOnItemClickListener.onItemAddCfjListener(position,data);
                    });
                }
            }else if (mAddDrug.equals("4")){
                // Mode "4" offers no action on rows.
                holder1.tv_add.setVisibility(View.GONE);
            }

            // Goods type "2" shows priceSell; other types prefer threePartiesPricing and fall back
            // to avgPrice. A price shows only when it parses above zero, so "0" and "12.5" display
            // 12.5; non-numeric strings make parseDouble throw.
            if (data.get(position).getGoodsType()!=null&&data.get(position).getGoodsType().equals("2")){
                if (data.get(position).getPriceSell()!=null&&Double.parseDouble(data.get(position).getPriceSell())>0) {
                    holder1.lin_price.setVisibility(View.VISIBLE);
                    holder1.tv_jyj.setText("建议价￥ ");
                    holder1.tv_price.setText(data.get(position).getPriceSell());
                }else {
                    holder1.lin_price.setVisibility(View.GONE);
                }
            }else {
                if (data.get(position).getThreePartiesPricing()!=null&&Double.parseDouble(data.get(position).getThreePartiesPricing())>0) {
                    holder1.lin_price.setVisibility(View.VISIBLE);
                    holder1.tv_jyj.setText("建议价￥ ");
                    holder1.tv_price.setText(data.get(position).getThreePartiesPricing());
                }
                else if (data.get(position).getAvgPrice()!=null&&Double.parseDouble(data.get(position).getAvgPrice())>0){
                    holder1.lin_price.setVisibility(View.VISIBLE);
                    holder1.tv_jyj.setText("建议价￥ ");
                    holder1.tv_price.setText(data.get(position).getAvgPrice());
                }else {
                    holder1.lin_price.setVisibility(View.GONE);
                }
            }

            // Flag "1" shows the iv_xty badge; anything else hides it.
            if (data.get(position).getSpecificMedicine()!=null&&data.get(position).getSpecificMedicine().equals("1")){
                holder1.iv_xty.setVisibility(View.VISIBLE);
            }else {
                holder1.iv_xty.setVisibility(View.GONE);
            }

        } else if (holder instanceof ItemSecondAreaViewHolder) {
            // Footer text depends on whether the list is empty: an empty-state prompt to pull and
            // refresh, otherwise a reached-the-bottom message.
            if(hasMore){
                ((ItemSecondAreaViewHolder)holder).itemView.setVisibility(View.INVISIBLE);
            }else{
                ((ItemSecondAreaViewHolder)holder).itemView.setVisibility(View.VISIBLE);
                ((ItemSecondAreaViewHolder)holder).bottom_tv.setText(data.size()==0?"暂无患者记录，下拉刷新" : "已经滑至最底部了");
            }
        }
    }

    /**
     * Looks up the row's subviews once at creation so each bind only sets values.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {


        private RoundedImageView iv_yp;
        private TextView tv_name;
        private MyGridView gv1;
        private TextView tv_add;
        private TextView tv_guige;
        private TextView tv_company;
        private TextView tv_statue;
        private TextView tv_statue2;
        private NumPicker5 num_count;
        private LinearLayout lin_price;
        private TextView tv_jyj;
        private TextView tv_price;
        private ImageView iv_xty;

        public ItemViewHolder(View itemView) {
            super(itemView);
            iv_yp = itemView.findViewById(R.id.iv_yp);
            tv_name = itemView.findViewById(R.id.tv_name);
            gv1 = itemView.findViewById(R.id.gv1);
            tv_add = itemView.findViewById(R.id.tv_add);
            tv_guige = itemView.findViewById(R.id.tv_guige);
            tv_company = itemView.findViewById(R.id.tv_company);
            tv_statue = itemView.findViewById(R.id.tv_statue);
            tv_statue2 = itemView.findViewById(R.id.tv_statue2);
            num_count = itemView.findViewById(R.id.num_count);
            lin_price = itemView.findViewById(R.id.lin_price);
            tv_jyj = itemView.findViewById(R.id.tv_jyj);
            tv_price = itemView.findViewById(R.id.tv_price);
            iv_xty = itemView.findViewById(R.id.iv_xty);
        }
    }

    /**
     * Holds the footer's single text view.
     */
    public static class ItemSecondAreaViewHolder extends RecyclerView.ViewHolder {

        private TextView bottom_tv;

        public ItemSecondAreaViewHolder(View itemView) {
            super(itemView);
            bottom_tv = itemView.findViewById(R.id.bottom_tv);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With hasMore false and five records the count is 6, so position 5 is the footer and 0 to
        // 4 are product rows.
        if (!hasMore && position == getItemCount() - 1) {
            return SECOND_AREA;
        }
        return FIRST_AREA;
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the footer only when no more data is expected.
        return  hasMore? data.size() : (data.size() + 1);
    }

    /**
     * Null until setOnItemClickListener is called; the bind handlers call it directly.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Callbacks for row clicks, cabinet add and remove, list add, quantity change and list
     * refresh; each per-row call gets the bound position and the adapter's live list.
     */
    public interface OnItemClickListener{
        void onItemClickListener2(int position, List<MedicineList.DataList> data);
        void onItemAddYgListener(int position, List<MedicineList.DataList> data);
        void onItemRemoveYgListener(int position, List<MedicineList.DataList> data);
        void onItemAddCfjListener(int position, List<MedicineList.DataList> data);
        void onItemistener(int position, List<MedicineList.DataList> data);
        void onItemRemoveCfjListener(int position,List<MedicineList.DataList> data,String text);
        void onItemUpdateCfjListener();
    }
}
