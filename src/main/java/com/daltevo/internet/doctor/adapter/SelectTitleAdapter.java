/*
 * Shows title strings in select_title_item rows and shows the check image only on a row whose text
 * equals current. The first constructor takes the strings as they are and leaves current null, so
 * no row is marked; the second builds its own list from each TitleBeen's dictionary value.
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
import com.daltevo.internet.doctor.been.TitleBeen;

import java.util.ArrayList;
import java.util.List;

/** Professional titles to pick from; the title currently chosen is marked. */
public class SelectTitleAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;
    private String current;

    public SelectTitleAdapter(Context context, List<String> titles) {
        this.context = context;
        this.list = titles;
    }

    public SelectTitleAdapter(Context context, List<TitleBeen> titles, String current) {
        this.context = context;
        this.list = new ArrayList<>();
        // titles must be non-null; order is kept, so row i shows the i-th TitleBeen.
        for (TitleBeen t : titles) {
            list.add(t.getDicValue());
        }
        this.current = current;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.select_title_item, parent, false);
        }
        String item = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_title_name)).setText(item);
        // equals is called on the row text, so a null row or a null current marks nothing. With
        // current equal to the third title and no duplicates, only row 2 shows the image.
        convertView.findViewById(R.id.img_title_check).setVisibility(item != null && item.equals(current) ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
