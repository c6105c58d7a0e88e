/*
 * Shows a read-only list of ZyTemplateObj.Detail rows: the medicine name followed by two spaces,
 * then the quantity to two decimals followed by its unit. Views are recycled through the
 * ViewHolder stored as each row's tag.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.bean.ZyTemplateObj;

import java.text.DecimalFormat;
import java.util.List;

public class RpAdapter extends BaseAdapter {
    private List<ZyTemplateObj.Detail> mList;
    private Context mContext;

    public RpAdapter(Context mContext, List<ZyTemplateObj.Detail> mList) {
        this.mList = mList;
        this.mContext = mContext;

    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are drawn.
        if (mList != null && !mList.isEmpty()) {
            return mList.size();
        } else {
            return 0;
        }


    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = null;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_zyname, null);
            holder.name = view.findViewById(R.id.name);
            holder.unit = view.findViewById(R.id.unit);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        holder.name.setText(mList.get(position).getMedicineDirName() + "  ");
        // The unit text is shown only when a quantity is present.
        if (mList.get(position).getMedicineNum() != null && !mList.get(position).getMedicineNum().equals("")) {
            // The quantity string is parsed as a double and printed with two decimals before the
            // unit: "3" with unit "g" gives "3.00g", and "2.456" gives "2.46g".
            double d = Double.parseDouble(mList.get(position).getMedicineNum());
            DecimalFormat df = new DecimalFormat("0.00");
            holder.unit.setText(df.format(d) + mList.get(position).getMedicineUnit());
        } else {
            holder.unit.setText("");
        }

        return view;
    }

    class ViewHolder {
        TextView name;
        TextView unit;
    }
}
