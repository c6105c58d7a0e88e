package com.daltevo.internet.doctor.im;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.bean.LoginInfo2;
import com.daltevo.internet.doctor.been.LoginReInfoBeenAll;
import com.daltevo.internet.doctor.server.BackEnd;
import com.daltevo.internet.doctor.util.AppInit;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.SharedPrefHelper;
import com.netease.nim.uikit.SharedPrefHelper2;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Shared steps of the Part 9 chat tests: a logged-in user, the IM kit started as the app starts it, waits. */
abstract class ImJobs {
    final Application app = RuntimeEnvironment.getApplication();

    /** Doctor 10001 (role "1") or the assistant ("2") logged in with a token the back end knows; then AppInit as the app starts. */
    MsgService start(String role) throws Exception {
        fresh();
        BackEnd.section("tokens").put("tk-im", "10001");
        LoginInfo2 login = new LoginInfo2();
        login.setDoctorId("10001");
        LoginInfoSharedHelper.getInstance(app).setLoginReInfo(login);
        SharedPrefHelper.getInstance(app).setToken("tk-im");
        SharedPrefHelper2.getInstance(app).setIsRole(role);
        AppInit.initYunXin(app);
        return NIMClient.getService(MsgService.class);
    }

    /** The legacy (Easemob) screens' login record: doctor 10001. */
    void startLegacy() throws Exception {
        fresh();
        LoginReInfoBeenAll all = new LoginReInfoBeenAll();
        all.setObject(new LoginReInfoBeenAll.ObjectBean());
        all.getObject().setId(10001);
        LoginReInfoSharedPrefHelper.getInstance(app).setLoginReInfo(all);
    }

    /** The preference helpers keep the first test's context; the back end starts afresh. */
    private static void fresh() throws Exception {
        for (Class<?> c : new Class<?>[]{SharedPrefHelper.class, LoginInfoSharedHelper.class, SharedPrefHelper2.class, LoginReInfoSharedPrefHelper.class}) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                if (f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        BackEnd.start();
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

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static Intent next(Activity a) throws InterruptedException {
        Intent[] got = new Intent[1];
        await(() -> (got[0] = shadowOf(a).getNextStartedActivity()) != null);
        return got[0];
    }
}
