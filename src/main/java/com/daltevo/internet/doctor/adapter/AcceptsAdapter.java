/*
 * Shows patient consultation orders in a RecyclerView, one row per Accepts.DataList entry. Each
 * bind fills a row with name, sex and age, source, time, complaint and service type. It then picks
 * the status image and the visible action group from the status code, and colours the prescribe
 * button by comparing age with standardAge. Taps on the row or its buttons go to one
 * OnItemClickListener with the position and the current list. notifyAdapter swaps the list and
 * standardAge and redraws every row.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.bean.Accepts;
import com.daltevo.internet.doctor.util.TimePickerUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 患者接诊
 */
public class AcceptsAdapter extends RecyclerView.Adapter<AcceptsAdapter.ViewHolder> {
    /**
     * Passed to Glide to load the status images into iv_sta.
     */
    private Context context;

    // 编辑模式
    int mEditMode = MYLIVE_MODE_CHECK;

    // 普通模式
    private static final int MYLIVE_MODE_CHECK = 0;

    /**
     * The single receiver for every row's clicks. The lambdas read this field when tapped, not
     * when bound, so a listener set after binding still gets the taps.
     */
    private OnItemClickListener mOnItemClickListener;
    // 数据
    private List<Accepts.DataList> mMyLiveList;
    /**
     * Decides whether the status image shows. The constructor's value replaces this default: "1"
     * hides iv_sta on every row, and any other value shows it.
     */
    private String type = "1";

    /**
     * Age threshold for the prescribe button. An age strictly below it gets the gray background,
     * otherwise blue. With standardAge 14, age "13" is gray and "14" is blue. With the default 0,
     * every non-negative age is blue until notifyAdapter supplies a value.
     */
    private int standardAge = 0;//标准年龄

    public AcceptsAdapter(Context context, List<Accepts.DataList> myLiveList, String type) {
        this.context = context;
        this.mMyLiveList = myLiveList;
        this.type = type;
    }

    /**
     * Keeps the caller's list reference rather than copying it, so the caller's later changes
     * appear on the next bind. isAdd is not read.
     */
    public void notifyAdapter(List<Accepts.DataList> myLiveList, boolean isAdd, int standardAge) {
        this.mMyLiveList = myLiveList;
        this.standardAge = standardAge;
        notifyDataSetChanged();
    }

    /**
     * Creates and keeps an empty list when none is set, so callers always get a list they can add
     * to.
     */
    public List<Accepts.DataList> getMyLiveList() {
        if (mMyLiveList == null) {
            mMyLiveList = new ArrayList<Accepts.DataList>();
        }
        return mMyLiveList;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_accepts, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mMyLiveList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Accepts.DataList accepts = mMyLiveList.get(position);
        // Codes other than "1" and "2" leave sex empty, so the row shows no sex text.
        String sex = "";
        if (accepts.getPatientSex() != null && accepts.getPatientSex().equals("1")) {
            sex = "男";
        } else if (accepts.getPatientSex() != null && accepts.getPatientSex().equals("2")) {
            sex = "女";
        }
        // Joins the parts with three spaces each. For example, sex "2" and age "30" give name + "
        // 女   30岁", and an unknown sex leaves two gaps with nothing between them.
        holder.name.setText(accepts.getPatientName() + "   " + sex + "   " + accepts.getPatientAge() + "岁");
        holder.tv_ly.setText(accepts.getOrderSource());
        // A createDate of 0 clears tv_time, so a recycled view shows no earlier row's time.
        if (accepts.getCreateDate() != 0) {
            holder.tv_time.setText(TimePickerUtil.getTime(accepts.getCreateDate()));
        } else {
            holder.tv_time.setText("");
        }
        holder.tv_zs.setText(accepts.getDiseaseDesc());
        holder.tv_tw.setText(accepts.getServiceType());

        // Set on every bind so a recycled view never keeps another row's visibility.
        if (type.equals("1")) {
            holder.iv_sta.setVisibility(View.GONE);
        } else {
            holder.iv_sta.setVisibility(View.VISIBLE);
        }
        //订单状态:2.待接诊,3.接诊中,4已结束
        if (accepts.getStatus().equals("2")) {//待接
            // Status 2 shows only the waiting group. Status 3 shows lin_jzz with both tv_lx and
            // tv_xxj. Status 4 shows lin_jzz and tv_lx but hides tv_xxj. Any other status leaves
            // the image and visibility the recycled view already had.
            Glide.with(context).load(R.mipmap.acc_djz).into(holder.iv_sta);
            holder.lin_djz.setVisibility(View.VISIBLE);
            holder.lin_jzz.setVisibility(View.GONE);
        } else if (accepts.getStatus().equals("3")) {//接诊中
            Glide.with(context).load(R.mipmap.acc_jzz).into(holder.iv_sta);
            holder.tv_lx.setVisibility(View.VISIBLE);
            holder.lin_djz.setVisibility(View.GONE);
            holder.lin_jzz.setVisibility(View.VISIBLE);
            holder.tv_xxj.setVisibility(View.VISIBLE);
        } else if (accepts.getStatus().equals("4")) {//结束
            Glide.with(context).load(R.mipmap.acc_yjs).into(holder.iv_sta);
            holder.lin_djz.setVisibility(View.GONE);
            holder.lin_jzz.setVisibility(View.VISIBLE);
            holder.tv_lx.setVisibility(View.VISIBLE);
            holder.tv_xxj.setVisibility(View.GONE);
        }

        // A null or empty age skips this step, so the button keeps whatever background it had
        // before.
        if (accepts.getPatientAge() != null && !accepts.getPatientAge().equals("")) {//按年龄设置按钮背景
            if (Integer.parseInt(accepts.getPatientAge()) < standardAge) {
                holder.tv_kcf.setBackgroundResource(R.drawable.shape_corner_gray);
            } else {
                holder.tv_kcf.setBackgroundResource(R.drawable.shape_corner_blue);
            }
        }


        // Each lambda captures the position from this bind and passes the whole list, so the
        // listener reads the entry itself. Only the detail button passes true as isCheckClick.
        holder.tv_ckxq.setOnClickListener(v -> mOnItemClickListener.onItemClickListener(true, position, mMyLiveList));//查看详情
        holder.itemView.setOnClickListener(v -> mOnItemClickListener.onItemClickListener(false, position, mMyLiveList));
        holder.tv_jz.setOnClickListener(v -> mOnItemClickListener.onItemJzClickListener(false, position, mMyLiveList));
        holder.tv_xxj.setOnClickListener(v -> mOnItemClickListener.onItemXxjClickListener(false, position, mMyLiveList));//信息见
        holder.tv_kcf.setOnClickListener(v -> mOnItemClickListener.onItemKcfClickListener(false, position, mMyLiveList));//开出方
        holder.tv_lx.setOnClickListener(v -> mOnItemClickListener.onItemLxClickListener(false, position, mMyLiveList));//联系
    }

