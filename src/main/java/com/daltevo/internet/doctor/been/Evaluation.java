/*
 * Holds a list of entries, each with content text, a createTime string and a customerName.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;
import java.util.List;

public class Evaluation implements Serializable {
    /**
     * Null until setObj runs. Entries keep the order of the list that was passed in, since nothing
     * here sorts by createTime.
     */
    private List<ObjBean> obj;
    public List<ObjBean> getObj() { return obj; }
    public void setObj(List<ObjBean> obj) { this.obj = obj; }

    public static class ObjBean implements Serializable {
        private String content;
        private String createTime;
        private String customerName;
        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }
        public String getCreateTime() { return createTime; }
        public void setCreateTime(String createTime) { this.createTime = createTime; }
        public String getCustomerName() { return customerName; }
        public void setCustomerName(String customerName) { this.customerName = customerName; }
    }
}
