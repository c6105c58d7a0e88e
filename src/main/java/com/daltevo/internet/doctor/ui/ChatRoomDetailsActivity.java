package com.daltevo.internet.doctor.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Details of the Easemob chat room "roomId" (ChatFragment, chat rooms only). The app keeps no
 * chat rooms, so it shows the id; a tap closes it.
 */
public class ChatRoomDetailsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("roomId"));
        text.setOnClickListener(v -> finish());
        setContentView(text);
    }
}
