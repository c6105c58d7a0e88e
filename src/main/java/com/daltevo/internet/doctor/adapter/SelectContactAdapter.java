/*
 * Binds PatientsContact rows of item_patients_contact through a ViewHolder cached in each row's
 * tag, loading each photo through ImageLoader with a placeholder from Utils.getOptions. Each
 * constructor replaces the static selection map, so creating a new adapter drops the checks of the
 * previous one, and the list constructor marks every row false. getView consults
 * getPositionForSelection for headers and the map for each box.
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.been.PatientsContact;
import com.daltevo.internet.doctor.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Contact list sorted by pinyin, with a letter header on the first row of each letter.
 * Check states are kept by row position in a static map that the screens read and write.
 */
public class SelectContactAdapter extends BaseAdapter {
    private Context mContext;
    private List<PatientsContact> ptData = new ArrayList<>();
    /**
     * Keys are row positions, not patients, so the map matches the rows only while the list order
     * is unchanged.
     */
    private static HashMap<Integer, Boolean> isSelected = new HashMap<>();

    public SelectContactAdapter(Context mContext) {
        this.mContext = mContext;
        isSelected = new HashMap<>();
    }

    public SelectContactAdapter(Context mContext, List<PatientsContact> list) {
        this.mContext = mContext;
        this.ptData = list;
        isSelected = new HashMap<>();
        // The list must be non-null, since size() is called on it; three patients yield keys 0, 1
        // and 2, all false.
        for (int i = 0; i < list.size(); i++) {
            isSelected.put(i, false);
        }
    }

    /**
     * Hands out the live map, not a copy, so a caller's writes change what getView shows at the
     * next redraw.
     */
    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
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
            // The holder rides in the view's tag so a recycled row skips the four findViewById
            // calls.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PatientsContact data = ptData.get(position);
        holder.tv_patient_name.setText(data.getCustomerName());
        ImageLoader.getInstance().displayImage("https://www.server.example/app/" + data.getPatientPhoto(), holder.iv_patient_avater, Utils.getOptions(R.drawable.tdf_patient_head));
        String first = data.getFirstPinYin();
        // With initials l, l, m, the search returns 0 for L and 2 for M, so rows 0 and 2 show a
        // header and row 1 hides it; a null or empty initial never gets one.
        if (first != null && first.length() > 0 && position == getPositionForSelection(first.toUpperCase().charAt(0))) {
            holder.tv_index.setVisibility(View.VISIBLE);
            holder.tv_index.setText(first.toUpperCase());
        } else {
            holder.tv_index.setVisibility(View.GONE);
        }
        Boolean checked = isSelected.get(position);
        holder.check_box.setVisibility(View.VISIBLE);
        // A missing key reads as unchecked; the box is set on every bind so a recycled row never
        // keeps another row's tick.
        holder.check_box.setChecked(checked != null && checked);
        return convertView;
    }

    /** First row whose upper-cased pinyin initial is section, or -1. */
    public int getPositionForSelection(int section) {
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
