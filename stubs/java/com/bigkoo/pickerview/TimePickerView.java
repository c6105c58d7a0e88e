// Stands in for Android-PickerView 3.x's TimePickerView (com.bigkoo.pickerview): picks a date by year, month and day wheels within a range.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class TimePickerView extends BasePickerView {
    public enum Type { YEAR_MONTH_DAY, YEAR_MONTH }

    private final OnTimeSelectListener listener;
    private final Calendar start, end;
    /**
     * The wheels here are plain Android NumberPickers, formatted with 年, 月 and 日, unlike the
     * library, which draws its own WheelView.
     */
    private final NumberPicker year, month, day;

    private TimePickerView(Builder b) {
        super(b);
        listener = b.listener;
        start = b.start != null ? b.start : new GregorianCalendar(1900, 0, 1);
        end = b.end != null ? b.end : new GregorianCalendar(2100, 11, 31);
        year = addWheel();
        month = addWheel();
        day = addWheel();
        year.setFormatter(v -> v + "年");
        month.setFormatter(v -> v + "月");
        day.setFormatter(v -> v + "日");
        if (b.type == Type.YEAR_MONTH) day.setVisibility(View.GONE);
        year.setMinValue(start.get(Calendar.YEAR));
        year.setMaxValue(end.get(Calendar.YEAR));
        NumberPicker.OnValueChangeListener l = (p, o, n) -> bound();
        year.setOnValueChangedListener(l);
        month.setOnValueChangedListener(l);
        setDate(Calendar.getInstance());
    }

    public void setDate(Calendar date) {
        Calendar c = date.before(start) ? start : date.after(end) ? end : date;
        year.setValue(c.get(Calendar.YEAR));
        bound();
        month.setValue(c.get(Calendar.MONTH) + 1);
        bound();
        day.setValue(c.get(Calendar.DAY_OF_MONTH));
    }

    private void bound() {
        int y = year.getValue();
        month.setMinValue(y == start.get(Calendar.YEAR) ? start.get(Calendar.MONTH) + 1 : 1);
        month.setMaxValue(y == end.get(Calendar.YEAR) ? end.get(Calendar.MONTH) + 1 : 12);
        int m = month.getValue();
        boolean first = y == start.get(Calendar.YEAR) && m == start.get(Calendar.MONTH) + 1;
        boolean last = y == end.get(Calendar.YEAR) && m == end.get(Calendar.MONTH) + 1;
        day.setMinValue(first ? start.get(Calendar.DAY_OF_MONTH) : 1);
        day.setMaxValue(last ? end.get(Calendar.DAY_OF_MONTH) : new GregorianCalendar(y, m - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    protected void onSubmit() {
        Date date = new GregorianCalendar(year.getValue(), month.getValue() - 1, day.getValue()).getTime();
        // The listener always gets a null view in this stub, while the library passes the view
        // that was handed to show(View) when the picker was opened.
        if (listener != null) listener.onTimeSelect(date, null);
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder extends BasePickerView.Builder<Builder> {
        private final OnTimeSelectListener listener;
        private Type type = Type.YEAR_MONTH_DAY;
        private Calendar start, end;

        public Builder(Context context, OnTimeSelectListener listener) {
            super(context);
            this.listener = listener;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public Builder setContentSize(int sp) {
            contentSize = sp;
            return this;
        }

        public Builder setRangDate(Calendar start, Calendar end) {
            this.start = start;
            this.end = end;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
