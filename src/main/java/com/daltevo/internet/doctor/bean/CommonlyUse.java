/*
 * Three nested levels of Serializable classes, the outer two with no fields, wrap one bean that
 * holds a medicine name and a medicine count, both as strings.
 */
package com.daltevo.internet.doctor.bean;

import java.io.Serializable;

public class CommonlyUse implements Serializable {

    public static class ObjBean implements Serializable {

        public static class TempListBean implements Serializable {

            public static class MedicineListBean implements Serializable {
                private String medicineName;
                /**
                 * The count is text, so "2" must be parsed before arithmetic, and it may be null.
                 */
                private String medicineNum;
                public String getMedicineName() { return medicineName; }
                public void setMedicineName(String medicineName) { this.medicineName = medicineName; }
                public String getMedicineNum() { return medicineNum; }
                public void setMedicineNum(String medicineNum) { this.medicineNum = medicineNum; }
            }
        }
    }
}
