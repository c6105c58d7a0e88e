package com.daltevo.internet.doctor.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.activity.MainActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.LoginReInfoBeenAll;
import com.daltevo.internet.doctor.bean.LoginInfo2;
import com.daltevo.internet.doctor.server.BackEnd;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.SharedPrefHelper;
import com.netease.nim.uikit.SharedPrefHelper2;

import org.junit.AfterClass;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** Shared steps of the Part 11 job tests: the back-end stand-in, a logged-in user, clicks and waits. */
public abstract class HomeJobs {
    @Before
    public void startServer() throws Exception {
        BackEnd.start();
        // the preference helpers keep the first test's context; each test starts from its own
        for (Class<?> c : new Class<?>[]{LoginInfoSharedHelper.class, SharedPrefHelper.class, SharedPrefHelper2.class, LoginReInfoSharedPrefHelper.class}) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                if (f.getType() == c && java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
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

    /** The legacy screens' login record (network/ paths): the doctor's id. */
    static void legacyLoggedIn(int id) {
        LoginReInfoBeenAll all = new LoginReInfoBeenAll();
        all.setObject(new LoginReInfoBeenAll.ObjectBean());
        all.getObject().setId(id);
        LoginReInfoSharedPrefHelper.getInstance(RuntimeEnvironment.getApplication()).setLoginReInfo(all);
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

    /** The 首页 tab of HomeActivity (Robolectric runs no TabHost children) once the back end's data has arrived. */
    static MainActivity doctorHome() throws InterruptedException {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> m.tv_name.getText().length() > 0);
        return m;
    }

    /** The screen `from` started next, created as the app would. */
    static <T extends Activity> T open(Class<T> screen, Activity from) throws InterruptedException {
        return Robolectric.buildActivity(screen, next(from)).setup().get();
    }

    /** The next screen the activity started, waiting for it; null if none. */
    static Intent next(Activity a) throws InterruptedException {
        Intent[] got = new Intent[1];
        await(() -> (got[0] = shadowOf(a).getNextStartedActivity()) != null);
        return got[0];
    }
}
