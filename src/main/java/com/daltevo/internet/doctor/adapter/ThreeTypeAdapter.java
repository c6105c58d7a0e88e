/*
 * A ListView adapter lists third-level medicine classifications, each shown by its trimmed name.
 * Tapping a row opens ChooseMeActivity with that classification's code, name and level. It also
 * passes the upper-level names, medicine label and id held by the adapter, plus the add-drug value
 * from the constructor. setData replaces the list and those context strings together and redraws,
 * and taps made before it is first called send null for those strings.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.home.ChooseMeActivity;
import com.daltevo.internet.doctor.bean.MedicineTwo;

import java.util.List;

public class ThreeTypeAdapter extends BaseAdapter {
    Context context;
    private List<MedicineTwo.Data> oneselfGroup;
    private LayoutInflater mInflater;
    private String name1;
    private String name2;
    private String medicineLabel;
    private String id2,mAddDrug;

    public void setData(List<MedicineTwo.Data> oneselfGroup, String medicineLabel, String name1, String name2, String id2) {
        this.oneselfGroup = oneselfGroup;
        this.medicineLabel = medicineLabel;
        this.name1 = name1;
        this.name2 = name2;
        this.id2 = id2;
        notifyDataSetChanged();
    }


    public ThreeTypeAdapter(Context mContext, List<MedicineTwo.Data> oneselfGroup,String addDrug) {
        this.context = mContext;
        this.oneselfGroup = oneselfGroup;
        this.mAddDrug = addDrug;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list must not be null, here and in every bind and click.
        return oneselfGroup.size();
    }

    @Override
    public Object getItem(int position) {
        return oneselfGroup.get(position);
    }

    @Override
    public long getItemId(int arg0) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View cView, ViewGroup arg2) {
        View convertView = cView;
        // A recycled view is reused; only a missing one is inflated.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_medicine_type2, null);
        }
        final TextView textView = (TextView) convertView.findViewById(R.id.tv_name2);
        // A null classification name would throw here; the name sent as "name3" on click is the
        // untrimmed value.
        textView.setText(oneselfGroup.get(position).getClassificationName().trim());
        // The click reads the list field when it fires, so after setData it takes the item at the
        // same index in the new list.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ChooseMeActivity.class);
                intent.putExtra("code", oneselfGroup.get(position).getClassificationCode());
                intent.putExtra("name3", oneselfGroup.get(position).getClassificationName());
                intent.putExtra("name2", name2);
                intent.putExtra("name1", name1);
                intent.putExtra("level", oneselfGroup.get(position).getLevelVal());
                intent.putExtra("medicineType", medicineLabel);
                intent.putExtra("twoid", id2);
                intent.putExtra("mAddDrug",mAddDrug);
                context.startActivity(intent);
            }
        });

        return convertView;
    }
}
