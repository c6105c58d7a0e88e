/*
 * Shows an array of strings, one per row, in the same item_search layout the search results use;
 * the array is held as given.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;

/** Past hospital searches, one text a row. */
public class SearchHostialAdapter extends BaseAdapter {
    private Context context;
    private String[] data;

    public SearchHostialAdapter(Context context, String[] data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null array gives zero rows.
        return data == null ? 0 : data.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the raw string; a position outside the array throws
        // ArrayIndexOutOfBoundsException.
        return data[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Reused rows skip inflation, and the text is reset for each position.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_search_name)).setText(data[position]);
        return convertView;
    }
}
