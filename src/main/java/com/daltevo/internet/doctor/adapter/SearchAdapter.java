/*
 * Shows search results by name in item_search rows: a HospitalBeen shows its name, and any other
 * element is read as SearchB.Data and shows its medicine name.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.bean.SearchB;
import com.daltevo.internet.doctor.been.HospitalBeen;

import java.util.List;

/** Search results: hospitals (HospitalBeen) or medicines (SearchB.Data), by name. */
public class SearchAdapter extends BaseAdapter {
    private Context context;
    private List<Object> list;

    @SuppressWarnings("unchecked")
    public SearchAdapter(Context context, List<?> list) {
        this.context = context;
        // The unchecked cast lets one field hold either element type; the caller's list is used in
        // place, not copied.
        this.list = (List<Object>) list;
    }

    @Override
    public int getCount() {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search, parent, false);
        }
        // The type is checked per row, so one list may mix both kinds; any element that is not a
        // HospitalBeen must be a SearchB.Data, or the cast throws.
        Object item = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_search_name)).setText(item instanceof HospitalBeen ? ((HospitalBeen) item).getName() : ((SearchB.Data) item).getMedicineDirName());
        return convertView;
    }
}
