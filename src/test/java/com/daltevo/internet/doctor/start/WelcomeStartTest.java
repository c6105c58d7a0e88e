/*
 * Drives WelcomeActivity through Robolectric as the launcher starts it and checks the consent gate
 * in front of routing. On a first launch a dialog shows and nothing is started. Confirming stores
 * consent, starts LoginActivity and finishes. Cancelling finishes without storing consent or
 * starting anything, so a relaunch asks again. Once consent is stored, a relaunch routes to login
 * with no dialog. Stored preferences outlive each launch within one test, which lets a relaunch
 * see the first launch's choice.
 */
package com.daltevo.internet.doctor.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.WelcomeActivity;
import com.daltevo.internet.doctor.activity.login.LoginActivity;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.SharedPrefHelper;
import com.netease.nim.uikit.SharedPrefHelper2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The start: WelcomeActivity as the launcher opens it, with and without stored consent. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeStartTest {

    /** The preference helpers keep the first test's context: each test starts with its own. */
    @Before
    public void freshPreferences() throws Exception {
        // Only static fields whose declared type is the class itself are cleared, so other static
        // fields of these three helpers keep their values.
        for (Class<?> c : new Class<?>[]{SharedPrefHelper.class, LoginInfoSharedHelper.class, SharedPrefHelper2.class}) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                if (f.getType() == c && java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    // For a static field Field.set ignores its target argument, so null serves as
                    // both target and new value.
                    f.set(null, null);
                }
            }
        }
    }

    /**
     * Each call builds a new activity from a MAIN/LAUNCHER intent. setup drives it through create,
     * start and resume, so its startup decisions have all run when this returns.
     */
    private WelcomeActivity launch() {
        ActivityController<WelcomeActivity> c = Robolectric.buildActivity(WelcomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        return c.setup().get();
    }

    @Test
    public void firstLaunchAsksConsentThenRoutesToLogin() {
        WelcomeActivity welcome = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // Nothing is started while the dialog waits for an answer.
        assertNull(shadowOf(welcome).getNextStartedActivity());

        // performClick runs the confirm handler synchronously, so its effects can be asserted
        // right after.
        dialog.findViewById(R.id.confirm).performClick();

        assertTrue(SharedPrefHelper.getInstance(welcome).getIsPrivacy());
        assertFalse(dialog.isShowing());
        // getNextStartedActivity consumes the recorded intent; a second call would give the next
        // one or null.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void cancelClosesThePageAndAsksAgainNextTime() {
        WelcomeActivity welcome = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertTrue(welcome.isFinishing());
        assertFalse(SharedPrefHelper.getInstance(welcome).getIsPrivacy());
        assertNull(shadowOf(welcome).getNextStartedActivity());

        // Clears the recorded latest dialog. Without this, the check below could pass on the first
        // launch's dialog even if the relaunch showed none.
        ShadowDialog.reset();
        launch();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void laterLaunchRoutesWithoutTheDialog() {
        WelcomeActivity first = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // Same reset, so the null check below proves that the second launch showed no dialog.
        ShadowDialog.reset();

        WelcomeActivity welcome = launch();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }
}
