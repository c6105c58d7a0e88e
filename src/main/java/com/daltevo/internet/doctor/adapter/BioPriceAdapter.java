/*
 * Fills the price dialog's rows with each item's goods name and its selling price converted from
 * cents into a yuan string. Rows are reused when possible.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.bean.BioPrice;

import java.util.List;

/** Price-change dialog rows: goods name and its new price (the server sends cents). */
public class BioPriceAdapter extends BaseAdapter {
    private Context context;
    private List<BioPrice.Data.DetailList> list;

    public BioPriceAdapter(Context context, List<BioPrice.Data.DetailList> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows as empty.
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
        // No holder is used, so both views are looked up on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bioprice, parent, false);
        }
        // The price is parsed as a double and divided by 100: "1250" shows as "¥12.5", and "1200"
        // as "¥12.0". Text that is not numeric throws NumberFormatException, and a null price
        // throws NullPointerException.
        BioPrice.Data.DetailList item = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getGoodsName());
        ((TextView) convertView.findViewById(R.id.tv_price)).setText("¥" + Double.parseDouble(item.getSellingPrice()) / 100);
        return convertView;
    }
}
