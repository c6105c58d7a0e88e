/*
 * Binds RecommendHis.Data records into RecyclerView rows of item_recommhis, putting the name and
 * the creation time into two text views. notifyAdapter swaps the backing list and redraws every
 * row.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.bean.RecommendHis;

import java.util.List;

/** Recommendation records: who was recommended and when. */
public class RecommHisAdapter extends RecyclerView.Adapter<RecommHisAdapter.ViewHolder> {
    private Context context;
    private List<RecommendHis.Data> data;

    public RecommHisAdapter(Context context, List<RecommendHis.Data> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Holds the new list by reference; null is accepted and shows nothing.
     */
    public void notifyAdapter(List<RecommendHis.Data> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder looks up its two text views once, at creation, so binding only has to set
        // text.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recommhis, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // RecyclerView only binds positions below getItemCount, so the list is non-null and the
        // index is in range whenever this runs.
        RecommendHis.Data item = data.get(position);
        holder.tv_name.setText(item.getName());
        holder.tv_time.setText(item.getCreateTime());
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_time;

        ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }
}
