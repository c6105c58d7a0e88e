/*
 * Feeds a list of OftenBean.DataBean to a list view, one row of item_often per entry showing its
 * dictionary value; the list is kept exactly as passed to the constructor.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.bean.OftenBean;

import java.util.List;

/** Common values (e.g. numbers of days) offered in a pop-up list. */
public class OftenAdapter extends BaseAdapter {
    private Context context;
    private List<OftenBean.DataBean> list;

    public OftenAdapter(Context context, List<OftenBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows instead of throwing.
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
            // Inflates only when no recycled row is given; a reused row already holds tv_often,
            // and its text is overwritten below for the new position.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_often, parent, false);
        }
        OftenBean.DataBean item = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_often)).setText(item.getDicValue());
        return convertView;
    }
}
