package com.daltevo.internet.doctor.session.extension;

/**
 * Several messages forwarded as one; shown as its text, its data kept as it came.
 */
public class MultiRetweetAttachment extends DefaultCustomAttachment {
    public MultiRetweetAttachment() {
        type = CustomAttachmentType.MultiRetweet;
    }
}
