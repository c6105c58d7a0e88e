/*
 * Wraps a list of entries, each with a coverImage, subhead, title and url string. The list
 * reference is stored and returned as given, with no copy.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;
import java.util.List;

public class HealthClassRoomBean implements Serializable {
    /**
     * This list is null until set, so callers iterating it need a null check. An empty list is a
     * separate case from a null one.
     */
    private List<DataBean> data;
    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }

    public static class DataBean implements Serializable {
        private String coverImage;
        private String subhead;
        private String title;
        private String url;
        public String getCoverImage() { return coverImage; }
        public void setCoverImage(String coverImage) { this.coverImage = coverImage; }
        public String getSubhead() { return subhead; }
        public void setSubhead(String subhead) { this.subhead = subhead; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
    }
}
