package com.daltevo.internet.doctor.patients;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.bean.LoginInfo2;
import com.daltevo.internet.doctor.server.BackEnd;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.SharedPrefHelper;

import org.junit.AfterClass;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** Shared steps of the patient job tests: the back-end stand-in, doctor 10001 logged in, clicks and waits. */
public abstract class PatientJobs {
    @Before
    public void startServer() throws Exception {
        BackEnd.start();
        // the preference helpers keep the first test's context; each test starts from its own
        for (Class<?> c : new Class<?>[]{LoginInfoSharedHelper.class, SharedPrefHelper.class, LoginReInfoSharedPrefHelper.class}) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                if (f.getType() == c && java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        LoginInfo2 login = new LoginInfo2();
        login.setDoctorId("10001");
        login.setToken("tk-pat-10001");
        login.setUserType("1");
        BackEnd.section("tokens").put("tk-pat-10001", "10001");
        LoginInfoSharedHelper.getInstance(RuntimeEnvironment.getApplication()).setLoginReInfo(login);
        SharedPrefHelper.getInstance(RuntimeEnvironment.getApplication()).setToken("tk-pat-10001");
        SharedPrefHelper.getInstance(RuntimeEnvironment.getApplication()).setIsRole("1");
        // the legacy screens' login record
        RuntimeEnvironment.getApplication().getSharedPreferences("LOGINREINFO", Context.MODE_PRIVATE).edit()
                .putString("loginreinfo", "{\"id\":\"10001\",\"name\":\"张明\"}").commit();
    }

    @AfterClass
    public static void stopServer() {
        BackEnd.stop();
    }

    static JSONObject group(String name) {
        for (Object o : BackEnd.section("patients").getJSONArray("groups")) {
            if (name.equals(((JSONObject) o).getString("groupName"))) return (JSONObject) o;
        }
        return null;
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Clicks as a user would: slower than the screens' fast-click guards. */
    static void click(View v) throws InterruptedException {
        Thread.sleep(510);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether a TextView under root shows text holding s. */
    static boolean shows(View root, String s) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(s) && root.isShown()) return true;
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) if (shows(((ViewGroup) root).getChildAt(i), s)) return true;
        return false;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static Intent next(Activity a) throws InterruptedException {
        Intent[] got = new Intent[1];
        await(() -> (got[0] = shadowOf(a).getNextStartedActivity()) != null);
        return got[0];
    }
}
