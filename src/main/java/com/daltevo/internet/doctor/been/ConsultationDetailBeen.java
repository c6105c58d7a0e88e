/*
 * Serializable wrapper pairing one ZzDetailBeen with a list of IamgeFilesZz. Both fields start as
 * fresh objects, so after the no-arg constructor the getters return non-null values, while the
 * two-arg constructor and the setters store whatever references they are given.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConsultationDetailBeen implements Serializable {

    /**
     * Needs an accessible no-arg constructor on ZzDetailBeen, and both element types must be
     * Serializable for writing this object to succeed.
     */
    private ZzDetailBeen detail = new ZzDetailBeen();
    private List<IamgeFilesZz> files = new ArrayList<>();

    public ConsultationDetailBeen() {
    }

    public ConsultationDetailBeen(ZzDetailBeen detail, List<IamgeFilesZz> files) {
        this.detail = detail;
        this.files = files;
    }

    public ZzDetailBeen getDetail() {
        return detail;
    }

    public void setDetail(ZzDetailBeen detail) {
        this.detail = detail;
    }

    public List<IamgeFilesZz> getFiles() {
        return files;
    }

    public void setFiles(List<IamgeFilesZz> files) {
        this.files = files;
    }

    @Override
    public String toString() {
        return "ConsultationDetailBeen{" +
                "detail=" + detail +
                ", files=" + files +
                '}';
    }
}
