/*
 * A BaseAdapter for a tag layout that shows each patient as a tag reading name, sex and age. One
 * position is highlighted in blue and the rest are gray. The list starts empty and only grows
 * through onlyAddAll, while setrefest moves the highlight and redraws. isSelectedPosition answers
 * the tag library's initial-selection query from the position list given to the constructor, but
 * only when the boolean flag was true.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hhl.library.OnInitSelectedPosition;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.bean.patientBean;

import java.util.ArrayList;
import java.util.List;

public class TagAdapter3<T> extends BaseAdapter implements OnInitSelectedPosition {
    /**
     * Final and created in the constructor, so it is never replaced; rows are only ever appended.
     */
    private final List<patientBean.ObjBean> mDataList;
    private TextView textView;
    private boolean flag = false;
    private List<Integer> count;
    private final Context mContext;
    /**
     * Starts at 0, so the first tag is highlighted until setrefest picks another position.
     */
    private int selection = 0;

    public TagAdapter3(Context context, boolean falg, List<Integer> position) {
        super();
        mContext = context;
        this.flag = falg;
        this.count = position;
        mDataList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        if (mDataList == null || mDataList.isEmpty()) {
            return 0;
        }
        return mDataList.size();
    }

    public void setrefest(int position) {
        this.selection = position;
        notifyDataSetChanged();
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
        // A new view is inflated on every call and convertView is ignored, so the textView field
        // ends up holding the last tag drawn.
        View view = LayoutInflater.from(mContext).inflate(R.layout.tag_item2, null);
        textView = view.findViewById(R.id.tv_tag);
        patientBean.ObjBean contentsBean = mDataList.get(position);

        if (selection == position) {
            textView.setBackgroundResource(R.drawable.shape_corner_blue8);
            textView.setTextColor(Color.parseColor("#FF3C90FD"));
        } else {
            textView.setBackgroundResource(R.drawable.shape_corner_gray8);
            textView.setTextColor(Color.parseColor("#FF333333"));
        }
        if (contentsBean != null) {
            String sex = "";
            // Sex code "1" gives 男, "2" gives 女, and null or any other code gives an empty string.
            // For code "2" and age 30 the tag reads the name, two spaces, 女, two spaces, then 30岁.
            if (contentsBean.getSex() != null && contentsBean.getSex().equals("1")) {
                sex = "男";
            } else if (contentsBean.getSex() != null && contentsBean.getSex().equals("2")) {
                sex = "女";
            }
            textView.setText(contentsBean.getPatientName() + "  " + sex + "  " + contentsBean.getAge() + "岁");
        }

        return view;
    }

    public void onlyAddAll(List<patientBean.ObjBean> entries) {
        // Entries are appended with no duplicate check, so adding the same entries twice shows
        // each tag twice.
        mDataList.addAll(entries);
        notifyDataSetChanged();
    }

    @Override
    public boolean isSelectedPosition(int position) {
        // The position list must be non-null whenever the flag is true. Each Integer is unboxed
        // against the int position, so values compare by number: with [0, 2], position 2 returns
        // true and position 1 returns false.
        if (flag) {
            if (count.size() > 0) {
                for (int i = 0; i < count.size(); i++) {
                    if (count.get(i) == position) {
                        return true;
                    }
                }
            }

        }
        return false;
    }
}
