/*
 * Prescription-sheet message of code 3 holding a medicine-list string and a prescription id.
 * parseData reads both values and packData writes them under the same two keys, so parsing and
 * then packing keeps both values.
 */
package com.daltevo.internet.doctor.session.extension;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 处方单
 */

public class StickerAttachment extends CustomAttachment implements Serializable {
    /**
     * The key names are instance fields, not static ones, so each object holds its own copy.
     */
    private final String KEY_LIST = "prescriptionMedicineList";
    private final String KEY_ID = "presId";
    private String listStr;
    private String id;

    public StickerAttachment() {
        super(CustomAttachmentType.Sticker);
    }

    public StickerAttachment(final String catalog, final String emotion) {
        this();

    }

    @Override
    protected void parseData(JSONObject data) {
        // A missing key leaves the matching field null.
        listStr = data.getString(KEY_LIST);
        id = data.getString(KEY_ID);
    }

    @Override
    protected JSONObject packData() {
        JSONObject object = new JSONObject();
        object.put(KEY_LIST, listStr);
        object.put(KEY_ID, id);
        return object;
    }

    public String getId() {
        return id;
    }

    public String getListStr() {
        return listStr;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setListStr(final String listStr) {
        this.listStr = listStr;
    }
}
