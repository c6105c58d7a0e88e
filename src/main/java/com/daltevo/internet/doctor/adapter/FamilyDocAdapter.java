/*
 * Shows exactly three price rows for month, quarter and year, built from one ObjBean. For each
 * period the doctor price is used, falling back to the platform price when the doctor price is
 * null or empty. The shown price is the text before the first "元".
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.been.FamilySetPriceBean;

/**
 * 描述： 家庭医生设置价格适配器
 */

public class FamilyDocAdapter extends BaseAdapter {
    private Context mContext;
    private FamilySetPriceBean.ObjBean mList;

    public FamilyDocAdapter(Context mContext, FamilySetPriceBean.ObjBean list) {
        this.mContext =mContext;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // The count is fixed at three periods, whatever mList holds.
        return 3;
    }

    @Override
    public Object getItem(int i) {
        // There is no item object, so callers go by position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if(null==null){
            view = LayoutInflater.from(mContext).inflate(R.layout.family_price_item, null);
            holder = new ViewHolder();
            holder.family_set_price_type_show = (TextView)view.findViewById(R.id.family_set_price_type_show);
            holder.family_set_price_type_data_show = (TextView)view.findViewById(R.id.family_set_price_type_data_show);
            holder.family_set_price = (TextView)view.findViewById(R.id.family_set_price);
            view.setTag(holder);
        }else{
            holder = (ViewHolder)view.getTag();
        }
        // The row index picks the period: 0 is month, 1 is quarter and 2 is year.
        if(i == 0){
            holder.family_set_price_type_show.setText("月度体验");
            holder.family_set_price_type_data_show.setText("(一个月)");
            // For example, "99元" shows as "99". The string must contain "元", because otherwise
            // indexOf returns -1 and substring throws StringIndexOutOfBoundsException.
            if(TextUtils.isEmpty(mList.getMonthDoctorPrice())){
                holder.family_set_price.setText(mList.getMonthPlatformPrice().substring(0,mList.getMonthPlatformPrice().indexOf("元")));
            }else{
                holder.family_set_price.setText(mList.getMonthDoctorPrice().substring(0,mList.getMonthDoctorPrice().indexOf("元")));
            }
        }else  if(i == 1){
            holder.family_set_price_type_show.setText("季度体验");
            holder.family_set_price_type_data_show.setText("(一个季度)");
            // The quarter row uses the same fallback and trimming as the month row.
            if(TextUtils.isEmpty(mList.getQuarterDoctorPrice())){
                holder.family_set_price.setText(mList.getQuarterPlatformPrice().substring(0,mList.getQuarterPlatformPrice().indexOf("元")));
            }else{
                holder.family_set_price.setText(mList.getQuarterDoctorPrice().substring(0,mList.getQuarterDoctorPrice().indexOf("元")));
            }
        }else  if(i == 2){
            holder.family_set_price_type_show.setText("长期签约");
            holder.family_set_price_type_data_show.setText("(一年)");
            // The year row uses the same fallback and trimming, so a yearly price without "元"
            // throws the same way.
            if(TextUtils.isEmpty(mList.getYearDoctorPrice())){
                holder.family_set_price.setText(mList.getYearPlatformPrice().substring(0,mList.getYearPlatformPrice().indexOf("元")));
            }else{
                holder.family_set_price.setText(mList.getYearDoctorPrice().substring(0,mList.getYearDoctorPrice().indexOf("元")));
            }
        }
        return view;
    }

    static class ViewHolder{
        TextView family_set_price_type_show;
        TextView family_set_price_type_data_show;
        TextView family_set_price;
    }
}
