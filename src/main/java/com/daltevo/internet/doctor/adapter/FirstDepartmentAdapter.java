/*
 * Lists department names and marks one row as selected by comparing its position with the static
 * AllDepartmentsActivity.mPosition on each bind. That value is only read here, so after changing
 * it the screen must refresh the list for the highlight to move.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.AllDepartmentsActivity;

import java.util.List;

/** First-level departments; the one chosen on the screen (AllDepartmentsActivity.mPosition) is highlighted. */
public class FirstDepartmentAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;

    public FirstDepartmentAdapter(Context context, List<String> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_first_department, parent, false);
        }
        String item = list.get(position);
        TextView tv = convertView.findViewById(R.id.tv_department);
        tv.setText(item);
        // Read afresh on every bind; a value outside the list's range, such as -1, leaves every
        // row unselected.
        boolean selected = position == AllDepartmentsActivity.mPosition;
        // Both states are set explicitly so that a recycled row that was highlighted returns to
        // the plain colours.
        convertView.setBackgroundColor(context.getResources().getColor(selected ? R.color.white : R.color.line_color_bg));
        tv.setTextColor(context.getResources().getColor(selected ? R.color.main_normal : R.color.title));
        return convertView;
    }
}