    /**
     * One callback per tappable area of a row. Each gets the bound position and the adapter's
     * list.
     */
    public interface OnItemClickListener {
        void onItemClickListener(boolean isCheckClick, int position, List<Accepts.DataList> findUserList);

        void onItemJzClickListener(boolean isCheckClick, int position, List<Accepts.DataList> findUserList);//接诊

        void onItemXxjClickListener(boolean isCheckClick, int position, List<Accepts.DataList> findUserList);//信息见

        void onItemKcfClickListener(boolean isCheckClick, int position, List<Accepts.DataList> findUserList);//开处方

        void onItemLxClickListener(boolean isCheckClick, int position, List<Accepts.DataList> findUserList);//联系
    }


    public void setOnItemClickListener(OnItemClickListener l) {
        this.mOnItemClickListener = l;
    }

    /**
     * 设置编辑模式
     *
     * @param editMode
     */
    public void setEditMode(int editMode) {
        mEditMode = editMode;
        // Redraws every visible row after the mode changes.
        notifyDataSetChanged();
    }

    /**
     * Finds each child view once when a row is created, so later binds reuse these references
     * instead of searching again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lin_djz;//待接诊
        LinearLayout lin_jzz;//接诊中
        RelativeLayout rel_bg;
        TextView tv_ckxq;//查看详情
        TextView tv_jz;
        TextView tv_lx;//联系
        TextView tv_xxj;//信息集
        TextView tv_kcf;//开出方
        TextView tv_tw;//图文 电话
        TextView name;
        TextView tv_ly;//来源
        TextView tv_time;//时间
        TextView tv_zs;//主诉
        ImageView iv_sta;

        public ViewHolder(View itemView) {
            super(itemView);
            lin_djz = itemView.findViewById(R.id.lin_djz);
            lin_jzz = itemView.findViewById(R.id.lin_jzz);
            rel_bg = itemView.findViewById(R.id.rel_bg);
            tv_ckxq = itemView.findViewById(R.id.tv_ckxq);
            tv_jz = itemView.findViewById(R.id.tv_jz);
            tv_lx = itemView.findViewById(R.id.tv_lx);
            tv_xxj = itemView.findViewById(R.id.tv_xxj);
            tv_kcf = itemView.findViewById(R.id.tv_kcf);
            tv_tw = itemView.findViewById(R.id.tv_tw);
            name = itemView.findViewById(R.id.name);
            tv_ly = itemView.findViewById(R.id.tv_ly);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_zs = itemView.findViewById(R.id.tv_zs);
            iv_sta = itemView.findViewById(R.id.iv_sta);
        }
    }
}
