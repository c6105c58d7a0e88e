/*
 * Lists system messages newest first by reading the backing list from its end. Each row shows a
 * relative time, the title and an image loaded through Glide. dataTime turns a millisecond
 * timestamp into text by formatting both it and the current time as "yyyy/MM/dd HH:mm" and
 * comparing fixed substrings. getStrTime and getCurrentTime supply those two strings in the
 * default time zone.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.SystemActivity;
import com.daltevo.internet.doctor.been.SystemBeen;
import com.daltevo.internet.doctor.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SystemAdapter extends BaseAdapter {

    private ArrayList<SystemBeen> list;
    private Context mContext;

    public SystemAdapter(SystemActivity activity, List<SystemBeen> list) {
        // The cast requires the caller's list to be an ArrayList, or the constructor throws
        // ClassCastException. The list is kept by reference, not copied.
        this.list = (ArrayList<SystemBeen>) list;
        this.mContext = activity;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so a message can only be read from the list itself.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new view is inflated on every call and convertView is ignored, so no holder is needed.
        View view = View.inflate(mContext, R.layout.system_item, null);

        TextView system_time = (TextView) view.findViewById(R.id.system_time);
        TextView system_desc = (TextView) view.findViewById(R.id.system_desc);
        ImageView system_img = (ImageView) view.findViewById(R.id.system_img);

        // 列表按倒序显示
        String time = dataTime(list.get(list.size() - 1 - position).getCreateTime());

        system_time.setText(time);
        system_desc.setText(list.get(list.size() - 1 - position).getMessageTitle());
        Glide.with(mContext).load("https://images.example/app//" + list.get(list.size() - 1 - position).getMessageImage()).dontAnimate().into(system_img);
        // The progress dialog is dismissed on every bind, so it closes once the first row is
        // drawn.
        Utils.dismissProgressDialog();


        return view;

    }

    //获取时间全部  年/月/日  HH:mm
    public static String getStrTime(String cc_time) {
        String re_StrTime = null;
        String FORMAT = "yyyy/MM/dd HH:mm";

        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT);
        // Long.valueOf throws NumberFormatException for null or for text that is not a whole
        // number.
        long lcc_time = Long.valueOf(cc_time);
        re_StrTime = sdf.format(new Date(lcc_time));
        return re_StrTime;
    }

    //获取当前时间
    public static String getCurrentTime() {
        String re_StrTime = null;
        String FORMAT = "yyyy/MM/dd HH:mm";

        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT);
        re_StrTime = sdf.format(new Date());
        return re_StrTime;
    }

    /**
     * 将毫秒时间戳转换为相对当前时间的显示文字
     *
     * @param str 毫秒时间戳
     * @return 显示文字
     */
    public static String dataTime(String str) {

        // Compares the formatted message time with now, field by field. On the same day the text
        // is "下午" when the hour is 12 or above and "上午" otherwise, so 12:30 counts as 下午. Because st
        // starts at the space, results carry two spaces, e.g. "下午  14:30".
        String ssss = "";
        // Both strings share one fixed layout, so substring(0,4) is the year, (5,7) the month,
        // (8,10) the day and (11,13) the hour.
        String dqdata = getCurrentTime();
        String timechuo = getStrTime(str);
        //如果同一年
        if (dqdata.substring(0, 4).equals(timechuo.substring(0, 4))) {
            //同一月
            if (dqdata.substring(5, 7).equals(timechuo.substring(5, 7))) {
                //同一天
                if (dqdata.substring(8, 10).equals(timechuo.substring(8, 10))) {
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
                    // Year and month already match, so only the day of month is compared. Today on
                    // day 10 and the message on day 9 gives "昨天  14:30", and day 8 gives "前天". Any
                    // other gap, including a later day in the same month, gives "MM/dd  HH:mm".
                    int ri = Integer.parseInt(dqdata.substring(8, 10));
                    int shu = Integer.parseInt(timechuo.substring(8, 10));
                    if ((ri - shu) == 1) {
                        String st = timechuo.substring(timechuo.indexOf(" "), timechuo.length());
                        ssss = "昨天 " + st;
                        Log.e("昨天", ssss);
                    } else if ((ri - shu) == 2) {
                        String st = timechuo.substring(timechuo.indexOf(" "), timechuo.length());
                        ssss = "前天 " + st;
                        Log.e("前天", ssss);
                    } else {
                        String ss = timechuo.substring(5, 10);
                        String st = timechuo.substring(timechuo.indexOf(" "), timechuo.length());

                        ssss = ss + " " + st;

                    }

                }
            } else {
                //不同月份

                String ss = timechuo.substring(5, 10);
                // A message from the last day of the previous month lands here rather than under
                // 昨天 and is shown as "MM/dd  HH:mm".
                String st = timechuo.substring(timechuo.indexOf(" "), timechuo.length());

                ssss = ss + " " + st;
                Log.e("日期", ssss);
            }
        } else {
            //不同年份
            ssss = timechuo;
        }

        return ssss;
    }
}
