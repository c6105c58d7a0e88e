/*
 * Holds one ad setting entry as three strings, theme, link and object id, matching the adSetting
 * object shown in MySettingRecommendLists. Values come from the constructor or the setters, and
 * toString prints all three.
 */
package com.daltevo.internet.doctor.been;

public class MySettingRecommendAddSettingBeen {

    /**
     * adTheam
     * adUrl
     * objId
     */

    private String adTheam;
    /**
     * Stored as given; nothing here checks that the text is a well-formed link.
     */
    private String adUrl;
    private String objId;
    /**
     * Leaves all three fields null, whereas the sample in MySettingRecommendLists shows them as
     * empty strings.
     */
    public MySettingRecommendAddSettingBeen() {
    }

    public MySettingRecommendAddSettingBeen(String adTheam, String adUrl, String objId) {
        this.adTheam = adTheam;
        this.adUrl = adUrl;
        this.objId = objId;
    }

    public String getAdTheam() {
        return adTheam;
    }

    public void setAdTheam(String adTheam) {
        this.adTheam = adTheam;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public String getObjId() {
        return objId;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    @Override
    public String toString() {
        return "MySettingRecommendAddSettingBeen{" +
                "adTheam='" + adTheam + '\'' +
                ", adUrl='" + adUrl + '\'' +
                ", objId='" + objId + '\'' +
                '}';
    }
}
