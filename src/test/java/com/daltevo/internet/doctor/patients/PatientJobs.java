package com.daltevo.internet.doctor.patients;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.server.BackEnd;
import com.daltevo.internet.doctor.start.JobSteps;

import org.junit.Before;

/** Shared steps of the patient job tests: doctor 10001 logged in, the seed's groups, shown texts. */
public abstract class PatientJobs extends JobSteps {
    @Before
    public void logIn() {
        loggedIn("tk-pat-10001", "10001", "1");
        legacyLoggedIn(10001);
    }

    static JSONObject group(String name) {
        for (Object o : BackEnd.section("patients").getJSONArray("groups")) {
            if (name.equals(((JSONObject) o).getString("groupName"))) return (JSONObject) o;
        }
        return null;
    }

    /** Whether a TextView under root shows text holding s. */
    static boolean shows(View root, String s) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(s) && root.isShown()) return true;
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) if (shows(((ViewGroup) root).getChildAt(i), s)) return true;
        return false;
    }
}
