/*
 * Declares a Serializable type and a nested Serializable Data type, neither with members.
 */
package com.daltevo.internet.doctor.bean;

import java.io.Serializable;

public class Secondary implements Serializable {

    public static class Data implements Serializable {
    }
}
