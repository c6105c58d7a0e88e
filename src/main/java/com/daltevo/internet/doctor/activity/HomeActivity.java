package com.daltevo.internet.doctor.activity;

import android.Manifest;
import android.app.ActivityGroup;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.center.PersonalcenterActivity;

/**
 * The doctor's home (user type "1"): the tabs 首页 (MainActivity) and 我的 (PersonalcenterActivity).
 * Each tab's screen runs in the LocalActivityManager and its window shows in the content frame.
 */
public class HomeActivity extends ActivityGroup implements View.OnClickListener {
    /** A tab's "creame" broadcast: result 10 asks for the camera, 11 also for storage, phone state and audio. */
    private final BroadcastReceiver permissions = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int result = intent.getIntExtra("result", 10);
            ActivityCompat.requestPermissions(HomeActivity.this, result == 11 ? new String[]{Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO}
                    : new String[]{Manifest.permission.CAMERA}, result);
        }
    };

    /** The screen of the 首页 tab. */
    protected Class<?> homeTab() {
        return MainActivity.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        findViewById(R.id.tab_home).setOnClickListener(this);
        findViewById(R.id.tab_me).setOnClickListener(this);
        onClick(findViewById(R.id.tab_home));
        registerReceiver(permissions, new IntentFilter("creame"));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(permissions);
        super.onDestroy();
    }

    @Override
    public void onClick(View tab) {
        Class<?> screen = tab.getId() == R.id.tab_home ? homeTab() : PersonalcenterActivity.class;
        ViewGroup content = findViewById(R.id.tab_content);
        content.removeAllViews();
        content.addView(getLocalActivityManager().startActivity(screen.getName(), new Intent(this, screen)).getDecorView());
        findViewById(R.id.tab_home).setSelected(tab.getId() == R.id.tab_home);
        findViewById(R.id.tab_me).setSelected(tab.getId() == R.id.tab_me);
    }
}
