/*
 * Wraps one ObjBean holding activename, department, description, endDescription, money and url,
 * all as strings.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

public class DonateConfigBean implements Serializable {
    /**
     * Null until setObj runs, so calling getObj().getMoney() on an unset instance throws
     * NullPointerException.
     */
    private ObjBean obj;
    public ObjBean getObj() { return obj; }
    public void setObj(ObjBean obj) { this.obj = obj; }

    public static class ObjBean implements Serializable {
        private String activename;
        private String department;
        private String description;
        private String endDescription;
        /**
         * money is text. Integer.parseInt("10") gives 10, but a null or non-numeric value makes
         * parsing throw, so callers must guard it.
         */
        private String money;
        private String url;
        public String getActivename() { return activename; }
        public void setActivename(String activename) { this.activename = activename; }
        public String getDepartment() { return department; }
        public void setDepartment(String department) { this.department = department; }
        public String getDescription() { return description; }
        public void setDescription(String description) { this.description = description; }
        public String getEndDescription() { return endDescription; }
        public void setEndDescription(String endDescription) { this.endDescription = endDescription; }
        public String getMoney() { return money; }
        public void setMoney(String money) { this.money = money; }
        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
    }
}
