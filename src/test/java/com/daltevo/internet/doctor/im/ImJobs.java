package com.daltevo.internet.doctor.im;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.start.JobSteps;
import com.daltevo.internet.doctor.util.AppInit;
import com.netease.nim.uikit.SharedPrefHelper2;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared steps of the chat tests: a logged-in user, the IM kit started as the app starts it. */
abstract class ImJobs extends JobSteps {
    final Application app = RuntimeEnvironment.getApplication();

    /** Doctor 10001 (role "1") or the assistant ("2") logged in with a token the back end knows; then AppInit as the app starts. */
    MsgService start(String role) {
        loggedIn("tk-im", "10001", role);
        SharedPrefHelper2.getInstance(app).setIsRole(role);
        AppInit.initYunXin(app);
        return NIMClient.getService(MsgService.class);
    }

    /** A chat opened as the app's screens open it. */
    P2PMessageActivity open(String account) {
        NimUIKit.startP2PSession(app, account);
        return Robolectric.buildActivity(P2PMessageActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /** The chat panel's button with this title. */
    static View action(P2PMessageActivity chat, String title) {
        LinearLayout panel = chat.findViewById(R.id.nim_message_actions);
        for (int i = 0; i < panel.getChildCount(); i++) if (title.contentEquals(((TextView) panel.getChildAt(i)).getText())) return panel.getChildAt(i);
        throw new AssertionError(title);
    }
}
