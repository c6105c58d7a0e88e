package com.daltevo.internet.doctor.bean;

import java.io.Serializable;
import java.util.List;

public class SearchCustomEntity implements Serializable {
    private Integer code;
    private List<ObjBean> data;
    private String message;
    public Integer getCode() { return code; }
    public void setCode(Integer code) { this.code = code; }
    public List<ObjBean> getData() { return data; }
    public void setData(List<ObjBean> data) { this.data = data; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }

    public static class ObjBean implements Serializable {
        private String customerAge;
        private String customerId;
        private String customerImage;
        private String customerName;
        private String customerSex;
        private String departmentName;
        private String diagnosisCode;
        private String diagnosisName;
        private String diseaseId;
        private String phone;
        private String serverType;
        public String getCustomerAge() { return customerAge; }
        public void setCustomerAge(String customerAge) { this.customerAge = customerAge; }
        public String getCustomerId() { return customerId; }
        public void setCustomerId(String customerId) { this.customerId = customerId; }
        public String getCustomerImage() { return customerImage; }
        public void setCustomerImage(String customerImage) { this.customerImage = customerImage; }
        public String getCustomerName() { return customerName; }
        public void setCustomerName(String customerName) { this.customerName = customerName; }
        public String getCustomerSex() { return customerSex; }
        public void setCustomerSex(String customerSex) { this.customerSex = customerSex; }
        public String getDepartmentName() { return departmentName; }
        public void setDepartmentName(String departmentName) { this.departmentName = departmentName; }
        public String getDiagnosisCode() { return diagnosisCode; }
        public void setDiagnosisCode(String diagnosisCode) { this.diagnosisCode = diagnosisCode; }
        public String getDiagnosisName() { return diagnosisName; }
        public void setDiagnosisName(String diagnosisName) { this.diagnosisName = diagnosisName; }
        public String getDiseaseId() { return diseaseId; }
        public void setDiseaseId(String diseaseId) { this.diseaseId = diseaseId; }
        public String getPhone() { return phone; }
        public void setPhone(String phone) { this.phone = phone; }
        public String getServerType() { return serverType; }
        public void setServerType(String serverType) { this.serverType = serverType; }

        public static class ListBean implements Serializable {
        }

        public static class OrderListBean implements Serializable {
            private String name;
            private String sex;
            private String age;
            private String description;
            private String id;
            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
            public String getSex() { return sex; }
            public void setSex(String sex) { this.sex = sex; }
            public String getAge() { return age; }
            public void setAge(String age) { this.age = age; }
            public String getDescription() { return description; }
            public void setDescription(String description) { this.description = description; }
            public String getId() { return id; }
            public void setId(String id) { this.id = id; }
        }
    }
}
