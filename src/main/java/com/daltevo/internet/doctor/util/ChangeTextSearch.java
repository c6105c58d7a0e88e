/*
 * Shows a text with each non-overlapping occurrence of a keyword drawn in the given colour, using
 * one foreground span per match.
 */
package com.daltevo.internet.doctor.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 搜索结果文字：关键字（每次出现）用指定颜色显示
 */
public class ChangeTextSearch extends TextView {

    public ChangeTextSearch(Context context) {
        super(context);
    }

    public ChangeTextSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSpecifiedTextsColor(String text, String specifiedText, int color) {
        // Null text shows as empty; a null or empty keyword shows the text with no colouring.
        SpannableStringBuilder sb = new SpannableStringBuilder(text == null ? "" : text);
        if (text != null && !TextUtils.isEmpty(specifiedText)) {
            // Matching is exact and case-sensitive.
            int from = text.indexOf(specifiedText);
            while (from >= 0) {
                // Each match needs its own span object, since setting one span instance again
                // moves it instead of adding it.
                sb.setSpan(new ForegroundColorSpan(color), from, from + specifiedText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The search resumes after the end of the match, so matches never overlap: "aaa"
                // with "aa" colours only the first two characters.
                from = text.indexOf(specifiedText, from + specifiedText.length());
            }
        }
        setText(sb);
    }
}
