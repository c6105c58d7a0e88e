/*
 * Shows a notice that closes only through a click on its panel, not by an outside touch. When the
 * PAY extra is true or absent, the click returns result code 20 with an empty intent. Otherwise it
 * just finishes.
 */
package com.daltevo.internet.doctor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.daltevo.internet.doctor.R;

import java.util.Calendar;

/**
 * 通知界面，PAY 为 true 时以结果码 20 返回
 */
public class NoticeActivity extends Activity {
    private Context mcontext;
    private RelativeLayout submit_notice;
    private Boolean pay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notice_activity);
        setFinishOnTouchOutside(false);
        mcontext = this;
        initview();
    }

    private void initview() {
        pay = getIntent().getBooleanExtra("PAY", true);

        submit_notice = (RelativeLayout) findViewById(R.id.submit_notice);
        submit_notice.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (pay) {
                    Intent intent = new Intent();
                    setResult(20, intent);
                    finish();
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Passes a click on only when more than 1000 ms have passed since the last click that was
     * passed on, and only passed clicks update the time. Because lastClickTime starts at 0, the
     * first click always passes. Clicks at t and t+400 ms run once.
     */
    public abstract class NoDoubleClickListener implements View.OnClickListener {
        public static final int MIN_CLICK_DELAY_TIME = 1000;
        private long lastClickTime = 0;

        @Override
        public void onClick(View v) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                onNoDoubleClick(v);
            }
        }

        protected abstract void onNoDoubleClick(View v);
    }
}
