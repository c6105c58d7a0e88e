/*
 * Shows one entry's slot numbers as time ranges in a grid, one cell per string in the entry's day
 * list. A cell reading "时间编辑" is shown as it is. Every other cell's number is turned into a
 * quarter-hour range and painted red when the status at the same index of getSt is "1". The full
 * DateListBeen list and the two sign values are stored by the constructor, but this code reads
 * only the entry itself.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.been.DateListBeen;

import java.util.ArrayList;
import java.util.List;

public class ShowTimeAdapterNew extends BaseAdapter {

    private  Context mContext;
    private  List<String> mTimes;
    private  List<DateListBeen> mDateList;
    private DateListBeen dateListBeen;
    private int sign1=0;
    private int sign2=0;
    public ShowTimeAdapterNew(Context context, DateListBeen dateLists, List<DateListBeen> mDate, int i ,int o) {

        mContext = context;
        mTimes=dateLists.getDay();
        dateListBeen=dateLists;
        mDateList=mDate;
        sign1=i;
        sign2=o;
    }

    @Override
    public int getCount() {
        return mTimes.size();
    }

    @Override
    public Object getItem(int position) {
        return mTimes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_item, null, false);
            holder.TextView = (TextView) convertView.findViewById(R.id.tv_time_show);
            holder.linTime=(LinearLayout)convertView.findViewById(R.id.lin_time);
            // The inflated background and text colors are saved once per view, so a recycled cell
            // that was painted red can be restored.
            holder.defaultBackground = holder.TextView.getBackground();
            holder.defaultTextColors = holder.TextView.getTextColors();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Log.d("--",""+mTimes.get(position));
        if ( mTimes.get(position).equals("时间编辑")) {
          holder.TextView.setText(mTimes.get(position));
        }else {
            //转换时间
            holder.TextView.setText(day0ChangeTime(mTimes.get(position)));
            // getSt is indexed by the same position as the day list, so it must hold at least as
            // many entries. The else branch restores the saved defaults because convertView may
            // carry red styling from another cell.
            if(dateListBeen.getSt().get(position).equals("1")){
                holder.TextView.setBackgroundResource(R.drawable.btn_time_backgroud_red);
                holder.TextView.setTextColor(mContext.getResources().getColor(R.color.red_color_bag));
            } else {
                holder.TextView.setBackgroundDrawable(holder.defaultBackground);
                holder.TextView.setTextColor(holder.defaultTextColors);
            }
        }
        return convertView;
    }

    private  class ViewHolder {
        TextView TextView;
        LinearLayout linTime;
        Drawable defaultBackground;
        ColorStateList defaultTextColors;
    }

    /**
     * Builds the same twelve quarter-hour ranges joined with "~", e.g. setTime(9) starts with
     * "09:00~09:15".
     */
    private  List<String> setTime(int time) {
        List<String> times = new ArrayList<>();
        int j = time;
        int k = 0;
        int p = 15;
        for (int i = 1; i < 13; i++) {
            if (i % 4 == 0) {
                times.add(setTimeHour(j)+ setTimeSecent(k * p) + "~" + setTimeHour(j + 1) + setTimeSecent((k+1) * p));
                j = j + 1;
                k = 0;
            } else {
                times.add(setTimeHour(j)+ setTimeSecent(k * p) + "~" + setTimeHour(j) + setTimeSecent((k+1) * p));
                k = k + 1;
            }
        }
        return times;
    }

    private String setTimeHour(int time) {
        if (time < 10) {
            return "0" + time + ":";
        } else {
            return time + ":";
        }
    }

    private String setTimeSecent(int time) {
        if (time == 0 || time == 60) {
            return "00";
        } else {
            return time + "";
        }
    }

    /**
     * Blocks start at 6, 9, 12 and 15, so slot numbers 24-71 cover 06:00 to 18:00 without gaps.
     * "37" falls in 36-47 and gives index 1 of setTime(9), "09:15~09:30". Numbers outside 24-71
     * give null text, and non-numeric strings throw NumberFormatException.
     */
    private String day0ChangeTime(String times) { //转换时间
        int i = Integer.parseInt(times);
        if (i >= 24 & i <= 35) {

            List<String> s = setTime(6);
            return s.get(i - 24);
        } else if (i >= 36 & i <= 47) {
            List<String> s = setTime(9);
            return s.get(i - 36);
        } else if (i >= 48 & i <= 59) {
            List<String> s = setTime(12);
            return s.get(i - 48);
        } else if (i >= 60 & i <= 71) {
            List<String> s = setTime(15);
            return s.get(i - 60);
        }
        return null;
    }
}
