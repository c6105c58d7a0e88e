package com.daltevo.internet.doctor.profile;

import com.daltevo.internet.doctor.start.JobSteps;

/** Shared steps of the profile job tests: a logged-in user with the profile tests' own token. */
public abstract class ProfileJobs extends JobSteps {
    protected static void loggedIn(String id, String role) {
        loggedIn("tk-profile-" + id, id, role);
    }
}
