/*
 * Flow layout of text labels built from a data list, where label i is child i and labels.get(i). A
 * click updates the selected positions according to selectType, then restyles the affected labels,
 * then notifies the listener. selectType comes from an XML attribute. getSelectLabelDatas maps the
 * selected positions back to their data.
 */
package com.daltevo.internet.doctor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签流式列表：每个数据一个标签（显示 toString），点击回调 onLabelClick；
 * 选择方式 selectType：NONE 不选、SINGLE 单选（再点取消）、SINGLE_IRREVOCABLY 单选（不可取消）、MULTI 多选
 */
public class LabelsView extends WrapLayout {
    public enum SelectType {NONE, SINGLE, SINGLE_IRREVOCABLY, MULTI}

    private final List<Object> labels = new ArrayList<>();
    /**
     * Selected positions, stored in the order they were selected. select looks up labels by child
     * index, so positions must match children.
     */
    private final List<Integer> selected = new ArrayList<>();
    private SelectType selectType = SelectType.NONE;
    private OnLabelClickListener listener;

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LabelsView);
        // The attribute value is 1-based: the default 1 gives NONE and 2 gives SINGLE. A value
        // outside 1..4 throws ArrayIndexOutOfBoundsException.
        selectType = SelectType.values()[a.getInt(R.styleable.LabelsView_selectType, 1) - 1];
        a.recycle();
    }

    public <T> void setLabels(List<T> data) {
        labels.clear();
        // New data drops the old selection, since old positions would not match the new labels.
        selected.clear();
        removeAllViews();
        if (data == null) {
            return;
        }
        labels.addAll(data);
        for (int i = 0; i < labels.size(); i++) {
            final int position = i;
            final TextView label = new TextView(getContext());
            // Shows String.valueOf of each item, so null items appear as "null".
            label.setText(String.valueOf(labels.get(i)));
            label.setGravity(Gravity.CENTER);
            label.setTextSize(13);
            float d = getResources().getDisplayMetrics().density;
            label.setPadding((int) (12 * d), (int) (5 * d), (int) (12 * d), (int) (5 * d));
            style(label, false);
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection is updated before the listener runs, so the listener sees the
                    // new state.
                    toggle(position);
                    if (listener != null) {
                        listener.onLabelClick(label, labels.get(position), position);
                    }
                }
            });
            addView(label);
        }
    }

    private void toggle(int position) {
        boolean isSelected = selected.contains(position);
        switch (selectType) {
            case SINGLE:
            case SINGLE_IRREVOCABLY:
                // In SINGLE_IRREVOCABLY, clicking the selected label does nothing. In SINGLE, it
                // is cleared and not reselected, which deselects it; any other label replaces the
                // selection.
                if (isSelected && selectType == SelectType.SINGLE_IRREVOCABLY) {
                    return;
                }
                clearSelect();
                if (!isSelected) {
                    select(position, true);
                }
                break;
            case MULTI:
                select(position, !isSelected);
                break;
            default:
                break;
        }
    }

    private void select(int position, boolean on) {
        if (on) {
            selected.add(position);
        } else {
            // Boxing makes this call remove(Object), which removes the value; remove(int) would
            // treat position as a list index.
            selected.remove(Integer.valueOf(position));
        }
        style((TextView) getChildAt(position), on);
    }

    private void style(TextView label, boolean on) {
        // Builds a new drawable each time, so no two labels share background state.
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(14 * getResources().getDisplayMetrics().density);
        bg.setColor(on ? 0xFF2D9CDB : 0xFFF2F2F2);
        label.setBackground(bg);
        label.setTextColor(on ? 0xFFFFFFFF : 0xFF333333);
    }

    private void clearSelect() {
        // Iterates over a copy, because select(false) removes entries from selected.
        for (Integer p : new ArrayList<>(selected)) {
            select(p, false);
        }
    }

    public void setSelectType(SelectType selectType) {
        this.selectType = selectType;
        // A change of mode discards the current selection.
        clearSelect();
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getSelectLabelDatas() {
        // Results come in label order, not selection order. The unchecked cast relies on the
        // caller's T matching the data passed to setLabels.
        List<T> list = new ArrayList<>();
        for (int i = 0; i < labels.size(); i++) {
            if (selected.contains(i)) {
                list.add((T) labels.get(i));
            }
        }
        return list;
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        this.listener = listener;
    }

    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object data, int position);
    }
}
