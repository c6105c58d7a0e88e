package com.daltevo.internet.doctor.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Picks a member of group "groupId" to mention with "@" (ChatFragment, group chats only). The
 * app keeps no Easemob groups, so there is no one to pick: it shows the id and closes on a tap
 * without a result.
 */
public class PickAtUserActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("groupId"));
        text.setOnClickListener(v -> finish());
        setContentView(text);
    }
}
