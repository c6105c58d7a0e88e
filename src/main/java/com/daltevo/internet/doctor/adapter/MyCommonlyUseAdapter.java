/*
 * Lists saved templates, one row each with the template name, a choose button, and a nested
 * vertical list of the template's medicine details drawn by MyCommonlyUseAdapter2. Each row's
 * inner RecyclerView gets its layout manager once, when the holder is created. A fresh inner
 * adapter is built on every bind from that template's detail list. Tapping choose hands the row
 * position and the template's detail list to the listener.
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
import com.daltevo.internet.doctor.bean.TemplateAll;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的常用方 适配器
 */
public class MyCommonlyUseAdapter extends RecyclerView.Adapter<MyCommonlyUseAdapter.ViewHolder> {
    private List<TemplateAll.ObjBean> mMyLiveList;

    private OnItemClickListener mOnItemClickListener;
    private Context context;

    int mEditMode = MYLIVE_MODE_CHECK;
    /**
     * Holds only the inner adapter from the most recent bind. Each row's RecyclerView keeps its
     * own reference to the adapter it was given.
     */
    private MyCommonlyUseAdapter2 adapter2;

    public MyCommonlyUseAdapter(Context context, List<TemplateAll.ObjBean> mMyLiveList) {
        this.context = context;
        this.mMyLiveList = mMyLiveList;
    }

    /**
     * With isAll false the passed list becomes the backing list. With isAll true its items are
     * appended to the current one. Either way all rows rebind.
     */
    public void notifyAdapter(List<TemplateAll.ObjBean> toRefreshList, boolean isAll) {
        if (!isAll) {
            this.mMyLiveList = toRefreshList;
        } else {
            this.mMyLiveList.addAll(toRefreshList);
        }

        notifyDataSetChanged();
    }

    public List<TemplateAll.ObjBean> getMyLiveList() {
        if (mMyLiveList == null) {
            mMyLiveList = new ArrayList<>();
        }
        return mMyLiveList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_use, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // Set once per holder, because the inner RecyclerView needs a layout manager before it can
        // lay out items and the holder is reused across binds.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        viewHolder.recy_detail.setLayoutManager(layoutManager);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return mMyLiveList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        TemplateAll.ObjBean templateAll = mMyLiveList.get(position);
        viewHolder.title.setText(templateAll.getTemplateName());

        // Uses the position captured at this bind and reads the detail list from the list again at
        // click time.
        viewHolder.tv_choose.setOnClickListener(view -> {
            mOnItemClickListener.onItemClickListener(position, mMyLiveList.get(position).getDetailsList());
        });

        // Building a new inner adapter per bind makes a recycled row show the medicines of the
        // template it now holds, not the previous one.
        adapter2 = new MyCommonlyUseAdapter2(context, templateAll.getDetailsList());
        viewHolder.recy_detail.setAdapter(adapter2);

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Stores the mode and rebinds all rows. Binding here does not depend on the mode.
     */
    public void setEditMode(int mode) {
        this.mEditMode = mode;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView tv_choose;
        RecyclerView recy_detail;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            tv_choose = (TextView) itemView.findViewById(R.id.tv_choose);
            recy_detail = (RecyclerView) itemView.findViewById(R.id.recy_detail);
        }
    }

    private static final int MYLIVE_MODE_CHECK = 0;

    public interface OnItemClickListener {
        void onItemClickListener(int position, List<TemplateAll.ObjBean.detail> details);
    }
}
