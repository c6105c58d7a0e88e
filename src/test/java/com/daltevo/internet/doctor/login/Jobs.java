package com.daltevo.internet.doctor.login;

import com.daltevo.internet.doctor.start.JobSteps;

/** Shared steps of the login job tests (all in JobSteps). */
public abstract class Jobs extends JobSteps {
}
