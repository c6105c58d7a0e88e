/*
 * Lists place entries by name. It starts empty and takes a new list through upData each time the
 * caller has fresh entries.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.been.LocationChildBeen;

import java.util.ArrayList;
import java.util.List;

/** Places (province, city, hospital or department) by name, filled by upData. */
public class MyPlaceChildLiscAdapter extends BaseAdapter {
    private Context context;
    private List<LocationChildBeen> list;

    public MyPlaceChildLiscAdapter(Context context) {
        this.context = context;
        // An empty list lets the view be attached before the first upData.
        this.list = new ArrayList<>();
    }

    /**
     * Swaps the reference and notifies; the caller's list is used directly, and null shows no
     * rows.
     */
    public void upData(List<LocationChildBeen> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.place_child_item, parent, false);
        }
        // Rebinds only the name text on each call, which covers recycled rows.
        LocationChildBeen item = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_place_name)).setText(item.getName());
        return convertView;
    }
}
