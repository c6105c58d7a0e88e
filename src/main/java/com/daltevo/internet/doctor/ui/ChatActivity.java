package com.daltevo.internet.doctor.ui;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

/**
 * The Easemob chat with one peer: hosts ChatFragment with this screen's extras ("userId",
 * "chatType", "Name").
 */
public class ChatActivity extends FragmentActivity {
    /** A value handed on to the chat fragment. */
    public interface CallBackValue {
        void SendMessageValue(String strValue);
    }

    private ChatFragment chatFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        chatFragment = new ChatFragment();
        chatFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(container.getId(), chatFragment).commit();
    }

    @Override
    public void onBackPressed() {
        chatFragment.onBackPressed();
    }
}
