/*
 * Shows month strings in item_select_month rows. The adapter starts with an empty list so it can
 * be attached before data arrives, and the owner later swaps in a whole new list through upData,
 * which redraws the view.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;

import java.util.ArrayList;
import java.util.List;

/** Months ("yyyy-MM") offered in the month pop-up, filled by upData. */
public class OnLineHospitalOrdersMonthAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;

    public OnLineHospitalOrdersMonthAdapter(Context context) {
        this.context = context;
        this.list = new ArrayList<>();
    }

    /**
     * Keeps the caller's list reference rather than copying it, so later edits to that list appear
     * only after another redraw; passing null empties the view.
     */
    public void upData(List<String> list) {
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
            // Inflated only when there is no recycled row to reuse.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_month, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_month)).setText(list.get(position));
        return convertView;
    }
}
