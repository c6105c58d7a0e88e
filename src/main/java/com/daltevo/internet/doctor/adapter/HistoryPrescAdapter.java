/*
 * Shows a vertical list of past prescriptions, each row holding a diagnosis line, a date and a
 * nested RecyclerView of medicines filled by HistoryPrescAdapter2. The outer list is held by
 * reference and is either swapped or appended through notifyAdapter, and each change redraws the
 * whole list. Tapping a row's "all" view hands the row position, its detail list and the raw
 * diagnosis to the registered OnItemClickListener.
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
import com.daltevo.internet.doctor.bean.HistoryPres;

import java.util.ArrayList;
import java.util.List;

public class HistoryPrescAdapter extends RecyclerView.Adapter<HistoryPrescAdapter.ViewHolder> {
    private Context context;
    private List<HistoryPres.ObjBean> mMyLiveList;
    private static final int MYLIVE_MODE_CHECK =
            0;
    int mEditMode = MYLIVE_MODE_CHECK;
    private HistoryPrescAdapter2 adapter2;
    /**
     * When add is false the given list replaces the current one. When add is true its items are
     * appended to the current list, which must already be non-null, and that list object is
     * changed in place.
     */
    public void notifyAdapter(List<HistoryPres.ObjBean> mMyLiveList, boolean add) {
        if (!add){
            this.mMyLiveList = mMyLiveList;
        }else{
            this.mMyLiveList.addAll(mMyLiveList);
        }
        notifyDataSetChanged();
    }

    /**
     * Lazily creates an empty list so callers never get null, and that new list becomes the
     * adapter's backing list.
     */
    public List<HistoryPres.ObjBean> getMyLiveList() {
        if (mMyLiveList == null) {
            mMyLiveList = new ArrayList<>();
        }
        return mMyLiveList;
    }

    public HistoryPrescAdapter(Context context, List<HistoryPres.ObjBean> mMyLiveList) {
        this.context = context;
        this.mMyLiveList = mMyLiveList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_historypresc, parent, false);
        HistoryPrescAdapter.ViewHolder holder = new HistoryPrescAdapter.ViewHolder(view);
        // Each inner RecyclerView gets its layout manager once, when the holder is created, so
        // rebinding only has to swap the inner adapter.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false);
        holder.recy_history.setLayoutManager(layoutManager);
        return holder;
    }

    @Override
    public int getItemCount() {
        return mMyLiveList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final HistoryPres.ObjBean myLive = mMyLiveList.get(position);
        // Cleared first so a recycled row does not keep the previous item's diagnosis when this
        // item has a null or empty one.
        holder.name.setText("");
        if (myLive.getDiagnosis()!=null){
            if (!myLive.getDiagnosis().equals("")){
                // Diagnoses joined by "&&" are shown with the list separator after the label
                // prefix, so "A&&B" is displayed as "A、B".
                holder.name.setText("临床诊断:"+myLive.getDiagnosis().replace("&&","、"));
            }
        }
        holder.time.setText(myLive.getRxDate());
        // A listener must be set before any row is tapped, and it receives the raw diagnosis with
        // its "&&" separators, not the displayed text.
        holder.all.setOnClickListener(v -> {
            mOnItemClickListener.onItemClickListener(position,myLive.getDetailList(),myLive.getDiagnosis());
        });
        // A new inner adapter is built on every bind so the medicine rows match this item's detail
        // list; the same context goes to it and must satisfy its cast to HistoryInter.
        adapter2 = new HistoryPrescAdapter2(context, myLive.getDetailList());
        holder.recy_history.setAdapter(adapter2);


    }




    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, all, time;
        RecyclerView recy_history;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            all = (TextView) itemView.findViewById(R.id.all);
            time = (TextView) itemView.findViewById(R.id.time);
            recy_history = (RecyclerView) itemView.findViewById(R.id.recy_history);
        }
    }

    public void setEditMode(int editMode) {
        this.mEditMode = editMode;
        notifyDataSetChanged();
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {

        void onItemClickListener(int position, List<HistoryPres.ObjBean.DetailListPres> data, String diagnosis);


    }
}
