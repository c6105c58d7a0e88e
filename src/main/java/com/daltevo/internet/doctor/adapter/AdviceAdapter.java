/*
 * Binds prescription records to a list view. Each row shows its 1-based index and a detail link,
 * and fills a nested MyGridView with the record's medicine names through a fresh AdviceAdapter2.
 * The detail click is handed to OnItemClickListener with the position and the full record list.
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
import com.daltevo.internet.doctor.view.MyGridView;

import java.util.List;

public class AdviceAdapter extends BaseAdapter {

    private LayoutInflater mInflater;

    Context context;

    private List<OrderDetail.DataBean.RecordPres> recordPres;

    private OnItemClickListener mOnItemClickListener;

    /**
     * 更新数据的方法
     */
    public void setData(List<OrderDetail.DataBean.RecordPres> recordPres) {
        this.recordPres = recordPres;
        notifyDataSetChanged();
    }

    public AdviceAdapter(Context context, List<OrderDetail.DataBean.RecordPres> recordPres) {
        this.context = context;
        this.recordPres = recordPres;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return recordPres.size();
    }

    @Override
    public Object getItem(int position) {
        return recordPres.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id of 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row view is reused, but its child views are looked up again on every
            // bind.
            convertView = mInflater.inflate(R.layout.item_advice, null);
        }

        TextView tv_pos = (TextView) convertView.findViewById(R.id.tv_pos);
        MyGridView gv_yyjy = (MyGridView) convertView.findViewById(R.id.gv_yyjy);
        TextView tv_detail = (TextView) convertView.findViewById(R.id.tv_detail);

        // The index is 1-based: position 0 shows "1、".
        tv_pos.setText((position+1)+"、");

        tv_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener must be set before a detail click; it gets the position and the
                // whole record list.
                mOnItemClickListener.onItemClickListener(position,recordPres);
            }
        });

        // A null medicine list clears the grid's adapter.
        if (recordPres.get(position).getPresMedicineList() != null) {
            // Each bind builds a new nested adapter for that record's medicine list, replacing
            // whatever the recycled row showed before.
            AdviceAdapter2 otherAdapter = new AdviceAdapter2(context, recordPres.get(position).getPresMedicineList());
            gv_yyjy.setAdapter(otherAdapter);
        } else {
            gv_yyjy.setAdapter(null);
        }

        return convertView;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{

        void onItemClickListener(int p, List<OrderDetail.DataBean.RecordPres> list);
    }
}
