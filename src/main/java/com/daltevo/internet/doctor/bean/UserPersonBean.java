/*
 * Holds a list of records, each with age, card id, name, phone and sex kept as plain strings. Both
 * the outer class and the nested ObjBean are Serializable, so the whole tree can be written out
 * together.
 */
package com.daltevo.internet.doctor.bean;

import java.io.Serializable;
import java.util.List;

public class UserPersonBean implements Serializable {
    /**
     * There is no setter, so this list stays null until the field is set directly, as Java
     * deserialization does.
     */
    private List<ObjBean> obj;

    public List<ObjBean> getObj() { return obj; }

    public static class ObjBean implements Serializable {
        /**
         * Age is text, so a caller must parse it before doing any arithmetic.
         */
        private String age;
        private String cardId;
        private String name;
        private String phone;
        private String sex;
        public String getAge() { return age; }
        public void setAge(String age) { this.age = age; }
        public String getCardId() { return cardId; }
        public void setCardId(String cardId) { this.cardId = cardId; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getPhone() { return phone; }
        public void setPhone(String phone) { this.phone = phone; }
        public String getSex() { return sex; }
        public void setSex(String sex) { this.sex = sex; }
    }
}
