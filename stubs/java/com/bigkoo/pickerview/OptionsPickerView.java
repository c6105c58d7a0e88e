// Stands in for Android-PickerView 3.x's OptionsPickerView (com.bigkoo.pickerview): picks one option per wheel, the second wheel linked to the first or not.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.List;

public class OptionsPickerView extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final NumberPicker wheel1, wheel2, wheel3;
    private final int[] initial;
    private List<? extends List<?>> linked2;

    private OptionsPickerView(Builder b) {
        super(b);
        listener = b.listener;
        initial = b.selectOptions;
        wheel1 = addWheel();
        wheel2 = addWheel();
        wheel3 = addWheel();
        wheel1.setOnValueChangedListener((p, o, n) -> {
            if (linked2 != null) fill(wheel2, n < linked2.size() ? linked2.get(n) : null);
        });
    }

    public void setPicker(List<?> options1) {
        setNPicker(options1, null, null);
    }

    public void setPicker(List<?> options1, List<? extends List<?>> options2) {
        fill(wheel1, options1);
        fill(wheel3, null);
        linked2 = options2;
        select(wheel1, 0);
        fill(wheel2, options2 == null || wheel1.getValue() >= options2.size() ? null : options2.get(wheel1.getValue()));
        select(wheel2, 1);
    }

    public void setNPicker(List<?> options1, List<?> options2, List<?> options3) {
        linked2 = null;
        fill(wheel1, options1);
        fill(wheel2, options2);
        fill(wheel3, options3);
        select(wheel1, 0);
        select(wheel2, 1);
        select(wheel3, 2);
    }

    private void select(NumberPicker p, int i) {
        if (i < initial.length) p.setValue(Math.min(Math.max(initial[i], 0), p.getMaxValue()));
    }

    @Override
    protected void onSubmit() {
        if (listener != null) listener.onOptionsSelect(wheel1.getValue(), wheel2.getValue(), wheel3.getValue(), null);
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder extends BasePickerView.Builder<Builder> {
        private final OnOptionsSelectListener listener;
        private int[] selectOptions = new int[0];

        public Builder(Context context, OnOptionsSelectListener listener) {
            super(context);
            this.listener = listener;
        }

        public Builder setContentTextSize(int sp) {
            contentSize = sp;
            return this;
        }

        /**
         * The flag is ignored: wheel two follows wheel one only after setPicker(list, lists),
         * whatever is set here; the library decides linkage by this flag.
         */
        public Builder setLinkage(boolean linkage) {
            return this;
        }

        public Builder setSelectOptions(int... options) {
            selectOptions = options;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
