/*
 * A ListView adapter lists check and test report records. Each row shows a name shared by every
 * row, a type label taken from the class code, the item name, the organisation and the order date.
 * It also shows an action label that opens ReportDetailActivity with the record and the name when
 * a report URL is present, and is grayed out with no click handler otherwise. Views are reused
 * through a holder stored in each convertView's tag, and refreshData swaps the list and redraws.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.home.check.ReportDetailActivity;
import com.daltevo.internet.doctor.bean.BioRecord;

import java.util.List;

public class TheRecordAdapter extends BaseAdapter {
    private Context mContext;
    private List<BioRecord.Data.ReportResult> list;
    private LayoutInflater inflater;
    /**
     * Shared across getView calls and reassigned at the start of each one, so it only refers to
     * the row being drawn in the current call.
     */
    private ViewHolder viewHolder;
    /**
     * The same value is written into every row and passed to the detail screen as "jname".
     */
    private String name;

    public TheRecordAdapter(Context mcontext, List<BioRecord.Data.ReportResult> list,String name) {
        this.mContext = mcontext;
        this.list = list;
        this.name = name;
    }

    public void refreshData(List<BioRecord.Data.ReportResult> dataBeanList) {
        this.list = dataBeanList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list must not be null, here and in getItem.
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
        // Views are inflated and looked up only for a new row; a recycled row gets its holder back
        // from the tag instead.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_therecord, null, false);
            viewHolder.name = convertView.findViewById(R.id.name);
            viewHolder.tv_icon = convertView.findViewById(R.id.tv_icon);
            viewHolder.title = convertView.findViewById(R.id.title);
            viewHolder.jg = convertView.findViewById(R.id.jg);
            viewHolder.time = convertView.findViewById(R.id.time);
            viewHolder.tv_look = convertView.findViewById(R.id.tv_look);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final BioRecord.Data.ReportResult data = (BioRecord.Data.ReportResult) getItem(position);

        // When the name is null the text is left alone, so a recycled row keeps whatever it showed
        // before.
        if (name!=null) {
            viewHolder.name.setText(name);
        }

        // Class code 101001 shows 检查 and 101002 shows 检验. Null or any other code shows no label.
        if (data.getClassCode() != null && data.getClassCode().equals("101001")){
            viewHolder.tv_icon.setText("检查");
        }else if (data.getClassCode() != null && data.getClassCode().equals("101002")){
            viewHolder.tv_icon.setText("检验");
        }else {
            viewHolder.tv_icon.setText("");
        }

        viewHolder.title.setText(data.getGoodsName());
        viewHolder.jg.setText(data.getOrgName());
        viewHolder.time.setText(data.getOrderDate());
        // Any non-null URL counts as a finished report and makes the label clickable.
        if (data.getReportUrl() != null) {
            viewHolder.tv_look.setText("查看详情");
            viewHolder.tv_look.setTextColor(Color.parseColor("#FF3C90FD"));
            viewHolder.tv_look.setBackgroundResource(R.drawable.shape_corner_blue2);
            // The record is captured in a final local, so the click opens the record this row was
            // bound to, not whatever sits at that position later.
            viewHolder.tv_look.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ReportDetailActivity.class);
                    intent.putExtra("data",  data);
                    intent.putExtra("jname",name);
                    mContext.startActivity(intent);
                }
            });
        } else {
            viewHolder.tv_look.setText("报告未出");
            viewHolder.tv_look.setTextColor(Color.parseColor("#999999"));
            viewHolder.tv_look.setBackgroundResource( R.drawable.shape_corner_gray4);
            // The listener has to be removed because a recycled view may still carry one from an
            // earlier row, which would open that row's report.
            viewHolder.tv_look.setOnClickListener(null);
        }
        return convertView;
    }


    private class ViewHolder {

        TextView name;
        TextView tv_icon;
        TextView title;
        TextView jg;
        TextView time;
        TextView tv_look;

    }
}
