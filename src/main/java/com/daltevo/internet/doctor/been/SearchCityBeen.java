/*
 * Holds a single name string with a getter and setter; it starts null.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

public class SearchCityBeen implements Serializable {
    private String name;
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
