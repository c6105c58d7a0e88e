package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.hhl.library.OnInitSelectedPosition;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags of one usage field (way, frequency, dose, time) for a FlowTagLayout. The last tag is the
 * "手动输入" (manual entry) tag: once text was typed for it, it shows that text. With check true the
 * tag at checkPos starts selected; after clearAndAddAll1 with text, the manual tag does.
 */
public class TagAdapter<T> extends BaseAdapter implements OnInitSelectedPosition {
    private final Context mContext;
    private final List<T> mDataList = new ArrayList<>();
    private final boolean check;
    private int checkPos;
    private boolean manualChosen;
    private String manualText = "";

    public TagAdapter(Context context, boolean check, int checkPos) {
        this.mContext = context;
        this.check = check;
        this.checkPos = checkPos;
    }

    public void onlyAddAll(List<T> entries) {
        mDataList.addAll(entries);
        notifyDataSetChanged();
    }

    /** Text typed for the manual tag: non-empty makes the manual tag the selected one. */
    public void clearAndAddAll1(String text) {
        manualChosen = !TextUtils.isEmpty(text);
    }

    /** Text the manual tag shows; empty shows the tag's own label again. */
    public void clearAndAddAll2(String text) {
        manualText = text == null ? "" : text;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.tag_item2, null);
        TextView textView = view.findViewById(R.id.tv_tag);
        boolean manual = position == mDataList.size() - 1 && !TextUtils.isEmpty(manualText);
        textView.setText(manual ? manualText : String.valueOf(mDataList.get(position)));
        return view;
    }

    @Override
    public boolean isSelectedPosition(int position) {
        if (manualChosen) {
            return position == mDataList.size() - 1;
        }
        return check && position == checkPos;
    }
}
