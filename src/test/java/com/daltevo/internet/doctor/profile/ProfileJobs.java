package com.daltevo.internet.doctor.profile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.daltevo.internet.doctor.start.JobSteps;

import org.robolectric.shadows.ShadowDialog;

/** Shared steps of the profile job tests: a logged-in user with the profile tests' own token. */
public abstract class ProfileJobs extends JobSteps {
    protected static void loggedIn(String id, String role) {
        loggedIn("tk-profile-" + id, id, role);
    }

    /** Opens a date field's picker (its year, month and day wheels) and confirms that day. */
    protected static void pickDay(View field, int year, int month, int day) throws InterruptedException {
        click(field);
        ViewGroup root = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup wheels = (ViewGroup) root.getChildAt(1);
        ((NumberPicker) wheels.getChildAt(0)).setValue(year);
        ((NumberPicker) wheels.getChildAt(1)).setValue(month);
        ((NumberPicker) wheels.getChildAt(2)).setValue(day);
        click(((ViewGroup) root.getChildAt(0)).getChildAt(2));
    }
}
