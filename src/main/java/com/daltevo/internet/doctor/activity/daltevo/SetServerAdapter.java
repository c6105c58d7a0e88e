/*
 * Grid adapter that renders each price item from the load reply as one cell. Each cell shows the
 * price in yuan with two decimals and a consultation label chosen by type code. The list passed in
 * is the one held by the activity's `bean`, so grid positions match the indexes the activity uses
 * on taps.
 */
package com.daltevo.internet.doctor.activity.daltevo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;

import java.text.DecimalFormat;
import java.util.List;

public class SetServerAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Holds the caller's list as passed; the adapter's count and rows follow it.
     */
    private List<SetServeMoneyBean.ObjBean> mList;
    public SetServerAdapter(Context context, List<SetServeMoneyBean.ObjBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as its id.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // every row is inflated anew
        if (holder == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.family_price_item, null);
            holder.family_set_price_type_show= (TextView) convertView.findViewById(R.id.family_set_price_type_show);
            holder.family_set_price_type_data_show= (TextView) convertView.findViewById(R.id.family_set_price_type_data_show);
            holder.family_set_price= (TextView) convertView.findViewById(R.id.family_set_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The price is in hundredths of a yuan. The pattern forces two decimals and at least one
        // integer digit: 2900 shows "29.00" and 0 shows "0.00".
        DecimalFormat formate = new DecimalFormat("######0.00");
        holder.family_set_price.setText(String.valueOf(formate.format(mList.get(position).getPrice()/100)));


        // Unknown type codes keep the layout's default label.
        switch (mList.get(position).getType()){
            case "054001":
                holder.family_set_price_type_show.setText("语音问诊");
                break;
            case "054002":
                holder.family_set_price_type_show.setText("图文问诊");
                break;
            case "054003":
                holder.family_set_price_type_show.setText("视频问诊");
                break;
        }


        return convertView;
    }


    /**
     * Caches a row's text views on the row via `setTag`.
     */
    static class ViewHolder{
        TextView family_set_price_type_show;
        TextView family_set_price_type_data_show;
        TextView family_set_price;
    }

}
