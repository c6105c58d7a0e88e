/*
 * Shows patients as rows with name, sex and mobile phone. It starts from an empty list and is
 * refreshed through upData.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.been.NewPatientBeen;

import java.util.ArrayList;
import java.util.List;

/** Patients to refer: name, sex and phone, filled by upData. */
public class NewPatientListAdapter extends BaseAdapter {
    private Context context;
    private List<NewPatientBeen> list;

    public NewPatientListAdapter(Context context) {
        this.context = context;
        // An empty starting list lets the list view attach before the first upData.
        this.list = new ArrayList<>();
    }

    /**
     * Uses the caller's list as is, so later edits to it show after the next notify; null shows
     * nothing.
     */
    public void upData(List<NewPatientBeen> list) {
        this.list = list;
        notifyDataSetChanged();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.new_patient_list_item, parent, false);
        }
        // All three texts are set on every bind, so a recycled row carries over nothing from the
        // previous patient.
        NewPatientBeen item = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_patient_name)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.tv_patient_sex)).setText(item.getSex());
        ((TextView) convertView.findViewById(R.id.tv_patient_phone)).setText(item.getMobilephone());
        return convertView;
    }
}
