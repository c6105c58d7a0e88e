package com.daltevo.internet.doctor.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * A custom message of a type this app does not know: its data is kept as it came.
 */
public class DefaultCustomAttachment extends CustomAttachment {
    private JSONObject data;

    public DefaultCustomAttachment() {
        super(0);
    }

    @Override
    protected void parseData(JSONObject data) {
        this.data = data;
    }

    @Override
    protected JSONObject packData() {
        return data;
    }
}
