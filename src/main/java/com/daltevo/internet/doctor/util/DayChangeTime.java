/*
 * Converts between slot indices 24 to 71 and quarter-hour time ranges from 06:00 to 18:00 written
 * as "HH:mm-HH:mm". day0ChangeTime builds the ranges for the three-hour block an index falls in,
 * using setTime and its two formatters. timeChangeDay maps a range back through a fixed table, and
 * for these 48 values the two methods are inverses.
 */
package com.daltevo.internet.doctor.util;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

//将日期数据转换为时间数据
public class DayChangeTime {
    // builds twelve quarter-hour ranges starting at the given hour
    private List<String> setTime(int i){
        // Each hour yields four entries, and j runs from 1 to 12, so three hours are covered;
        // count is the quarter (0 to 3) within the current hour.
        List<String> list=new ArrayList<>();
        int time = i;
        int se=15;
        int count=0;
        for (int j=1;j<13;j++ ){
            // Every fourth entry ends on the next hour: with time 6 and count 3 it gives
            // "06:45-07:00", since 60 minutes prints as 00. Then the hour advances and count
            // restarts at 0.
            if (j%4==0){
                list.add(setTimeHour(time)+setTimeSecent(count*se)+"-"+setTimeHour(time+1)+setTimeSecent((count+1)*se));
                time++;
                count=0;
                continue;
            }
            // Other entries stay within one hour, e.g. time 6 and count 1 give "06:15-06:30".
            list.add(setTimeHour(time)+setTimeSecent(count*se)+"-"+setTimeHour(time)+setTimeSecent((count+1)*se));
            count++;
        }
        return list;
    }
    /**
     * Pads hours below 10 to two digits and appends the colon, so 7 gives "07:" and 12 gives
     * "12:".
     */
    private String setTimeHour(int i){
        String str;
        if (i<10){
            str= "0"+i+":";
        }else {
            str=i+":";
        }
        return str;
    }
    /**
     * Both 0 and 60 print as "00", the 60 case being the end of an hour's last quarter; 15, 30 and
     * 45 print as they are.
     */
    private String setTimeSecent(int i){
        String str="";
        if (i==0||i == 60){
            str="00";
        }else {
              str=i+"";
        }
        return str;
    }

    // converts a slot index (24-71) to its time range, null if out of range
    public String  day0ChangeTime(String s){
        // Integer.parseInt throws NumberFormatException for non-numeric text. Each index counts
        // quarter hours from midnight: 38 falls in the 36 to 47 block, so setTime(9) is built and
        // entry 38 - 36 = 2, "09:30-09:45", is returned, matching 38 × 15 = 570 minutes.
        String str=null;
        int i = Integer.parseInt(s);
        Log.d("--I",""+i);
        // The non-short-circuit & gives the same result as && here, since both sides are plain
        // comparisons.
        if ((i>=24)&(i<=35)){
             List<String> times=setTime(6);
            for (int j=0;j<times.size();j++){
                Log.d("--times",times.get(j));
            }
            str=times.get(i-24);
        }else if ((i>=36)&(i<=47))    {
            List<String> times=setTime(9);
            str=times.get(i-36);
        }else if ((i>=48)&(i<=59))    {
            List<String> times=setTime(12);
            str=times.get(i-48);
        }else if ((i>=60)&(i<=71))    {
            List<String> times=setTime(15);
            str=times.get(i-60);
        }

        return str;
    }
    // converts a time range back to its slot index, null if unknown
    public String timeChangeDay(String s){
        // Only exact text matches; other spacing or formatting, or a time outside 06:00 to 18:00,
        // returns null, and a null argument throws NullPointerException at s.equals.
        String str=null;
        if (s.equals("06:00-06:15")){
            str="24";
        }else if (s.equals("06:15-06:30")){
            str="25";
        }else if (s.equals("06:30-06:45")){
            str="26";
        }else if (s.equals("06:45-07:00")){
            str="27";
        }else if (s.equals("07:00-07:15")){
            str="28";
        }else if (s.equals("07:15-07:30")){
            str="29";
        }else if (s.equals("07:30-07:45")){
            str="30";
        }else if (s.equals("07:45-08:00")){
            str="31";
        }else if (s.equals("08:00-08:15")){
            str="32";
        }else if (s.equals("08:15-08:30")){
            str="33";
        }else if (s.equals("08:30-08:45")){
            str="34";
        }else if (s.equals("08:45-09:00")){
            str="35";
        }else if (s.equals("09:00-09:15")){
            str="36";
        }else if (s.equals("09:15-09:30")){
            str="37";
        }else if (s.equals("09:30-09:45")){
            str="38";
        }else if (s.equals("09:45-10:00")){
            str="39";
        }else if (s.equals("10:00-10:15")){
            str="40";
        }else if (s.equals("10:15-10:30")){
            str="41";
        }else if (s.equals("10:30-10:45")){
            str="42";
        }else if (s.equals("10:45-11:00")){
            str="43";
        }else if (s.equals("11:00-11:15")){
            str="44";
        }else if (s.equals("11:15-11:30")){
            str="45";
        }else if (s.equals("11:30-11:45")){
            str="46";
        }else if (s.equals("11:45-12:00")){
            str="47";
        }else if (s.equals("12:00-12:15")){
            str="48";
        }else if (s.equals("12:15-12:30")){
            str="49";
        }else if (s.equals("12:30-12:45")){
            str="50";
        }else if (s.equals("12:45-13:00")){
            str="51";
        }else if (s.equals("13:00-13:15")){
            str="52";
        }else if (s.equals("13:15-13:30")){
            str="53";
        }else if (s.equals("13:30-13:45")){
            str="54";
        }else if (s.equals("13:45-14:00")){
            str="55";
        }else if (s.equals("14:00-14:15")){
            str="56";
        }else if (s.equals("14:15-14:30")){
            str="57";
        }else if (s.equals("14:30-14:45")){
            str="58";
        }else if (s.equals("14:45-15:00")){
            str="59";
        }else if (s.equals("15:00-15:15")){
            str="60";
        }else if (s.equals("15:15-15:30")){
            str="61";
        }else if (s.equals("15:30-15:45")){
            str="62";
        }else if (s.equals("15:45-16:00")){
            str="63";
        }else if (s.equals("16:00-16:15")){
            str="64";
        }else if (s.equals("16:15-16:30")){
            str="65";
        }else if (s.equals("16:30-16:45")){
            str="66";
        }else if (s.equals("16:45-17:00")){
            str="67";
        }else if (s.equals("17:00-17:15")){
            str="68";
        }else if (s.equals("17:15-17:30")){
            str="69";
        }else if (s.equals("17:30-17:45")){
            str="70";
        }else if (s.equals("17:45-18:00")){
            str="71";
        }
        return str;
    }
}
