/*
 * Shows a RecyclerView list of application history entries, each with a medicine name and a status
 * label. Item clicks are forwarded to OnItemClickListener with the position and the whole list.
 * notifyAdapter replaces the list and rebinds everything.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.bean.ApplyHis.Data;

import java.util.ArrayList;
import java.util.List;

public class ApplyHisAdapter extends RecyclerView.Adapter<ApplyHisAdapter.ViewHolder> {

    private Context context;
    private List<Data> mMyLiveList;

    private OnItemClickListener mOnItemClickListener;

    //控制Item为选择模式或普通模式,默认为普通模式
    private static final int MYLIVE_MODE_CHECK = 0;

    int mEditMode = MYLIVE_MODE_CHECK;


    public ApplyHisAdapter(Context context, List<Data> list) {
        this.context = context;
        mMyLiveList = list;
    }

    /**
     * 刷新数据
     */
    public void notifyAdapter(List<Data> datas) {

        // The caller's list reference is stored as is, and every row is rebound.
        this.mMyLiveList = datas;
        notifyDataSetChanged();
    }

    /**
     * 得到数据集合
     *
     * @return
     */
    public List<Data> getMyLiveList() {
        // A null list is replaced with an empty one, so this getter never returns null.
        if (mMyLiveList == null) {
            mMyLiveList = new ArrayList<Data>();
        }
        return mMyLiveList;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rel_his;
        TextView tv_name;
        TextView tv_sta;

        public ViewHolder(View itemView) {
            super(itemView);
            rel_his = (RelativeLayout) itemView.findViewById(R.id.rel_his);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_sta = (TextView) itemView.findViewById(R.id.tv_sta);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_applyhis, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null here.
        return mMyLiveList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        Data data = mMyLiveList.get(position);
        holder.tv_name.setText(data.getMedicineName());

        // Status "0" shows processing text in blue and "1" shows processed text in grey. Any other
        // status, null included, leaves tv_sta as it was, so a recycled holder keeps its previous
        // label.
        if (data.getApplyStatus() != null && data.getApplyStatus().equals("0")) {
            holder.tv_sta.setText("处理中");
            holder.tv_sta.setTextColor(Color.parseColor("#FF3C90FD"));
        } else if (data.getApplyStatus() != null && data.getApplyStatus().equals("1")) {
            holder.tv_sta.setText("已处理");
            holder.tv_sta.setTextColor(Color.parseColor("#FF666666"));
        }

        // The listener must already be set; it gets the bound position and the full list.
        holder.itemView.setOnClickListener(view -> mOnItemClickListener.onItemClickListener(position, mMyLiveList));

    }

    /**
     * 设置Item点击监听
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * 设置成编辑模式
     */
    public void setEditMode(int editMode) {
        // Stores the new mode and forces a rebind of every row.
        this.mEditMode = editMode;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClickListener(int position, List<Data> mMyLiveList);
    }

}
