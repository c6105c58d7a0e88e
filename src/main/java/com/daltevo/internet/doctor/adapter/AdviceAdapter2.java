/*
 * Supplies the medicine-name cells for the nested grid in AdviceAdapter's rows. Each cell shows
 * one PresM's medicine name, and the list can be swapped with setData.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.bean.OrderDetail;

import java.util.List;

public class AdviceAdapter2  extends BaseAdapter {
    private LayoutInflater mInflater;

   Context context;

    private List<OrderDetail.DataBean.RecordPres.PresM> presMedicineList;

    /**
     * 更新数据的方法
     */
    public void setData(List<OrderDetail.DataBean.RecordPres.PresM> presMedicineList) {
        this.presMedicineList = presMedicineList;
        notifyDataSetChanged();
    }

    public AdviceAdapter2(Context context, List<OrderDetail.DataBean.RecordPres.PresM> presMedicineList) {
        this.presMedicineList = presMedicineList;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list must be non-null; it is used as given and never replaced with an empty one.
        return presMedicineList.size();
    }

    @Override
    public Object getItem(int position) {
        return presMedicineList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled cell keeps its layout and only has its name text overwritten.
            convertView = mInflater.inflate(R.layout.item_advice2, null);
        }
        TextView tv_name = (TextView) convertView.findViewById(R.id.name);
        // One cell per medicine; only the name is shown.
        tv_name.setText(presMedicineList.get(position).getMedicineName());

        return convertView;
    }

}
