/*
 * Holds a primitive success flag and a nested ObjBean with an avatar URL, a nickname and an
 * openId, all plain strings.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

public class UserInfoBean implements Serializable {
    /**
     * Null until set, so reading the nickname or avatar requires checking getObj() first.
     */
    private ObjBean obj;
    private boolean success;
    public ObjBean getObj() { return obj; }
    public void setObj(ObjBean obj) { this.obj = obj; }
    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }

    /**
     * Static nested class marked Serializable so it can be serialized together with the outer
     * bean.
     */
    public static class ObjBean implements Serializable {
        private String avatarUrl;
        private String nickName;
        private String openId;
        public String getAvatarUrl() { return avatarUrl; }
        public void setAvatarUrl(String avatarUrl) { this.avatarUrl = avatarUrl; }
        public String getNickName() { return nickName; }
        public void setNickName(String nickName) { this.nickName = nickName; }
        public String getOpenId() { return openId; }
        public void setOpenId(String openId) { this.openId = openId; }
    }
}
