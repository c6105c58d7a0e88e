/*
 * Launches the app as a launcher would and reports each screen it reaches. BackEnd starts first
 * and a user may be logged in. The launcher activity is resolved from the package manager, then
 * each started activity is built in turn, for up to five hops. After each build the main looper is
 * idled so BackEnd replies are applied. Visible texts are then printed, along with any dialog over
 * the screen, which can be confirmed on request. The last view shown is drawn to a PNG.
 */
package com.daltevo.internet.doctor.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.daltevo.internet.doctor.server.BackEnd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.util.List;

/**
 * Starts the app as a launcher does (README): the back-end stand-in, then the manifest's launcher
 * activity under Robolectric, following the screens it opens. -Dstart.consent=true confirms the privacy dialog of a first
 * run; -Dstart.user=ID starts with the seed's user ID logged in (10001 the doctor, 10003 the assistant). Prints each
 * screen reached with its visible texts and writes a PNG of the last one
 * (-Dstart.png, default target/start.png). Not part of the test suite (run with -Dtest=AppStart).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        BackEnd.start();
        String user = System.getProperty("start.user");
        if (user != null) {
            // The user's role is taken from the seeded doctors record, so the login matches that
            // user's type.
            JobSteps.loggedIn(user, BackEnd.find("doctors", "doctorId", user).getString("userType"));
        }
        // Limiting the query to the app's own package keeps launcher activities of other packages
        // out.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0);
        // The first match is used; the launcher intent is reused with that class set on it.
        Intent next = launcher.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        View shown = null;
        // At most five screens are followed; the loop also ends when a screen starts nothing.
        for (int hop = 0; next != null && hop < 5; hop++) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            // 40 rounds of 50 ms, about two seconds, let replies from other threads be posted and
            // then run on the main looper.
            for (int i = 0; i < 40; i++) { // the back end's replies
                Thread.sleep(50);
                shadowOf(android.os.Looper.getMainLooper()).idle();
            }
            System.out.println("== Screen: " + type.getName());
            shown = activity.getWindow().getDecorView();
            printTexts(shown);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("== Dialog over it:");
                shown = dialog.getWindow().getDecorView();
                printTexts(shown);
                if (Boolean.getBoolean("start.consent")) {
                    // The confirm button is looked up by resource name at run time, so a dialog
                    // without that id is left as is.
                    View confirm = shown.findViewById(activity.getResources().getIdentifier("confirm", "id", activity.getPackageName()));
                    if (confirm != null) {
                        confirm.performClick();
                        shadowOf(android.os.Looper.getMainLooper()).idle();
                        // After confirming, the activity's own view is the one captured again.
                        shown = activity.getWindow().getDecorView();
                    }
                }
            }
            // Resetting forgets this screen's dialogs, so the next screen sees only a dialog it
            // shows itself.
            ShadowDialog.reset();
            // The next screen is whatever this activity started; null ends the loop.
            next = shadowOf(activity).getNextStartedActivity();
        }
        writePng(shown, System.getProperty("start.png", "target/start.png"));
    }

    private static void printTexts(View v) {
        // Hidden views are skipped with all their children, so only text a user can see is
        // printed.
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                printTexts(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    private static void writePng(View v, String path) throws Exception {
        // A view that was never laid out has zero size, so it falls back to 1080x1920.
        int w = v.getWidth() > 0 ? v.getWidth() : 1080, h = v.getHeight() > 0 ? v.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bitmap starts transparent; painting it white keeps uncovered areas white in the PNG.
        canvas.drawColor(Color.WHITE);
        v.draw(canvas);
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality argument does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== PNG: " + path);
    }
}
