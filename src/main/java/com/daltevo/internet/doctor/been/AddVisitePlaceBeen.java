/*
 * Groups a list of AddPhoneLocationBeen entries with an open-visit-time setting, a price and a
 * service description.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;
import java.util.List;

public class AddVisitePlaceBeen implements Serializable {
    private List<AddPhoneLocationBeen> data;
    /**
     * This is a string flag, so callers compare its text rather than test a boolean.
     */
    private String isOpenVisitTime;
    /**
     * The price is text, so it must be parsed before arithmetic; the field and its accessors share
     * the spelling serivcePrice.
     */
    private String serivcePrice;
    private String serviceDescription;
    public List<AddPhoneLocationBeen> getData() { return data; }
    public void setData(List<AddPhoneLocationBeen> data) { this.data = data; }
    public String getIsOpenVisitTime() { return isOpenVisitTime; }
    public void setIsOpenVisitTime(String isOpenVisitTime) { this.isOpenVisitTime = isOpenVisitTime; }
    public String getSerivcePrice() { return serivcePrice; }
    public void setSerivcePrice(String serivcePrice) { this.serivcePrice = serivcePrice; }
    public String getServiceDescription() { return serviceDescription; }
    public void setServiceDescription(String serviceDescription) { this.serviceDescription = serviceDescription; }
}
