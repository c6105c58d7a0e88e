package com.daltevo.internet.doctor.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.server.BackEnd;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.SharedPrefHelper;
import com.netease.nim.uikit.SharedPrefHelper2;

import org.junit.AfterClass;
import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.function.BooleanSupplier;

/** Shared steps of the Part 10 job tests: the back-end stand-in, clicks, waits, toasts. */
public abstract class Jobs {
    @Before
    public void startServer() throws Exception {
        BackEnd.start();
        // the preference helpers keep the first test's context: each test starts with its own
        for (Class<?> c : new Class<?>[]{SharedPrefHelper.class, LoginInfoSharedHelper.class, SharedPrefHelper2.class, LoginReInfoSharedPrefHelper.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() == c && Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    @AfterClass
    public static void stopServer() {
        BackEnd.stop();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Clicks as a user would: slower than the screens' fast-click guard (500 ms). */
    static void click(View v) throws InterruptedException {
        Thread.sleep(510);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void awaitToast(String text) throws InterruptedException {
        await(() -> text.equals(toast()));
    }

    /** The next screen the activity started, waiting for it; null if none. */
    static String next(Activity a) throws InterruptedException {
        Intent[] got = new Intent[1];
        await(() -> (got[0] = shadowOf(a).getNextStartedActivity()) != null);
        return got[0] == null ? null : got[0].getComponent().getClassName();
    }
}
