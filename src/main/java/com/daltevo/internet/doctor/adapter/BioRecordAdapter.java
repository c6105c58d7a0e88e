/*
 * Supplies a ListView-style widget with rows summarising BioRecord.Data entries: patient name, sex
 * and age, record number, time, content and payment status. refreshData swaps the backing list and
 * redraws. Each row's inflated views are cached in a ViewHolder stored as the row's tag. Tapping a
 * row opens BioDetailActivity with that row's data attached as an extra.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.biological.BioDetailActivity;
import com.daltevo.internet.doctor.bean.BioRecord;

import java.util.List;

public class BioRecordAdapter extends BaseAdapter {

    private Context mContext;
    private ViewHolder viewHolder;
    private LayoutInflater inflater;
    private List<BioRecord.Data> list;

    public BioRecordAdapter(Context mcontext, List<BioRecord.Data> list) {
        mContext = mcontext;
        this.list = list;
    }

    public void refreshData(List<BioRecord.Data> list){
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list must be non-null before the widget asks for rows.
        return list.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_biorecord, null, false);
            viewHolder.record_name =  convertView.findViewById(R.id.record_name);
            viewHolder.creat_id =  convertView.findViewById(R.id.creat_id);
            viewHolder.creat_time =  convertView.findViewById(R.id.creat_time);
            viewHolder.record_zd =  convertView.findViewById(R.id.record_zd);
            viewHolder.pay_sta =  convertView.findViewById(R.id.pay_sta);
            viewHolder.lin_item =  convertView.findViewById(R.id.l_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final BioRecord.Data data = (BioRecord.Data) getItem(position);

        String s = "";
        // Sex code "1" shows 男; any other value, including null, shows 女.
        if(data.getPatientSex()!=null&&data.getPatientSex().equals("1")){
            s = "男";
        }else{
            s = "女";
        }


        viewHolder.record_name.setText(data.getPatientName()+"     " + s + "     "+ data.getPatientAge()+"岁");
        viewHolder.creat_id.setText("诊疗编号:" + data.getMedicalId());
        viewHolder.creat_time.setText("诊疗时间:" + data.getMedicalTime());
        viewHolder.record_zd.setText("订单内容:" + data.getContent());


        // Payment codes map "1" to 未支付, "2" to 已支付 and "3" to 已退款. Any other code or null leaves
        // the text empty, which also clears text left over from a recycled row.
        String st = "";
        if(data.getPayStatus()!=null&&data.getPayStatus().equals("1")){
            st = "未支付";
        }else if(data.getPayStatus()!=null&&data.getPayStatus().equals("2")){
            st = "已支付";
        }
        if(data.getPayStatus()!=null&&data.getPayStatus().equals("3")){
            st = "已退款";
        }


        viewHolder.pay_sta.setText(st);

        // The listener is replaced on every bind, so it always holds the data of the row now shown
        // rather than the row this view held before recycling.
        viewHolder.lin_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //到详情页面 查看详情
                Intent intent = new Intent(mContext, BioDetailActivity.class);
                // Passing the bean through putExtra requires BioRecord.Data to be Serializable or
                // Parcelable.
                intent.putExtra("data", data);
                mContext.startActivity(intent);
            }
        });



        return convertView;
    }

    private class ViewHolder {
        TextView record_name, creat_id, creat_time, record_zd,pay_sta;
        private LinearLayout lin_pay;
        LinearLayout lin_item;
    }

}
