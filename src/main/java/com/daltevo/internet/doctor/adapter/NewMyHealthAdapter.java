/*
 * Lists AddPhoneTimeItemChild slots, each row showing start and end times and the value of getExp1
 * inside fixed text. Start and end arrive as numeric strings, which Long.decode parses before
 * VeDate formats them. upData swaps the backing list and triggers a rebind.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.been.AddPhoneTimeItemChild;
import com.daltevo.internet.doctor.util.VeDate;

import java.util.List;

public class NewMyHealthAdapter extends BaseAdapter {

    private Context mContext;
    private List<AddPhoneTimeItemChild> mAppointmentTimeList;
    private LayoutInflater inflater;

    public NewMyHealthAdapter(Context context, List<AddPhoneTimeItemChild> appointmentTimeList) {
        this.mContext = context;
        this.mAppointmentTimeList = appointmentTimeList;
        inflater = LayoutInflater.from(context);
    }

    public void upData(List<AddPhoneTimeItemChild> mList) {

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

        // Long.decode accepts decimal, 0x or # hex, and leading-0 octal, so "0123" reads as 83;
        // null or non-numeric text throws.
        holder.tvStartTime.setText(VeDate.getLongToDate(Long.decode(mAppointmentTimeList.get(position).getStartTime())));
        holder.tvEndTime.setText(VeDate.getLongToDate(Long.decode(mAppointmentTimeList.get(position).getEndTime())));


        // Exp1 is shown as given, with no calculation of the kind NewAppItemAdapter.addTime
        // performs.
        holder.tx_content.setText("接患者" + mAppointmentTimeList.get(position).getExp1() + "人");

        return convertView;
    }

    private class ViewHolder {

        TextView tvStartTime;
        TextView tvEndTime;
        TextView tx_content;
        TextView txt_hospital_name;
    }

}
