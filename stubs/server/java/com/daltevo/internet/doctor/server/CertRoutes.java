package com.daltevo.internet.doctor.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

import static com.daltevo.internet.doctor.server.BackEnd.data;
import static com.daltevo.internet.doctor.server.BackEnd.fail;
import static com.daltevo.internet.doctor.server.BackEnd.failNet;
import static com.daltevo.internet.doctor.server.BackEnd.find;
import static com.daltevo.internet.doctor.server.BackEnd.ok;
import static com.daltevo.internet.doctor.server.BackEnd.okNet;
import static com.daltevo.internet.doctor.server.BackEnd.section;

/**
 * Registration, password reset, image upload and the certification steps (login/, login/cert/,
 * center/PersonalCertActivity). Seed sections: hospitals (hospitalId, hospitalName), departments
 * (departmentId, departmentName, hospitalSecondaryDepartmentDtoList), levels (title names),
 * professions, refuseReasons (103) and pricePresets (104), each dicCode and dicValue; diseases (by
 * second-level departmentId); uploads (path to the bytes sent) grows with each upload, visitPlaces
 * (the multi-site practice records) with each record added.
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
            String phone = r.param("mobilePhone");
            if (!LoginRoutes.codeMatches(phone, r.param("verificationCode"))) return fail("20103", "验证码错误");
            if (find("doctors", "mobilePhone", phone) != null) return fail("20105", "该手机号已注册");
            String id = String.valueOf(10001 + data.getJSONArray("doctors").size());
            JSONObject info = new JSONObject(true).fluentPut("doctorName", r.param("doctorName")).fluentPut("status", "0")
                    .fluentPut("statusDesc", "未认证").fluentPut("mobilePhone", phone).fluentPut("userType", "");
            data.getJSONArray("doctors").add(new JSONObject(true).fluentPut("doctorId", id).fluentPut("mobilePhone", phone)
                    .fluentPut("password", LoginRoutes.decrypt(r.param("password"))).fluentPut("userType", "")
                    .fluentPut("info", info).fluentPut("cert", new JSONObject(true)));
            return ok(null);
        });
        practice();
        legacyCert();
        BackEnd.open("doctor/login/register/forget/password/check", r -> {
            if (find("doctors", "mobilePhone", r.param("mobilePhone")) == null) return fail("20102", "该手机号未注册");
            return LoginRoutes.codeMatches(r.param("mobilePhone"), r.param("verifyCode")) ? ok(null) : fail("20103", "验证码错误");
        });
        BackEnd.open("doctor/login/register/modify/password", r -> {
            JSONObject d = find("doctors", "mobilePhone", r.param("mobilePhone"));
            String pwd = LoginRoutes.decrypt(r.param("password"));
            if (d == null) return fail("20102", "该手机号未注册");
            if (pwd == null || !pwd.equals(LoginRoutes.decrypt(r.param("confirmPassword")))) return fail("1", "两次密码不一致");
            d.put("password", pwd);
            return ok(null);
        });
        BackEnd.route("doctor/login/register/hospital/list", r -> {
            String name = r.param("hospitalName") == null ? "" : r.param("hospitalName");
            int page = Integer.parseInt(def(r.param("currentPage"), "1")), size = Integer.parseInt(def(r.param("pageSize"), "10"));
            JSONArray all = list("hospitals"), hit = new JSONArray();
            for (int i = 0; i < all.size(); i++) if (all.getJSONObject(i).getString("hospitalName").contains(name)) hit.add(all.get(i));
            return ok(new JSONArray(hit.subList(Math.min(hit.size(), (page - 1) * size), Math.min(hit.size(), page * size))));
        });
        BackEnd.route("doctor/login/register/department/list", r -> ok(list("departments")));
        BackEnd.route("doctor/login/register/professional/level", r -> ok(list("levels")));
        BackEnd.route("common/dict/getDictDataByFatherCode", r -> ok(list("103".equals(r.param("fatherCode")) ? "refuseReasons" : "104".equals(r.param("fatherCode")) ? "pricePresets" : "professions")));
        BackEnd.route("common/upload/image", r -> {
            byte[] img = r.files.get("imgFile");
            if (img == null || img.length == 0) return fail("1", "请选择图片");
            String path = def(r.param("businessKey"), "upload") + "/" + UUID.randomUUID().toString().replace("-", "") + ".jpg";
            section("uploads").put(path, img);
            return ok(path);
        });
        BackEnd.route("doctor/login/register/certification/file/info", r -> {
            JSONObject d = find("doctors", "doctorId", r.param("doctorId"));
            int type = Integer.parseInt(def(r.param("certificateType"), "0"));
            if (d == null || r.json == null || type < 1 || type >= TYPES.length) return fail("1", "医生不存在");
            JSONArray urls = r.json.getJSONArray("certificateUrl");
            JSONObject cert = d.getJSONObject("cert");
            for (int i = 1; i < TYPES[type].length; i++) cert.put(TYPES[type][i], urls != null && i <= urls.size() ? urls.getString(i - 1) : "");
            cert.put(TYPES[type][0], "0");
            submitted(d, r.param("submitAudit"), r.param("userType"));
            return ok(null);
        });
        BackEnd.route("doctor/login/register/certification/healthManager/info", r -> {
            JSONObject d = find("doctors", "doctorId", r.param("id"));
            if (d == null || r.json == null) return fail("1", "医生不存在");
            for (String k : r.json.keySet()) if (!k.equals("id") && !k.equals("submitAudit")) d.getJSONObject("cert").put(k, r.json.get(k));
            d.getJSONObject("info").put("doctorName", r.param("name"));
            d.getJSONObject("info").put("doctorHeaderImg", r.param("header"));
            submitted(d, r.param("submitAudit"), "2");
            return ok(null);
        });
    }

    /**
     * The older certification (SetInfoActivity, IdentityAuthenticationActivity): the title list; pictures
     * by type and the text fields go to the doctor's legacyCert; the text puts the doctor under audit.
     */
    private static void legacyCert() {
        BackEnd.route("dic/getDictionaryList/009", r -> {
            JSONArray titles = new JSONArray();
            for (Object t : list("levels")) titles.add(new JSONObject(true).fluentPut("dicValue", t));
            return okNet(titles);
        });
        BackEnd.route("doctor/authenticationPre", r -> find("doctors", "doctorId", r.param("docid")) == null ? failNet("医生不存在") : okNet(null));
        BackEnd.route("doctor/authenticationImgNew", r -> {
            JSONObject d = find("doctors", "doctorId", r.param("docid"));
            if (d == null || r.files.isEmpty()) return failNet("请选择图片");
            JSONArray paths = new JSONArray();
            for (byte[] img : r.files.values()) {
                String path = "cert/" + UUID.randomUUID().toString().replace("-", "") + ".jpg";
                section("uploads").put(path, img);
                paths.add(path);
            }
            legacy(d).put("img" + r.param("type"), paths);
            return okNet(paths);
        });
        // the avatar and the hand signature of 资质材料: kept as the doctor's header and signature, to be reviewed again
        BackEnd.route("doc/header", r -> {
            String path = upload(r, "head");
            if (path == null) return failNet("请选择图片");
            find("doctors", "doctorId", r.param("doctorId")).getJSONObject("cert").fluentPut("header", path).put("headerAuditResult", "0");
            find("doctors", "doctorId", r.param("doctorId")).getJSONObject("info").put("doctorHeaderImg", path);
            return okNet(null).fluentPut("str", path);
        });
        BackEnd.route("doc/saveDoctorHandSginInfo", r -> {
            String path = upload(r, "sign");
            if (path == null) return failNet("请选择图片");
            find("doctors", "doctorId", r.param("doctorId")).getJSONObject("cert").fluentPut("handSignatureImg", path).put("handSignatureImgAuditResult", "0");
            find("doctors", "doctorId", r.param("doctorId")).getJSONObject("info").put("handSignatureImg", path);
            return okNet(path);
        });
        BackEnd.route("doctor/authenticationTxt", r -> {
            JSONObject d = find("doctors", "doctorId", r.param("docid"));
            if (d == null) return failNet("医生不存在");
            for (String k : new String[]{"docname", "hospitalId", "departmentId", "title", "jobTime"}) legacy(d).put(k, r.param(k));
            submitted(d, "1", null);
            return okNet(null);
        });
        // 医生认证's saved state: the doctor's record in the older login shape, with the pictures by type and their audit
        BackEnd.route("doctor/getAuthenticationInfo", r -> {
            JSONObject d = find("doctors", "doctorId", r.param("docid"));
            if (d == null) return failNet("医生不存在");
            JSONObject info = d.getJSONObject("info"), cert = d.getJSONObject("cert"), l = legacy(d), o = new JSONObject(true);
            String dep = def(l.getString("departmentId"), cert.getString("departmentId"));
            o.fluentPut("id", Integer.parseInt(d.getString("doctorId"))).fluentPut("phone", d.get("mobilePhone")).fluentPut("name", def(l.getString("docname"), info.getString("doctorName")))
                    .fluentPut("header", info.get("doctorHeaderImg")).fluentPut("headerStatus", info.get("doctorHeaderImg") == null ? "" : "0").fluentPut("signatureStatus", def(info.getString("handSignatureImg"), "").isEmpty() ? "" : "0")
                    .fluentPut("hospitalId", def(l.getString("hospitalId"), def(cert.getString("hospitalId"), "0"))).fluentPut("hospitalName", info.get("doctorHospital"))
                    .fluentPut("departmentId", dep).fluentPut("department", info.get("doctorDepartment")).fluentPut("departmentFatherId", def(parentDepartment(dep), "0"))
                    .fluentPut("shanchang", def(l.getString("title"), cert.getString("title"))).fluentPut("jobTime", def(l.getString("jobTime"), cert.getString("jobTime"))).fluentPut("certId", def(cert.getString("idCardNo"), ""));
            String[][] pics = {{"2", "renzhengimg", "renzhengImgStatus"}, {"1", "jobCard", "jobCardStatus"}, {"5", "certimg", "certImgStatus"}, {"7", "doctorlicensedimg", "doctorLicensedImgStatus"}, {"4", "titleimg", "titleImgStatus"}, {"6", "certreverseimg", "certImgFmStatus"}};
            for (String[] p : pics) {
                JSONArray paths = l.getJSONArray("img" + p[0]);
                o.fluentPut(p[1], paths == null || paths.isEmpty() ? "" : paths.getString(0)).put(p[2], paths == null || paths.isEmpty() ? "" : "1".equals(info.getString("status")) ? "0" : "审核中");
            }
            return okNet(null).fluentPut("object", o);
        });
        // 擅长疾病 pickers: the second-level departments with their diseases (the diseases catalogue), all or under one department
        BackEnd.route("SickDeptAndDiseaseController/getSickDeptAndDisease", r -> okNet(diseasesByDepartment(null)));
        BackEnd.route("doctor/departmentWithDiseaseList", r -> okNet(diseasesByDepartment(r.param("departmentId"))));
    }

    private static JSONArray diseasesByDepartment(String departmentId) {
        JSONArray out = new JSONArray();
        for (Object o : list("departments")) for (Object c : ((JSONObject) o).getJSONArray("hospitalSecondaryDepartmentDtoList")) {
            JSONObject dep = (JSONObject) c;
            if (departmentId != null && !departmentId.equals(dep.getString("departmentId")) && !departmentId.equals(((JSONObject) o).getString("departmentId"))) continue;
            JSONArray diseases = new JSONArray();
            for (Object x : list("diseases")) if (((JSONObject) x).getString("departmentId").equals(dep.getString("departmentId")))
                diseases.add(new JSONObject(true).fluentPut("id", ((JSONObject) x).get("diseaseId")).fluentPut("name", ((JSONObject) x).get("diseaseName")));
            if (!diseases.isEmpty()) out.add(new JSONObject(true).fluentPut("id", dep.get("departmentId")).fluentPut("name", dep.get("departmentName")).fluentPut("disease", diseases));
        }
        return out;
    }

    private static String parentDepartment(String departmentId) {
        for (Object o : list("departments")) for (Object c : ((JSONObject) o).getJSONArray("hospitalSecondaryDepartmentDtoList")) {
            if (((JSONObject) c).getString("departmentId").equals(departmentId)) return ((JSONObject) o).getString("departmentId");
        }
        return null;
    }

    /** The request's picture kept under folder/ (null without a known doctor or a file): its path. */
    private static String upload(BackEnd.Req r, String folder) {
        if (find("doctors", "doctorId", r.param("doctorId")) == null || r.files.isEmpty()) return null;
        String path = folder + "/" + UUID.randomUUID().toString().replace("-", "") + ".jpg";
        section("uploads").put(path, r.files.values().iterator().next());
        return path;
    }

    private static JSONObject legacy(JSONObject d) {
        if (d.getJSONObject("legacyCert") == null) d.put("legacyCert", new JSONObject(true));
        return d.getJSONObject("legacyCert");
    }

    /** The multi-site practice records (network/ paths, legacy hospital and department lists). */
    private static void practice() {
        BackEnd.route("doctor/searchHospital", r -> {
            int page = Integer.parseInt(def(r.param("idx"), "0")), size = Integer.parseInt(def(r.param("pagesize"), "10"));
            JSONArray hit = new JSONArray();
            for (Object o : list("hospitals")) {
                JSONObject h = (JSONObject) o;
                if (h.getString("hospitalName").contains(def(r.param("key"), ""))) hit.add(new JSONObject(true).fluentPut("id", h.get("hospitalId")).fluentPut("name", h.get("hospitalName")));
            }
            return okNet(new JSONArray(hit.subList(Math.min(hit.size(), page * size), Math.min(hit.size(), (page + 1) * size))));
        });
        BackEnd.route("doctor/getDepartment", r -> {
            JSONArray out = new JSONArray();
            for (Object o : list("departments")) {
                JSONObject d = (JSONObject) o;
                if (r.param("fatherId") == null) out.add(new JSONObject(true).fluentPut("id", d.get("departmentId")).fluentPut("name", d.get("departmentName")));
                else if (r.param("fatherId").equals(d.getString("departmentId"))) for (Object c : d.getJSONArray("hospitalSecondaryDepartmentDtoList")) {
                    out.add(new JSONObject(true).fluentPut("id", ((JSONObject) c).get("departmentId")).fluentPut("name", ((JSONObject) c).get("departmentName")).fluentPut("father_id", r.param("fatherId")));
                }
            }
            return okNet(out);
        });
        BackEnd.route("doctor/getVisitPlace", r -> {
            JSONArray mine = new JSONArray();
            for (Object o : places()) if (((JSONObject) o).getString("docid").equals(r.param("docid"))) mine.add(o);
            int page = Integer.parseInt(def(r.param("page"), "0")), size = Integer.parseInt(def(r.param("pageSize"), "10"));
            return OrderRoutes.visitTerms(r.param("docid"), okNet(new JSONArray(mine.subList(Math.min(mine.size(), page * size), Math.min(mine.size(), (page + 1) * size)))));
        });
        BackEnd.route("doctor/addVisitPlace", r -> {
            JSONObject p = new JSONObject(true).fluentPut("id", UUID.randomUUID().toString().replace("-", "")).fluentPut("docid", r.param("docid"));
            places().add(place(p, r.param("hosid"), r.param("depid"), r.param("address")));
            return okNet(null);
        });
        BackEnd.route("doctor/editVisitPlace", r -> {
            JSONObject p = placeById(r.param("id"));
            if (p == null) return failNet("备案不存在");
            place(p, r.param("hosId"), r.param("depId"), r.param("address") == null ? p.getString("address") : r.param("address"));
            return okNet(null);
        });
        BackEnd.route("doctor/deleteVisitPlace", r -> places().remove(placeById(r.param("id"))) ? okNet(null) : failNet("备案不存在"));
    }

    static JSONArray places() {
        if (data.getJSONArray("visitPlaces") == null) data.put("visitPlaces", new JSONArray());
        return data.getJSONArray("visitPlaces");
    }

    private static JSONObject placeById(String id) {
        for (Object o : places()) if (((JSONObject) o).getString("id").equals(id)) return (JSONObject) o;
        return null;
    }

    /** Fills a record from the hospital and (second-level) department ids, with their names. */
    private static JSONObject place(JSONObject p, String hosId, String depId, String address) {
        p.put("hospid", hosId);
        p.put("depid", depId);
        p.put("address", address == null ? "" : address);
        for (Object o : list("hospitals")) if (((JSONObject) o).getString("hospitalId").equals(hosId)) p.put("hospname", ((JSONObject) o).get("hospitalName"));
        for (Object o : list("departments")) for (Object c : ((JSONObject) o).getJSONArray("hospitalSecondaryDepartmentDtoList")) {
            if (((JSONObject) c).getString("departmentId").equals(depId)) p.put("depname", ((JSONObject) c).get("departmentName"));
        }
        return p;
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
