/*
 * Renders a left-hand category list of ChooseMedicine.Data rows with one highlighted row, and
 * reports each clicked index to the host through OnButtonsClickListener. setData replaces the rows
 * together with the menu level. In level "3", the selected, open row also hosts a nested
 * RecyclerView, driven by a MedicineLeftAdapter3 over the MedicineTwo.Data list passed to
 * setData2. Each bind rebuilds that child adapter from the open flag stored on the row's own data.
 * A click toggles that flag, notifies the host, then moves the selection and refreshes everything.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.bean.ChooseMedicine;
import com.daltevo.internet.doctor.bean.MedicineTwo;

import java.util.ArrayList;
import java.util.List;

public class MedicineLeftAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<ChooseMedicine.Data> list=new ArrayList<>();
    private OnButtonsClickListener onButtonsClickListener;
    private LayoutInflater inflater;
    /**
     * Index of the highlighted row; it starts from the constructor argument and changes only when
     * a different row is clicked.
     */
    private int selection = 0;
    /**
     * View-type ids returned by getItemViewType: 0 for category rows, 1 for the footer row.
     */
    private int FIRST_AREA = 0;
    private int SECOND_AREA = 1;
    /**
     * When false, getItemCount adds one footer row after the list; while true the count equals
     * list.size().
     */
    private boolean hasMore = true;
    /**
     * Child rows shown in the nested list of the selected entry in level "3"; every bind reads
     * this shared list, so setData2 plus its refresh rebuilds the child adapter from the new data.
     */
    private List<MedicineTwo.Data> metwo=new ArrayList<>();
    /**
     * Menu depth as a string; "3" enables expansion and compact titles, while "1" and "2" hide the
     * arrow icon.
     */
    private String menuLevel;
    public MedicineLeftAdapter(Context mcontext, List<ChooseMedicine.Data> list,int selection){
        this.mContext=mcontext;
        this.list=list;
        this.selection = selection;
        inflater = LayoutInflater.from(mcontext);
    }
    /**
     * Rows and menu level are replaced together and everything is rebound, because title size,
     * arrows and nested lists all depend on menuLevel.
     */
    public void setData(List<ChooseMedicine.Data> list,String menuLevel) {
        this.list = list;
        this.menuLevel=menuLevel;
        notifyDataSetChanged();
    }
    public void setData2(List<MedicineTwo.Data> metwo) {
        this.metwo = metwo;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The footer type only arises when hasMore is false.
        if (viewType == FIRST_AREA) {
            return new ItemViewHolder(inflater.inflate(R.layout.item_pharmacy_type, parent, false));
        } else {
            return new ItemSecondAreaViewHolder( inflater.inflate(R.layout.item_drug_list_bottom, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        inflater = LayoutInflater.from(mContext);
        if (holder instanceof ItemViewHolder) {
            final ChooseMedicine.Data data=list.get(position);
            // A fresh layout manager is attached on each bind because the holder may have been
            // recycled from another row.
            LinearLayoutManager linearLayoutManager2=new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false);
            ((ItemViewHolder) holder).rv_types.setLayoutManager(linearLayoutManager2);
            // Level "3" uses a compact title: one line within 4 ems instead of two lines within 6,
            // ellipsized at the end either way.
            if(menuLevel!=null&&menuLevel.equals("3")){
                ((ItemViewHolder) holder).tv_type.setMaxLines(1);
                ((ItemViewHolder) holder).tv_type.setMaxEms(4);
                ((ItemViewHolder) holder).tv_type.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            }else{
                ((ItemViewHolder) holder).tv_type.setMaxLines(2);
                ((ItemViewHolder) holder).tv_type.setMaxEms(6);
                ((ItemViewHolder) holder).tv_type.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            }
            // Selected style: white background, visible marker v and blue title text; other rows
            // get a transparent background, a hidden marker and dark text.
            if (selection == position) {
                ((ItemViewHolder) holder).itemView.setBackgroundColor(Color.WHITE);
                ((ItemViewHolder) holder).v.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).tv_type.setTextColor(Color.parseColor("#FF3C90FD"));
                if(menuLevel!=null&&menuLevel.equals("3")){
                    if(data.isOpen()){
                        // Ids 100, 101, 102 and 111 get a child adapter over a zero-length
                        // sublist, so their nested list shows no rows even if the open flag is
                        // set.
                        if(data.getClassificationId().equals("100")||data.getClassificationId().equals("101")||
                                data.getClassificationId().equals("102")||data.getClassificationId().equals("111")){
                            MedicineLeftAdapter3 medicineLeftAdapter=new MedicineLeftAdapter3(mContext,metwo.subList(0,0));
                            ((ItemViewHolder) holder).rv_types.setAdapter(medicineLeftAdapter);
                        }else{
                            ((ItemViewHolder) holder).iv_top.setBackgroundResource(R.mipmap.n_top);
                            // Other open rows show the up arrow and every entry of metwo through a
                            // new MedicineLeftAdapter3, which reports its first child to the host
                            // context when that child is bound.
                            MedicineLeftAdapter3 medicineLeftAdapter=new MedicineLeftAdapter3(mContext,metwo);
                            ((ItemViewHolder) holder).rv_types.setAdapter(medicineLeftAdapter);
                        }
                    }else{
                        ((ItemViewHolder) holder).iv_top.setBackgroundResource(R.mipmap.n_down);
                        // When metwo has items, a collapsed row gets a zero-length view of it, so
                        // the nested list stays empty.
                        if(metwo!=null&&metwo.size()>0){
                            MedicineLeftAdapter3 medicineLeftAdapter=new MedicineLeftAdapter3(mContext,metwo.subList(0,0));
                            ((ItemViewHolder) holder).rv_types.setAdapter(medicineLeftAdapter);
                        }else{
                            MedicineLeftAdapter3 medicineLeftAdapter=new MedicineLeftAdapter3(mContext,metwo);
                            ((ItemViewHolder) holder).rv_types.setAdapter(medicineLeftAdapter);
                        }

                    }

                }
            }else {
                ((ItemViewHolder) holder).itemView.setBackgroundColor(Color.TRANSPARENT);
                ((ItemViewHolder) holder).v.setVisibility(View.INVISIBLE);
                ((ItemViewHolder) holder).tv_type.setTextColor(Color.parseColor("#FF333333"));
                if(menuLevel!=null&&menuLevel.equals("3")){
                    // Clearing the flag on every unselected row means that after a selection
                    // change only the newly selected row can stay expanded.
                    data.setOpen(false);
                    ((ItemViewHolder) holder).iv_top.setBackgroundResource(R.mipmap.n_down);
                    if(metwo!=null&&metwo.size()>0){
                        MedicineLeftAdapter3 medicineLeftAdapter=new MedicineLeftAdapter3(mContext,metwo.subList(0,0));
                        ((ItemViewHolder) holder).rv_types.setAdapter(medicineLeftAdapter);
                    }else{
                        MedicineLeftAdapter3 medicineLeftAdapter=new MedicineLeftAdapter3(mContext,metwo);
                        ((ItemViewHolder) holder).rv_types.setAdapter(medicineLeftAdapter);
                    }

                }
            }
            // The badge iv_tj appears only for id "000"; getClassificationId must be non-null
            // here, since equals is called on it without a check.
            if(data.getClassificationId().equals("000")){
                ((ItemViewHolder) holder).iv_tj.setVisibility(View.VISIBLE);
            }else{
                ((ItemViewHolder) holder).iv_tj.setVisibility(View.GONE);
            }

            ((ItemViewHolder) holder).tv_type.setText(data.getClassificationName());
            ((ItemViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In level "3", a click flips the open flag, except on the four ids that never
                    // show children.
                    if(menuLevel!=null&&menuLevel.equals("3")&&
                            (!data.getClassificationId().equals("100"))&&(!data.getClassificationId().equals("101"))&&
                            (!data.getClassificationId().equals("102"))&&(!data.getClassificationId().equals("111"))){
                        if(data.isOpen()){
                            data.setOpen(false);
                        }else{
                            data.setOpen(true);
                        }

                    }
                    // The listener runs before the same-row check, so re-clicking the selected row
                    // still reports its position; it must be set before the first click.
                    onButtonsClickListener.onButtonOneClick(position);
                    // On a re-click this adapter does not rebind, so the toggled open flag shows
                    // only after some later refresh, such as setData2.
                    if (position == selection) {
                        return;
                    }
                    selection = position;
                    // A full refresh is needed because both the old and the new selected rows
                    // change style and expansion.
                    notifyDataSetChanged();
                }
            });
            // Levels "1" and "2" hide the arrow; otherwise, including a null level, it is hidden
            // for ids 100, 101, 102, 111 and 000 and shown for the rest.
            if(menuLevel!=null&&(menuLevel.equals("1"))||
                    (menuLevel!=null&&menuLevel.equals("2"))){
                ((ItemViewHolder) holder).iv_top.setVisibility(View.INVISIBLE);
            }else{
                if((data.getClassificationId().equals("100"))||(data.getClassificationId().equals("101"))||
                        (data.getClassificationId().equals("102"))||(data.getClassificationId().equals("111"))||
                        (data.getClassificationId().equals("000"))){
                    ((ItemViewHolder) holder).iv_top.setVisibility(View.INVISIBLE);
                }else{
                    ((ItemViewHolder) holder).iv_top.setVisibility(View.VISIBLE);
                }
            }
        } else if (holder instanceof ItemSecondAreaViewHolder) {
            // The footer stays invisible while more data may come; otherwise it shows an
            // empty-list hint when there are no rows, or an end-of-list message.
            if (hasMore ) {
                ((ItemSecondAreaViewHolder) holder).itemView.setVisibility(View.INVISIBLE);
            } else {
                ((ItemSecondAreaViewHolder) holder).itemView.setVisibility(View.VISIBLE);
                ((ItemSecondAreaViewHolder) holder).bottom_tv.setText(
                        list.size() == 0 ? "暂无记录，下拉刷新" : "已经滑至最底部了"
                );
            }
        }

    }
    @Override
    public int getItemViewType(int position) {
        // Example: with 5 rows and hasMore false, the count is 6 and position 5 is the footer.
        if (!hasMore && position == getItemCount() -1) {
            return SECOND_AREA;
        }
        return FIRST_AREA;
    }
    @Override
    public int getItemCount() {
        if (hasMore ) {
            return  list.size();
        } else {
            return  list.size() + 1;
        }
    }
    /**
     * Holds the title, the selection marker v, the nested list rv_types, the id-"000" badge iv_tj
     * and the expand arrow iv_top.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_type;
        View v;
        RecyclerView rv_types;
        ImageView iv_tj,iv_top;
        public ItemViewHolder(View itemView) {
            super(itemView);
            tv_type=itemView.findViewById(R.id.tv_type);
            v=itemView.findViewById(R.id.v);
            iv_tj=itemView.findViewById(R.id.iv_tj);
            rv_types=itemView.findViewById(R.id.rv_types);
            iv_top=itemView.findViewById(R.id.iv_top);
        }
    }
    public class ItemSecondAreaViewHolder extends RecyclerView.ViewHolder {
        private TextView bottom_tv;
        public ItemSecondAreaViewHolder(View view) {
            super(view);
            bottom_tv = (TextView) view.findViewById(R.id.bottom_tv);
        }
    }
    public void setOnButtonsClickListener(OnButtonsClickListener onButtonsClickListener) {
        this.onButtonsClickListener = onButtonsClickListener;
    }
    /**
     * Receives the adapter position of each click on a category row.
     */
    public interface OnButtonsClickListener {
        void onButtonOneClick(int pos);
    }
}
