/*
 * Renders each MedicineList.DataList2 in an item_drug row as a name, quantity, spec, remark and a
 * one-line usage summary. Two mode strings decide whether the usage and delete containers show.
 * type is fixed at construction, while notifyAdapter swaps both the list and type2 and then
 * rebinds every row. Taps on either container hand the bound position and the whole current list
 * to the single registered OnItemClickListener, which has to be set before a row is tapped.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.bean.MedicineList;
import com.daltevo.internet.doctor.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * des:药品列表
 */

public class DrugAdapter2 extends RecyclerView.Adapter<DrugAdapter2.ViewHolder> {

    private Context context;
    private List<MedicineList.DataList2> mMyLiveList;
    private static final int MYLIVE_MODE_CHECK = 0;
    int mEditMode = MYLIVE_MODE_CHECK;

    private String type, type2;

    public DrugAdapter2(Context context, List<MedicineList.DataList2> medicineList, String type, String type2) {
        this.context = context;
        this.mMyLiveList = medicineList;
        this.type = type;
        this.type2 = type2;
    }

    /**
     * Replaces the list reference and type2 but keeps type, so a screen built with type "1" or "2"
     * stays in that mode whatever type2 arrives here.
     */
    public void notifyAdapter(List<MedicineList.DataList2> medicineList, String type2) {
        this.mMyLiveList = medicineList;
        this.type2 = type2;
        notifyDataSetChanged();
    }

    /**
     * Swaps a null list for an empty ArrayList and keeps it, so items a caller adds to the
     * returned list appear on the next refresh.
     */
    public List<MedicineList.DataList2> getMyLiveList() {
        if (mMyLiveList == null) {
            mMyLiveList = new ArrayList<>();
        }
        return mMyLiveList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drug, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null before the RecyclerView lays out; only getMyLiveList replaces
        // a null list.
        return mMyLiveList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        MedicineList.DataList2 bean = mMyLiveList.get(position);

        holder.dir_name.setText(bean.getName());//用药名称
        holder.tv_num.setText("x" + StringUtils.DeleteRMBZero(bean.getMedicineNumber())+bean.getPackaging());//数量
        holder.tv_guige.setText("规格：" + bean.getSpec());//规格
        if (bean.getRemarks() != null){
            holder.remark.setText("备注: " + bean.getRemarks());//备注
        } else {
            holder.remark.setText("");
        }
        String str = "用法：";
        // Joins five fields into one line, so way W, rate R, amount 2, dose U and time T give
        // 用法：W,R,每次2U,T; a null field appears as the text null.
        holder.tv_yfyl.setText(str + bean.getDrugUseWay() + "," + bean.getDrugUseRate() + ",每次" + bean.getTakeMedicineNumber() + bean.getSingleDose() + "," + bean.getTakeMedicineTime());//用药说明

        // The lambda keeps the position captured at bind time; notifyAdapter rebinds all rows, so
        // the captured index matches the new list.
        holder.lin_yfyl.setOnClickListener(v -> {
            mOnItemClickListener.onItemClickListener(position, mMyLiveList);
        });

        holder.lin_del.setOnClickListener(v -> {
            mOnItemClickListener.onItemClickListenerD(position, mMyLiveList);
        });

        // type "1" hides both containers and the remark, and colours the quantity blue.
        if (type != null && type.equals("1")) {
            holder.lin_yfyl.setVisibility(View.GONE);
            holder.lin_del.setVisibility(View.GONE);
            holder.remark.setVisibility(View.GONE);
            holder.tv_num.setTextColor(Color.parseColor("#FF3C90FD"));

        } else if (type != null && type.equals("2")) {
            holder.lin_yfyl.setVisibility(View.VISIBLE);
            holder.lin_del.setVisibility(View.VISIBLE);
            holder.tv_num.setTextColor(Color.parseColor("#FF3C90FD"));
        } else {
            holder.lin_yfyl.setVisibility(View.GONE);
            holder.lin_del.setVisibility(View.GONE);
            if (type2 != null && !type2.equals("1")) {
                holder.remark.setVisibility(View.GONE);
                if (type2 != null && type2.equals("2")) {
                    holder.lin_yfyl.setVisibility(View.VISIBLE);
                }

            } else {
                holder.remark.setVisibility(View.VISIBLE);
            }
            holder.tv_num.setTextColor(Color.parseColor("#FF333333"));

        }
    }

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClickListener(int position, List<MedicineList.DataList2> myLiveList);

        void onItemClickListenerD(int position, List<MedicineList.DataList2> myLiveList);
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
     * Holds the five text views and two containers, looked up once per inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView dir_name, tv_num, tv_guige, tv_yfyl, remark;
        LinearLayout lin_yfyl, lin_del;

        public ViewHolder(View itemView) {
            super(itemView);
            dir_name = (TextView) itemView.findViewById(R.id.dir_name);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);

            tv_guige = (TextView) itemView.findViewById(R.id.tv_guige);
            tv_yfyl = (TextView) itemView.findViewById(R.id.tv_yfyl);
            remark = (TextView) itemView.findViewById(R.id.remark);
            lin_yfyl = (LinearLayout) itemView.findViewById(R.id.lin_yfyl);

            lin_del = (LinearLayout) itemView.findViewById(R.id.lin_del);
        }
    }
}
