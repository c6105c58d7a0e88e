/*
 * Holds a success flag, a statusCode and a list of per-channel ObjBean counts. There are no
 * setters or constructors, so the fields are filled only by deserialization or reflection.
 */
package com.daltevo.internet.doctor.bean;

import java.io.Serializable;
import java.util.List;

/** Patients per channel (OPT_zhcare_getCustomerSubArea): CHANNEL "1" reported, "2" online, "3" pharmacy. */
public class ServerUserBean implements Serializable {
    private boolean success;
    private int statusCode;
    private List<ObjBean> obj;

    public boolean getSuccess() { return success; }
    public int getStatusCode() { return statusCode; }
    public List<ObjBean> getObj() { return obj; }

    public static class ObjBean implements Serializable {
        private String CHANNEL;
        /**
         * A primitive int, so an absent count reads 0.
         */
        private int sum;

        public String getCHANNEL() { return CHANNEL; }
        public int getSum() { return sum; }

        public static class OneselfGroupBean implements Serializable {
        }
    }
}
