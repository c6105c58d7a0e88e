/*
 * Builds a bare container in code and places one ChatFragment in it, passing the launch extras as
 * the fragment's arguments. The container's id is saved in the instance state and reused on
 * recreation, so the fragment manager finds the fragment it restored instead of adding a second
 * copy. Back presses are passed to the fragment rather than handled by the activity.
 */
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

    private static final String STATE_CONTAINER_ID = "containerId";

    private ChatFragment chatFragment;
    private int containerId = View.NO_ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; the platform rejects window feature requests once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout container = new FrameLayout(this);
        if (savedInstanceState != null) {
            containerId = savedInstanceState.getInt(STATE_CONTAINER_ID, View.NO_ID);
        }
        if (containerId == View.NO_ID) {
            // A fresh id only on first launch; reusing the saved id is what lets the restored
            // fragment reattach to this container.
            containerId = View.generateViewId();
        }
        container.setId(containerId);
        setContentView(container);
        // After recreation super.onCreate has already restored the fragment into the same id, so
        // this finds it; null means a first launch.
        chatFragment = (ChatFragment) getSupportFragmentManager().findFragmentById(containerId);
        if (chatFragment == null) {
            chatFragment = new ChatFragment();
            chatFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(container.getId(), chatFragment).commit();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_CONTAINER_ID, containerId);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default back action, which finishes the activity, does not
        // run; leaving the screen is up to ChatFragment.onBackPressed.
        chatFragment.onBackPressed();
    }
}
