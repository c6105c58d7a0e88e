/*
 * Groups one ad setting with a list of ad setting file entries, mirroring the adSetting and
 * adSettingFiles keys in the sample below.
 */
package com.daltevo.internet.doctor.been;

import java.util.ArrayList;
import java.util.List;

public class MySettingRecommendLists {

    /**
     * adSettingFiles : []
     * adSetting : {"adTheam":"","adUrl":"","objId":""}
     */

    private MySettingRecommendAddSettingBeen adSetting;
    /**
     * Starts as an empty list, so a default instance can be looped over without a null check. The
     * two-argument constructor and the setter replace it with the caller's list, which may be
     * null.
     */
    private List<MySettingRecommendAddSettingFileBeen> adSettingFiles =new ArrayList<>();

    public MySettingRecommendLists() {
    }

    public MySettingRecommendLists(MySettingRecommendAddSettingBeen adSetting, List<MySettingRecommendAddSettingFileBeen> adSettingFiles) {
        this.adSetting = adSetting;
        this.adSettingFiles = adSettingFiles;
    }

    public MySettingRecommendAddSettingBeen getAdSetting() {
        return adSetting;
    }

    public void setAdSetting(MySettingRecommendAddSettingBeen adSetting) {
        this.adSetting = adSetting;
    }

    /**
     * Returns the stored list itself, so adding to or removing from the result changes this
     * object's contents.
     */
    public List<MySettingRecommendAddSettingFileBeen> getAdSettingFiles() {
        return adSettingFiles;
    }

    public void setAdSettingFiles(List<MySettingRecommendAddSettingFileBeen> adSettingFiles) {
        this.adSettingFiles = adSettingFiles;
    }

    @Override
    public String toString() {
        return "MySettingRecommendLists{" +
                "adSetting=" + adSetting +
                ", adSettingFiles=" + adSettingFiles +
                '}';
    }
}
