/*
 * Shows card models as rows with each model's name, and can take a new list through upData.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.been.MyCardModelBeen;

import java.util.List;

/** Business-card styles to choose from. */
public class MyCardModelAdapter extends BaseAdapter {
    private Context context;
    private List<MyCardModelBeen> list;

    public MyCardModelAdapter(Context context, List<MyCardModelBeen> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Replaces the list reference and redraws; null is allowed and shows an empty list, since
     * getCount returns zero for it.
     */
    public void upData(List<MyCardModelBeen> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The null guard keeps the list view from asking for items when no data is set.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_card_model, parent, false);
        }
        // Only the model name is rebound, so a recycled row shows the current model's name.
        MyCardModelBeen item = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_model_name)).setText(item.getModelName());
        return convertView;
    }
}
