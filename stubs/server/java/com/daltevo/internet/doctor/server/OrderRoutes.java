package com.daltevo.internet.doctor.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;

import static com.daltevo.internet.doctor.server.BackEnd.fail;
import static com.daltevo.internet.doctor.server.BackEnd.failNet;
import static com.daltevo.internet.doctor.server.BackEnd.find;
import static com.daltevo.internet.doctor.server.BackEnd.ok;
import static com.daltevo.internet.doctor.server.BackEnd.okNet;
import static com.daltevo.internet.doctor.server.BackEnd.section;

/**
 * Service settings (center/ServiceSettingActivity and its screens: kept in the doctor's info, prices
 * in fen) and the legacy offline orders, referrals and opening hours. Seed section "orders":
 * offline (offline QR-code orders: id, getType = the list holding it, doctorId, patient fields, calls).
 */
final class OrderRoutes {
    private static final String[] KIND = {"im", "voice", "video"};

    static void register() {
        BackEnd.route("doctor/center/service/getInquiryInfo", r -> {
            JSONObject i = info(r.arg(0));
            if (i == null) return fail("1", "医生不存在");
            JSONObject o = new JSONObject(true);
            o.put("inquiryLimit", i.get("imInquiryLimit"));
            o.put("inquiryWorkTime", i.get("imInquiryWorkTime"));
            for (String k : KIND) o.put("quick" + cap(k) + "InquiryPrice", i.get("quick" + cap(k) + "InquiryPrice"));
            o.put("quickInquiryWorkTime", i.get("quickImInquiryWorkTime"));
            return ok(o);
        });
        BackEnd.route("doctor/center/service/inquiryConfig", r -> {
            JSONObject i = info(r.arg(0));
            String k = kind(r.p("inquiryType"));
            if (i == null || k == null) return fail("1", "参数错误");
            i.put(k + "InquiryEnable", Boolean.parseBoolean(r.p("enable")));
            i.put(k + "InquiryPrice", new BigDecimal(r.p("price")).movePointRight(2).intValue());
            if (!r.p("limit").isEmpty()) i.put(k + "InquiryLimit", Integer.parseInt(r.p("limit")));
            i.put(k + "InquiryWorkTime", r.p("workTime"));
            return ok(null);
        });
        BackEnd.route("doctor/center/service/quickInquiryConfig", r -> {
            JSONObject i = info(r.arg(0));
            String k = kind(r.p("quickInquiryType"));
            if (i == null || k == null) return fail("1", "参数错误");
            i.put("quick" + cap(k) + "InquiryEnable", Boolean.parseBoolean(r.p("enable")));
            i.put("quick" + cap(k) + "InquiryWorkTime", r.p("workTime"));
            return ok(null);
        });
        BackEnd.route("doctor/center/service/acceptPrescriptionAuditSwitch", r -> flag(r, "acceptPrescriptionAudit"));
        BackEnd.route("doctor/center/service/patientReorderSwitch", r -> flag(r, "patientCanReorder"));
        BackEnd.route("doctor/center/service/inquirySetPromptSwitch", r -> flag(r, "inquirySetPrompt"));

        BackEnd.route("underlineqrcode/getOfflineCenterDashBoard", r -> {
            JSONObject o = new JSONObject(true);
            o.put("dispatchSize", offline(r.p("doctorId"), "5").size());
            o.put("flowSize", offline(r.p("doctorId"), "0").size());
            o.put("orderSize", offline(r.p("doctorId"), "3").size());
            return obj(o);
        });
        BackEnd.route("underlineqrcode/getOfflineOrderCenter", r -> {
            JSONArray all = offline(r.p("doctorId"), r.p("getType"));
            int size = Integer.parseInt(r.p("pageSize")), from = (Integer.parseInt(r.p("page")) - 1) * size;
            JSONObject o = new JSONObject(true);
            o.put("orderList", new JSONArray(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))));
            o.put("orderSize", all.size());
            o.put("dispatchCount", offline(r.p("doctorId"), "5").size());
            o.put("orderCount", offline(r.p("doctorId"), "0").size());
            o.put("payCount", offline(r.p("doctorId"), "3").size());
            return obj(o);
        });
        BackEnd.route("underlineqrcode/getOrderInfoDetailByOrderId", r -> {
            JSONObject o = order(r.p("orderId"));
            if (o == null) return failObj("订单不存在");
            JSONObject info = new JSONObject(true);
            info.put("NAME", o.get("name"));
            info.put("MOBILEPHONE", o.get("mobilephone"));
            for (String k : new String[]{"addTime", "age", "description", "expTime", "orderCount", "parentCustomerId", "preCount", "price", "serverTypeEx", "shopName"}) info.put(k, o.get(k));
            return obj(new JSONObject(true).fluentPut("orderInfo", info).fluentPut("orderPic", o.getJSONArray("pics") == null ? new JSONArray() : o.getJSONArray("pics")));
        });
        BackEnd.route("underlineqrcode/underLinerCall", r -> {
            JSONObject o = order(r.p("orderId"));
            if (o == null || !"0".equals(o.getString("getType")) && !r.p("doctorId").equals(o.getString("doctorId"))) return failObj("订单已被接走");
            o.put("doctorId", r.p("doctorId"));
            o.put("getType", "4");
            o.put("calls", o.getIntValue("calls") + 1);
            return obj(null);
        });
        BackEnd.route("payMoney/getOrderRequestStatus", r -> {
            JSONObject o = order(r.p("orderId"));
            return obj(o == null ? 0 : Math.max(0, 3 - o.getIntValue("calls")));
        });
        BackEnd.route("cm/callLine", r -> obj(JSON_LINES.clone()));
        BackEnd.route("cm/binding", r -> {
            JSONObject o = order(r.p("orderId"));
            return o == null ? failObj("订单不存在") : obj(o.getString("mobilephone"));
        });
        BackEnd.route("payMoney/cancleOrderInfo", r -> {
            JSONObject o = order(r.p("orderId"));
            if (o == null || !r.p("userId").equals(o.getString("doctorId"))) return failObj("订单不存在");
            o.put("getType", "-1");
            o.put("cancleReason", r.p("cancleReason"));
            return obj(null).fluentPut("message", "免单成功");
        });
        colleagues();
        referrals();
        nation();
        referral();
        phoneTimes();
    }

    /** The hospital pickers (job 38): provinces, their cities, their districts and the districts' hospitals. */
    private static void nation() {
        BackEnd.route("nation/getProvince", r -> okNet(places(list("nation"))));
        BackEnd.route("nation/getCityList", r -> okNet(places(child(list("nation"), r.p("provinceCode"), "cities"))));
        BackEnd.route("nation/getRegion", r -> {
            JSONArray cities = new JSONArray();
            for (Object p : list("nation")) cities.addAll(((JSONObject) p).getJSONArray("cities"));
            return okNet(places(child(cities, r.p("cityCode"), "regions")));
        });
        BackEnd.route("doc/getHospitalList", r -> {
            JSONArray a = new JSONArray();
            if ("0".equals(r.p("idx"))) for (Object p : list("nation")) for (Object c : ((JSONObject) p).getJSONArray("cities")) {
                if (!((JSONObject) c).getString("name").equals(r.p("city"))) continue;
                for (Object g : ((JSONObject) c).getJSONArray("regions")) if (((JSONObject) g).getString("name").equals(r.p("region")))
                    for (Object h : ((JSONObject) g).getJSONArray("hospitals")) {
                        JSONObject hos = find("hospitals", "hospitalId", (String) h);
                        a.add(new JSONObject(true).fluentPut("id", h).fluentPut("name", hos.get("hospitalName")).fluentPut("adminId", ((JSONObject) g).get("code")));
                    }
            }
            return okNet(a).fluentPut("statusCode", a.isEmpty() ? 0 : 1);
        });
    }

    private static JSONArray child(JSONArray level, String code, String key) {
        for (Object o : level) if (((JSONObject) o).getString("code").equals(code)) return ((JSONObject) o).getJSONArray(key);
        return new JSONArray();
    }

    private static JSONArray places(JSONArray level) {
        JSONArray a = new JSONArray();
        for (Object o : level) a.add(new JSONObject(true).fluentPut("id", ((JSONObject) o).get("id")).fluentPut("code", ((JSONObject) o).get("code")).fluentPut("name", ((JSONObject) o).get("name")));
        return a;
    }

    /** Referrals (jobs 33, 34): records a doctor sent (createDoctorId) to a wished doctor (wishDoctorId). */
    private static void referrals() {
        BackEnd.route("doctortransfertreat/getdoctorstransferlist", r -> {
            JSONArray a = new JSONArray();
            String who = "send".equals(r.p("listType")) ? "createDoctorId" : "wishDoctorId";
            for (Object x : list("referrals")) {
                JSONObject z = (JSONObject) x;
                if (r.p("doctorId").equals(z.getString(who))) a.add(new JSONObject(true).fluentPut("detail", z).fluentPut("files", z.getJSONArray("files")));
            }
            return okNet(a);
        });
        BackEnd.route("doctortransfertreat/canceltreatorder", r -> {
            JSONObject z = referral(r.p("orderId"));
            if (z == null || !r.p("doctorId").equals(z.getString("createDoctorId"))) return failNet("订单不存在");
            z.put("transferDiseaseStatus", "已取消");
            return okNet(null).fluentPut("message", "取消成功");
        });
    }

    /** Making a referral (job 33): the record, its order, the disease and its files. Replies carry "object". */
    private static void referral() {
        BackEnd.route("dic/getDictionaryList/014", r -> okNet(JSONArray.parseArray("[{\"dicCode\":\"014001\",\"dicValue\":\"24小时\"},{\"dicCode\":\"014002\",\"dicValue\":\"48小时\"}]")));
        BackEnd.route("transfertreat/addTransferTreatRecord", r -> {
            JSONObject p = null;
            for (Object c : section("patients").getJSONArray("customers")) if (r.p("patientId").equals(((JSONObject) c).getString("patientId"))) p = (JSONObject) c;
            if (p == null) return failNet("患者不存在");
            String id = "ZZ" + (7001 + list("referrals").size());
            JSONObject wish = r.p("wishDoctorId") == null ? null : info(r.p("wishDoctorId"));
            list("referrals").add(new JSONObject(true).fluentPut("orderId", id).fluentPut("orderNumber", "ZZ2026" + id).fluentPut("createDoctorId", r.p("doctorId"))
                    .fluentPut("createDoctorName", info(r.p("doctorId")).getString("doctorName")).fluentPut("wishDoctorId", r.p("wishDoctorId"))
                    .fluentPut("wishDoctorName", wish == null ? "" : wish.getString("doctorName")).fluentPut("patientId", r.p("patientId")).fluentPut("patientName", p.getString("patientName"))
                    .fluentPut("createTime", "2026-12-17 09:00").fluentPut("responseTime", r.p("responseTime")).fluentPut("transferDiseaseStatus", "待支付")
                    .fluentPut("treatWish", r.p("treatWish")).fluentPut("files", new JSONArray()));
            return okNet(null).fluentPut("object", id);
        });
        BackEnd.route("transfertreat/addTransferTreatOrder", r -> {
            JSONObject z = referral(r.p("transferTreatId"));
            return z == null ? failNet("订单不存在") : okNet(null).fluentPut("object", new JSONObject(true).fluentPut("detail", z).fluentPut("files", z.getJSONArray("files")));
        });
        BackEnd.route("transfertreat/addPatientDisease", r -> {
            JSONObject z = referral(r.p("transferTreatId"));
            if (z == null) return failNet("订单不存在");
            z.fluentPut("diseaseName", r.p("diseaseName")).fluentPut("diseaseDescription", r.p("treatDescription")).fluentPut("advice", r.p("advice")).put("diseaseId", "D" + z.getString("orderId"));
            return okNet(null).fluentPut("object", z.getString("diseaseId"));
        });
        BackEnd.route("transfertreat/addPatientDiseaseFiles", r -> {
            JSONObject z = referral(r.p("transferTreatId"));
            if (z == null || r.files.isEmpty()) return failNet("上传失败");
            String name = r.p("fileRename").substring(r.p("fileRename").lastIndexOf('/') + 1);
            z.getJSONArray("files").add(new JSONObject(true).fluentPut("fileAnme", name).fluentPut("filePath", "transfer/" + name));
            return okNet(null);
        });
    }

    /** Opening hours (job 38): a doctor's time slots, start and end as "yyyy-MM-dd HH:mm:ss", with the number of bookings. */
    private static void phoneTimes() {
        BackEnd.route("doctorController/createDoctorPhoneTime", r -> {
            if (r.p("startTime") == null || r.p("startTime").compareTo(r.p("endTime")) >= 0) return failNet("时间段有误");
            list("phoneTimes").add(new JSONObject(true).fluentPut("id", "PT" + (list("phoneTimes").size() + 1)).fluentPut("doctorId", r.p("doctorId"))
                    .fluentPut("startTime", r.p("startTime")).fluentPut("endTime", r.p("endTime")).fluentPut("toplimitNumber", r.p("toplimitNumber")));
            return okNet(null);
        });
    }

    /** VisitPlaceActivity's terms beside its places (job 38): open for visits, and the visit price in fen, from the doctor's info. */
    static JSONObject visitTerms(String docId, JSONObject reply) {
        JSONObject i = info(docId);
        return reply.fluentPut("isOpenVisitTime", i == null || i.get("isOpenVisitTime") == null ? "0" : i.getString("isOpenVisitTime"))
                .fluentPut("serivcePrice", i == null || i.get("visitPrice") == null ? "0" : i.getString("visitPrice"));
    }

    private static JSONObject referral(String orderId) {
        for (Object x : list("referrals")) if (((JSONObject) x).getString("orderId").equals(orderId)) return (JSONObject) x;
        return null;
    }

    /** Colleagues (job 35): links doctorId -> targetDoctorId, enable "0" asked, "1" accepted. */
    private static void colleagues() {
        BackEnd.route("tzz/getTargetDoctors", r -> {
            JSONArray a = new JSONArray();
            for (Object x : list("colleagues")) {
                JSONObject c = (JSONObject) x;
                String me = r.p("doctorId"), other = me.equals(c.getString("targetDoctorId")) ? c.getString("doctorId") : me.equals(c.getString("doctorId")) ? c.getString("targetDoctorId") : null;
                if (other == null || !("1".equals(r.p("enable")) ? "1".equals(c.getString("enable")) : "0".equals(c.getString("enable")) && me.equals(c.getString("targetDoctorId")))) continue;
                String name = info(other) == null ? other : info(other).getString("doctorName");
                a.add(new JSONObject(true).fluentPut("doctorId", other).fluentPut("doctorName", name).fluentPut("pinYin", "").fluentPut("firstPinYin", "#"));
            }
            return obj(a);
        });
        BackEnd.route("tzz/changeStatus", r -> {
            for (Object x : list("colleagues")) {
                JSONObject c = (JSONObject) x;
                if (r.p("doctorId").equals(c.getString("targetDoctorId")) && r.p("targetDoctorId").equals(c.getString("doctorId"))) return obj(c.fluentPut("enable", r.p("enable")));
            }
            return failObj("好友申请不存在");
        });
        BackEnd.route("tzz/addDoctors", r -> {
            if (info(r.p("targetDoctorId")) == null) return failObj("医生不存在");
            list("colleagues").add(new JSONObject(true).fluentPut("doctorId", r.p("doctorId")).fluentPut("targetDoctorId", r.p("targetDoctorId")).fluentPut("enable", r.p("enable")));
            return obj(null);
        });
    }

    private static final JSONArray JSON_LINES = new JSONArray()
            .fluentAdd(new JSONObject(true).fluentPut("name", "联通线路").fluentPut("enable", 1))
            .fluentAdd(new JSONObject(true).fluentPut("name", "移动线路").fluentPut("enable", 1));

    /** The offline orders of a list (getType: 0 grab, 3 booking, 5 dispatched to the doctor, else the doctor's own of that type). */
    private static JSONArray offline(String doctorId, String getType) {
        JSONArray a = new JSONArray();
        for (Object x : list("offline")) {
            JSONObject o = (JSONObject) x;
            if (String.valueOf(getType).equals(o.getString("getType")) && ("0".equals(getType) || String.valueOf(doctorId).equals(o.getString("doctorId")))) a.add(o);
        }
        return a;
    }

    private static JSONObject order(String id) {
        for (Object x : list("offline")) if (((JSONObject) x).getString("id").equals(id)) return (JSONObject) x;
        return null;
    }

    /** The legacy reply shape these screens parse: statusCode 1 and the value in "obj". */
    static JSONObject obj(Object value) {
        return new JSONObject(true).fluentPut("success", true).fluentPut("statusCode", 1).fluentPut("message", "操作成功").fluentPut("obj", value);
    }

    static JSONObject failObj(String message) {
        return new JSONObject(true).fluentPut("success", false).fluentPut("statusCode", 0).fluentPut("message", message).fluentPut("obj", message);
    }

    private static Object flag(BackEnd.Req r, String key) {
        JSONObject i = info(r.arg(0));
        if (i == null) return fail("1", "医生不存在");
        i.put(key, Boolean.parseBoolean(r.p(key)));
        return ok(null);
    }

    private static JSONObject info(String doctorId) {
        JSONObject d = find("doctors", "doctorId", doctorId);
        return d == null ? null : d.getJSONObject("info");
    }

    private static String kind(String type) {
        return "1".equals(type) ? KIND[0] : "2".equals(type) ? KIND[1] : "3".equals(type) ? KIND[2] : null;
    }

    private static String cap(String s) {
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    static JSONObject orders() {
        return section("orders");
    }

    static JSONArray list(String name) {
        JSONArray a = orders().getJSONArray(name);
        if (a == null) orders().put(name, a = new JSONArray());
        return a;
    }
}
