/*
 * Holds six text values for a patient, with no logic beyond storing and returning each one.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

public class NewPatientBeen implements Serializable {
    /**
     * Kept as a String rather than a date type, so no format is enforced and whatever text is set
     * is returned verbatim.
     */
    private String birthday;
    private String city;
    /**
     * mobilephone and phone are independent fields: setting one leaves the other untouched, and
     * either may be null.
     */
    private String mobilephone;
    private String name;
    private String phone;
    private String sex;
    public String getBirthday() { return birthday; }
    public void setBirthday(String birthday) { this.birthday = birthday; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getMobilephone() { return mobilephone; }
    public void setMobilephone(String mobilephone) { this.mobilephone = mobilephone; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getSex() { return sex; }
    public void setSex(String sex) { this.sex = sex; }
}
