/*
 * An EditText that regroups its characters with spaces as the user types. A TextWatcher strips
 * every space and reinserts spaces at the group boundaries chosen by contentType. setContentType
 * sets the input type, the allowed keys and a length cap that leaves room for the spaces. The
 * constructor applies TYPE_PHONE before adding the watcher.
 */
package com.daltevo.internet.doctor.util;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 分段显示的输入框：0 手机号 3-4-4，1 银行卡号每 4 位，2 身份证号 6-8-4，段间以空格分隔
 */
public class ContentWithSpaceEditText extends EditText {
    public static final int TYPE_PHONE = 0, TYPE_CARD = 1, TYPE_IDCARD = 2;
    /**
     * isGroupStart reads this on every reformat. A new value set through setContentType only
     * affects text on its next change.
     */
    private int contentType = TYPE_PHONE;

    public ContentWithSpaceEditText(Context context) {
        this(context, null);
    }

    public ContentWithSpaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContentType(TYPE_PHONE);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String formatted = format(s.toString());
                // Comparing first prevents endless recursion. replace fires afterTextChanged
                // again, and the second pass finds the text already formatted, so it does nothing.
                if (!formatted.equals(s.toString())) {
                    s.replace(0, s.length(), formatted);
                }
            }
        });
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
        int digits = contentType == TYPE_PHONE ? 11 : contentType == TYPE_CARD ? 19 : 18;
        // The cap is the character count plus the separators: phone 11+2=13, card 19+18/4=23, ID
        // 18+2=20.
        int max = digits + (contentType == TYPE_CARD ? (digits - 1) / 4 : 2);
        // The ID type gets text input and no digit key listener, so letters can be entered there.
        setInputType(contentType == TYPE_IDCARD ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_CLASS_NUMBER);
        if (contentType != TYPE_IDCARD) {
            // Typed spaces are accepted here; format removes them and puts spaces back only at
            // group boundaries.
            setKeyListener(DigitsKeyListener.getInstance("0123456789 "));
        }
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
    }

    /**
     * Examples: card "1234567890" becomes "1234 5678 90", and phone "13812345678" becomes "138
     * 1234 5678".
     */
    String format(String text) {
        String raw = text.replace(" ", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < raw.length(); i++) {
            if (i > 0 && isGroupStart(i)) {
                sb.append(' ');
            }
            sb.append(raw.charAt(i));
        }
        return sb.toString();
    }

    private boolean isGroupStart(int i) {
        switch (contentType) {
            case TYPE_CARD:
                return i % 4 == 0;
            case TYPE_IDCARD:
                // A space goes before indexes 6 and 14, which gives groups of 6-8-4.
                return i == 6 || i == 14;
            default:
                return i == 3 || i == 7;
        }
    }
}
