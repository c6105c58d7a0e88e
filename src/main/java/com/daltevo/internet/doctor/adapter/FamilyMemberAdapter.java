/*
 * Shows one row per family member with only the customer name. The grid starts empty and is filled
 * when upData hands over a list.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.been.MembersBeen;

import java.util.ArrayList;
import java.util.List;

/** Grid of a patient's family members (the visiting people), filled by upData. */
public class FamilyMemberAdapter extends BaseAdapter {
    private Context context;
    private List<MembersBeen> list;

    public FamilyMemberAdapter(Context context) {
        this.context = context;
        // Starting with an empty list lets the grid be attached before any data arrives.
        this.list = new ArrayList<>();
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later edits to it appear after the
     * next notify; a null list shows an empty grid because getCount treats it as zero.
     */
    public void upData(List<MembersBeen> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_family_member, parent, false);
        }
        MembersBeen item = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getCustomerName());
        return convertView;
    }
}
