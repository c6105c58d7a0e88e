/*
 * Backs a grid of selectable time slots for one entry in a list of schedules. A cell's absolute
 * slot number is its position plus flagCount, kept as a string. Each getView pass rebuilds the
 * slots taken by every other entry and styles the cell as free, taken elsewhere, already set with
 * status "1", or checked. Clicks toggle the slot in the static Constant.timeCounts_check list, so
 * checks from every instance land in one shared list. In getView the last matching style block
 * decides what the cell shows.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.Constant;
import com.daltevo.internet.doctor.been.DateListBeen;
import com.daltevo.internet.doctor.been.HosAndSetBeen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectTimeAdapterNew extends BaseAdapter {

    private static HashMap<Integer, Boolean> isSelected;
    private Context mContext;
    private List<String> mList;
    private List<DateListBeen> mDateList;
    /**
     * Index into mDateList of the entry being edited. Its slots are judged by their status, while
     * slots of every other index count as taken.
     */
    private int count;
    /**
     * Offset added to a cell position to get its absolute slot number, e.g. flagCount 24 and
     * position 3 give "27".
     */
    private int flagCount;
    private List<String> timeCounts;
    private List<String> times;
    private List<String> times_check;
    private DateListBeen dateListBeen;
    private HosAndSetBeen isbeen;
    private boolean flg=false;
    public SelectTimeAdapterNew(Context context, List<String> list, List<DateListBeen> dateLists, int count,int flagcount) {
        this.mList = list;
        this.mContext = context;
        this.mDateList= dateLists;
        this.count=count;
        this.flagCount=flagcount;
        isSelected=new HashMap<Integer, Boolean>();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.time_gird_show_item, null, false);
            holder.btnTimeShow = (TextView) convertView.findViewById(R.id.tv_show_select);
            holder.relativeLayout = (RelativeLayout) convertView.findViewById(R.id.rel_show_layout);
            holder.lin=(LinearLayout)convertView.findViewById(R.id.lin);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rebuilt on every bind: the loop gathers the day lists of all entries except index count
        // into timeCounts and picks entry count as dateListBeen. If count is not a valid index,
        // dateListBeen keeps its earlier value, which is null before any match, and
        // getOtherIsHosTime then fails on it.
        timeCounts = new ArrayList<>();
        times=new ArrayList<>();
       times_check=new ArrayList<>();
        for (int i = 0; i < mDateList.size(); i++) {
          if(i!=count){
              for (int j=0;j<mDateList.get(i).getDay().size();j++){
                  timeCounts.add(mDateList.get(i).getDay().get(j));
              }
          }else {
             dateListBeen=mDateList.get(i);
          }
        }
        holder.btnTimeShow.setText(mList.get(position));
        // 以下是对按钮显示设置参数
        final ViewHolder finalHolder = holder;
        // setOnClickListener also makes lin clickable again, so a recycled cell disabled in an
        // earlier bind is re-enabled here before the checks below may disable it. The click
        // restyles this holder directly without notifyDataSetChanged, and remove drops the first
        // equal string from the shared list.
        holder.lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getOtherHosTime(Constant.timeCounts_check,position)){
                    Constant.timeCounts_check.remove(""+(position+flagCount));
                    finalHolder.btnTimeShow.setBackgroundResource(R.drawable.btn_show_time_backgroud);
                    finalHolder.btnTimeShow.setTextColor(mContext.getResources().getColor(R.color.color_4e6ba7));
                }else {
                    Constant.timeCounts_check.add(""+(position+flagCount));
                    finalHolder.btnTimeShow.setBackgroundResource(R.drawable.btn_show_on_time_backgroud);
                    finalHolder.btnTimeShow.setTextColor(mContext.getResources().getColor(R.color.white));
                }
            }
        });

        // Reset to the free style first because convertView may carry another cell's style; each
        // later block overrides it.
        finalHolder.btnTimeShow.setBackgroundResource(R.drawable.btn_show_time_backgroud);
        finalHolder.btnTimeShow.setTextColor(mContext.getResources().getColor(R.color.color_4e6ba7));
        // A slot number found in another entry's day list is greyed and made not clickable, so one
        // slot is not offered to two entries.
        if(getOtherHosTime(timeCounts,position)){
            finalHolder.btnTimeShow.setBackgroundResource(R.drawable.btn_show_time_off_backgroud);
            finalHolder.btnTimeShow.setTextColor(mContext.getResources().getColor(R.color.title));
            holder.lin.setFocusable(false);
            holder.lin.setClickable(false);
        }

        // Slots already in this entry with status "1" are greyed and disabled too; those with any
        // other status keep the current style.
        if(getOtherIsHosTime(dateListBeen,position).isTime()){
            if(getOtherIsHosTime(dateListBeen,position).isSet()){
                holder.btnTimeShow.setTextColor(mContext.getResources().getColor(R.color.tv_color_consumption));
                finalHolder.btnTimeShow.setBackgroundResource(R.drawable.btn_show_time_off_backgroud);
                finalHolder.btnTimeShow.setTextColor(mContext.getResources().getColor(R.color.title));
                holder.lin.setClickable(false);
            }
        }

        // Applied last, so a checked slot shows the selected style even when an earlier block
        // greyed it.
        if(getOtherHosTime(Constant.timeCounts_check,position)) {
        finalHolder.btnTimeShow.setBackgroundResource(R.drawable.tdf_schedule_time_button_pre);
        finalHolder.btnTimeShow.setTextColor(mContext.getResources().getColor(R.color.white));
        }
        return convertView;
    }

    /**
     * Linear scan that returns true at the first string equal to flagCount + i; an empty list
     * gives false.
     */
    private boolean getOtherHosTime(List<String> list,int i) {
        boolean flag = false;
        for (String h : list) {
            if (h == "" + (flagCount + i) || h.equals("" + (flagCount + i))) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    // 查找该时间段是否属于当前医院，以及其状态是否为 "1"
    private HosAndSetBeen getOtherIsHosTime(DateListBeen been,int i) {
        // A new object is built per call. The loop stops at the first day entry equal to the slot
        // number and reads the status at the same index of getSt, so getSt must reach at least
        // that index. When nothing matches, the last pass leaves isTime false; with an empty day
        // list the loop never runs.
        isbeen=new HosAndSetBeen();
                for (int j=0;j<been.getDay().size();j++){
                    if(""+(flagCount + i)==been.getDay().get(j) || (""+(flagCount + i)).equals(been.getDay().get(j))){
                        isbeen.setTime(true);
                        if(been.getSt().get(j)=="1"||been.getSt().get(j).equals("1")) {
                            isbeen.setSet(true);
                        }else {
                            isbeen.setSet(false);
                        }
                        break;
                    }
                    isbeen.setTime(false);
            }

        return isbeen;
    }

    private class ViewHolder {
        TextView btnTimeShow;
        RelativeLayout relativeLayout;
        LinearLayout lin;
    }
    /**
     * Builds twelve quarter-hour ranges over three hours from the given hour, with every fourth
     * step ending on the next hour. setTime(6) starts with "06:00-06:15" and ends with
     * "08:45-09:00".
     */
    private List<String> setTime(int time) {
        List<String> times = new ArrayList<>();
        int j = time;
        int k = 0;
        int p = 15;
        for (int i = 1; i < 13; i++) {
            if (i % 4 == 0) {
                times.add(setTimeHour(j)+ setTimeSecent(k * p) + "-" + setTimeHour(j + 1) + setTimeSecent((k+1) * p));
                j = j + 1;
                k = 0;
            } else {
                times.add(setTimeHour(j)+ setTimeSecent(k * p) + "-" + setTimeHour(j) + setTimeSecent((k+1) * p));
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

    /**
     * Minutes 15, 30 and 45 print as they are. Both 0 and 60 print "00", the latter because a
     * range ending on the hour uses (k+1)*15 = 60.
     */
    private String setTimeSecent(int time) {
        if (time == 0 || time == 60) {
            return "00";
        } else {
            return time + "";
        }
    }

    /**
     * Maps a slot number to its text. 24-35 use the block from 6, 36-47 from 12, 48-59 from 18 and
     * 60-71 from 24, indexed by the offset within the block, so "37" gives "12:15-12:30". Other
     * numbers return null, and non-numeric text throws NumberFormatException.
     */
    private String day0ChangeTime(String times) { //转换时间
        int i = Integer.parseInt(times);
        Log.d("--I",i+"");
        if (i >= 24 & i <= 35) {
            List<String> s;
            s = setTime(6);
            for (int j=0;j<s.size();j++){
               Log.d("--times",s.get(j));
            }
            return s.get(i - 24);

        } else if (i >= 36 & i <= 47) {
            List<String> s;
            s = setTime(12);
            return s.get(i - 36);
        } else if (i >= 48 & i <= 59) {
            List<String> s;
            s = setTime(18);
            return s.get(i - 48);
        } else if (i >= 60 & i <= 71) {
            List<String> s;
            s = setTime(24);
            return s.get(i - 60);
        }
        return null;
    }
}
