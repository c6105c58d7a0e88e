/*
 * Feeds a list with one text row and one checkbox per non-null entry of a string array. Each row's
 * checked state is kept by position in a static map. The array constructor or set() rebuilds both
 * the row list and the map, and getView reads them to fill recycled row views. Because the map is
 * static, every instance reads whichever map was built last.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.MyViewHoler;

import java.util.ArrayList;
import java.util.HashMap;

public class ClassifyMoreAdapter extends BaseAdapter {
    private TextView textView;
    private CheckBox cb;
    private Context mContext;
    /**
     * Maps row position to its checked flag, with keys 0 to list11.size()-1. Each array
     * constructor and each set() call replaces it with a new map.
     */
    public static HashMap<Integer, Boolean> isSelected;
    private ArrayList list11;

    /**
     * This constructor leaves list11 and isSelected unset, so set() must run before getCount or
     * getView is called.
     */
    public ClassifyMoreAdapter(Context context) {
        mContext = context;
    }

    public ClassifyMoreAdapter(Context context, String[] list) {
        list11 = new ArrayList();
        // Null entries are skipped, so positions are compacted; for example {"a", null, "b"}
        // yields "a" at position 0 and "b" at position 1.
        for (int i = 0; i < list.length; i++) {
            if (list[i] != null) {
                list11.add(list[i]);
            }
        }
        mContext = context;
        isSelected = new HashMap<Integer, Boolean>();
        // Every row starts unchecked.
        for (int i = 0; i < list11.size(); i++) {
            isSelected.put(i, false);
        }
    }

    /**
     * Rebuilds the rows the same way as the constructor. Flags are copied by compacted position,
     * so the caller's map must be keyed by those positions.
     */
    public void set(HashMap<Integer, Boolean> isSelecte, String[] list) {
        list11 = new ArrayList();
        for (int i = 0; i < list.length; i++) {
            if (list[i] != null) {
                list11.add(list[i]);
            }
        }
        isSelected = new HashMap<Integer, Boolean>();
        for (int i = 0; i < list11.size(); i++) {
            isSelected.put(i, isSelecte.get(i));
        }
    }

    @Override
    public int getCount() {
        return list11.size();
    }

    @Override
    public Object getItem(int position) {
        return list11.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHoler holder = null;
        // The views are looked up once per inflated row and cached in its tag, so recycled rows
        // skip findViewById.
        if (convertView == null) {
            holder = new MyViewHoler();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_classify_morelist, null);
            holder.tv = (TextView) convertView.findViewById(R.id.moreItem_text);
            holder.cb = (CheckBox) convertView.findViewById(R.id.item_cb);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHoler) convertView.getTag();

        }
        holder.tv.setText(list11.get(position).toString());
        // The flag is unboxed from the map, so the entry for this position must be present and
        // non-null.
        holder.cb.setChecked(isSelected.get(position));
        Log.e("ss", "------------------------------------");
        Log.e("ss", "----list.get(position).get(\"txt\")------" + position + "---" + list11.get(position).toString());
        return convertView;
    }

}
