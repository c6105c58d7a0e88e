/*
 * Serializable record of one consultation: fifteen String values and a list of IamgeFiles, with a
 * sixteen-argument constructor, a getter and setter for each value, and a toString that prints
 * them all. Nothing here parses or checks the strings, so times, ages and counts such as addTime,
 * visitAge or opentimeNum are carried as whatever text was supplied. The image list defaults to an
 * empty ArrayList for the no-arg constructor, but the full constructor and setFileList may replace
 * it with null or with a list the caller still holds.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConsultationDetails implements Serializable {

    private String id;
    private String dicValue;
    private String description;
    private String disease;
    private String medicine;
    private String attention;
    private String recordPath;
    private String addTime;

    /**
     * The fields from here on come after fileList in the constructor's argument list, not before
     * it as declared.
     */
    private String recordTime;
    private String hospitalName;
    private String visitAge;
    private String opentimeNum;
    private String visitTime;
    private String visitName;
    private String visitPhone;
    /**
     * The only field that is not a String. IamgeFiles must itself be Serializable, or serializing
     * a record whose list holds elements throws NotSerializableException.
     */
    private List<IamgeFiles> fileList = new ArrayList<>();

    public ConsultationDetails() {
    }

    /**
     * Argument order differs from field order: fileList is the ninth argument, right after
     * addTime, although it is declared last. Every other argument is a String, so a swapped pair
     * still compiles; passing visitName and visitPhone in reverse, for example, stores the phone
     * under visitName.
     */
    public ConsultationDetails(String id, String dicValue, String description, String disease, String medicine,
                               String attention, String recordPath, String addTime, List<IamgeFiles> fileList,
                               String recordTime, String hospitalName, String visitAge, String opentimeNum,
                               String visitTime, String visitName, String visitPhone) {
        this.id = id;
        this.dicValue = dicValue;
        this.description = description;
        this.disease = disease;
        this.medicine = medicine;
        this.attention = attention;
        this.recordPath = recordPath;
        this.addTime = addTime;
        // Keeps the caller's list reference, so later additions made through that list appear in
        // getFileList.
        this.fileList = fileList;
        this.recordTime = recordTime;
        this.hospitalName = hospitalName;
        this.visitAge = visitAge;
        this.opentimeNum = opentimeNum;
        this.visitTime = visitTime;
        this.visitName = visitName;
        this.visitPhone = visitPhone;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDicValue() {
        return dicValue;
    }

    public void setDicValue(String dicValue) {
        this.dicValue = dicValue;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDisease() {
        return disease;
    }

    public void setDisease(String disease) {
        this.disease = disease;
    }

    public String getMedicine() {
        return medicine;
    }

    public void setMedicine(String medicine) {
        this.medicine = medicine;
    }

    public String getAttention() {
        return attention;
    }

    public void setAttention(String attention) {
        this.attention = attention;
    }

    public String getRecordPath() {
        return recordPath;
    }

    public void setRecordPath(String recordPath) {
        this.recordPath = recordPath;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public List<IamgeFiles> getFileList() {
        return fileList;
    }

    public void setFileList(List<IamgeFiles> fileList) {
        this.fileList = fileList;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getVisitAge() {
        return visitAge;
    }

    public void setVisitAge(String visitAge) {
        this.visitAge = visitAge;
    }

    public String getOpentimeNum() {
        return opentimeNum;
    }

    public void setOpentimeNum(String opentimeNum) {
        this.opentimeNum = opentimeNum;
    }

    public String getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }

    public String getVisitName() {
        return visitName;
    }

    public void setVisitName(String visitName) {
        this.visitName = visitName;
    }

    public String getVisitPhone() {
        return visitPhone;
    }

    public void setVisitPhone(String visitPhone) {
        this.visitPhone = visitPhone;
    }

    @Override
    public String toString() {
        // Follows the constructor's order rather than the field order, so fileList is printed
        // between addTime and recordTime; visitName and visitPhone appear in full in this output.
        return "ConsultationDetails{" +
                "id='" + id + '\'' +
                ", dicValue='" + dicValue + '\'' +
                ", description='" + description + '\'' +
                ", disease='" + disease + '\'' +
                ", medicine='" + medicine + '\'' +
                ", attention='" + attention + '\'' +
                ", recordPath='" + recordPath + '\'' +
                ", addTime='" + addTime + '\'' +
                ", fileList=" + fileList +
                ", recordTime='" + recordTime + '\'' +
                ", hospitalName='" + hospitalName + '\'' +
                ", visitAge='" + visitAge + '\'' +
                ", opentimeNum='" + opentimeNum + '\'' +
                ", visitTime='" + visitTime + '\'' +
                ", visitName='" + visitName + '\'' +
                ", visitPhone='" + visitPhone + '\'' +
                '}';
    }
}
