/*
 * Binds each doctor entry to a row showing the name, the hospital name and a head photo loaded by
 * ImageLoader; upData replaces the data.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.daltevo.internet.doctor.been.NewDocListBeen;
import com.daltevo.internet.doctor.util.Utils;

import java.util.List;

/** Doctors list: photo, name and hospital. */
public class NewMyDocLiscAdapter extends BaseAdapter {
    private Context context;
    private List<NewDocListBeen> list;

    public NewMyDocLiscAdapter(Context context, List<NewDocListBeen> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Swaps in the given list and notifies; a null list shows zero rows.
     */
    public void upData(List<NewDocListBeen> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.new_doc_list_item, parent, false);
        }
        NewDocListBeen item = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_doc_name)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.tv_doc_hospital)).setText(item.getHospname());
        // The photo URL is the item's header value appended unchanged to a fixed server base, and
        // a null header appends the word null; display options come from Utils.getOptions with the
        // default head drawable.
        ImageLoader.getInstance().displayImage("https://www.clinic.example/taodoctor/" + item.getHeader(), (ImageView) convertView.findViewById(R.id.img_doc_head), Utils.getOptions(R.drawable.tdf_head_default));
        return convertView;
    }
}
