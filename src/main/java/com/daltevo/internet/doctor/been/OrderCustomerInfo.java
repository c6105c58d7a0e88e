/*
 * Holds seven text values about a customer: birthday, header image, height, weight, phone, name
 * and sex.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

public class OrderCustomerInfo implements Serializable {
    private String birthday;
    private String headerImage;
    /**
     * height and weight are Strings with no unit or range. A value like "170" must be parsed
     * before use, and empty or non-numeric text fails that parse.
     */
    private String height;
    private String mobilephone;
    private String name;
    private String sex;
    private String weight;
    public String getBirthday() { return birthday; }
    public void setBirthday(String birthday) { this.birthday = birthday; }
    public String getHeaderImage() { return headerImage; }
    public void setHeaderImage(String headerImage) { this.headerImage = headerImage; }
    public String getHeight() { return height; }
    public void setHeight(String height) { this.height = height; }
    public String getMobilephone() { return mobilephone; }
    public void setMobilephone(String mobilephone) { this.mobilephone = mobilephone; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getSex() { return sex; }
    public void setSex(String sex) { this.sex = sex; }
    public String getWeight() { return weight; }
    public void setWeight(String weight) { this.weight = weight; }
}
