package com.daltevo.internet.doctor.application;

import com.daltevo.internet.doctor.been.ConsultationDetailBeen;
import com.daltevo.internet.doctor.been.PatientsContact;

import java.util.ArrayList;
import java.util.List;

/**
 * State shared between screens of the older flows (consultation summaries, referrals,
 * certification, patient education).
 */
public class Constant {
    /** Ids of the prescriptions written for the consultation summary being edited. */
    public static List<String> listCFQ = new ArrayList<>();
    /** Where the prescription screen was started from: "0", "1" or "2". */
    public static String flagCFQ = "0";
    public static String FLAG_PRESC_SUCESS = "";
    public static ConsultationDetailBeen orderInfobeen;
    /** Certification state of the doctor: 0, 1 or 2. */
    public static int CERTIFIED;
    public static String userStatus;
    public static boolean HAS_FACE_PLUS;
    /** Seconds left on the countdown of the phone-consultation screen. */
    public static Long Time_TV;
    public static List<PatientsContact> patientsChecks = new ArrayList<>();
    public static List<String> timeCounts_check = new ArrayList<>();
    /** Files of the scanned ID card, front and back; empty until a scan stores them. */
    public static String ID_CARD_0 = "";
    public static String ID_CARD_1 = "";
    public static String CUSTOMID_ID;
    public static String EDIT_DESC = "";
    public static boolean FLAGH5;
    public static boolean FLAG;
    public static boolean DRUG_FLAG_DELE;
    public static int payType;
    /** Which screen opened the patient-education page. */
    public static boolean SearchHealthBookActivity;
    public static boolean SearchHealthAllBookActivity;
    public static boolean MyHealthEducationActivity;
    public static boolean HealthEducationCenterActivity;
    public static boolean DepartmentHealthEducationActivity;
    public static boolean AllDepartmentsActivity;
}
