/*
 * Describes one drug line of a prescription with eight strings: ids, names, dose unit, usage,
 * description and quantity. The class is Serializable, and the eight-argument constructor takes
 * values in declaration order. Setters and getters pass the references through unchanged, and
 * toString lists every field.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

/**
 * 功能：处方具体药的描述
 */
public class PrescriptionBody implements Serializable {
    private String dirId;  // 处方成药id
    /**
     * dirName and usualName are set independently, so one may be null while the other is filled.
     */
    private String dirName; // 中药名
    private String guiGe; // 使用剂量单位
    private String objId;  //主键id
    private String usualName; //成品药名
    /**
     * Free text, stored without parsing.
     */
    private String yongfayongliang; // 用法用量

    private String medicineDescription;  //药品描述
    /**
     * The quantity is kept as text, so callers parse it before any totals, and null or non-numeric
     * values fail to parse.
     */
    private String medicineNumber;  //药品数量

    public PrescriptionBody() {
    }

    /**
     * Takes eight strings in declaration order. Since all share one type, swapping two arguments
     * still compiles and puts the values in the wrong fields.
     */
    public PrescriptionBody(String dirId, String dirName, String guiGe, String objId, String usualName, String yongfayongliang, String medicineDescription, String medicineNumber) {
        this.dirId = dirId;
        this.dirName = dirName;
        this.guiGe = guiGe;
        this.objId = objId;
        this.usualName = usualName;
        this.yongfayongliang = yongfayongliang;
        this.medicineDescription = medicineDescription;
        this.medicineNumber = medicineNumber;
    }

    public String getDirId() {
        return dirId;
    }

    public void setDirId(String dirId) {
        this.dirId = dirId;
    }

    public String getDirName() {
        return dirName;
    }

    public void setDirName(String dirName) {
        this.dirName = dirName;
    }

    public String getGuiGe() {
        return guiGe;
    }

    public void setGuiGe(String guiGe) {
        this.guiGe = guiGe;
    }

    public String getObjId() {
        return objId;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    public String getUsualName() {
        return usualName;
    }

    public void setUsualName(String usualName) {
        this.usualName = usualName;
    }

    public String getYongfayongliang() {
        return yongfayongliang;
    }

    public void setYongfayongliang(String yongfayongliang) {
        this.yongfayongliang = yongfayongliang;
    }

    public String getMedicineDescription() {
        return medicineDescription;
    }

    public void setMedicineDescription(String medicineDescription) {
        this.medicineDescription = medicineDescription;
    }

    public String getMedicineNumber() {
        return medicineNumber;
    }

    public void setMedicineNumber(String medicineNumber) {
        this.medicineNumber = medicineNumber;
    }

    /**
     * Prints the fields in declaration order with each value in single quotes; null shows as the
     * text null.
     */
    @Override
    public String toString() {
        return "PrescriptionBody{" +
                "dirId='" + dirId + '\'' +
                ", dirName='" + dirName + '\'' +
                ", guiGe='" + guiGe + '\'' +
                ", objId='" + objId + '\'' +
                ", usualName='" + usualName + '\'' +
                ", yongfayongliang='" + yongfayongliang + '\'' +
                ", medicineDescription='" + medicineDescription + '\'' +
                ", medicineNumber='" + medicineNumber + '\'' +
                '}';
    }
}
