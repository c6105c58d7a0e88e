// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk.msg.attachment.FileAttachment): the
// fields a file attachment carries; subclasses write their JSON.
package com.netease.nimlib.sdk.msg.attachment;

public abstract class FileAttachment implements MsgAttachment {
    protected String path;
    protected String md5;
    protected String url;
    protected long size;
}
