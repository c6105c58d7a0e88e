package com.daltevo.internet.doctor.application;

/**
 * A fragment that handles the back key itself; returns true when it did.
 */
public interface FragmentBackHandler {
    boolean onBackPressed();
}
