package com.daltevo.internet.doctor.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * List adapter whose rows hold a SwipeLayout (id from getSwipeLayoutResourceId). Subclasses build
 * or reuse the row in generateView and may bind further in fillValues.
 */
public abstract class BaseSwipeAdapter extends BaseAdapter {

    /** Hook every subclass implements; nothing here calls it. */
    public abstract void setHandler(int position);

    public abstract int getSwipeLayoutResourceId(int position);

    public abstract View generateView(int position, View convertView, ViewGroup parent);

    public abstract void fillValues(int position, View convertView);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = generateView(position, convertView, parent);
        fillValues(position, v);
        return v;
    }
}
