/*
 * Lists account records newest first, each row showing a relative time label and the record's
 * text. getView reads rows from the end of the list and passes each record's creation time to
 * dataTime. dataTime formats both the current time and that timestamp with the same yyyy/MM/dd
 * HH:mm pattern. It then compares their year, month and day by fixed character positions.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.AccoutActivity;
import com.daltevo.internet.doctor.been.AccoutBeen;
import com.daltevo.internet.doctor.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AccountAdapter extends BaseAdapter {
    private ArrayList<AccoutBeen> list;
    private Context mContext = null;

    /**
     * The list must really be an ArrayList, since it is cast to one. The adapter keeps the
     * caller's list object itself.
     */
    public AccountAdapter(AccoutActivity accountActivity, List<AccoutBeen> appointmentBeens) {
        this.list = (ArrayList<AccoutBeen>) appointmentBeens;
        this.mContext = accountActivity;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A new row is inflated on every call and convertView is never reused.
     * Utils.dismissProgressDialog runs once per row built.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = View.inflate(mContext, R.layout.zh_item, null);
        TextView txtNotice = view.findViewById(R.id.system_timezh);
        TextView txtTime = view.findViewById(R.id.system_desczh);

        // 列表倒序显示
        txtNotice.setText(dataTime(list.get(list.size() - 1 - position).getCreateTime()));
        txtTime.setText(list.get(list.size() - 1 - position).getAccountContent());
        Utils.dismissProgressDialog();


        return view;
    }


    /**
     * Parses cc_time as epoch milliseconds, so a non-numeric string throws NumberFormatException.
     * The result always has the year in characters 0-4, month in 5-7, day in 8-10 and hour in
     * 11-13, which dataTime relies on.
     */
    public static String getStrTime(String cc_time) {
        String re_StrTime = null;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        long lcc_time = Long.valueOf(cc_time);
        re_StrTime = sdf.format(new Date(lcc_time));

        return re_StrTime;

    }


    //获取当前日期
    public static String getCurrentTime() {
        String re_StrTime = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        re_StrTime = sdf.format(new Date());
        return re_StrTime;

    }


    /**
     * Picks a label by comparing the stamp with now. A different year returns the whole formatted
     * string, a different month gives month/day plus time, and the same day gives 上午 or 下午 plus
     * time. Within one month, a day field one lower gives 昨天 and two lower gives 前天: today 10 and
     * stamp 9 gives 昨天. The time part keeps the leading space from its substring.
     */
    public static String dataTime(String str) {
        String dqdata = getCurrentTime();
        String timechuo = getStrTime(str);
        String ssss = "";
        if (dqdata.substring(0, 4).equals(timechuo.substring(0, 4))) {

            if (dqdata.substring(5, 7).equals(timechuo.substring(5, 7))) {

                if (dqdata.substring(8, 10).equals(timechuo.substring(8, 10))) {

                    // Hours 12 to 23 count as afternoon, so 12:30 is labelled 下午.
                    if (Integer.parseInt(timechuo.substring(11, 13)) >= 12) {
                        String st = timechuo.substring(timechuo.indexOf(" "), timechuo.length());
                        ssss = "下午 " + st;

                        Log.e("下午", ssss);
                    } else {
                        String st = timechuo.substring(timechuo.indexOf(" "), timechuo.length());
                        ssss = "上午 " + st;
                        Log.e("上午", ssss);
                    }

                } else {
                    int ri = Integer.parseInt(dqdata.substring(8, 10));
                    int shu = Integer.parseInt(timechuo.substring(8, 10));

                    if (ri - shu == 1) {
                        String st = timechuo.substring(timechuo.indexOf(" "), timechuo.length());
                        ssss = "昨天 " + st;
                        Log.e("昨天", ssss);

                    } else if (ri - shu == 2) {
                        String st = timechuo.substring(timechuo.indexOf(" "), timechuo.length());
                        ssss = "前天 " + st;
                        Log.e("前天", ssss);
                    } else {
                        // Three or more days back in the same month falls back to month/day and
                        // time, as does a stamp whose day field is later than today's.
                        String ss = timechuo.substring(5, 10);
                        String st = timechuo.substring(timechuo.indexOf(" "), timechuo.length());
                        ssss = ss + " " + st;
                    }
                }

            } else {
                String ss = timechuo.substring(5, 10);
                String st = timechuo.substring(timechuo.indexOf(" "), timechuo.length());
                ssss = ss + " " + st;

                Log.e("日期", ssss);//      “消息”最近一条消息：xx-xx日
            }
        }else {
            ssss = timechuo;
        }

        return ssss;
    }


}
