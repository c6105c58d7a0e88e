package com.daltevo.internet.doctor.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;

import static com.daltevo.internet.doctor.server.BackEnd.fail;
import static com.daltevo.internet.doctor.server.BackEnd.find;
import static com.daltevo.internet.doctor.server.BackEnd.ok;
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
