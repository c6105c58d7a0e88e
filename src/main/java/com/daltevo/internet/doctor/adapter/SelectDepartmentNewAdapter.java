/*
 * Shows each DeparmentBeen's name in a select_province_item_view row, the same row layout the
 * province picker uses; the list is held as passed.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.been.DeparmentBeen;

import java.util.List;

/** Departments to pick from. */
public class SelectDepartmentNewAdapter extends BaseAdapter {
    private Context context;
    private List<DeparmentBeen> list;

    public SelectDepartmentNewAdapter(Context context, List<DeparmentBeen> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids stay tied to an item only while the list order does not
        // change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Only inflated when there is no recycled row; the name is set for every position.
            convertView = LayoutInflater.from(context).inflate(R.layout.select_province_item_view, parent, false);
        }
        DeparmentBeen item = list.get(position);
        ((TextView) convertView.findViewById(R.id.tx_name)).setText(item.getName());
        return convertView;
    }
}
