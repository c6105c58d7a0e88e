/*
 * Holds a department name, a hospital name and an id, plus a public reference to a
 * SlidingDeleteSlideView.
 */
package com.daltevo.internet.doctor.been;

import com.daltevo.internet.doctor.viewpageutil.delepullview.SlidingDeleteSlideView;
import java.io.Serializable;

public class AddPhoneLocationBeen implements Serializable {
    private String depname;
    private String hospname;
    private String id;
    /**
     * This field is not transient, so Java serialization writes it too; it must be null or hold a
     * serializable object when the bean is serialized.
     */
    public SlidingDeleteSlideView slideView;
    public String getDepname() { return depname; }
    public void setDepname(String depname) { this.depname = depname; }
    public String getHospname() { return hospname; }
    public void setHospname(String hospname) { this.hospname = hospname; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
}
