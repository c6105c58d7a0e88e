/*
 * Fills a ListView with one row per order entry, titling the row and labelling its project by the
 * entry's medical type, and showing the clinical diagnosis line only when one is present. setData
 * swaps the list reference and redraws; getView reuses a passed-in view and looks up its three
 * text views on every call.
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

public class JcjyAdviceAdapter extends BaseAdapter {
    private List<OrderDetail.DataBean.OrderList> recordPres;
    Context context;
    private LayoutInflater mInflater;
    public void setData(List<OrderDetail.DataBean.OrderList> list) {
        this.recordPres = list;
        notifyDataSetChanged();
    }
    public JcjyAdviceAdapter(Context mContext, List<OrderDetail.DataBean.OrderList> recordPres){
        this.context=mContext;
        this.recordPres = recordPres;
        mInflater = LayoutInflater.from(mContext);
    }
    @Override
    public int getCount() {
        // The list must not be null; setData and the constructor store whatever reference they
        // get.
        return recordPres.size();
    }

    @Override
    public Object getItem(int position) {
        return recordPres.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }


    @Override
    public View getView(final int position, View view, ViewGroup parent) {
         if(view ==null ){
            // Inflated with no parent, so the layout's root layout_ attributes are not applied.
            view  = mInflater.inflate(R.layout.item_jcjyadvice,null);
        }
        TextView title=(TextView)view.findViewById(R.id.title);
        TextView zd=(TextView)view.findViewById(R.id.zd);
        TextView project=(TextView)view.findViewById(R.id.project);
        // Type "2" labels the row as a treatment order (诊疗), "3" as a check order (检查) and "4" as
        // a lab-test order (检验); a null type matches none of them.
        if(recordPres.get(position).getMedicalType()!=null&&recordPres.get(position).getMedicalType().equals("2")){
            title.setText("诊疗单:");
            project.setText("诊疗项目:"+recordPres.get(position).getProject());
        }
        else if(recordPres.get(position).getMedicalType()!=null&&recordPres.get(position).getMedicalType().equals("3")){
            title.setText("检查单:");
            project.setText("检查项目:"+recordPres.get(position).getProject());
        }
        if(recordPres.get(position).getMedicalType()!=null&&recordPres.get(position).getMedicalType().equals("4")){
            title.setText("检验单:");
            project.setText("检验项目:"+recordPres.get(position).getProject());
        }

        // A null diagnosis hides the line with GONE; an empty string still shows it with just the
        // label.
        if(recordPres.get(position).getDiagnosis()!=null){
            zd.setText("临床诊断:"+recordPres.get(position).getDiagnosis());
            zd.setVisibility(View.VISIBLE);
        }
        else {
            zd.setVisibility(View.GONE);
        }
        return view;
    }

}
