/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

public class AppointmentTimeItemNew implements Serializable {
}
