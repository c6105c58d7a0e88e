/*
 * A RecyclerView adapter lists Why.Data rows, each with a title and a checkbox, and keeps one
 * chosen entry. A tap on either the row or its checkbox only records the tapped position and sets
 * a pending flag, then asks for a full rebind. The bind pass applies the toggle to the tapped row,
 * calls the listener when that row becomes checked, and clears the rows it binds. Checked state
 * lives in a SparseBooleanArray keyed by list position, so it has to be reset whenever the list is
 * swapped.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.bean.Why;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选
 */

public class SingleChoiceAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Built once from the constructor's context and reused for every row inflated in
     * onCreateViewHolder.
     */
    private final LayoutInflater layoutInflater;
    //列表数据
    private List<Why.Data> mList = new ArrayList<>();
    //选中索引
    private SparseBooleanArray mSelectedPositions = new SparseBooleanArray();
    private boolean mIsSelectable = false;


    public SingleChoiceAdapter2(Context c, List<Why.Data> l) {
        layoutInflater = LayoutInflater.from(c);
        // Keeps the caller's list reference itself, so rows added to or removed from that list by
        // the caller show up on the next rebind.
        mList = l;
    }

    /**
     * 更新数据
     */

    public void updateDataSet(List<Why.Data> mList) {
        this.mList = mList;
        // The old keys are positions in the previous list, so they are dropped rather than carried
        // over to unrelated rows.
        this.mSelectedPositions = new SparseBooleanArray();
        // A rebind is not requested here, so the caller has to notify the adapter after swapping
        // the data.
        this.selectpos = -1;
    }

    /**
     * 展示选中的条目对象
     */
    public Why.Data getSelectedItem() {
        // Starts from a new empty Why.Data, so callers get an empty object rather than null when
        // nothing is checked.
        Why.Data objects = new Why.Data();
        for (int i = 0; i < mList.size(); i++) {
            // If several positions are still marked true, the loop keeps the last one; with
            // positions 2 and 5 marked, item 5 is returned.
            if (isItemChecked(i)) {
                objects = mList.get(i);
            }
        }
        return objects;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = layoutInflater.inflate(R.layout.item_single_choice, parent, false);
        return new ListItemViewHolder(convertView);
    }

    //选中状态
    private void setItemChecked(int position, boolean isChecked) {
        mSelectedPositions.put(position, isChecked);
    }

    private boolean isItemChecked(int position) {
        // SparseBooleanArray.get(int) yields false for a position that was never put, so untouched
        // rows read as unchecked.
        return mSelectedPositions.get(position);
    }

    private boolean isSelectable() {
        return mIsSelectable;
    }

    private void setSelectable(boolean selectable) {
        mIsSelectable = selectable;
    }

    /**
     * -1 matches no valid position, so before the first tap every bound row takes the clearing
     * branch.
     */
    private int selectpos = -1;

    /**
     * True between a tap and the bind that applies its toggle.
     */
    private boolean mTogglePending = false;

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ListItemViewHolder listItemViewHolder = (ListItemViewHolder) holder;
        listItemViewHolder.mainTitle.setText(mList.get(position).getDicValue());

        // Only the tapped row flips, once per tap. Every other bound row is forced unchecked,
        // which leaves at most one checked row.
        if (selectpos == position && mTogglePending) {
            // Cleared before flipping, so a later bind of the same row, for example after
            // scrolling, keeps its state instead of toggling again.
            mTogglePending = false;
            //    如果被点击就取反，反之同理
            if (isItemChecked(selectpos)) {
                setItemChecked(selectpos, false);
            } else {
                setItemChecked(selectpos, true);
                // Called only when the row turns checked, and without a null check, so a listener
                // must be set before the first tap that checks a row; unchecking notifies nobody.
                mOnItemClickListener.onItemClickListener(getSelectedItem());
            }
        } else if (selectpos != position) {
            // When the tapped row is bound without a pending toggle, neither branch runs and its
            // stored state is kept.
            setItemChecked(position, false);
        }

        // Set after the state is settled so the checkbox shows what the array now holds.
        listItemViewHolder.checkBox.setChecked(isItemChecked(position));
        listItemViewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //记录当期点击item
                selectpos = position;
                // The position captured here comes from this bind; the listener is replaced on
                // every bind, so a recycled view always carries its current position.
                mTogglePending = true;
                // A full rebind is needed because the other visible rows must pass through the
                // clearing branch, not only the tapped one.
                notifyDataSetChanged();

            }
        });

        //    itemView的点击事件
        listItemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //记录当期点击item
                selectpos = position;
                mTogglePending = true;
                notifyDataSetChanged();

            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of failing.
        return mList == null ? 0 : mList.size();
    }

    public class ListItemViewHolder extends RecyclerView.ViewHolder {
        TextView mainTitle;

        CheckBox checkBox;

        ListItemViewHolder(View itemView) {
            super(itemView);

            mainTitle = itemView.findViewById(R.id.tv_title);
            checkBox = itemView.findViewById(R.id.select_checkbox);

        }
    }

    //item的点击事件
    public interface OnItemClickListener {
        void onItemClickListener(Why.Data data);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    private OnItemClickListener mOnItemClickListener;
}
