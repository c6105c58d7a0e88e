/*
 * Wraps one ObjectBean with a success flag. The ObjectBean holds an order id, a parent id, name
 * and phone, a price, a serverTypeForFamily value and a visit time, all strings.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

public class FamilyOrderInfoBean implements Serializable {
    /**
     * Null until setObject runs, and nothing ties it to success, so check it for null before
     * reading its fields even when success is true.
     */
    private ObjectBean object;
    private boolean success;
    public ObjectBean getObject() { return object; }
    public void setObject(ObjectBean object) { this.object = object; }
    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }

    public static class ObjectBean implements Serializable {
        private String orderId;
        private String parentId;
        private String parentName;
        private String parentPhone;
        /**
         * price is text, so a value like "99.00" must be parsed before use; a null or malformed
         * value makes parsing throw.
         */
        private String price;
        /**
         * serverTypeForFamily is a free string; no set of allowed values is enforced.
         */
        private String serverTypeForFamily;
        /**
         * visitTime is unparsed text; no format or range is checked here.
         */
        private String visitTime;
        public String getOrderId() { return orderId; }
        public void setOrderId(String orderId) { this.orderId = orderId; }
        public String getParentId() { return parentId; }
        public void setParentId(String parentId) { this.parentId = parentId; }
        public String getParentName() { return parentName; }
        public void setParentName(String parentName) { this.parentName = parentName; }
        public String getParentPhone() { return parentPhone; }
        public void setParentPhone(String parentPhone) { this.parentPhone = parentPhone; }
        public String getPrice() { return price; }
        public void setPrice(String price) { this.price = price; }
        public String getServerTypeForFamily() { return serverTypeForFamily; }
        public void setServerTypeForFamily(String serverTypeForFamily) { this.serverTypeForFamily = serverTypeForFamily; }
        public String getVisitTime() { return visitTime; }
        public void setVisitTime(String visitTime) { this.visitTime = visitTime; }
    }
}
