/*
 * Date helpers for forms: a year-month-day picker dialog that fills a TextView, plus functions
 * that format, parse, compare and offset "yyyy-MM-dd" and "yyyy-MM-dd HH:mm:ss" strings.
 * TimePicker chains through getDate, getTime and timeCompare to turn a picked Date into text. That
 * text is either a count of years or a start or end date checked against a partner field. Two
 * static Calendars are shared state: TimePicker resets both before building the picker, while
 * getDate, getTimeAWeek and getTimeOneMonth overwrite them as a side effect. atTheCurrentTime
 * separately tests whether the clock now falls inside an "H:m-H:m" daily window.
 */
package com.daltevo.internet.doctor.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.format.Time;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.hjq.toast.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimePickerUtil {
    /**
     * Lower bound for the picker range. getTimeAWeek and getTimeOneMonth reuse and overwrite it,
     * so TimePicker sets it again on every call.
     */
    private static Calendar startDate = Calendar.getInstance();
    /**
     * Upper bound for the picker range; TimePicker and getDate both set it to the current moment.
     */
    private static Calendar mycalendar = Calendar.getInstance(Locale.CHINA);

    /**
     * Hold the results of the latest getDate call and are overwritten on every call.
     */
    static  int  year;
    private static int real;

    /**
     * Returns the current year minus the year of date2, read from the first four characters of its
     * "yyyy-MM-dd" text. Only calendar years count: a date from last December gives 1 even when
     * picked in January, and a future date gives a negative number.
     */
    public  static  int getDate(Date date2){
        Date date=new Date();
        mycalendar.setTime(date);
        year = mycalendar.get(Calendar.YEAR);
        real=year- Integer.parseInt(getTime(date2).substring(0,4));
        return  real;
    }
    //yyyy-MM-dd
    public static Date getDate2(String dates){
        // getDate2 returns null instead of throwing when the text cannot be parsed, so callers
        // must check for null.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = sdf.parse(dates);
            return date;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Builds and shows a year-month-day picker that runs from 1900 up to today. When type is "1",
     * the choice becomes a count of years in tv and its date text is kept in tv's tag. Otherwise,
     * timetype "1" checks the choice as a start date against the end date in time, and "2" checks
     * it as an end date against the start in time. Only those two branches call
     * onSaveDialogClicked; any other values leave tv unchanged. type must not be null when a date
     * is picked.
     */
    public static void TimePicker(Context context, final TextView tv, final String type,
                                     final String timetype, final TextView time,
                                     final OnSaveDialogClicked onSaveDialogClicked) {
        // Calendar months count from zero, so month index 1 here is February.
        startDate.set(1900, 1, 1);
        mycalendar.setTime(new Date());
        TimePickerView pvTime = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {
                if (type.equals("1")){
                    // A pick in the current calendar year gives 0, which is shown as 1年 so the
                    // field never reads zero; abs turns a negative result positive.
                    if (Math.abs(getDate(date))!=0){
                        tv.setText(Math.abs(getDate(date))+"年");
                    }else {
                        tv.setText("1年");
                    }
                    tv.setTag(getTime(date));

                }else if (timetype.equals("1")){
                    // Start-date mode. timeCompare returns 1 only when the end text in time is
                    // earlier than the pick. An empty or unparseable end text makes it return 0,
                    // so the pick is accepted.
                    if (timeCompare(getTime(date)+"",time.getText().toString())==1){
                        ToastUtils.show("开始时间不能大于结束时间");

                    }else{
                        tv.setText(getTime(date)+"");
                        onSaveDialogClicked.confirm(tv.getText().toString());
                    }
                }else if (timetype.equals("2")){
                    // End-date mode, with the arguments swapped so the start text in time comes
                    // first; 1 means the pick is earlier than that start.
                    if (timeCompare(time.getText().toString(), getTime(date)+"")==1){
                        ToastUtils.show("结束时间不能小于开始时间");

                    }else{
                        tv.setText(getTime(date)+"");
                        onSaveDialogClicked.confirm(tv.getText().toString());
                    }

                }
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY) //设置选取时间的格式为年月日
                .setCancelText("取消")//取消按钮的文字
                .setSubmitText("确定")//提交按钮的文字
                .setSubCalSize(14)//取消 确定 文字的大小
                .setContentSize(18)//文字的大小
                .setOutSideCancelable(true)// 点击外部可取消
                .isCyclic(false)//是否循环
                .setTextColorCenter(0xFF393939)//中间颜色
                .setSubmitColor(Color.parseColor("#FF3C90FD"))//确定按钮的文字颜色
                .setCancelColor(Color.parseColor("#FF999999"))//取消按钮的文字颜色
                .setBgColor(0xFFEEEEEE)//窗口背景颜色
                .setRangDate(startDate, mycalendar)//最早时间和最晚时间
                .isCenterLabel(false)//是否显示中间的标签
                .build();

        // Opens on today rather than on the last date picked.
        pvTime.setDate(Calendar.getInstance());//弹出前重新设置为当前时间
        pvTime.show();

    }

    public interface OnSaveDialogClicked {
        void confirm(String data);
    }
    //date转字符串
    public static String getTime(Date date) {
        // A new formatter is built on each call, so no formatter state is shared between calls;
        // output uses the default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
    /**
     * 获取相对今天偏移N天的日期
     */
    public static String getOldDate(int distanceDay) {
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
        Date beginDate = new Date();
        Calendar date = Calendar.getInstance();
        date.setTime(beginDate);
        // The lenient Calendar normalises a day past the month's end. For example, adding 5 to day
        // 28 of a 30-day month lands on day 3 of the next month, and a negative distanceDay moves
        // back instead.
        date.set(Calendar.DATE, date.get(Calendar.DATE) + distanceDay);
        Date endDate = null;
        try {
            // Formatting, parsing and formatting again with one pattern returns the same text, so
            // the result is today's date shifted by distanceDay.
            endDate = dft.parse(dft.format(date.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String enddate = dft.format(endDate);

        return enddate;
    }
    /**
     * 获取相对今天偏移N天的时间
     */
    public static String getOldDate2(int distanceDay) {
        // Same shift as getOldDate, but the result keeps the current time of day.
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date beginDate = new Date();
        Calendar date = Calendar.getInstance();
        date.setTime(beginDate);
        date.set(Calendar.DATE, date.get(Calendar.DATE) + distanceDay);
        Date endDate = null;
        try {
            endDate = dft.parse(dft.format(date.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String enddate = dft.format(endDate);

        return enddate;
    }


    /**
     * 把"yyyy-MM-dd HH:mm:ss"格式的字符串转为long
     * @param time：需要转换的字符串时间
     * @param formatType：未使用
     * @return:返回转换后的long型时间值
     **/
    public static long getStringToDate(String time, String formatType) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Starts as now, so a ParseException makes the method return the current time in
        // milliseconds instead of failing.
        Date date = new Date();
        try {
            date = formatter.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    /**
     * 比较两个"yyyy-MM-dd"格式的日期大小
     * second >= first : return 0   正确
     * second < first  : return 1    错误
     */
    public static int timeCompare(String first,String second) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // Equal dates give 0, and so does a parse failure on either argument. It is caught and
            // leaves result at 0, the same as "second not earlier".
            int result = 0;
            try{
                Date firstDate = sdf.parse(first);
                Date secondDate = sdf.parse(second);
                long second2 = secondDate.getTime();//毫秒为单位
                long firstSecond = firstDate.getTime();//毫秒
                if (second2 < firstSecond){//如果第二个时间毫秒数小于第一个时间的毫秒数
                    result = 1;//那么第二个时间就在第一个时间的之前(第二个时间<第一个时间)
                }else{
                    result = 0;//否则第二个时间不在第一个时间之前(第二个时间>=第一个时间)
                }
            }catch(Exception e){
                e.printStackTrace();
            }
            return result;
    }
    /**
     * 比较两个"yyyy-MM-dd HH:mm:ss"格式的日期大小
     * second >= first : return 0   正确
     * second < first  : return 1    错误
     */
    public static int timeCompare3(String first,String second) {
        // Same rule as timeCompare, but to the second; unparseable text also yields 0.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        int result = 0;
        try{
            Date firstDate = sdf.parse(first);
            Date secondDate = sdf.parse(second);
            long second2 = secondDate.getTime();//毫秒为单位
            long firstSecond = firstDate.getTime();//毫秒
            if (second2 < firstSecond){//如果第二个时间毫秒数小于第一个时间的毫秒数
                result = 1;//那么第二个时间就在第一个时间之前(第二个时间<第一个时间)
            }else{
                result = 0;//否则第二个时间不在第一个时间之前(第二个时间>=第一个时间)
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Compares the raw strings character by character without parsing, so the result follows
     * chronological order only for equal-length, zero-padded text such as "09:00" and "10:00".
     * With start "9:00" and end "10:00" it returns 1, because '1' sorts before '9'. A null start
     * or end throws inside the try and returns 0.
     */
    public static int timeCompare2(String start,String end){
        int result=0;
        try {
            if (end.compareTo(start) < 0) {//按字符串比较，结束时间小于开始时间
                result = 1;
            } else {
                result = 0;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }
    /**
     * 转换时间戳
     */

    public static String getTime(long timestamp) {
        // java.sql.Date keeps the full millisecond value, so this pattern still shows the hours,
        // minutes and seconds of timestamp, in the default time zone.
        java.sql.Date date = new java.sql.Date(timestamp);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = sdf.format(date);
        return time;
    }
    public static String getTime2(long timestamp) {
        // Date-only form of getTime(long) for the same timestamp.
        java.sql.Date date = new java.sql.Date(timestamp);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String time = sdf.format(date);
        return time;
    }
    /**
     * 获取前七天的时间的日期
     */
    public  String getTimeAWeek() {
        String before7days = "";
        // This method is not static, unlike the others here, so it needs an instance. Below API
        // level N it returns a fixed message instead of a date. Otherwise it computes in the
        // shared startDate and leaves it at seven days ago.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            startDate.setTime(new Date());
            startDate.add(Calendar.DATE, -7);//负数往前移动
            before7days = sdf.format(startDate.getTime());
            return before7days;
        } else {
            before7days = "不支持获取";
            return before7days;
        }
    }
    /**
     * 获取一个月前的日期
     */
    public static String getTimeOneMonth() {
        String before7days = "";
        // Below API level N this returns "" rather than a message. Calendar.add clamps the day
        // when the earlier month is shorter, so the 31st maps to that month's last day. startDate
        // is left at the result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            startDate.setTime(new Date());
            startDate.add(Calendar.MONTH, -1);//负数往前移动
            before7days = sdf.format(startDate.getTime());
            return before7days;
        } else {
            before7days = "";
            return before7days;
        }
    }
    //  判断当前时间是否在某个区间内
    public static boolean atTheCurrentTime(String time) {

        // A null or empty time means no window and returns true. Malformed text, such as a missing
        // '-' or ':' or a non-numeric part, throws, is caught and returns false.
        boolean inSchedule = true;
        try {
            if ((time != null) && !time.equals("")) {
                //  根据给定的时间 截取 开始时间 和 结束时间 0:0-0:0
                String startTime;
                String endTime;
                // Splits at the first '-', then each side at its ':', so "22:00-8:00" gives start
                // 22:0 and end 8:0.
                startTime = time.substring(0, time.indexOf("-"));
                endTime = time.substring(time.indexOf("-") + 1);

                int startHour = Integer.parseInt(startTime.substring(0, startTime.indexOf(":")));
                int startMin = Integer.parseInt(startTime.substring(startTime.indexOf(":") + 1));

                int endHour = Integer.parseInt(endTime.substring(0, endTime.indexOf(":")));
                int endMin = Integer.parseInt(endTime.substring(endTime.indexOf(":") + 1));

                long now = System.currentTimeMillis();
                Time cur = new Time();
                cur.set(now);

                // start and end copy today's date and the current seconds from now, then take the
                // parsed hour and minute. cur, start and end therefore differ only in hour and
                // minute.
                Time start = new Time(); //开始时间
                start.set(now);
                start.hour = startHour;
                start.minute = startMin;

                Time end = new Time(); // 结束时间
                end.set(now);
                end.hour = endHour;
                end.minute = endMin;
                //跨天的特殊情况（比如22:00-8:00）
                if (!start.before(end)) {
                    start.set(start.toMillis(true) - 24 * 60 * 60 * 1000);
                    // Both bounds are inclusive here and in the normal branch, because cur shares
                    // its seconds with start and end.
                    boolean inRange = !cur.before(start) && !cur.after(end);

                    Time start2 = new Time();
                    start2.set(start.toMillis(true) + 24 * 60 * 60 * 1000);
                    if (cur.before(start2)) {
                        inSchedule = inRange;
                    }
                } else {
                    // 普通情况(8:00-22:00)
                    inSchedule = !cur.before(start) && !cur.after(end);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return inSchedule;
    }
}
