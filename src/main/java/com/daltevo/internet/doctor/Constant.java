package com.daltevo.internet.doctor;

/** The health-consultation order that ChatFragment's 【健康咨询】 card carries to the patient. */
public class Constant {
    public static String HDTDFSendHealthConsultation;
    public static String OrderDiseaseId;
    public static String OrderDepartment;
    public static String OrderImageStr;
    public static String OrderContent;
}
