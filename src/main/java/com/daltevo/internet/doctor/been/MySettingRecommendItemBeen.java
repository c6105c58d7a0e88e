/*
 * Pairs an imgUrl with a url, both strings stored and returned unchanged by plain accessors.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

public class MySettingRecommendItemBeen implements Serializable {
    private String imgUrl;
    private String url;
    public String getImgUrl() { return imgUrl; }
    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
