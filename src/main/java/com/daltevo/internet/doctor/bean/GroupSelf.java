/*
 * Wraps one bean that holds a group id, a group name and a selection flag.
 */
package com.daltevo.internet.doctor.bean;

import java.io.Serializable;

public class GroupSelf implements Serializable {

    public static class DataBean implements Serializable {
        private String groupId;
        private String groupName;
        /**
         * Public, and also exposed through isSelect and setSelect, so code may change it directly.
         * Both paths touch the same field, which starts as false.
         */
        public boolean isSelect;
        public String getGroupId() { return groupId; }
        public void setGroupId(String groupId) { this.groupId = groupId; }
        public String getGroupName() { return groupName; }
        public void setGroupName(String groupName) { this.groupName = groupName; }
        public boolean isSelect() { return isSelect; }
        public void setSelect(boolean isSelect) { this.isSelect = isSelect; }
    }
}
