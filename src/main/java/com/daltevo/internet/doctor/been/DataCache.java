/*
 * Serializable ORMLite row keyed by openId, with nickName and avatarUrl as the other columns and a
 * nested Table class naming them as strings.
 */
package com.daltevo.internet.doctor.been;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class DataCache implements Serializable {
    @DatabaseField(id = true)
    public String openId;
    @DatabaseField
    public String nickName;
    @DatabaseField
    public String avatarUrl;

    /**
     * ORMLite builds objects through this no-arg constructor when it reads rows, so it must stay.
     */
    public DataCache() {

    }

    public DataCache(String openId, String nickName, String avatarUrl) {
        this.openId = openId;
        this.nickName = nickName;
        this.avatarUrl = avatarUrl;
    }

    /**
     * These strings must match the field names, because ORMLite takes column names from field
     * names when none is given; a renamed field breaks queries that use the old string.
     */
    public static class Table {

        public static final String TABLE_NAME = "DataCache";
        public static final String TABLE_FIELD_ID = "openId";
        public static final String TABLE_FIELD_NICKNAME = "nickName";
        public static final String TABLE_FIELD_ACATARURL = "avatarUrl";

    }


}
