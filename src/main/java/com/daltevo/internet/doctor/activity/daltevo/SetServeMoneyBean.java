package com.daltevo.internet.doctor.activity.daltevo;

import java.util.List;

/** The doctor's service prices (in fen) by type: 054001 voice, 054002 text, 054003 video consultation. */
public class SetServeMoneyBean {
    private boolean success;
    private List<ObjBean> obj;

    public boolean getSuccess() { return success; }
    public List<ObjBean> getObj() { return obj; }

    public static class ObjBean {
        private String type;
        private double price;

        public String getType() { return type; }
        public double getPrice() { return price; }
    }
}
