package com.daltevo.internet.doctor.been;

import java.io.Serializable;

public class FistPagePictureInfoBeen implements Serializable {
    private String firstPagePicture;
    private String pictureJumpLink;
    private String pictureJumpLinkTitle;
    public String getFirstPagePicture() { return firstPagePicture; }
    public void setFirstPagePicture(String firstPagePicture) { this.firstPagePicture = firstPagePicture; }
    public String getPictureJumpLink() { return pictureJumpLink; }
    public void setPictureJumpLink(String pictureJumpLink) { this.pictureJumpLink = pictureJumpLink; }
    public String getPictureJumpLinkTitle() { return pictureJumpLinkTitle; }
    public void setPictureJumpLinkTitle(String pictureJumpLinkTitle) { this.pictureJumpLinkTitle = pictureJumpLinkTitle; }
}
