/*
 * Binds OnlineShowNote items to rows of online_history_note_item, writing note1 and note2 into the
 * row's two text views. The list starts empty so the adapter can be attached early, and upData
 * later replaces it and triggers a redraw.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.been.OnlineShowNote;

import java.util.ArrayList;
import java.util.List;

/** Notes of a past online case, two lines each, filled by upData. */
public class OnlineHitoryNoteCaseShowAdapter extends BaseAdapter {
    private Context context;
    private List<OnlineShowNote> list;

    public OnlineHitoryNoteCaseShowAdapter(Context context) {
        this.context = context;
        this.list = new ArrayList<>();
    }

    /**
     * Stores the reference as given; null is allowed and shows zero rows because getCount checks
     * for it.
     */
    public void upData(List<OnlineShowNote> list) {
        this.list = list;
        notifyDataSetChanged();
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
            // Reused rows skip inflation; both texts are set on every call, so a recycled row
            // never keeps the previous row's notes.
            convertView = LayoutInflater.from(context).inflate(R.layout.online_history_note_item, parent, false);
        }
        OnlineShowNote item = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_note1)).setText(item.getNote1());
        ((TextView) convertView.findViewById(R.id.tv_note2)).setText(item.getNote2());
        return convertView;
    }
}
