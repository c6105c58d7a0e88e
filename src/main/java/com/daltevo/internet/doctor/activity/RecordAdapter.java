/*
 * Binds each CommonData.DataBean to a reused or newly inflated commonadapter row. The row shows
 * creation date, name, sex, diagnosis and a purchase state: enable "1" shows 已购买 and anything else
 * shows 未购买. Clicking record_ll starts PerdcRecordDescActivity with the record's objId as the
 * PRESC_SESC extra. The adapter keeps the caller's list and reads it on every call, so changes
 * appear once the caller notifies the adapter.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.been.CommonData;
import com.daltevo.internet.doctor.util.VeDate;

import java.util.List;

/** Rows of the legacy prescription record lists (PerdcRecordActivity, SearchDrugRecordActivity); a row opens PerdcRecordDescActivity. */
public class RecordAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<CommonData.DataBean> list;

    public RecordAdapter(Context context, List<CommonData.DataBean> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // No view holder is kept, so every bind repeats the findViewById lookups.
        View v = convertView != null ? convertView : LayoutInflater.from(mContext).inflate(R.layout.commonadapter, parent, false);
        final CommonData.DataBean data = list.get(position);
        ((TextView) v.findViewById(R.id.date1)).setText(VeDate.getBirthDateToString(data.getCreateTime()));
        ((TextView) v.findViewById(R.id.record_name)).setText(String.valueOf(data.getName()));
        ((TextView) v.findViewById(R.id.record_sex)).setText(String.valueOf(data.getSex()));
        ((TextView) v.findViewById(R.id.record_zd)).setText(String.valueOf(data.getDiagnosis()));
        ((TextView) v.findViewById(R.id.recode_state)).setText("1".equals(data.getEnable()) ? "已购买" : "未购买");
        // The listener is set again on every bind, so a recycled row opens the record now at its
        // position.
        v.findViewById(R.id.record_ll).setOnClickListener(view -> mContext.startActivity(new Intent(mContext, PerdcRecordDescActivity.class).putExtra("PRESC_SESC", String.valueOf(data.getObjId()))));
        return v;
    }
}
