/*
 * Shows a single-choice list of category names. The selected row gets a white background and a
 * visible marker view, and every other row is transparent with the marker hidden. Clicking a
 * different row moves the selection, redraws every row and then reports the new index to
 * OnButtonsClickListener. Clicking the row that is already selected does nothing. setData replaces
 * the list and the selected index together.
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
import com.daltevo.internet.doctor.bean.CheckClass;

import java.util.List;

public class CheckClassAdapter extends RecyclerView.Adapter {
    /**
     * Index of the highlighted row. A value outside the list, such as -1, highlights no row.
     */
    private int selection = 0;
    private OnButtonsClickListener onButtonsClickListener;
    private Context mContext;
    private LayoutInflater inflater;
    private List<CheckClass.Data.ChildList> list;

    private int FIRST_AREA = 0;//第一个选项
    private int SECOND_AREA = 1;//第二个选项

    /**
     * Starts true and decides whether getItemCount adds a footer row.
     */
    private boolean hasMore = true;//是否有更多数据

    public CheckClassAdapter(Context mcontext, List<CheckClass.Data.ChildList> list, int selection) {
        mContext = mcontext;
        this.list = list;
        this.selection = selection;
        inflater = LayoutInflater.from(mcontext);
    }

    /**
     * Swaps in a new list and selection and redraws all rows. The selection should be a valid
     * index in the new list for a row to show as highlighted.
     */
    public void setData(List<CheckClass.Data.ChildList> datas, int selection) {
        list = datas;
        this.selection = selection;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (FIRST_AREA == viewType) {
            view = inflater.inflate(R.layout.item_pharmacy_type2, parent, false);
            ItemViewHolder holder = new ItemViewHolder(view);
            return holder;
        } else {
            view = inflater.inflate(R.layout.item_drug_list_bottom, parent, false);
            return new CheckClassAdapter.ItemSecondAreaViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        inflater = LayoutInflater.from(mContext);
        if (holder instanceof ItemViewHolder) {
            final CheckClass.Data.ChildList datas = list.get(position);
            ((ItemViewHolder) holder).tv_type.setText(datas.getClassName());
            // Selected and unselected rows set both the background and the marker visibility, so
            // recycled rows do not keep an old highlight.
            if (selection == position) {
                ((ItemViewHolder) holder).itemView.setBackgroundColor(Color.WHITE);
                ((ItemViewHolder) holder).v.setVisibility(View.VISIBLE);
            } else {
                ((ItemViewHolder) holder).itemView.setBackgroundColor(Color.TRANSPARENT);
                ((ItemViewHolder) holder).v.setVisibility(View.INVISIBLE);
            }
            ((ItemViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Returning here avoids a needless redraw and a repeated callback for the
                    // current choice.
                    if (position == selection) {
                        return;
                    }
                    // The selection is updated before the redraw so the new row is highlighted,
                    // and the listener runs last. The listener must be set before the first click.
                    selection = position;
                    notifyDataSetChanged();
                    onButtonsClickListener.onButtonOneClick(position);
                }
            });
        } else if (holder instanceof ItemSecondAreaViewHolder) {
            if (hasMore == true) {
                ((ItemSecondAreaViewHolder) holder).itemView.setVisibility(View.INVISIBLE);
            } else {
                ((ItemSecondAreaViewHolder) holder).itemView.setVisibility(View.VISIBLE);
                ((ItemSecondAreaViewHolder) holder).bottom_tv.setText(list.size() == 0 ? "暂无记录，下拉刷新" : "已经滑至最底部了");
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // When there are no more pages, the last position is the footer. For example, with 4
        // names, position 4 is the footer.
        if (!hasMore && position == getItemCount() - 1) {//没有更多数据时，最后一项显示底部提示
            return SECOND_AREA;
        }
        return FIRST_AREA;
    }

    @Override
    public int getItemCount() {
        // list must not be null. The count includes the footer only when hasMore is false.
        return hasMore ? list.size() : list.size() + 1;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        View v;
        TextView tv_type;
        ImageView iv_tj;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_type = itemView.findViewById(R.id.tv_type);
            v = itemView.findViewById(R.id.v);
            iv_tj = itemView.findViewById(R.id.iv_tj);
        }
    }

    public class ItemSecondAreaViewHolder extends RecyclerView.ViewHolder {

        private TextView bottom_tv;

        public ItemSecondAreaViewHolder(View itemView) {
            super(itemView);
            bottom_tv = itemView.findViewById(R.id.bottom_tv);
        }
    }

    public void setOnButtonsClickListener(OnButtonsClickListener onButtonsClickListener) {
        this.onButtonsClickListener = onButtonsClickListener;
    }

    public interface OnButtonsClickListener {
        void onButtonOneClick(int position);
    }
}
