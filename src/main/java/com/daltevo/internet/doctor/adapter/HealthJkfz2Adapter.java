/*
 * Shows the instruments of a health record as rows with only the instrument name; each row is
 * inflated once and then reused.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.bean.HealthList;

import java.util.List;

/** Instruments of one health plan, nested in HealthJkfzAdapter's rows. */
public class HealthJkfz2Adapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference as given; a null list shows no rows because getCount treats it as empty.
     */
    private List<HealthList.ObjBean.InstrumentListBean> list;

    public HealthJkfz2Adapter(Context context, List<HealthList.ObjBean.InstrumentListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_jkfzlist2, parent, false);
        }
        // Only the name view is rebound, so anything else in the row layout keeps its inflated
        // state.
        HealthList.ObjBean.InstrumentListBean item = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getInstrumentName());
        return convertView;
    }
}
