/*
 * Draws the medicine details of one template as rows inside a row of MyCommonlyUseAdapter. Each
 * row shows name, quantity with unit, specification, and a usage line joined from several fields
 * of the detail bean. The list comes from the constructor or notifyAdapter, and each bind reads
 * the item at its position.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.bean.TemplateAll;
import com.daltevo.internet.doctor.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的常用方 内嵌适配器
 */
public class MyCommonlyUseAdapter2 extends RecyclerView.Adapter<MyCommonlyUseAdapter2.ViewHolder> {
    private List<TemplateAll.ObjBean.detail> mMyLiveList;

    private Context context;

    int mEditMode = MYLIVE_MODE_CHECK;

    public MyCommonlyUseAdapter2(Context context, List<TemplateAll.ObjBean.detail> mMyLiveList) {
        this.context = context;
        this.mMyLiveList = mMyLiveList;
    }

    /**
     * isAll false adopts the given list as the backing list. isAll true appends its items to the
     * current list. Either way all rows rebind.
     */
    public void notifyAdapter(List<TemplateAll.ObjBean.detail> toRefreshList, boolean isAll) {
        if (!isAll) {
            this.mMyLiveList = toRefreshList;
        } else {
            this.mMyLiveList.addAll(toRefreshList);
        }

        notifyDataSetChanged();
    }

    /**
     * A null list is replaced by an empty ArrayList, which becomes the adapter's own.
     */
    public List<TemplateAll.ObjBean.detail> getMyLiveList() {
        if (mMyLiveList == null) {
            mMyLiveList = new ArrayList<>();
        }
        return mMyLiveList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_use2, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // Both branches give the list size, so an empty list yields zero rows.
        if (mMyLiveList.size() > 0) {
            return mMyLiveList.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        final TemplateAll.ObjBean.detail detail = mMyLiveList.get(position);

        viewHolder.dir_name.setText(detail.getMedicineDirName());
        // The quantity passes through StringUtils.DeleteRMBZero, then gets an "x" prefix and the
        // unit as suffix. For example, if that call returns "2" and the unit is "盒", the text
        // reads "x2盒".
        viewHolder.dir_num.setText("x" + StringUtils.DeleteRMBZero(detail.getMedicineNum()) + detail.getMedicineUnit());
        viewHolder.dir_guige.setText("规格：" + detail.getGuiGe());
        // Way, rate, per-dose number with its dose unit, and timing are joined with commas. String
        // concatenation prints any null field as the text null.
        viewHolder.dir_yongfa.setText("用法：" + detail.getDrugUseWay() + "," + detail.getDrugUseRate() + ",每次" + detail.getTakeMedicineNumber() + detail.getSingleDose() + "," + detail.getTakeMedicineTime());
    }

    /**
     * Stores the mode and rebinds every row. onBindViewHolder here does not read it.
     */
    public void setEditMode(int mode) {
        this.mEditMode = mode;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView dir_name;
        TextView dir_num;
        TextView dir_guige;
        TextView dir_yongfa;

        public ViewHolder(View itemView) {
            super(itemView);
            dir_name = (TextView) itemView.findViewById(R.id.dir_name);
            dir_num = (TextView) itemView.findViewById(R.id.dir_num);
            dir_guige = (TextView) itemView.findViewById(R.id.dir_guige);
            dir_yongfa = (TextView) itemView.findViewById(R.id.dir_yongfa);
        }
    }

    private static final int MYLIVE_MODE_CHECK = 0;
}
