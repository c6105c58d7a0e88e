/*
 * Lists second-level department names with their article counts in item_second_department rows,
 * and colours each name by whether its position equals the static
 * SecondDepartmentFragment.mPosition. The list is held as passed. Because the highlight is read at
 * bind time, a change to mPosition shows only after the list redraws.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.been.Chilerentechnicalofficesinfo;
import com.daltevo.internet.doctor.fragment.SecondDepartmentFragment;

import java.util.List;

/** Second-level departments with their article counts; the one chosen (SecondDepartmentFragment.mPosition) is highlighted. */
public class SecondDepartmentAdapter extends BaseAdapter {
    private Context context;
    private List<Chilerentechnicalofficesinfo> list;

    public SecondDepartmentAdapter(Context context, List<Chilerentechnicalofficesinfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return list == null ? 0 : list.size();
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_second_department, parent, false);
        }
        Chilerentechnicalofficesinfo item = list.get(position);
        TextView tv = convertView.findViewById(R.id.tv_department);
        tv.setText(item.getChildrenTechnicalOfficesName());
        ((TextView) convertView.findViewById(R.id.tv_articles_num)).setText(item.getArticlesNum());
        // Both colours are set explicitly, so a recycled row that was highlighted goes back to the
        // title colour. With mPosition 2, row 2 is drawn in main_normal and every other row in
        // title.
        tv.setTextColor(context.getResources().getColor(position == SecondDepartmentFragment.mPosition ? R.color.main_normal : R.color.title));
        return convertView;
    }
}
