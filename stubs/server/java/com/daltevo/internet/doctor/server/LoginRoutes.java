package com.daltevo.internet.doctor.server;

import com.alibaba.fastjson.JSONObject;

import java.util.Base64;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static com.daltevo.internet.doctor.server.BackEnd.fail;
import static com.daltevo.internet.doctor.server.BackEnd.failNet;
import static com.daltevo.internet.doctor.server.BackEnd.find;
import static com.daltevo.internet.doctor.server.BackEnd.ok;
import static com.daltevo.internet.doctor.server.BackEnd.okNet;
import static com.daltevo.internet.doctor.server.BackEnd.section;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * SMS codes, login, tokens, key/value settings and the doctor's own record. Seed sections:
 * doctors (doctorId, mobilePhone, password, userType, info = DoctorInfo, cert = AuthInfo),
 * keyValues, smsCode (the code every send issues), oneClickTokens (one-key-login token to phone),
 * tokens / refreshTokens (token to doctorId).
 */
final class LoginRoutes {
    static void register() {
        // httputil (api.vendor.example)
        BackEnd.open("common/verfiy/code/send", r -> sendCode(r.param("mobilePhone")) ? ok(null) : fail("1", "请输入手机号"));
        BackEnd.open("doctor/login/register/login", LoginRoutes::login);
        BackEnd.open("doctor/login/register/getDoctorRegisterByPhone", r -> {
            JSONObject o = new JSONObject();
            o.put("registerFlag", find("doctors", "mobilePhone", r.param("phone")) != null);
            return ok(o);
        });
        BackEnd.open("doctor/login/register/oneClickLogin", r -> {
            JSONObject d = find("doctors", "mobilePhone", section("oneClickTokens").getString(r.arg(0)));
            return d == null ? fail("20104", "一键登录失败，请使用其他方式登录") : ok(session(d));
        });
        BackEnd.open("common/keyVal/getValueByKey", r -> {
            Object v = section("keyValues").get(r.param("key"));
            return v == null ? fail("1", "未找到配置项") : ok(v);
        });
        BackEnd.open("common/token/create/access/token", r -> {
            String id = section("refreshTokens").getString(r.param("refreshToken"));
            if (id == null || !id.equals(r.arg(1))) return fail("10006", "登录已失效，请重新登录");
            String token = "tk" + UUID.randomUUID().toString().replace("-", "");
            section("tokens").put(token, id);
            return ok(token);
        });
        BackEnd.route("doctor/login/register/query/base/info", r -> part(r.arg(0), "info"));
        BackEnd.route("doctor/login/register/certification/query", r -> part(r.arg(0), "cert"));
        BackEnd.route("doctor/login/register/certification/base/info", LoginRoutes::saveBaseInfo);
        // network (www.service.example)
        BackEnd.open("message/sendMessageCode", r -> sendCode(r.param("phone")) ? okNet(null) : failNet("请输入手机号"));
        BackEnd.open("doctorController/checkCode", r -> codeMatches(r.param("phone"), r.param("code")) ? okNet(null) : failNet("验证码错误"));
        BackEnd.open("doctorController/doctorLogin", r -> {
            JSONObject d = find("doctors", "mobilePhone", r.param("phone"));
            return d != null && d.getString("password").equals(r.param("password")) ? okNet(d.getJSONObject("info")) : failNet("账号或密码错误");
        });
        // the IM service's account creation, called by the login screens after login
        BackEnd.open("nimserver/user/create.action", r -> {
            // Unlike the IM service's account creation, this only echoes accid and token back
            // under code 200 and keeps nothing, so repeating an accid that is already registered
            // succeeds here, where the service rejects it.
            JSONObject o = new JSONObject(true);
            o.put("code", 200);
            o.put("info", new JSONObject(true).fluentPut("accid", r.param("accid")).fluentPut("token", r.param("token")));
            return o;
        });
    }

    private static boolean sendCode(String phone) {
        if (phone == null || phone.isEmpty()) return false;
        // No SMS is delivered. Each phone gets the single code seeded under smsCode, not a new
        // code per send, so checkCode and verifyCode login expect that seeded code for every
        // phone. Any non-empty phone succeeds.
        section("smsCodes").put(phone, BackEnd.data.getString("smsCode"));
        return true;
    }

    static boolean codeMatches(String phone, String code) {
        return code != null && code.equals(section("smsCodes").getString(phone));
    }

    /** Password login (password AES-encrypted with the key-value doctor-raw-Key) or SMS-code login. */
    private static Object login(BackEnd.Req r) {
        String phone = r.param("mobilePhone");
        JSONObject d = find("doctors", "mobilePhone", phone);
        if (d == null) return fail("20102", "该手机号未注册");
        if (r.param("password") != null) {
            if (!d.getString("password").equals(decrypt(r.param("password")))) return fail("20101", "密码错误");
        } else if (!codeMatches(phone, r.param("verifyCode"))) {
            return fail("20103", "验证码错误");
        }
        return ok(session(d));
    }

    private static JSONObject session(JSONObject d) {
        String id = d.getString("doctorId");
        String token = "tk" + UUID.randomUUID().toString().replace("-", "");
        String refresh = "rt" + UUID.randomUUID().toString().replace("-", "");
        section("tokens").put(token, id);
        section("refreshTokens").put(refresh, id);
        JSONObject o = new JSONObject(true);
        o.put("doctorId", id);
        o.put("token", token);
        o.put("refreshToken", refresh);
        o.put("userType", d.getString("userType"));
        return o;
    }

    /** AES/ECB/PKCS5Padding, Base64 text, key = the UTF-8 bytes of key-value doctor-raw-Key. */
    static String decrypt(String base64) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(section("keyValues").getString("doctor-raw-Key").getBytes(UTF_8), "AES"));
            return new String(c.doFinal(Base64.getMimeDecoder().decode(base64)), UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static Object part(String doctorId, String part) {
        JSONObject d = find("doctors", "doctorId", doctorId);
        return d == null ? fail("1", "医生不存在") : ok(d.getJSONObject(part));
    }

    /** PersonalCertActivity's certification form: kept in the cert record and the doctor's info. */
    private static Object saveBaseInfo(BackEnd.Req r) {
        JSONObject d = find("doctors", "doctorId", r.param("id"));
        if (d == null || r.json == null) return fail("1", "医生不存在");
        JSONObject cert = d.getJSONObject("cert"), info = d.getJSONObject("info");
        for (String k : r.json.keySet()) if (!k.equals("id") && !k.equals("submitAudit")) cert.put(k, r.json.get(k));
        if (String.valueOf(cert.get("jobTime")).matches("\\d{4}-\\d{2}-\\d{2}")) { // the date picked; the form reads back epoch milliseconds
            cert.put("jobTime", String.valueOf(java.time.LocalDate.parse(cert.getString("jobTime")).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli()));
        }
        info.put("doctorName", cert.get("name"));
        info.put("doctorHospital", cert.get("hospital"));
        info.put("doctorDepartment", cert.get("department"));
        info.put("doctorDepartmentId", cert.get("departmentId"));
        info.put("doctorTitle", cert.get("title"));
        info.put("doctorHeaderImg", cert.get("header"));
        info.put("handSignatureImg", cert.get("handSignatureImg"));
        if ("1".equals(r.param("submitAudit"))) info.put("status", "2");
        return ok(null);
    }
}
