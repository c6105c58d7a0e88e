/*
 * Lists saved templates as cards, each showing the template name, a choose button and a nested
 * vertical list of the template's details drawn by CheckCommonlyUseAdapter2. The choose button
 * passes the whole template object to OnItemClickListener, which must be set before any tap.
 * notifyAdapter either replaces the list or appends a page to it, then redraws every card.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.bean.MbGoods;

import java.util.ArrayList;
import java.util.List;

public class CheckCommonlyUseAdapter extends RecyclerView.Adapter<CheckCommonlyUseAdapter.ViewHolder> {

    private static final int MYLIVE_MODE_CHECK = 0;

    private Context context;

    private List<MbGoods.Data> mMyLiveList;

    private OnItemClickListener mOnItemClickListener;
    private CheckCommonlyUseAdapter2 adapter2;

    int mEditMode = MYLIVE_MODE_CHECK;

    public CheckCommonlyUseAdapter(Context context, List<MbGoods.Data> mMyLiveList) {
        this.context = context;
        this.mMyLiveList = mMyLiveList;
    }

    /**
     * When isAdd is true, the new items are appended to the current list object, which must
     * already exist. For example, 10 loaded templates plus a page of 10 give 20 cards. When it is
     * false, the list reference is simply replaced.
     */
    public void notifyAdapter(List<MbGoods.Data> myLiveList, boolean isAdd) {
        if (!isAdd) {
            mMyLiveList = myLiveList;
        } else {
            mMyLiveList.addAll(myLiveList);
        }
        notifyDataSetChanged();
    }

    /**
     * Creates an empty list on demand so callers never receive null. It returns the live list, not
     * a copy.
     */
    public List<MbGoods.Data> getMyLiveList() {
        if (mMyLiveList == null) {
            mMyLiveList = new ArrayList<MbGoods.Data>();
        }
        return mMyLiveList;
    }

    @Override
    public CheckCommonlyUseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_checkuse, parent, false);
        ViewHolder holder = new ViewHolder(view);

        // Each inflated card gets its own layout manager once, so rebinding only has to swap the
        // nested adapter.
        LinearLayoutManager layoutmanager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        holder.recy_detail.setLayoutManager(layoutmanager);

        return holder;
    }

    @Override
    public int getItemCount() {
        return mMyLiveList.size();
    }

    @Override
    public void onBindViewHolder(final CheckCommonlyUseAdapter.ViewHolder holder, final int position) {
        final MbGoods.Data live = mMyLiveList.get(position);

        holder.title.setText(live.getTemplateName());
        holder.tv_choose.setOnClickListener(view -> { // 选择常用方
            mOnItemClickListener.onItemClickListener(live);
        });

        // 显示内容
        adapter2 = new CheckCommonlyUseAdapter2(context, live.getDetails());
        holder.recy_detail.setAdapter(adapter2);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, tv_choose;
        RecyclerView recy_detail;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            tv_choose = itemView.findViewById(R.id.tv_choose);
            recy_detail = itemView.findViewById(R.id.recy_detail);
        }
    }

    public interface OnItemClickListener {
        void onItemClickListener(MbGoods.Data data);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setEditMode(int editMode) {
        this.mEditMode = editMode;
        notifyDataSetChanged();
    }

}
