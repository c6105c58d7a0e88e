/*
 * Fills an adapter view with one text cell per ShowDialogBeen, each showing the bean's name. The
 * cells are inflated from a shared grid item layout.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.been.ShowDialogBeen;

import java.util.List;

/**
 * 描述： 公用显示的dialog
 */

public class DialogShowViewAdapter extends BaseAdapter {

    private Context mContext;
    private List<ShowDialogBeen> showDialogBeenList;

    public DialogShowViewAdapter(Context context, List<ShowDialogBeen> mList) {
        this.mContext = context;
        this.showDialogBeenList = mList;

    }

    @Override
    public int getCount() {
        return showDialogBeenList.size();
    }

    @Override
    public Object getItem(int i) {
        return showDialogBeenList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // The text view is found once per inflated cell and cached in its tag for reuse.
        if(view ==null){
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.gridview_item, null, false);
            holder.bt_Name = (TextView) view.findViewById(R.id.tv_item_name);
            view.setTag(holder);
            holder = (ViewHolder) view.getTag();
        }else {
            holder = (ViewHolder) view.getTag();
        }
        // Each pass of this loop sets the same text, which is the name of item i.
        for (int j=0;j<showDialogBeenList.size();j++){
                holder.bt_Name.setText(showDialogBeenList.get(i).getName());
        }
        // Keeps the text view from taking focus, since a focusable child in an AdapterView row can
        // keep item clicks from reaching the list.
        holder.bt_Name.setFocusable(false);
        return view;
    }

    private class ViewHolder {
        TextView bt_Name;
    }
}
