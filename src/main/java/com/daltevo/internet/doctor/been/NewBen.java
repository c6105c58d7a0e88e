package com.daltevo.internet.doctor.been;

import java.io.Serializable;
import java.util.List;

public class NewBen implements Serializable {
    private List<String> obj;
    public List<String> getObj() { return obj; }
    public void setObj(List<String> obj) { this.obj = obj; }
}
