/*
 * Supplies tag views for a flow tag layout from entries appended by onlyAddAll, each shown as its
 * String.valueOf text, and tells the layout which positions start selected. Selection depends only
 * on the flag and the position list given to the constructor, not on the entries themselves.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.hhl.library.OnInitSelectedPosition;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags of a herbal prescription's frequency, time or taboo (type "1", "2", "3"); with flag true the
 * tags whose positions are listed start selected.
 */
public class TagAdapter2<T> extends BaseAdapter implements OnInitSelectedPosition {
    private final Context mContext;
    private final List<T> mDataList = new ArrayList<>();
    private final boolean flag;
    /**
     * Positions of tags to select at start; null counts as none. The caller's list object is kept,
     * so its contents at the time of the query decide.
     */
    private final List<Integer> positions;

    public TagAdapter2(Context context, boolean flag, List<Integer> positions, String type) {
        this.mContext = context;
        this.flag = flag;
        this.positions = positions;
    }

    /**
     * Appends rather than replaces, so two calls show both batches one after the other.
     */
    public void onlyAddAll(List<T> entries) {
        mDataList.addAll(entries);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is not reused, so each bind builds
        // a fresh row.
        View view = LayoutInflater.from(mContext).inflate(R.layout.tag_item2, null);
        ((TextView) view.findViewById(R.id.tv_tag)).setText(String.valueOf(mDataList.get(position)));
        return view;
    }

    @Override
    public boolean isSelectedPosition(int position) {
        // Example: flag true with positions [0, 2] selects tags 0 and 2; flag false selects none,
        // whatever the list holds.
        return flag && positions != null && positions.contains(position);
    }
}
