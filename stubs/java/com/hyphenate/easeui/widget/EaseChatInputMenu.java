// Stand-in for Easemob's EaseUI (com.hyphenate.easeui.widget.EaseChatInputMenu): a text input with
// a send button, and a "+" that shows the registered extend items.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Only a text input and extend items here; EaseUI's input menu also has a voice button and an
 * emoji panel.
 */
public class EaseChatInputMenu extends LinearLayout {
    public interface EaseChatExtendMenuItemClickListener {
        void onClick(int itemId, View view);
    }

    public interface SendListener {
        void onSend(String text);
    }

    /** The input row. */
    public static class PrimaryMenu {
        private final EditText editText;

        PrimaryMenu(EditText editText) { this.editText = editText; }

        public EditText getEditText() { return editText; }
    }

    private final PrimaryMenu primaryMenu;
    private final HorizontalScrollView extendContainer;
    private final LinearLayout extendItems;
    private SendListener sendListener;

    public EaseChatInputMenu(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        EditText edit = new EditText(context);
        row.addView(edit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button more = new Button(context);
        more.setText("+");
        row.addView(more);
        Button send = new Button(context);
        send.setText("发送");
        row.addView(send);
        addView(row);
        extendItems = new LinearLayout(context);
        extendContainer = new HorizontalScrollView(context);
        extendContainer.addView(extendItems);
        extendContainer.setVisibility(GONE);
        addView(extendContainer);
        primaryMenu = new PrimaryMenu(edit);
        more.setOnClickListener(v -> extendContainer.setVisibility(extendContainer.getVisibility() == VISIBLE ? GONE : VISIBLE));
        send.setOnClickListener(v -> {
            String text = edit.getText().toString();
            if (text.trim().isEmpty() || sendListener == null) return;
            edit.setText("");
            sendListener.onSend(text);
        });
    }

    public PrimaryMenu getPrimaryMenu() { return primaryMenu; }

    public void setSendListener(SendListener listener) { sendListener = listener; }

    public void registerExtendMenuItem(int nameRes, int drawableRes, final int itemId, final EaseChatExtendMenuItemClickListener listener) {
        TextView item = new TextView(getContext());
        item.setText(nameRes);
        item.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        item.setPadding(pad, pad, pad, pad);
        item.setOnClickListener(v -> listener.onClick(itemId, v));
        extendItems.addView(item);
    }

    public void hideExtendMenuContainer() { extendContainer.setVisibility(GONE); }
}
