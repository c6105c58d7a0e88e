/*
 * Serializable bean for one tag, holding an id, a display title and a checked flag; TagListView
 * reads the title and checked state and writes checked back when a tag is picked.
 */
package com.daltevo.internet.doctor.viewpageutil.itemcheck;

import java.io.Serializable;

/**
 * 标签数据：编码、显示文字、是否选中
 */
public class Tag implements Serializable {
    private String id;
    private String title;
    private boolean checked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public String toString() {
        return "Tag{id='" + id + "', title='" + title + "', checked=" + checked + '}';
    }
}
