package com.daltevo.internet.doctor.adapter;

import java.io.Serializable;
import java.util.Map;

/** Carries a request map through an Intent bundle. */
public class SerializableMap implements Serializable {
    private Map<String, String> map;

    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }
}
