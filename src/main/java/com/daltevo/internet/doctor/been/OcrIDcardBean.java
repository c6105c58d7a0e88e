/*
 * Nests a success flag and a DataBean, which in turn holds a ZhengmianBean carrying a name,
 * forming a three-level holder read from the outside in.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

public class OcrIDcardBean implements Serializable {
    private DataBean data;
    /**
     * A primitive boolean, so it reads false until setSuccess(true) is called.
     */
    private boolean success;
    /**
     * Reading the name takes getData().getZhengmianBean().getName(), and either link can be null,
     * so each level must be checked.
     */
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }
    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }

    public static class DataBean implements Serializable {
        private ZhengmianBean zhengmianBean;
        public ZhengmianBean getZhengmianBean() { return zhengmianBean; }
        public void setZhengmianBean(ZhengmianBean zhengmianBean) { this.zhengmianBean = zhengmianBean; }

        public static class ZhengmianBean implements Serializable {
            private String name;
            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
        }
    }
}
