package com.daltevo.internet.doctor.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 价格输入框：数字键盘，两位小数
 */
public class PriceEditText extends EditText {

    public PriceEditText(Context context) {
        this(context, null);
    }

    public PriceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        setFilters(new InputFilter[]{new CashierInputFilter()});
    }

    public void setPrice(double price) {
        setText(StringUtils.DeleteRMBZero(price));
        setSelection(length());
    }

    /**
     * 输入的价格，空或无效为 0
     */
    public double getDoublePrice() {
        return StringUtils.toDouble(getText());
    }
}
