package com.daltevo.internet.doctor.presc;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.start.JobSteps;

import org.junit.Before;

/** Shared steps of the prescription job tests: doctor 10001 logged in, slower clicks, settling. */
public abstract class PrescJobs extends JobSteps {
    @Before
    public void logIn() {
        loggedIn("tk-presc", "10001", "1");
        SoftApplication.cFjlist.clear();
        legacyLoggedIn(10001);
    }

    /** Lets replies still on their way arrive. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Clicks as a user would: slower than these screens' fast-click guards (1000 ms). */
    protected static void click(View v) throws InterruptedException {
        Thread.sleep(500);
        JobSteps.click(v);
    }
}
