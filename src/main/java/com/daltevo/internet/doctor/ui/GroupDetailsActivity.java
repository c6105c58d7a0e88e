package com.daltevo.internet.doctor.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Details of the Easemob group "groupId" (ChatFragment, group chats only). The app keeps no
 * Easemob groups, so it shows the id; a tap closes it.
 */
public class GroupDetailsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("groupId"));
        text.setOnClickListener(v -> finish());
        setContentView(text);
    }
}
