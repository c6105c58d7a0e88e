/*
 * Lists HealthList.ObjBean health plans, one row per customer with name, gender, age and creation
 * time. Each row nests a ListView for that bean's instrument list. Every getView builds a fresh
 * HealthJkfz2Adapter for the nested list and then passes that list to
 * Utils.setListViewHeightBasedOnChildren. refreshData swaps the outer list and redraws.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.bean.HealthList;
import com.daltevo.internet.doctor.util.Utils;

import java.util.List;

/**
 * des:健康方案列表
 */

public class HealthJkfzAdapter extends BaseAdapter {
    private List<HealthList.ObjBean> healthobj;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * One holder field shared by all getView calls; each call reassigns it from the new row or
     * from the row's tag before use, so it carries nothing between calls.
     */
    private ViewHolder viewHolder;


    public HealthJkfzAdapter(Context mcontext, List<HealthList.ObjBean> healthobj) {
        mContext = mcontext;
        this.healthobj = healthobj;
    }

    public void refreshData(List<HealthList.ObjBean> healthobj) {
        this.healthobj = healthobj;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returns 0 for a null list, so getItem is never asked for a row of a null list.
        return healthobj == null || healthobj.isEmpty() ? 0 : healthobj.size();
    }

    @Override
    public Object getItem(int position) {
        return healthobj.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_jkfzlist, null, false);
            viewHolder.tv_info =(TextView) convertView.findViewById(R.id.tv_info);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.list_jkfz2 = (ListView) convertView.findViewById(R.id.list_jkfz2);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        HealthList.ObjBean bean = (HealthList.ObjBean) getItem(position);
        viewHolder.tv_info.setText(bean.getCustomerName() + "  " + bean.getGender() + "  " + bean.getAge()+"岁");
        viewHolder.tv_time.setText(bean.getCreateTime());
        // A new nested adapter on every bind, so a recycled row never shows the previous
        // customer's instruments.
        HealthJkfz2Adapter adapter = new HealthJkfz2Adapter(mContext, bean.getInstrumentList());
        viewHolder.list_jkfz2.setAdapter(adapter);


        // Called after setAdapter so it works on the rows of the new nested adapter.
        Utils.setListViewHeightBasedOnChildren(viewHolder.list_jkfz2);
        return convertView;
    }

    private class ViewHolder {
        TextView tv_info, tv_time;
        ListView list_jkfz2;
    }
}
