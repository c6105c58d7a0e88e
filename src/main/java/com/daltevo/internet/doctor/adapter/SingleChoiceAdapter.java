/*
 * Binds strings to item_single_choice rows and keeps the checked rows as a list of positions. Both
 * the box and the row call toggle to flip a position; onBindViewHolder reads that list to set each
 * box, and getSelectedItem maps it back to strings.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltevo.internet.doctor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Reasons with a check box each; a tap on a row or its box toggles it. getSelectedItem gives the
 * checked reasons in list order, and the listener gets them after every toggle.
 */
public class SingleChoiceAdapter extends RecyclerView.Adapter<SingleChoiceAdapter.ViewHolder> {
    private final LayoutInflater layoutInflater;
    private final List<String> mList;
    /**
     * Holds positions in the order they were checked, with no duplicates, because toggle removes a
     * position before it would add it.
     */
    private final List<Integer> checked = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public SingleChoiceAdapter(Context context, List<String> list) {
        layoutInflater = LayoutInflater.from(context);
        mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Walks the rows in order and keeps the checked ones, so checking row 2 and then row 0 gives
     * row 0's text first.
     */
    public ArrayList<String> getSelectedItem() {
        ArrayList<String> selected = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            if (checked.contains(i)) {
                selected.add(mList.get(i));
            }
        }
        return selected;
    }

    /** Checks or unchecks the row at position and tells the listener the new selection. */
    public void toggle(int position) {
        // Integer.valueOf makes this remove(Object); a bare int would call remove(index) and drop
        // whatever entry sits at that index. remove returns false when the position was not
        // checked, and only then is it added.
        if (!checked.remove(Integer.valueOf(position))) {
            checked.add(position);
        }
        // Rebinding every row resets each box from the list, so a box the tap already flipped
        // stays in step with it.
        notifyDataSetChanged();
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClickListener(getSelectedItem());
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.item_single_choice, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mainTitle.setText(mList.get(position));
        holder.checkBox.setChecked(checked.contains(position));
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so the row toggled is the one the holder shows
                // now.
                toggle(holder.getAdapterPosition());
            }
        };
        holder.checkBox.setOnClickListener(click);
        holder.itemView.setOnClickListener(click);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mainTitle;
        CheckBox checkBox;

        ViewHolder(View itemView) {
            super(itemView);
            mainTitle = itemView.findViewById(R.id.tv_title);
            checkBox = itemView.findViewById(R.id.select_checkbox);
        }
    }

    public interface OnItemClickListener {
        void onItemClickListener(ArrayList<String> selectList);
    }
}
