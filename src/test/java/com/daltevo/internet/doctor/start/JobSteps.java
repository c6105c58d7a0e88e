package com.daltevo.internet.doctor.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.daltevo.internet.doctor.activity.WelcomeActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.bean.DoctorInfo;
import com.daltevo.internet.doctor.bean.LoginInfo2;
import com.daltevo.internet.doctor.been.LoginReInfoBeenAll;
import com.daltevo.internet.doctor.server.BackEnd;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.SharedPrefHelper;
import com.netease.nim.uikit.SharedPrefHelper2;

import org.junit.AfterClass;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.function.BooleanSupplier;

/** Shared steps of the job tests: the back-end stand-in, a logged-in user, clicks, waits, toasts, the next screen. */
public abstract class JobSteps {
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

    /** The seed's user is logged in with a token the stand-in knows, with the doctor info, user type and consent the login stores. */
    protected static void loggedIn(String token, String id, String role) {
        LoginInfo2 login = new LoginInfo2();
        login.setDoctorId(id);
        login.setToken(token);
        login.setUserType(role);
        BackEnd.section("tokens").put(token, id);
        LoginInfoSharedHelper.getInstance(RuntimeEnvironment.getApplication()).setLoginReInfo(login);
        LoginInfoSharedHelper.getInstance(RuntimeEnvironment.getApplication()).setDoctorInfo(
                JSON.parseObject(BackEnd.find("doctors", "doctorId", id).getString("info"), DoctorInfo.class));
        SharedPrefHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(token);
        SharedPrefHelper.getInstance(RuntimeEnvironment.getApplication()).setIsRole(role);
        SharedPrefHelper.getInstance(RuntimeEnvironment.getApplication()).setUserType(role);
        SharedPrefHelper.getInstance(RuntimeEnvironment.getApplication()).setIsPrivacy(true);
    }

    /** The seed's user (10001 doctor, 10003 assistant) logged in. */
    protected static void loggedIn(String id, String role) {
        loggedIn("tk-" + id, id, role);
    }

    /** The app as the launcher starts it with the stored login: the home WelcomeActivity routes to, opened. */
    protected static <T extends Activity> T launched() throws Exception {
        return open(next(Robolectric.setupActivity(WelcomeActivity.class)));
    }

    /** The screen of the home's open tab. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T tab(Activity home) {
        return (T) ((ActivityGroup) home).getLocalActivityManager().getCurrentActivity();
    }

    /** Taps the home's tab label (首页 or 我的) and gives the screen it shows. */
    protected static <T extends Activity> T tab(Activity home, String label) throws InterruptedException {
        click(shown(home.getWindow().getDecorView(), label));
        return tab(home);
    }

    /** The last view under `v` that a user sees showing `text`; null if none. */
    protected static TextView shown(View v, String text) {
        TextView found = v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText()) ? (TextView) v : null;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView last = shown(((ViewGroup) v).getChildAt(i), text);
            found = last != null ? last : found;
        }
        return found;
    }

    /** The legacy screens' login record (network/ paths): the doctor's id. */
    protected static void legacyLoggedIn(int id) {
        LoginReInfoBeenAll all = new LoginReInfoBeenAll();
        LoginReInfoBeenAll.ObjectBean o = new LoginReInfoBeenAll.ObjectBean();
        o.setId(id);
        o.setName("张明");
        all.setObject(o);
        LoginReInfoSharedPrefHelper.getInstance(RuntimeEnvironment.getApplication()).setLoginReInfo(all);
    }

    /** Lays a list out so that its rows exist. */
    protected static void layOut(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 4000);
    }

    protected static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Clicks as a user would: slower than the screens' fast-click guard (500 ms). */
    protected static void click(View v) throws InterruptedException {
        Thread.sleep(510);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the middle of the part of `v` a user sees, as a finger would: whatever view takes the touch there gets it. */
    protected static void tap(View v) throws InterruptedException {
        Rect r = new Rect();
        if (!v.getGlobalVisibleRect(r)) throw new AssertionError("not on the screen: " + v);
        Thread.sleep(510);
        long t = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY(), 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, r.exactCenterX(), r.exactCenterY(), 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void awaitToast(String text) throws InterruptedException {
        await(() -> text.equals(toast()));
    }

    /** The next screen the activity started, waiting for it; null if none. */
    protected static Intent next(Activity a) throws InterruptedException {
        Intent[] got = new Intent[1];
        await(() -> (got[0] = shadowOf(a).getNextStartedActivity()) != null);
        return got[0];
    }

    /** The class name of the next screen the activity started; null if none. */
    protected static String nextName(Activity a) throws InterruptedException {
        Intent i = next(a);
        return i == null ? null : i.getComponent().getClassName();
    }

    /** Opens the screen an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent i) throws Exception {
        return Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), i).setup().get();
    }
}
