/*
 * Holds five String values for one tag entry, set through the five-argument constructor or through
 * individual setters after the no-argument one. The enable and isDelete flags are Strings, so this
 * class enforces no allowed values for them.
 */
package com.daltevo.internet.doctor.been;

public class TaoDrugHomeTagbeen {
    private String objId;
    private String medicineId;
    private String tagName ;
    private String enable;
    private String isDelete;


    public TaoDrugHomeTagbeen() {
    }

    /**
     * Arguments follow the field order; because all five are Strings, a swapped pair still
     * compiles.
     */
    public TaoDrugHomeTagbeen(String objId, String medicineId, String tagName, String enable, String isDelete) {
        this.objId = objId;
        this.medicineId = medicineId;
        this.tagName = tagName;
        this.enable = enable;
        this.isDelete = isDelete;
    }

    public String getObjId() {
        return objId;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    public String getMedicineId() {
        return medicineId;
    }

    public void setMedicineId(String medicineId) {
        this.medicineId = medicineId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    @Override
    public String toString() {
        // Quotes every value, so an empty string prints as '' and a null one as 'null'.
        return "TaoDrugHomeTagbeen{" +
                "objId='" + objId + '\'' +
                ", medicineId='" + medicineId + '\'' +
                ", tagName='" + tagName + '\'' +
                ", enable='" + enable + '\'' +
                ", isDelete='" + isDelete + '\'' +
                '}';
    }
}
