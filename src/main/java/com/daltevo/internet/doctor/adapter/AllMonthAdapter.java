/*
 * Shows one row per month with its date, and each row can expand into an inner list of that
 * month's entries. Tapping the row header toggles the inner ViewListView. Opening it builds a
 * fresh ThisMonthAdapter over the month's list, and closing it only hides it.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.been.MoneyListBeen;
import com.daltevo.internet.doctor.view.ViewListView;

import java.util.ArrayList;
import java.util.List;

public class AllMonthAdapter extends BaseAdapter {

    private Context context;
    private List<MoneyListBeen> listBeens = new ArrayList<>();
    private ThisMonthAdapter thisMonthAdapter;
    /**
     * One flag is shared by all rows; it is not read, as each row's state comes from its inner
     * list's visibility.
     */
    private Boolean falg = true;

    public AllMonthAdapter(Context context, List<MoneyListBeen> list) {
        this.context = context;
        this.listBeens = list;
    }

    @Override
    public int getCount() {
        return listBeens.size();
    }

    @Override
    public Object getItem(int position) {
        return listBeens.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Rows are recycled through a ViewHolder stored as the view's tag, so findViewById runs
        // only when a row is first inflated.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.lv_history_subsidiary_item, null);
            holder.tx_date = (TextView) convertView.findViewById(R.id.tx_date);
            holder.lv_in_detail = (ViewListView) convertView.findViewById(R.id.lv_in_detail);
            holder.ral_order_details_first = (RelativeLayout) convertView.findViewById(R.id.ral_order_details_first);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MoneyListBeen moneyListBeen = listBeens.get(position);
        holder.tx_date.setText(moneyListBeen.getDate());
        // Every bind collapses the inner list, so a recycled row never shows the entries of the
        // month it showed before.
        holder.lv_in_detail.setVisibility(View.GONE);
        final ViewHolder finalHolder = holder;
        // The listener is replaced on each bind so it captures this position's month. The inner
        // list's own visibility decides whether a tap opens or closes it.
        holder.ral_order_details_first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finalHolder.lv_in_detail.getVisibility() != View.VISIBLE) {
                    // Each opening makes a new adapter. The field keeps only the one for the month
                    // opened most recently.
                    thisMonthAdapter = new ThisMonthAdapter(context, moneyListBeen.getList());
                    finalHolder.lv_in_detail.setAdapter(thisMonthAdapter);
                    finalHolder.lv_in_detail.setVisibility(View.VISIBLE);
                    falg = false;
                } else {
                    finalHolder.lv_in_detail.setVisibility(View.GONE);
                    falg = true;
                }
            }
        });


        return convertView;
    }

    class ViewHolder {
        TextView tx_date;//日期
        ViewListView lv_in_detail; //内部listView
        RelativeLayout ral_order_details_first;//选中当前行的总
    }
}
