/*
 * Feeds a grid of DetailList entries, showing each one's medicine name and spec in an
 * item_combination2 view that is reused whenever the grid passes back a convertView.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.bean.DetailList;

import java.util.List;

public class CombinationAdapter2 extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<DetailList> oneselfGroup;
    Context context;

    /**
     * Swaps in a new list reference and asks the grid to redraw.
     */
    public void setData(List<DetailList> oneselfGroup) {
        this.oneselfGroup = oneselfGroup;
        this.notifyDataSetChanged();
    }

    public CombinationAdapter2(Context context, List<DetailList> oneselfGroup) {
        this.oneselfGroup = oneselfGroup;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // oneselfGroup must be non-null; CombinationAdapter builds this adapter only from a
        // non-null list.
        return oneselfGroup.size();
    }

    @Override
    public Object getItem(int arg0) {
        return oneselfGroup.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // Every position reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Inflated without a parent, so layout params on the XML root are not applied.
            convertView = mInflater.inflate(R.layout.item_combination2, null);
        }

        TextView tv_name = convertView.findViewById(R.id.tv_name);
        TextView tv_guige = convertView.findViewById(R.id.tv_guige);

        tv_name.setText(oneselfGroup.get(position).getMedicineName());
        tv_guige.setText(oneselfGroup.get(position).getMedicineSpec());

        return convertView;
    }
}
