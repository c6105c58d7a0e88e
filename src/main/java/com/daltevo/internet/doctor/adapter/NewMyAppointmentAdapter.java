/*
 * Lists appointments per hospital: each row shows the AppHos id as its title and a nested grid of
 * that entry's HospitalTime slots. The grid is backed by a fresh NewAppItemAdapter built on every
 * bind. Long-pressing a slot sends a broadcast with the action "NewAppointmentAddTime" and the
 * slot's num as an extra, and the receiver decides what to do with it. upData swaps the backing
 * list and triggers a rebind.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.been.AppHos;
import com.daltevo.internet.doctor.been.HospitalTime;
import com.daltevo.internet.doctor.view.MyGridView;

import java.util.List;

public class NewMyAppointmentAdapter extends BaseAdapter {

    private Context mContext;
    private List<AppHos> mAppointmentTimeList;
    private LayoutInflater inflater;

    public NewMyAppointmentAdapter(Context context, List<AppHos> appointmentTimeList) {
        this.mContext = context;
        this.mAppointmentTimeList = appointmentTimeList;
        inflater = LayoutInflater.from(context);
    }

    public void upData(List<AppHos> mList) {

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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.new_appointment_item, parent, false);

            holder.tv_hos_name = (TextView) convertView.findViewById(R.id.tv_hos_name);
            holder.my_grid = (MyGridView) convertView.findViewById(R.id.my_grid);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        holder.tv_hos_name.setText(mAppointmentTimeList.get(position).getId());

        // Logs the slot count of the bound item at error level.
        Log.e("mAppointmentTimeList", mAppointmentTimeList.get(position).getHospitalTimes().size() + "");
        // A new adapter is built on each bind, so a recycled row's grid always reflects the
        // current item; the HospitalTimes list is passed by reference.
        NewAppItemAdapter adapter = new NewAppItemAdapter(mContext, mAppointmentTimeList.get(position).getHospitalTimes());

        holder.my_grid.setAdapter(adapter);


        // Replaced on every bind; the captured outer position and the grid's pos together pick the
        // slot, so a long press on row 1, cell 2 reads getHospitalTimes().get(2) of item 1.
        holder.my_grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {

                Log.e("LongClick",  position + "..." + pos);
                Intent intent = new Intent();
                intent.setAction("NewAppointmentAddTime");
                HospitalTime hospitalTime = mAppointmentTimeList.get(position).getHospitalTimes().get(pos);
                intent.putExtra("num", hospitalTime.getNum());
                mContext.sendBroadcast(intent);
                // Returns false, so the long press is not reported as consumed.
                return false;
            }
        });


        return convertView;
    }

    private class ViewHolder {

        TextView tvStartTime;
        TextView tvEndTime;
        TextView tx_content;
        TextView tv_hos_name;
        MyGridView my_grid;
    }

}
