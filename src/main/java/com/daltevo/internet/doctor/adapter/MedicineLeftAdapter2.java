/*
 * Renders a flat list of ChooseMedicine.Data titles, taken from getClassName, with one highlighted
 * row, and reports a newly selected index to OnButtonsClickListener. Unlike MedicineLeftAdapter,
 * it has no menu level and no nested list, and clicks on the already-selected row are ignored
 * entirely. setData swaps the list and rebinds it. A footer row is appended only when hasMore is
 * false.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.bean.ChooseMedicine;

import java.util.List;

public class MedicineLeftAdapter2 extends RecyclerView.Adapter {
    private Context mContext;
    private List<ChooseMedicine.Data> list;
    private LayoutInflater inflater;
    /**
     * The highlighted row index; it is replaced by the constructor argument and then by each click
     * on a different row.
     */
    private int selection = 0;
    private OnButtonsClickListener onButtonsClickListener;
    private int FIRST_AREA = 0;
    private int SECOND_AREA = 1;
    /**
     * While true, the count equals list.size() and no footer row exists.
     */
    private boolean hasMore = true;
    public MedicineLeftAdapter2(Context mcontext, List<ChooseMedicine.Data> list,int selection){
        this.mContext=mcontext;
        this.list=list;
        this.selection = selection;
        inflater = LayoutInflater.from(mcontext);
    }
    /**
     * Replaces the list and rebinds every row; the selection index is kept, so it may point past
     * the end of a shorter list.
     */
    public void setData(List<ChooseMedicine.Data> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == FIRST_AREA) {
            return new ItemViewHolder(inflater.inflate(R.layout.item_pharmacy_type2, parent, false));
        } else {
            return new ItemSecondAreaViewHolder( inflater.inflate(R.layout.item_drug_list_bottom, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        inflater = LayoutInflater.from(mContext);
        if (holder instanceof ItemViewHolder) {
            ChooseMedicine.Data data=list.get(position);
            // Null-checked before comparing, so rows without an id simply hide the badge.
            if(data.getClassificationId()!=null&&data.getClassificationId().equals("000")){
                ((ItemViewHolder) holder).iv_tj.setVisibility(View.VISIBLE);
            }else{
                ((ItemViewHolder) holder).iv_tj.setVisibility(View.GONE);
            }
            ((ItemViewHolder) holder).tv_type.setText(data.getClassName());
            // Only background and marker visibility mark the selection here; the text color is
            // left to the layout.
            if (selection == position) {
                ((ItemViewHolder) holder).itemView.setBackgroundColor(Color.WHITE);
                ((ItemViewHolder) holder).v.setVisibility(View.VISIBLE);
            }else {
                ((ItemViewHolder) holder).itemView.setBackgroundColor(Color.TRANSPARENT);
                ((ItemViewHolder) holder).v.setVisibility(View.INVISIBLE);
            }

            //条目选中的点击事件
            ((ItemViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A re-click returns before the listener, so the host hears only real
                    // selection changes.
                    if (position == selection) {
                        return;
                    }

                    selection = position;
                    // selection is already updated and a refresh requested when the host is
                    // called; the listener must be set before the first click.
                    notifyDataSetChanged();
                    onButtonsClickListener.onButtonOneClick(position);
                }
            });
        } else if (holder instanceof ItemSecondAreaViewHolder) {
            // The footer shows an empty-list hint when there are no rows, or an end-of-list
            // message, and only once hasMore is false.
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

        // The last position is the footer only when hasMore is false; for example, 3 rows give a
        // count of 4, and position 3 is the footer.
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
     * Holds the title, the selection marker v and the id-"000" badge iv_tj.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_type;
        View v;
        ImageView iv_tj;
        public ItemViewHolder(View itemView) {
            super(itemView);
            tv_type=itemView.findViewById(R.id.tv_type);
            v=itemView.findViewById(R.id.v);
            iv_tj=itemView.findViewById(R.id.iv_tj);
        }
    }
    public void setOnButtonsClickListener(OnButtonsClickListener onButtonsClickListener) {
        this.onButtonsClickListener = onButtonsClickListener;
    }

    /**
     * Receives the newly selected position after a click on a different row.
     */
    public interface OnButtonsClickListener {
        void onButtonOneClick(int pos);
    }
    public class ItemSecondAreaViewHolder extends RecyclerView.ViewHolder {
        private TextView bottom_tv;
        public ItemSecondAreaViewHolder(View view) {
            super(view);
            bottom_tv = (TextView) view.findViewById(R.id.bottom_tv);
        }

    }
}
