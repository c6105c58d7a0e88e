/*
 * Lists a set of HospitalTime slots, each row showing its start and end time and a count computed
 * from them. getView parses each slot's start and end strings with VeDate and formats them back
 * for display. It then passes the two formatted strings to addTime, which counts whole 15-minute
 * steps between them. upData swaps the backing list and triggers a rebind, and
 * NewMyAppointmentAdapter builds one of these adapters per appointment row.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.been.HospitalTime;
import com.daltevo.internet.doctor.util.VeDate;

import java.util.List;

public class NewAppItemAdapter extends BaseAdapter {

    private Context mContext;
    private List<HospitalTime> mAppointmentTimeList;
    private LayoutInflater inflater;

    public NewAppItemAdapter(Context context, List<HospitalTime> appointmentTimeList) {
        this.mContext = context;
        this.mAppointmentTimeList = appointmentTimeList;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Stores the given list reference directly, without copying it.
     */
    public void upData(List<HospitalTime> mList) {

        mAppointmentTimeList = mList;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mAppointmentTimeList.size();
    }

    @Override
    public Object getItem(int position) {
        return mAppointmentTimeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.new_health_item, parent, false);

            holder.tvStartTime = (TextView) convertView.findViewById(R.id.tv_start_time);
            holder.tvEndTime = (TextView) convertView.findViewById(R.id.tv_end_time);
            holder.tx_content = (TextView) convertView.findViewById(R.id.tx_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The same parse-and-format round trip feeds addTime below, so the displayed times and the
        // times used for counting always match.
        holder.tvStartTime.setText(VeDate.getLongToDate(
                VeDate.getStringToDate(mAppointmentTimeList.get(position).getStartDate())));
        holder.tvEndTime.setText(
                VeDate.getLongToDate(
                        VeDate.getStringToDate(mAppointmentTimeList.get(position).getEndDate())));


        // The slot count sits between fixed prefix and suffix text; for example, 08:00 to 09:00
        // shows 4.
        holder.tx_content.setText("接患者" + addTime(
                VeDate.getLongToDate(
                        VeDate.getStringToDate(mAppointmentTimeList.get(position).getStartDate())),
                VeDate.getLongToDate(
                        VeDate.getStringToDate(mAppointmentTimeList.get(position).getEndDate())))
                + "人");

        return convertView;
    }

    private class ViewHolder {

        TextView tvStartTime;
        TextView tvEndTime;
        TextView tx_content;
        TextView txt_hospital_name;
    }

    /**
     * Both strings need the hour and minute as their first two ':'-separated fields, or parseInt
     * or the array index throws. Example: "08:00" to "10:30" gives hour 2 and minute 30, so
     * frequency = 120 + 30 = 150, and 150 / 15 = 10.
     */
    public int addTime(String stime, String etime) {
        double hour = 0;
        double frequency = 0;
        double minute = 0;
        int frequencys = 0;

        // This is the hour difference only, and it goes negative across midnight: 22:00 to 01:00
        // gives -21, so frequency is -1260 and the result is -84.
        hour = Integer.parseInt(etime.split("\\:")[0])
                - Integer.parseInt(stime.split("\\:")[0]);

        // The signed minute difference adds to frequency in whole minutes.
        minute = Integer.parseInt(etime.split("\\:")[1])
                - Integer.parseInt(stime.split("\\:")[1]);

        frequency = 60.0 * hour + minute;

        // Both parts are whole numbers, so floor changes nothing; the int cast truncates toward
        // zero, so 40 minutes gives 2.66 and returns 2, and -20 minutes returns -1.
        frequencys = (int) (Math.floor(frequency) / 15);

        // Each intermediate value is logged at error level under a fixed tag.
        Log.e("hour", hour + "");
        Log.e("minute", minute + "");
        Log.e("frequency", frequency + "");
        Log.e("frequencys", frequencys + "");

        return frequencys;

    }

}
