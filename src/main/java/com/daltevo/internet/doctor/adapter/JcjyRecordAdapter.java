/*
 * Fills a ListView with check records: each row shows patient name, sex and age, treatment number
 * and time, diagnoses, checked items and a payment status. Paid records also show a report area
 * that opens TheReportActivity with the report results when any exist, and tapping the row opens
 * CheckRecordActivity with the whole record. Rows are recycled through a ViewHolder kept as the
 * view's tag, and refreshData swaps the list reference and redraws.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.home.check.CheckRecordActivity;
import com.daltevo.internet.doctor.activity.home.check.TheReportActivity;
import com.daltevo.internet.doctor.bean.BioRecord;

import java.io.Serializable;
import java.util.List;

public class JcjyRecordAdapter extends BaseAdapter {

    private List<BioRecord.Data> list;
    private Context mContext;
    /**
     * Holder of the row being bound; reassigned on every getView call, so it only holds for that
     * call.
     */
    private ViewHolder viewHolder;
    private LayoutInflater inflater;
    private String checkStatus;
    public JcjyRecordAdapter(Context mcontext, List<BioRecord.Data> list,String checkStatus) {
        this.mContext = mcontext;
        this.list = list;
        this.checkStatus=checkStatus;
    }
    public void refreshData(List<BioRecord.Data> newList) {
        this.list = newList;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // The list must not be null; the constructor and refreshData store the reference as given.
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
        // A new row inflates the layout and caches its views in a holder stored as the tag; a
        // recycled row gets its holder back from the tag, so the lookups run once per view.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_jcjyrecord,null,false);
            viewHolder.record_name = (TextView) convertView.findViewById(R.id.record_name);
            viewHolder.creat_id = (TextView) convertView.findViewById(R.id.creat_id);
            viewHolder.creat_time = (TextView) convertView.findViewById(R.id.creat_time);
            viewHolder.record_zd = (TextView) convertView.findViewById(R.id.record_zd);
            viewHolder.pay_sta = (TextView) convertView.findViewById(R.id.pay_sta);
            viewHolder.lin_item= (LinearLayout) convertView.findViewById(R.id.l_item);
            viewHolder.tv_zd = (TextView) convertView.findViewById(R.id.tv_zd);
            viewHolder.tv_project = (TextView) convertView.findViewById(R.id.tv_project);
            viewHolder.lin_bg= (RelativeLayout) convertView.findViewById(R.id.lin_bg);
            viewHolder.iv_next = (ImageView) convertView.findViewById(R.id.iv_next);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Final so the click listeners below can use this row's record.
        final BioRecord.Data data=(BioRecord.Data) getItem(position);
        // Sex defaults to 女 and becomes 男 only for code "1", so null or any other code shows 女.
        String sex="女";
        if(data.getPatientSex()!=null&&data.getPatientSex().equals("1")){
            sex="男";
        }
        viewHolder.record_name.setText(data.getPatientName()+"     "+sex+"     "+data.getPatientAge()+"岁");
        viewHolder.creat_id.setText("诊疗编号:"+data.getMedicalId());
        viewHolder.creat_time.setText("诊疗时间:"+data.getMedicalTime());
        // Diagnoses are joined with "&&": "A&&B" is shown as "临床诊断:A、B". A null or empty diagnosis
        // shows only the label.
        if(data.getDiagnosis()!=null&&!data.getDiagnosis().equals("")){
            viewHolder.tv_zd.setText("临床诊断:"+data.getDiagnosis().replace("&&", "、"));
        } else {
            viewHolder.tv_zd.setText("临床诊断:");
        }
        viewHolder.tv_project.setText("检查项目:"+data.getContent());
        // For a null or unknown pay status text stays empty, so pay_sta shows nothing and the
        // report area's visibility is left as it was.
        String text = "";
        if(data.getPayStatus()!=null&&data.getPayStatus().equals("1")) {
            //支付状态 1：未支付，2：已支付，3:已退款
            viewHolder.lin_bg.setVisibility(View.GONE);
            text="未支付";
        }
        else if(data.getPayStatus()!=null&&data.getPayStatus().equals("2")) {
            viewHolder.lin_bg.setVisibility(View.VISIBLE);
            text="已支付";
            // A non-null, non-empty report list turns the area into a link to the report;
            // otherwise a hint in a different text colour is shown and the click listener is
            // cleared, so a recycled row cannot open another record's report.
            if (data.getReportResult()!=null&&data.getReportResult().size()>0){
                viewHolder.record_zd.setText("查看报告");
                viewHolder.iv_next.setVisibility(View.VISIBLE);
                viewHolder.record_zd.setTextColor(Color.parseColor("#FF3C90FD"));
                viewHolder.lin_bg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, TheReportActivity.class);
                        intent.putExtra("name", data.getPatientName());
                        // The list's runtime type must implement Serializable for this cast to
                        // succeed.
                        intent.putExtra("reportResult", (Serializable) data.getReportResult());
                        mContext.startActivity(intent);
                    }
                });
            }
            else {
                viewHolder.record_zd.setText("暂未查询到报告结果");
                viewHolder.iv_next.setVisibility(View.GONE);
                viewHolder.record_zd.setTextColor(Color.parseColor("#FF999999"));
                viewHolder.lin_bg.setOnClickListener(null);
            }
        }
        // Checked after the "1" and "2" branches; a status string can match at most one of the
        // three.
        if(data.getPayStatus()!=null&&data.getPayStatus().equals("3")) {
            viewHolder.lin_bg.setVisibility(View.GONE);
            text="已退款";
        }

        viewHolder.pay_sta.setText(text);
        // Set on every bind so the tap always opens the record now bound to this view.
        viewHolder.lin_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    Intent intent=new Intent(mContext, CheckRecordActivity.class);
                    // The whole record goes into the Intent; the compiler allows this only because
                    // BioRecord.Data is Serializable or Parcelable.
                    intent.putExtra("data",data);
                    if (data.getDetailList()!=null&&data.getDetailList().size()>0){
                        // goodsType comes from the first detail entry only; with a null or empty
                        // detail list the extra is left out.
                        intent.putExtra("goodsType",data.getDetailList().get(0).getFirstClassCode());
                    }
                    mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Caches the row's views so getView does not look them up again on reuse.
     */
    private class ViewHolder {
        TextView record_name, creat_id, creat_time, record_zd,pay_sta;
        TextView tv_zd,tv_project;
        LinearLayout lin_item;
        private LinearLayout lin_pay;
        RelativeLayout lin_bg;
        ImageView iv_next;
    }
}
