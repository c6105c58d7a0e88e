/*
 * Shows each item's String.valueOf in item_cancel grid cells and styles a cell as chosen while its
 * position is in the selected list, which is shared with the caller by reference. The adapter only
 * reads that list, so after the caller changes it the look updates at the next redraw.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;

import java.util.List;

/** Grid of specialities; one is shown chosen while its position is in the screen's selected list. */
public class SpecializeAdapter extends BaseAdapter {
    private Context context;
    private List<Object> list;
    private List<Integer> selected;

    public SpecializeAdapter(List list, List<Integer> selected, Context context) {
        this.context = context;
        this.list = list;
        this.selected = selected;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cancel, parent, false);
        }
        Object item = list.get(position);
        TextView tv = convertView.findViewById(R.id.tv_cancel_name);
        // String.valueOf turns a null item into the text "null" instead of throwing.
        tv.setText(String.valueOf(item));
        // selected must be non-null. With selected holding 0 and 3, only those two cells get the
        // on background and white text, and both styles are set so recycled cells reset.
        boolean chosen = selected.contains(position);
        tv.setBackgroundResource(chosen ? R.drawable.btn_set_money_background : R.drawable.btn_set_money_background_off);
        tv.setTextColor(context.getResources().getColor(chosen ? R.color.white : R.color.title));
        return convertView;
    }
}
