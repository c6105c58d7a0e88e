package com.daltevo.internet.doctor.orders;

import com.daltevo.internet.doctor.start.JobSteps;

/** Shared steps of the Part 15 job tests (all in JobSteps). */
public abstract class OrderJobs extends JobSteps {
}
