/*
 * Serializable holder for four String values: an id, a name, articlesNum and tagCode. No
 * constructor is declared, so only the implicit no-arg one exists and every field starts null.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

public class Chilerentechnicalofficesinfo implements Serializable {

    private String childrenTechnicalOfficesId;
    private String childrenTechnicalOfficesName;
    /**
     * Kept as a String, so no count arriving here is checked or parsed; callers that need a number
     * must parse it and handle non-numeric or null text.
     */
    private String articlesNum;
    private String tagCode;

    public String getChildrenTechnicalOfficesId() {
        return childrenTechnicalOfficesId;
    }

    public void setChildrenTechnicalOfficesId(String childrenTechnicalOfficesId) {
        this.childrenTechnicalOfficesId = childrenTechnicalOfficesId;
    }

    public String getChildrenTechnicalOfficesName() {
        return childrenTechnicalOfficesName;
    }

    public void setChildrenTechnicalOfficesName(String childrenTechnicalOfficesName) {
        this.childrenTechnicalOfficesName = childrenTechnicalOfficesName;
    }

    public String getArticlesNum() {
        return articlesNum;
    }

    public void setArticlesNum(String articlesNum) {
        this.articlesNum = articlesNum;
    }

    public String getTagCode() {
        return tagCode;
    }

    public void setTagCode(String tagCode) {
        this.tagCode = tagCode;
    }
}
