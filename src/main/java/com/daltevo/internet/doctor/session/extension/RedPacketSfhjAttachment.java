/*
 * Moves a title, time and article id between the message JSON and the view code: parseData copies
 * the three keys into fields and packData writes them back under the same keys. A parse followed
 * by a pack returns those three values, and any other key in the incoming object is dropped.
 */
package com.daltevo.internet.doctor.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 随访患教: an article sent to the patient (title, time, article id).
 */
public class RedPacketSfhjAttachment extends CustomAttachment {
    private static final String KEY_TITLE = "title";
    private static final String KEY_TIME = "time";
    private static final String KEY_ARTICLE_ID = "articleId";

    private String title;
    private String time;
    private String articleId;

    public RedPacketSfhjAttachment() {
        super(CustomAttachmentType.Sfhj);
    }

    @Override
    protected void parseData(JSONObject data) {
        // fastjson's getString gives null for a missing key, so an absent entry leaves the field
        // null rather than failing; non-string values are converted to their string form.
        title = data.getString(KEY_TITLE);
        time = data.getString(KEY_TIME);
        articleId = data.getString(KEY_ARTICLE_ID);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_TITLE, title);
        data.put(KEY_TIME, time);
        data.put(KEY_ARTICLE_ID, articleId);
        return data;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getArticleId() {
        return articleId;
    }
}
