package com.daltevo.internet.doctor.profile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.LoginReInfoBeenAll;
import com.daltevo.internet.doctor.bean.DoctorInfo;
import com.daltevo.internet.doctor.bean.LoginInfo2;
import com.daltevo.internet.doctor.server.BackEnd;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.SharedPrefHelper;

import org.junit.AfterClass;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** Shared steps of the Part 13 job tests: the back-end stand-in, a logged-in user, clicks and waits. */
public abstract class ProfileJobs {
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
    }

    @AfterClass
    public static void stopServer() {
        BackEnd.stop();
    }

    /** The seed's user is logged in with a token the stand-in knows, with the doctor info the login stores. */
    static void loggedIn(String id, String role) {
        LoginInfo2 login = new LoginInfo2();
        login.setDoctorId(id);
        login.setToken("tk-profile-" + id);
        login.setUserType(role);
        BackEnd.section("tokens").put("tk-profile-" + id, id);
        LoginInfoSharedHelper.getInstance(RuntimeEnvironment.getApplication()).setLoginReInfo(login);
        LoginInfoSharedHelper.getInstance(RuntimeEnvironment.getApplication()).setDoctorInfo(
                JSON.parseObject(BackEnd.find("doctors", "doctorId", id).getString("info"), DoctorInfo.class));
        SharedPrefHelper.getInstance(RuntimeEnvironment.getApplication()).setToken("tk-profile-" + id);
        SharedPrefHelper.getInstance(RuntimeEnvironment.getApplication()).setIsRole(role);
    }

    /** The legacy screens' login record (network/ paths): the doctor's id. */
    static void legacyLoggedIn(int id) {
        LoginReInfoBeenAll all = new LoginReInfoBeenAll();
        LoginReInfoBeenAll.ObjectBean o = new LoginReInfoBeenAll.ObjectBean();
        o.setId(id);
        all.setObject(o);
        LoginReInfoSharedPrefHelper.getInstance(RuntimeEnvironment.getApplication()).setLoginReInfo(all);
    }

    /** Lays a list out so that its rows exist. */
    static void layOut(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 4000);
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

    /** Opens the screen an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent i) throws Exception {
        return (T) Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), i).setup().get();
    }
}
