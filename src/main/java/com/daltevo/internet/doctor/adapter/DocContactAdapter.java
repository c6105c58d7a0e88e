/*
 * Lists doctor contacts, each with the default avatar and a hidden check box. A row shows a letter
 * header only when it is the first row whose pinyin initial matches its own. The list is assumed
 * sorted by initial so that each letter's rows form one run. getPositionForSelection does the
 * matching for getView and can also serve an index bar.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.been.OnlineDocContantBeen;

import java.util.ArrayList;
import java.util.List;

/**
 * Contact list sorted by pinyin, with a letter header on the first row of each letter.
 */
public class DocContactAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Starts empty for the one-argument constructor, so getCount returns 0.
     */
    private List<OnlineDocContantBeen> ptData = new ArrayList<>();

    public DocContactAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public DocContactAdapter(Context mContext, List<OnlineDocContantBeen> list) {
        this.mContext = mContext;
        // Keeps the given list by reference; passing null would make getCount throw.
        this.ptData = list;
    }

    @Override
    public int getCount() {
        return ptData.size();
    }

    @Override
    public Object getItem(int position) {
        return ptData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_patients_contact, parent, false);
            holder = new ViewHolder();
            holder.tv_index = convertView.findViewById(R.id.tv_index);
            holder.tv_patient_name = convertView.findViewById(R.id.tv_patient_name);
            holder.iv_patient_avater = convertView.findViewById(R.id.iv_patient_avater);
            holder.check_box = convertView.findViewById(R.id.check_box);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Name, avatar, header and check box are all set on every bind, so recycled rows carry
        // nothing over.
        OnlineDocContantBeen data = ptData.get(position);
        holder.tv_patient_name.setText(data.getDoctorName());
        holder.iv_patient_avater.setImageResource(R.drawable.tdf_head_default);
        // Rows with a null or empty initial never get a header.
        String first = data.getFirstPinYin();
        // For initials a, A, b: row 0 finds index 0 for 'A' and shows "A"; row 1 finds 0 too, so
        // its header is hidden; row 2 shows "B". The header shows the whole upper-cased string,
        // not just its first character.
        if (first != null && first.length() > 0 && position == getPositionForSelection(first.toUpperCase().charAt(0))) {
            holder.tv_index.setVisibility(View.VISIBLE);
            holder.tv_index.setText(first.toUpperCase());
        } else {
            holder.tv_index.setVisibility(View.GONE);
        }
        // The check box is hidden on every row, so this list offers no selection.
        holder.check_box.setVisibility(View.GONE);
        return convertView;
    }

    /** First row whose upper-cased pinyin initial is section, or -1. */
    public int getPositionForSelection(int section) {
        // Scans from the top each time, so drawing each row costs a pass over the list. A match
        // compares the initial's char value with section.
        for (int i = 0; i < ptData.size(); i++) {
            String f = ptData.get(i).getFirstPinYin();
            if (f != null && f.length() > 0 && f.toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    public class ViewHolder {
        public TextView tv_index;
        public TextView tv_patient_name;
        public ImageView iv_patient_avater;
        public CheckBox check_box;
    }
}
