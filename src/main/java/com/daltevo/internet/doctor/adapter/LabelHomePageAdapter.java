/*
 * Binds each patient label to a row whose heading is built from the label name and its patient
 * count, with a second line of patient names.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.been.PatientsLabel;

import java.util.List;

/** Patient labels: name, number of patients and their names. */
public class LabelHomePageAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held as given; a null list yields zero rows.
     */
    private List<PatientsLabel> list;

    public LabelHomePageAdapter(Context context, List<PatientsLabel> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_label_home_page, parent, false);
        }
        // The heading joins name and count in parentheses: a label named Follow-up with count 4
        // reads Follow-up(4), and a null count would print as null.
        PatientsLabel item = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_label_name)).setText(item.getTabName() + "(" + item.getCustomorNumer() + ")");
        ((TextView) convertView.findViewById(R.id.tv_label_persons)).setText(item.getCustomorNames());
        return convertView;
    }
}
