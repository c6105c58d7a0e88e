package com.daltevo.internet.doctor.bean;

import java.io.Serializable;

public class ServerUserBean implements Serializable {

    public static class ObjBean implements Serializable {

        public static class OneselfGroupBean implements Serializable {
        }
    }
}
