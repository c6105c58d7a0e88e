/*
 * Holds three read-only strings. With private fields and no setters, they stay null unless filled
 * by reflection-based mapping or by deserialization.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

public class FistPagePictureInfoBeen implements Serializable {
    private String firstPagePicture;
    private String pictureJumpLink;
    private String pictureJumpLinkTitle;
    public String getFirstPagePicture() { return firstPagePicture; }
    public String getPictureJumpLink() { return pictureJumpLink; }
    public String getPictureJumpLinkTitle() { return pictureJumpLinkTitle; }
}
