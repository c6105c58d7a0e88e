/*
 * A decimal-number edit text whose filter rejects any edit that would leave text other than
 * digits, at most one dot, and at most two decimal places. The price setters write formatted text,
 * and the getters treat an empty field or a lone dot as 0.
 */
package com.daltevo.internet.doctor.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 价格输入框：只能输入数字和一个小数点，小数最多两位；空或只有“.”时价格为 0
 */
public class PriceEditText extends AppCompatEditText {
    public PriceEditText(Context context) {
        this(context, null);
    }

    public PriceEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PriceEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Builds the text as it would look after the edit: the part before dstart, the
                // inserted characters, then the part after dend.
                String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length());
                // Returning null accepts the edit as is, and "" drops the inserted characters;
                // "12.3" plus "4" is accepted, while "12.34" plus "5" or a second dot is rejected.
                // Empty text and ".5" both match.
                return result.matches("\\d*(\\.\\d{0,2})?") ? null : "";
            }
        }});
    }

    public void setPrice(String price) {
        setText(price);
    }

    public void setPrice(double price) {
        // Rounds half-up to two decimals, then drops trailing zeros: 12.345 becomes "12.35", 10.5
        // becomes "10.5", and 10.0 becomes "10" (toPlainString avoids "1E+1").
        setPrice(BigDecimal.valueOf(price).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString());
    }

    public String getStringPrice() {
        String text = getText() == null ? "" : getText().toString().trim();
        // Surrounding spaces are trimmed first, so a blank field also gives "0".
        return TextUtils.isEmpty(text) || ".".equals(text) ? "0" : text;
    }

    public double getDoublePrice() {
        // The filtered formats parse directly; for example, "5." gives 5.0 and ".5" gives 0.5.
        return Double.parseDouble(getStringPrice());
    }
}
