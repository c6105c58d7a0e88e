/*
 * Shows saved search history terms with a delete control on each row. Deleting a term removes it
 * from the adapter's list, writes the remaining terms back through SharedPrefHelper.setHistoryTag
 * and refreshes the rows.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.util.SharedPrefHelper;

import java.util.ArrayList;
import java.util.List;

public class MyHistorySearchHospitalAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The constructor replaces this empty list with the caller's list. The delete handler edits
     * that list in place, so the caller's list shrinks as well.
     */
    private List<String> historyString = new ArrayList<>();


    public MyHistorySearchHospitalAdapter(Context context, List<String> mlist) {
        mContext = context;
        this.historyString = mlist;
    }

    /**
     * Replaces the list reference, and later deletes edit this new list.
     */
    public void upData(List<String> mList) {
        historyString = mList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return historyString.size();
    }

    @Override
    public Object getItem(int position) {
        return historyString.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.history_search_date_child_item, null, false);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.relDele = (RelativeLayout) convertView.findViewById(R.id.rel_dele);


            convertView
                    .setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each row shows its term exactly as stored.
        holder.tvName.setText(historyString.get(position));

        // A new listener is set on every bind, so a recycled row deletes the term it now shows.
        holder.relDele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes by the position captured at bind time. notifyDataSetChanged then rebinds
                // every row, so the captured positions match the shorter list. The remaining terms
                // are saved as the history tag in order, each followed by a comma as the search
                // screens store them; ["ab", "cd"] is stored as "ab,cd,".
                historyString.remove(position);
                StringBuffer sb = new StringBuffer();
                for (String string : historyString) {
                    sb.append(string + ",");
                }
                SharedPrefHelper.getInstance(mContext).setHistoryTag(sb.toString());
                notifyDataSetChanged();


            }
        });


        return convertView;
    }

    private class ViewHolder {


        TextView tvName;

        RelativeLayout relDele;

    }
}
