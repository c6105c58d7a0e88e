/*
 * Collects eight string fields about services and prices. The video and visit services each have a
 * service field and a matching price field, while phoneService, allPhoneService, servicePrice and
 * platformPrice stand alone.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

public class Allocation implements Serializable {
    private String allPhoneService;
    private String phoneService;
    /**
     * Every price here is a string, so a value such as "12.5" must be parsed before summing;
     * parsing a null or non-numeric value throws an exception.
     */
    private String platformPrice;
    private String servicePrice;
    /**
     * Service fields are strings too. Nothing here derives one field from another, so a service
     * value and its price can disagree.
     */
    private String videoService;
    private String videoServicePrice;
    private String visitService;
    private String visitServicePrice;
    public String getAllPhoneService() { return allPhoneService; }
    public void setAllPhoneService(String allPhoneService) { this.allPhoneService = allPhoneService; }
    public String getPhoneService() { return phoneService; }
    public void setPhoneService(String phoneService) { this.phoneService = phoneService; }
    public String getPlatformPrice() { return platformPrice; }
    public void setPlatformPrice(String platformPrice) { this.platformPrice = platformPrice; }
    public String getServicePrice() { return servicePrice; }
    public void setServicePrice(String servicePrice) { this.servicePrice = servicePrice; }
    public String getVideoService() { return videoService; }
    public void setVideoService(String videoService) { this.videoService = videoService; }
    public String getVideoServicePrice() { return videoServicePrice; }
    public void setVideoServicePrice(String videoServicePrice) { this.videoServicePrice = videoServicePrice; }
    public String getVisitService() { return visitService; }
    public void setVisitService(String visitService) { this.visitService = visitService; }
    public String getVisitServicePrice() { return visitServicePrice; }
    public void setVisitServicePrice(String visitServicePrice) { this.visitServicePrice = visitServicePrice; }
}
