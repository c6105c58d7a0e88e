package com.daltevo.internet.doctor.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

import static com.daltevo.internet.doctor.server.BackEnd.data;
import static com.daltevo.internet.doctor.server.BackEnd.fail;
import static com.daltevo.internet.doctor.server.BackEnd.find;
import static com.daltevo.internet.doctor.server.BackEnd.ok;
import static com.daltevo.internet.doctor.server.BackEnd.section;

/**
 * Registration, password reset, image upload and the certification steps (login/, login/cert/,
 * center/PersonalCertActivity). Seed sections: hospitals (hospitalId, hospitalName), departments
 * (departmentId, departmentName, hospitalSecondaryDepartmentDtoList), levels (title names),
 * professions (dicCode, dicValue); uploads (path to byte count) grows with each upload.
 */
final class CertRoutes {
    /** certificateType of OPT_CERT_UPLOAD to the cert fields its URLs fill, in order, and the audit field. */
    private static final String[][] TYPES = {null,
            {"idCardAuditResult", "idCardA", "idCardB"},
            {"doctorCertificationAuditResult", "doctorCertificationHeaderUrl", "doctorCertificationInfoUrl"},
            {"practicingCertAuditResult", "practicingCertHeaderUrl", "practicingCertInfoUrl"},
            {"jobCardAuditResult", "jobCard"},
            {"titleCertAuditResult", "titleCert"},
            {"healthManageCertAuditResult", "healthManageCert"}};

    static void register() {
        BackEnd.open("doctor/login/register/create/account", r -> {
            String phone = r.p("mobilePhone");
            if (!LoginRoutes.codeMatches(phone, r.p("verificationCode"))) return fail("20103", "验证码错误");
            if (find("doctors", "mobilePhone", phone) != null) return fail("20105", "该手机号已注册");
            String id = String.valueOf(10001 + data.getJSONArray("doctors").size());
            JSONObject info = new JSONObject(true).fluentPut("doctorName", r.p("doctorName")).fluentPut("status", "0")
                    .fluentPut("statusDesc", "未认证").fluentPut("mobilePhone", phone).fluentPut("userType", "");
            data.getJSONArray("doctors").add(new JSONObject(true).fluentPut("doctorId", id).fluentPut("mobilePhone", phone)
                    .fluentPut("password", LoginRoutes.decrypt(r.p("password"))).fluentPut("userType", "")
                    .fluentPut("info", info).fluentPut("cert", new JSONObject(true)));
            return ok(null);
        });
        BackEnd.open("doctor/login/register/forget/password/check", r -> {
            if (find("doctors", "mobilePhone", r.p("mobilePhone")) == null) return fail("20102", "该手机号未注册");
            return LoginRoutes.codeMatches(r.p("mobilePhone"), r.p("verifyCode")) ? ok(null) : fail("20103", "验证码错误");
        });
        BackEnd.open("doctor/login/register/modify/password", r -> {
            JSONObject d = find("doctors", "mobilePhone", r.p("mobilePhone"));
            String pwd = LoginRoutes.decrypt(r.p("password"));
            if (d == null) return fail("20102", "该手机号未注册");
            if (pwd == null || !pwd.equals(LoginRoutes.decrypt(r.p("confirmPassword")))) return fail("1", "两次密码不一致");
            d.put("password", pwd);
            return ok(null);
        });
        BackEnd.route("doctor/login/register/hospital/list", r -> {
            String name = r.p("hospitalName") == null ? "" : r.p("hospitalName");
            int page = Integer.parseInt(def(r.p("currentPage"), "1")), size = Integer.parseInt(def(r.p("pageSize"), "10"));
            JSONArray all = list("hospitals"), hit = new JSONArray();
            for (int i = 0; i < all.size(); i++) if (all.getJSONObject(i).getString("hospitalName").contains(name)) hit.add(all.get(i));
            return ok(new JSONArray(hit.subList(Math.min(hit.size(), (page - 1) * size), Math.min(hit.size(), page * size))));
        });
        BackEnd.route("doctor/login/register/department/list", r -> ok(list("departments")));
        BackEnd.route("doctor/login/register/professional/level", r -> ok(list("levels")));
        BackEnd.route("common/dict/getDictDataByFatherCode", r -> ok(list("103".equals(r.p("fatherCode")) ? "refuseReasons" : "professions")));
        BackEnd.route("common/upload/image", r -> {
            byte[] img = r.files.get("imgFile");
            if (img == null || img.length == 0) return fail("1", "请选择图片");
            String path = def(r.p("businessKey"), "upload") + "/" + UUID.randomUUID().toString().replace("-", "") + ".jpg";
            section("uploads").put(path, img.length);
            return ok(path);
        });
        BackEnd.route("doctor/login/register/certification/file/info", r -> {
            JSONObject d = find("doctors", "doctorId", r.p("doctorId"));
            int type = Integer.parseInt(def(r.p("certificateType"), "0"));
            if (d == null || r.json == null || type < 1 || type >= TYPES.length) return fail("1", "医生不存在");
            JSONArray urls = r.json.getJSONArray("certificateUrl");
            JSONObject cert = d.getJSONObject("cert");
            for (int i = 1; i < TYPES[type].length; i++) cert.put(TYPES[type][i], urls != null && i <= urls.size() ? urls.getString(i - 1) : "");
            cert.put(TYPES[type][0], "0");
            submitted(d, r.p("submitAudit"), r.p("userType"));
            return ok(null);
        });
        BackEnd.route("doctor/login/register/certification/healthManager/info", r -> {
            JSONObject d = find("doctors", "doctorId", r.p("id"));
            if (d == null || r.json == null) return fail("1", "医生不存在");
            for (String k : r.json.keySet()) if (!k.equals("id") && !k.equals("submitAudit")) d.getJSONObject("cert").put(k, r.json.get(k));
            d.getJSONObject("info").put("doctorName", r.p("name"));
            d.getJSONObject("info").put("doctorHeaderImg", r.p("header"));
            submitted(d, r.p("submitAudit"), "2");
            return ok(null);
        });
    }

    /** A submitted step: the user type the app sent sticks; submitAudit "1" puts the doctor under audit. */
    private static void submitted(JSONObject d, String submitAudit, String userType) {
        if (userType != null && !userType.isEmpty()) {
            d.put("userType", userType);
            d.getJSONObject("info").put("userType", userType);
        }
        if ("1".equals(submitAudit)) {
            d.getJSONObject("info").put("status", "2");
            d.getJSONObject("info").put("statusDesc", "审核中");
        }
    }

    private static JSONArray list(String name) {
        JSONArray a = data.getJSONArray(name);
        return a == null ? new JSONArray() : a;
    }

    private static String def(String v, String d) {
        return v == null || v.isEmpty() ? d : v;
    }
}
