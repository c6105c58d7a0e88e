/*
 * Shows a list of credit records, one row each, with the record's sub-name, its creation time
 * formatted by VeDate, and its credit count prefixed with a plus sign. updateData swaps the
 * backing list and triggers a rebind.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.been.NewCreditsBeen;
import com.daltevo.internet.doctor.util.VeDate;

import java.util.List;

public class NewCreditsDetailAdapter extends BaseAdapter {

    private List<NewCreditsBeen.ObjBean> list;

    private Context mContext;

    public void updateData(List<NewCreditsBeen.ObjBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public NewCreditsDetailAdapter(Context context, List<NewCreditsBeen.ObjBean> dateList) {
        list = dateList;
        mContext = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so callers must read items from their own list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so the three views
        // are looked up each time.
        View view = View.inflate(mContext, R.layout.new_credits_group_child_item, null);

        TextView childTitle = (TextView) view.findViewById(R.id.tv_credits_title);

        TextView childTime = (TextView) view.findViewById(R.id.tv_credits_time);

        TextView childMoney = (TextView) view.findViewById(R.id.tv_money);
        NewCreditsBeen.ObjBean model = list.get(position);

        childTitle.setText(model.getSubName());

        childTime.setText(VeDate
                .getBirthDateToString1(model.getCreateTime()));

        // Always prefixed with "+"; for example, a count of 5 shows "+5".
        childMoney.setText("+" + model.getIntegralCount());

        return view;
    }
}
