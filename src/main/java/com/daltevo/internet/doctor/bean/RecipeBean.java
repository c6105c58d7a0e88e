/*
 * Holds a response with an int code, a message and a list of ObjBean entries, each naming a
 * template by id and name and carrying a select flag.
 */
package com.daltevo.internet.doctor.bean;

import java.io.Serializable;
import java.util.List;

public class RecipeBean implements Serializable {
    private int code;
    private List<ObjBean> data;
    private String message;
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public List<ObjBean> getData() { return data; }
    public void setData(List<ObjBean> data) { this.data = data; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }

    public static class ObjBean implements Serializable {
        /**
         * A primitive boolean that stays false until setSelect(true). It is kept on each entry, so
         * several entries can be selected at once.
         */
        private boolean select;
        private String templateId;
        private String templateName;
        public boolean isSelect() { return select; }
        public void setSelect(boolean select) { this.select = select; }
        public String getTemplateId() { return templateId; }
        public void setTemplateId(String templateId) { this.templateId = templateId; }
        public String getTemplateName() { return templateName; }
        public void setTemplateName(String templateName) { this.templateName = templateName; }
    }
}
