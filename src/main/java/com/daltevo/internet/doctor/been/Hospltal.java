/*
 * Declares a serializable type with no fields, so its instances carry no data.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

public class Hospltal implements Serializable {
}
