/*
 * Lists one row per DateListBeen, showing its hospital name, an inner grid of that entry's time
 * slots and a control for adding time. setDate supplies the list and day_count; until it is called
 * the list is empty. The add control checks the visit-time switch read from SharedPrefHelper
 * through Utils.setCheckSwithcButton. It then either opens SelectTimeActivityNew with the row
 * number, day_count and the whole list, or shows a dialog that can open VisitPlaceActivity.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.SelectTimeActivityNew;
import com.daltevo.internet.doctor.activity.VisitPlaceActivity;
import com.daltevo.internet.doctor.util.SharedPrefHelper;
import com.daltevo.internet.doctor.been.DateListBeen;
import com.daltevo.internet.doctor.util.CustomDialog;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.view.ViewGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SettingTimeListAdapterNew extends BaseAdapter {

    /**
     * Passed to every inner grid adapter and to SelectTimeActivityNew as "sign2"; it stays 0 until
     * setDate sets it.
     */
    private int day_count;
    private Context mContext;
    private List<DateListBeen> mDateList=new ArrayList<>();
    /**
     * Overwritten on each bind, so this and showTimeAdapter hold only the most recently bound
     * row's values.
     */
    private String hospitalName;
    private ShowTimeAdapterNew showTimeAdapter;
    private CustomDialog dialog;
    public SettingTimeListAdapterNew(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mDateList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDateList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.setting_list_item, null, false);
            holder.tvHosName = (TextView) convertView.findViewById(R.id.txt_hospital_name);
            holder.relAddTime = (RelativeLayout) convertView.findViewById(R.id.rel_addTime);
            holder.gvShow = (ViewGridView) convertView.findViewById(R.id.gv_time_show);
            holder.relFlag=(RelativeLayout)convertView.findViewById(R.id.rel_flag);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final DateListBeen dates = mDateList.get(position);
        hospitalName = dates.getHosName();
       // One-based row number, captured final for the click listener; row 0 is sent as sign1 = 1.
       final int P=position+1;
        holder.tvHosName.setText(hospitalName);
        // Rows with an empty day list hide both the grid and the flag view, while the name and add
        // control stay visible.
        holder.gvShow.setVisibility(mDateList.get(position).getDay().size() > 0 ? View.VISIBLE : View.GONE);
        holder.relFlag.setVisibility(mDateList.get(position).getDay().size() > 0 ? View.VISIBLE : View.GONE);
        holder.gvShow.setSelector(new ColorDrawable(Color.TRANSPARENT)); //去掉GridView item 点击背景
        // A new inner adapter is built from this row's entry on every bind, so the grid follows
        // the current mDateList after each refresh.
        showTimeAdapter = new ShowTimeAdapterNew(mContext, dates, mDateList, P,day_count);
        holder.gvShow.setAdapter(showTimeAdapter);
        holder.relAddTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             boolean flag1=Utils.setCheckSwithcButton(SharedPrefHelper.getInstance(mContext).getOpenVisitTime());
                if (flag1){
                    Intent intent = new Intent(mContext, SelectTimeActivityNew.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("sign1", P);
                    bundle.putInt("sign2", day_count);
                    // The cast requires the list given to setDate to be Serializable, as ArrayList
                    // is.
                    bundle.putSerializable("mDates", (Serializable) mDateList);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }else {
                    //添加出诊时间提示，不能添加出诊时间
                    showDialog();
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {
        TextView tvHosName;
        RelativeLayout relAddTime,relFlag;
        ViewGridView gvShow;
    }

    /**
     * Keeps the caller's list reference rather than copying it, and notifyDataSetChanged rebinds
     * every row with the new day_count.
     */
    public void setDate(List<DateListBeen> dateLists,int i) {
        this.mDateList = dateLists;
        day_count=i;
        notifyDataSetChanged();
    }

    private void showDialog() {
        // A new dialog is built on every call and the field holds the latest one. Confirm opens
        // VisitPlaceActivity and then dismisses. Cancel, a tap on rel_father or a touch outside
        // only dismiss.
        dialog = new CustomDialog(mContext, R.layout.open_setting_dialog, R.style.Theme_dialog);
        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_opentime);
        TextView tv_count = (TextView) dialog.findViewById(R.id.tv_reminder);
        TextView tvSure = (TextView) dialog.findViewById(R.id.tv_ok);
        TextView tvCncle = (TextView) dialog.findViewById(R.id.tv_cancel);
        tv_title.setText("温馨提示！");
        tv_count.setText("您的准时预约服务已关闭，无法修改准时预约工作时间，是否去开启？");
        tvSure.setText("去开启");
        tvCncle.setText("暂不");
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, VisitPlaceActivity.class));
                dialog.dismiss();
            }
        });

        tvCncle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.rel_father).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }
}
