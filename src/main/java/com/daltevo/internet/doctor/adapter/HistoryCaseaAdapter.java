/*
 * Shows HisRecords.ObjBean past cases in item_historycasea rows with the formatted time, diagnosis
 * and complaint. notifyAdapter either replaces the list or appends a page to it, then rebinds all
 * rows. Taps on a row's rel layout hand the position and the whole list to the registered
 * listener.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.bean.HisRecords;
import com.daltevo.internet.doctor.util.TimePickerUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * des:历史病例列表
 */

public class HistoryCaseaAdapter extends RecyclerView.Adapter<HistoryCaseaAdapter.ViewHolder> {

    private Context context;
    private List<HisRecords.ObjBean> mMyLiveList;
    private static final int MYLIVE_MODE_CHECK = 0;
    int mEditMode = MYLIVE_MODE_CHECK;

    public HistoryCaseaAdapter(Context context, List<HisRecords.ObjBean> mMyLiveList) {
        this.context = context;
        this.mMyLiveList = mMyLiveList;
    }

    /**
     * isAdd false replaces the reference; true appends in place, so 10 held items plus a page of
     * 10 give 20, with positions 10 to 19 new. Appending needs the current list to be non-null,
     * and because the held list is the caller's object, the caller's list grows too.
     */
    public void notifyAdapter(List<HisRecords.ObjBean> myLiveList, boolean isAdd) {
        if (!isAdd) {
            mMyLiveList = myLiveList;
        } else {
            mMyLiveList.addAll(myLiveList);
        }
        notifyDataSetChanged();
    }

    /**
     * A null list is replaced by an empty ArrayList that the adapter keeps, so later appends
     * through notifyAdapter work.
     */
    public List<HisRecords.ObjBean> getMyLiveList() {
        if (mMyLiveList == null) {
            mMyLiveList = new ArrayList<>();
        }
        return mMyLiveList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_historycasea, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null by the time the RecyclerView lays out.
        return mMyLiveList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        HisRecords.ObjBean bean = mMyLiveList.get(position);

        holder.tv_time.setText(TimePickerUtil.getTime(bean.getCreateDate()));
        // Diagnoses arrive joined by "&&" and are shown with 、, so "A&&B" becomes "A、B". A null or
        // empty name clears tv_zd.
        if (bean.getDiagnosisName() != null && !bean.getDiagnosisName().equals(""))
            holder.tv_zd.setText("临床诊断:" + bean.getDiagnosisName().replace("&&", "、"));//诊断
        else
            holder.tv_zd.setText("");
        // A null description clears tv_zs.
        if (bean.getDiseaseDesc() != null)
            holder.tv_zs.setText("主诉:" + bean.getDiseaseDesc());//主诉
        else
            holder.tv_zs.setText("");

        // The position is captured at bind time; every notifyAdapter call rebinds all rows, so it
        // stays aligned with the list.
        holder.rel.setOnClickListener(v -> {
            mOnItemClickListener.onItemClickListener(position, mMyLiveList);
        });

    }

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClickListener(int position, List<HisRecords.ObjBean> myLiveList);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Stores the mode and rebinds every row.
     */
    public void setEditMode(int mode) {
        mEditMode = mode;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_zd, tv_time, tv_zs;
        RelativeLayout rel;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_zd = (TextView) itemView.findViewById(R.id.tv_zd);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_zs = (TextView) itemView.findViewById(R.id.tv_zs);
            rel = (RelativeLayout) itemView.findViewById(R.id.rel);
        }
    }
}
