/*
 * Binds a template's medicine entries to rows showing each entry's medicine directory name.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.bean.MoBanAddBean;

import java.util.List;

/** Horizontal strip of a template's medicines to pick from. */
public class HorizonAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, and the adapter has no method to replace it, so changes come from the
     * caller editing this list and notifying.
     */
    private List<MoBanAddBean.ObjBean> list;

    public HorizonAdapter(Context context, List<MoBanAddBean.ObjBean> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_horizon, parent, false);
        }
        // The name is rebound on every call, so a recycled view always shows the entry at this
        // position.
        MoBanAddBean.ObjBean item = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getMedicineDirName());
        return convertView;
    }
}
