package com.daltevo.internet.doctor.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Forwards message "forward_msg_id" to another chat (ChatFragment's message menu). The app
 * has no message menu and no other Easemob chats to pick, so it shows the id and closes on a tap.
 */
public class ForwardMessageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("forward_msg_id"));
        text.setOnClickListener(v -> finish());
        setContentView(text);
    }
}
