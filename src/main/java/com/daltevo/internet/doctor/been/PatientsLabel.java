/*
 * Holds one patient tag for a doctor: its name, id, patient count and patient names, all as
 * strings. There is only the implicit no-argument constructor, so values are set only through the
 * setters.
 */
package com.daltevo.internet.doctor.been;

public class PatientsLabel {
    private String tabName;//医生患者标签信息
    /**
     * A count kept as text, so it must be parsed before any arithmetic.
     */
    private String customorNumer;//医生数对应的患者数
    private String tabId;//标签id
    private String customorNames;//患者名字

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public String getCustomorNumer() {
        return customorNumer;
    }

    public void setCustomorNumer(String customorNumer) {
        this.customorNumer = customorNumer;
    }

    public String getTabId() {
        return tabId;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public String getCustomorNames() {
        return customorNames;
    }

    public void setCustomorNames(String customorNames) {
        this.customorNames = customorNames;
    }
}
