/*
 * Lists History.ObjBean past diagnoses in item_historydia rows. A row's choose button reads as
 * already chosen when its diagnosis name appears in taglist, the chosen SearchCustomEntity entries
 * given at construction. notifyAdapter replaces the list or appends a page to it. taglist is held
 * by reference and only read, so changes the caller makes to it show on the next rebind.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.bean.History;
import com.daltevo.internet.doctor.bean.SearchCustomEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * des:历史诊断
 */

public class HistoryDiaAdapter extends RecyclerView.Adapter<HistoryDiaAdapter.ViewHolder> {

    private Context context;
    private List<History.ObjBean> mMyLiveList;
    private List<SearchCustomEntity.ObjBean> taglist;
    private static final int MYLIVE_MODE_CHECK = 0;
    int mEditMode = MYLIVE_MODE_CHECK;

    public HistoryDiaAdapter(Context context, List<History.ObjBean> mMyLiveList, List<SearchCustomEntity.ObjBean> taglist) {
        this.context = context;
        this.mMyLiveList = mMyLiveList;
        this.taglist = taglist;
    }

    /**
     * isAdd false replaces the reference; true appends in place to the current list, which must be
     * non-null and is the caller's own object.
     */
    public void notifyAdapter(List<History.ObjBean> myLiveList, boolean isAdd) {
        if (!isAdd) {
            mMyLiveList = myLiveList;
        } else {
            mMyLiveList.addAll(myLiveList);
        }
        notifyDataSetChanged();
    }

    public List<History.ObjBean> getMyLiveList() {
        if (mMyLiveList == null) {
            mMyLiveList = new ArrayList<>();
        }
        return mMyLiveList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_historydia, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mMyLiveList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        History.ObjBean bean = mMyLiveList.get(position);

        // "&&" separators become 、 so "A&&B" shows as A、B; a null or empty name clears the title.
        if (bean.getDiagnosisName() != null && !bean.getDiagnosisName().equals(""))
            holder.title.setText(bean.getDiagnosisName().replace("&&", "、"));//诊断
        else
            holder.title.setText("");
        holder.time.setText(bean.getCtime());

        // A null or empty taglist falls through to the default blue 选择 label.
        if (taglist != null && taglist.size() > 0) {
            // Each non-match writes the default label, so the first match decides the result and
            // otherwise the last write does. With taglist [A, B], a row named B is set to 选择 at
            // i=0 and to 已选择 at i=1; a row named C ends as 选择.
            for (int i = 0; i < taglist.size(); i++) {
                // A row whose name is null never matches, since equals(null) returns false.
                if (taglist.get(i).getDiagnosisName().equals(bean.getDiagnosisName())) {
                    holder.choose.setText("已选择");
                    holder.choose.setTextColor(Color.parseColor("#666666"));
                    // 已匹配则停止，避免被后续条目覆盖
                    break;
                } else {
                    holder.choose.setText("选择");
                    holder.choose.setTextColor(Color.parseColor("#FF3C90FD"));
                }
            }
        } else {
            holder.choose.setText("选择");
            holder.choose.setTextColor(Color.parseColor("#FF3C90FD"));
        }

        // Only the choose button gets a listener; the position is the one captured at bind time.
        holder.choose.setOnClickListener(v -> {
            mOnItemClickListener.onItemClickListener(position, mMyLiveList);
        });

    }

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClickListener(int position, List<History.ObjBean> myLiveList);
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
        TextView choose, title, time;

        public ViewHolder(View itemView) {
            super(itemView);
            choose = (TextView) itemView.findViewById(R.id.choose);
            title = (TextView) itemView.findViewById(R.id.title);
            time = (TextView) itemView.findViewById(R.id.time);
        }
    }
}
