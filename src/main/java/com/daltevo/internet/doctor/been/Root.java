/*
 * Wraps a single list of DbList objects, and the setter keeps the caller's list itself rather than
 * a copy.
 */
package com.daltevo.internet.doctor.been;

import java.util.List;

public class Root {

    private List<DbList> dbList;

    public void setDbList(List<DbList> dbList) {
        this.dbList = dbList;
    }

    public List<DbList> getDbList() {
        return dbList;
    }

}
