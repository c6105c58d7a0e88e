/*
 * Holds a name and a path in public fields, with no accessors.
 */
package com.daltevo.internet.doctor.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String name;
    public String path;
}
