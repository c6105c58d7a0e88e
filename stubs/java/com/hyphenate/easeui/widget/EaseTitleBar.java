// Stand-in for Easemob's EaseUI (com.hyphenate.easeui.widget.EaseTitleBar): a back button and a title.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EaseTitleBar extends LinearLayout {
    private final TextView left;
    private final TextView title;

    /**
     * With only this constructor it cannot be inflated from layout XML, unlike EaseUI's title bar.
     */
    public EaseTitleBar(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        left = new TextView(context);
        left.setText("<");
        left.setTextSize(20);
        left.setPadding(pad, pad, pad, pad);
        addView(left);
        title = new TextView(context);
        title.setTextSize(17);
        title.setGravity(Gravity.CENTER);
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setTitle(String text) { title.setText(text); }

    public void setLeftLayoutClickListener(OnClickListener listener) { left.setOnClickListener(listener); }
}
