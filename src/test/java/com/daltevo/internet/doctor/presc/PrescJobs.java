package com.daltevo.internet.doctor.presc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.bean.LoginInfo2;
import com.daltevo.internet.doctor.been.LoginReInfoBeenAll;
import com.daltevo.internet.doctor.server.BackEnd;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.SharedPrefHelper;

import org.junit.AfterClass;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** Shared steps of the Part 12 job tests: the back-end stand-in, doctor 10001 logged in, clicks and waits. */
public abstract class PrescJobs {
    @Before
    public void startServer() throws Exception {
        for (Class<?> c : new Class<?>[]{SharedPrefHelper.class, LoginInfoSharedHelper.class, LoginReInfoSharedPrefHelper.class}) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                if (f.getType() == c && java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        BackEnd.start();
        LoginInfo2 login = new LoginInfo2();
        login.setDoctorId("10001");
        login.setToken("tk-presc");
        login.setUserType("1");
        BackEnd.section("tokens").put("tk-presc", "10001");
        LoginInfoSharedHelper.getInstance(RuntimeEnvironment.getApplication()).setLoginReInfo(login);
        SharedPrefHelper.getInstance(RuntimeEnvironment.getApplication()).setToken("tk-presc");
        SharedPrefHelper.getInstance(RuntimeEnvironment.getApplication()).setIsRole("1");
        SoftApplication.cFjlist.clear();
        LoginReInfoBeenAll legacy = new LoginReInfoBeenAll();
        legacy.setObject(new LoginReInfoBeenAll.ObjectBean());
        legacy.getObject().setId(10001);
        LoginReInfoSharedPrefHelper.getInstance(RuntimeEnvironment.getApplication()).setLoginReInfo(legacy);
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

    /** Lets replies still on their way arrive. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Clicks as a user would: slower than the screens' fast-click guards. */
    static void click(View v) throws InterruptedException {
        Thread.sleep(1010);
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
