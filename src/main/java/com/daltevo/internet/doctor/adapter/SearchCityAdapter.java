/*
 * Lists city names in item_search_city rows and puts a catalog letter above the first city of each
 * pinyin initial. For each row, getView derives the initial with firstLetter, asks
 * getPositionForSection where that initial first appears, and shows the header only when that
 * position is the row itself. updateListView replaces the list and redraws.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.been.SearchCityBeen;
import com.daltevo.internet.doctor.util.PinyinUtils;

import java.util.List;

/** Cities by pinyin, with a letter header on the first city of each letter. */
public class SearchCityAdapter extends BaseAdapter {
    private Context context;
    private List<SearchCityBeen> list;

    public SearchCityAdapter(Context context, List<SearchCityBeen> list) {
        this.context = context;
        this.list = list;
    }

    public void updateListView(List<SearchCityBeen> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_city, parent, false);
        }
        SearchCityBeen item = list.get(position);
        TextView letter = convertView.findViewById(R.id.tv_catalog);
        char first = firstLetter(item);
        // For initials B, B, C at rows 0 to 2, B maps to row 0 and C to row 2, so rows 0 and 2
        // show a header and row 1 hides it. This relies on cities with the same initial sitting
        // next to each other.
        if (position == getPositionForSection(first)) {
            letter.setVisibility(View.VISIBLE);
            letter.setText(String.valueOf(first));
        } else {
            // GONE rather than INVISIBLE, so rows without a header take no space, and a recycled
            // row that had a header loses it.
            letter.setVisibility(View.GONE);
        }
        ((TextView) convertView.findViewById(R.id.tv_city_name)).setText(item.getName());
        return convertView;
    }

    /** First row whose pinyin initial is section, or -1. */
    public int getPositionForSection(int section) {
        // Scans from the top on each call, so binding one row costs one pass over the list; an
        // initial that appears nowhere gives -1.
        for (int i = 0; i < getCount(); i++) {
            if (firstLetter(list.get(i)) == section) {
                return i;
            }
        }
        return -1;
    }

    /** Upper-case pinyin initial of the city's name, '#' when it is not a letter. */
    private static char firstLetter(SearchCityBeen been) {
        String p = PinyinUtils.getPingYin(been.getName());
        char c = p == null || p.isEmpty() ? '#' : Character.toUpperCase(p.charAt(0));
        return c >= 'A' && c <= 'Z' ? c : '#';
    }
}
