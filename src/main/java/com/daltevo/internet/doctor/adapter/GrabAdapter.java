/*
 * Lists Accepts.DataList orders in item_grab rows, each showing the formatted order time, a name,
 * sex and age line, and the complaint. notifyAdapter always replaces the list, whatever its isAdd
 * flag, and then rebinds every row. A tap anywhere on a row reports true, the bound position and
 * the whole list to the registered listener.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.bean.Accepts;
import com.daltevo.internet.doctor.util.TimePickerUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * des:抢单列表
 */

public class GrabAdapter extends RecyclerView.Adapter<GrabAdapter.ViewHolder> {

    private Context context;
    private List<Accepts.DataList> mMyLiveList;
    private static final int MYLIVE_MODE_CHECK = 0;
    int mEditMode = MYLIVE_MODE_CHECK;

    public GrabAdapter(Context context, List<Accepts.DataList> mMyLiveList) {
        this.context = context;
        this.mMyLiveList = mMyLiveList;
    }

    /**
     * isAdd has no effect here; to append, the caller must add to the list before passing it in.
     */
    public void notifyAdapter(List<Accepts.DataList> myLiveList, boolean isAdd) {
        this.mMyLiveList = myLiveList;
        notifyDataSetChanged();
    }

    /**
     * A null list is replaced by an empty ArrayList, and the adapter keeps that list.
     */
    public List<Accepts.DataList> getMyLiveList() {
        if (mMyLiveList == null) {
            mMyLiveList = new ArrayList<>();
        }
        return mMyLiveList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grab, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null by the time the RecyclerView lays out.
        return mMyLiveList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        Accepts.DataList bean = mMyLiveList.get(position);

        holder.tv_time.setText("下单时间:" + TimePickerUtil.getTime(bean.getCreateDate()));//下单时间

        // Sex code "1" maps to 男 and "2" to 女; null or any other code leaves it empty, so code "2"
        // with age 30 gives the name followed by "   女   30岁".
        String patientSex = "";
        if (bean.getPatientSex() != null && bean.getPatientSex().equals("1")) {
            patientSex = "男";
        } else if (bean.getPatientSex() != null && bean.getPatientSex().equals("2")) {
            patientSex = "女";
        }
        holder.tv_name.setText(bean.getPatientName() + "   " + patientSex + "   " + bean.getPatientAge() + "岁");//姓名和年龄
        // A null description shows only the label, so a recycled row does not keep the previous
        // patient's complaint.
        if (bean.getDiseaseDesc() != null)
            holder.tv_zs.setText("主诉:" + bean.getDiseaseDesc());//主诉
        else
            holder.tv_zs.setText("主诉:");

        // This adapter always passes show as true; the position is the one captured at bind time.
        holder.itemView.setOnClickListener(v -> {
            mOnItemClickListener.onItemClickListener(true, position, mMyLiveList);
        });

    }

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClickListener(boolean show, int position, List<Accepts.DataList> myLiveList);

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

    /**
     * tv_qd is looked up here, but onBindViewHolder never writes to it.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_qd, tv_time, tv_name, tv_zs;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_qd = (TextView) itemView.findViewById(R.id.tv_qd);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_zs = (TextView) itemView.findViewById(R.id.tv_zs);


        }
    }
}
