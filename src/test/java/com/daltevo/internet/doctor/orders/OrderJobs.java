package com.daltevo.internet.doctor.orders;

import com.daltevo.internet.doctor.start.JobSteps;

/** Shared steps of the order job tests (all in JobSteps). */
public abstract class OrderJobs extends JobSteps {
}
