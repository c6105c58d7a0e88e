/*
 * Lists categories from maps and highlights one selected row. The row at selectItem gets a white
 * background and main_normal text; every other row gets line_color_bg and title colors.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;

import java.util.List;
import java.util.Map;

/** Left category list; each row is a map with key "txt". The selected row is highlighted. */
public class ClassifyMainAdapter extends BaseAdapter {
    private Context context;
    private List<Map<String, Object>> list;
    /**
     * Defaults to the first row, so row 0 is highlighted until setSelectItem is called.
     */
    private int selectItem = 0;

    public ClassifyMainAdapter(Context context, List<Map<String, Object>> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Does not redraw; the caller must call notifyDataSetChanged for the highlight to move.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_classify_mainlist, parent, false);
        }
        TextView tv = convertView.findViewById(R.id.mainitem_txt);
        // A map with no "txt" key shows the text "null".
        tv.setText(String.valueOf(list.get(position).get("txt")));
        // Both colors are set on every bind, so a recycled row loses any old highlight. With
        // selectItem 2, only row 2 is white.
        boolean selected = position == selectItem;
        convertView.setBackgroundColor(context.getResources().getColor(selected ? R.color.white : R.color.line_color_bg));
        tv.setTextColor(context.getResources().getColor(selected ? R.color.main_normal : R.color.title));
        return convertView;
    }
}
