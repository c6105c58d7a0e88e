package com.daltevo.internet.doctor.activity.daltevo;

import java.io.Serializable;
import java.util.List;

/** A page of the doctor's patients (OPT_zhcare_getCustomerFromCareDcotor); sex "001001" is male. */
public class UserListBean {
    private ObjBean obj;

    public ObjBean getObj() { return obj; }

    public static class ObjBean {
        private int sum;
        private List<ListBean> list;

        public int getSum() { return sum; }
        public List<ListBean> getList() { return list; }

        public static class ListBean implements Serializable {
            private String customerId;
            private String name;
            private String sex;
            private int age;
            private String homeAddress;
            private String header;
            private String phone;

            public String getCustomerId() { return customerId; }
            public String getName() { return name; }
            public String getSex() { return sex; }
            public int getAge() { return age; }
            public String getHomeAddress() { return homeAddress; }
            public String getHeader() { return header; }
            public String getPhone() { return phone; }
        }
    }
}
