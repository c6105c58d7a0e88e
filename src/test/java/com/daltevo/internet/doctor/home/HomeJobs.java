package com.daltevo.internet.doctor.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.bean.LoginInfo2;
import com.daltevo.internet.doctor.server.BackEnd;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.SharedPrefHelper;

import org.junit.AfterClass;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** Shared steps of the Part 11 job tests: the back-end stand-in, a logged-in user, clicks and waits. */
public abstract class HomeJobs {
    @Before
    public void startServer() throws Exception {
        BackEnd.start();
    }

    @AfterClass
    public static void stopServer() {
        BackEnd.stop();
    }

    /** The seed's user (10001 doctor, 10003 assistant) is logged in with a token the stand-in knows. */
    static void loggedIn(String id, String role) {
        LoginInfo2 login = new LoginInfo2();
        login.setDoctorId(id);
        login.setToken("tk-home-" + id);
        login.setUserType(role);
        BackEnd.section("tokens").put("tk-home-" + id, id);
        LoginInfoSharedHelper.getInstance(RuntimeEnvironment.getApplication()).setLoginReInfo(login);
        SharedPrefHelper.getInstance(RuntimeEnvironment.getApplication()).setToken("tk-home-" + id);
        SharedPrefHelper.getInstance(RuntimeEnvironment.getApplication()).setIsRole(role);
    }

    static JSONObject order(String id) {
        for (Object o : BackEnd.section("home").getJSONArray("askOrders")) {
            if (id.equals(((JSONObject) o).getString("askOrderId"))) return (JSONObject) o;
        }
        return null;
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Clicks as a user would: slower than the screens' fast-click guard. */
    static void click(View v) throws InterruptedException {
        Thread.sleep(510);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The next screen the activity started, waiting for it; null if none. */
    static Intent next(Activity a) throws InterruptedException {
        Intent[] got = new Intent[1];
        await(() -> (got[0] = shadowOf(a).getNextStartedActivity()) != null);
        return got[0];
    }
}
