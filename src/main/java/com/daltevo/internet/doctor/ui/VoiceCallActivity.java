package com.daltevo.internet.doctor.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The Easemob voice call with "username". The app offers no Easemob
 * calls (ChatFragment opens this only while connected), so the screen says so and closes on a tap.
 */
public class VoiceCallActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("username") + "\n通话不可用");
        text.setOnClickListener(v -> finish());
        setContentView(text);
    }
}
