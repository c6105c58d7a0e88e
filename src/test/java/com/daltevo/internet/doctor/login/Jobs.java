package com.daltevo.internet.doctor.login;

import com.daltevo.internet.doctor.start.JobSteps;

/** Shared steps of the Part 10 job tests (all in JobSteps). */
public abstract class Jobs extends JobSteps {
}
