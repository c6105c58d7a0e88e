package com.daltevo.internet.doctor.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import static com.daltevo.internet.doctor.server.BackEnd.fail;
import static com.daltevo.internet.doctor.server.BackEnd.ok;
import static com.daltevo.internet.doctor.server.BackEnd.section;

/**
 * The chat's look-up (session/MsgViewUtil): the patient and the consultation in progress (status 3)
 * behind an IM account, from the "home" section's askOrders. The legacy chat's order list
 * (ui/OrderListActivity): seed section "im", legacyOrders (OrderListBean.ObjBean plus category),
 * by doctorId and customerId; the patient's family for a referral (FamilyMembersActivity):
 * families (customerId to HealthFile list); summaries (consultation summaries, createTime in ms; medicalRecord/add
 * in HomeRoutes adds to them),
 * calls (the calls asked for). The chat's names come from patients.profiles.
 */
final class ImRoutes {
    static void register() {
        BackEnd.route("message/clinicalReception/getUserInquiryStatus", r -> {
            for (Object o : section("home").getJSONArray("askOrders")) {
                JSONObject a = (JSONObject) o;
                if (a.getString("nimAccId").equals(r.param("nimAccId")) && a.getString("doctorId").equals(r.arg(0)) && "3".equals(a.getString("status"))) return ok(a);
            }
            return fail("1", "该患者暂无进行中的问诊");
        });
        BackEnd.route("allorder/getCustomersOrderByDoctorId", r -> {
            JSONArray a = new JSONArray();
            for (Object o : section("im").getJSONArray("legacyOrders")) {
                JSONObject x = (JSONObject) o;
                if (x.getString("doctorId").equals(r.param("doctorId")) && x.getString("customerId").equalsIgnoreCase(r.param("customerId"))
                        && (r.param("category") == null || r.param("category").equals(x.getString("category")))) a.add(x);
            }
            return new JSONObject(true).fluentPut("success", true).fluentPut("obj", a);
        });
        BackEnd.route("orderList/cancelOrder", r -> { // 免单 of an order of the list
            for (Object o : section("im").getJSONArray("legacyOrders")) {
                JSONObject x = (JSONObject) o;
                if (!x.getString("orderId").equals(r.param("orderId")) || "已取消".equals(x.getString("status"))) continue;
                x.put("status", "已取消");
                return okObj(true);
            }
            return okObj(false).fluentPut("message", "订单不存在");
        });
        BackEnd.route("callphone/EmicCallPhoneBack", r -> {
            list("calls").add(new JSONObject(true).fluentPut("fromId", r.param("fromId")).fluentPut("toPhone", r.param("toPhone")).fluentPut("orderId", r.param("orderId")));
            return okObj(null).fluentPut("message", "正在呼叫，请注意接听来电");
        });
        BackEnd.route("medicalRecord/detail", r -> {
            for (Object o : list("summaries")) if (((JSONObject) o).getString("id").equals(r.param("id"))) return new JSONObject(true).fluentPut("success", true).fluentPut("statusCode", "1001").fluentPut("data", o);
            return new JSONObject(true).fluentPut("success", false).fluentPut("statusCode", "1002").fluentPut("message", "小结不存在");
        });
        BackEnd.route("huanXinIM/getHuanXinUserInfo", r -> { // a chat partner "customer_<id>": the name and picture of the patient's file
            JSONObject p = PatientRoutes.profile(r.param("openId").replaceFirst("^customer_", ""));
            return p == null ? okObj(null).fluentPut("success", false)
                    : okObj(new JSONObject(true).fluentPut("openId", r.param("openId")).fluentPut("nickName", p.get("name")).fluentPut("avatarUrl", p.get("headerImage")));
        });
        // one of those orders in detail (OnlLineHospitalOrdersInfoActivity, FamilyOrderInfoActivity): the account holder
        // (parent) is the patient whose family lists the order's patient, with the phone of its profile; price in yuan
        BackEnd.route("order/getDoctorOrderDetailInfo", r -> {
            for (Object o : section("im").getJSONArray("legacyOrders")) {
                JSONObject x = (JSONObject) o;
                if (!x.getString("orderId").equals(r.param("orderId")) || !x.getString("doctorId").equals(r.param("doctorId"))) continue;
                String parent = x.getString("customerId");
                for (java.util.Map.Entry<String, Object> f : section("im").getJSONObject("families").entrySet()) {
                    for (Object m : (JSONArray) f.getValue()) if (((JSONObject) m).getJSONObject("customer").getString("customerId").equalsIgnoreCase(parent)) parent = f.getKey();
                }
                JSONArray family = section("im").getJSONObject("families").getJSONArray(parent);
                String parentName = family == null ? x.getString("customerName") : family.getJSONObject(0).getJSONObject("customer").getString("customerName");
                JSONObject d = new JSONObject(true).fluentPut("orderId", x.get("orderId")).fluentPut("parentId", parent).fluentPut("parentName", parentName)
                        .fluentPut("parentPhone", PatientRoutes.profile(parent) == null ? x.get("phone") : PatientRoutes.profile(parent).get("mobilephone")).fluentPut("customerName", x.get("customerName")).fluentPut("customerSex", x.get("customerSex"))
                        .fluentPut("customerAge", x.get("customerAge")).fluentPut("customerPhone", x.get("phone")).fluentPut("customerAddress", x.getOrDefault("address", ""))
                        .fluentPut("description", x.get("description")).fluentPut("serverType", x.get("serverType")).fluentPut("serverTypeForFamily", x.getOrDefault("serverTypeForFamily", ""))
                        .fluentPut("status", x.get("status")).fluentPut("price", x.get("price")).fluentPut("createTime", x.get("createTime")).fluentPut("visitTime", x.get("createTime"))
                        .fluentPut("diseasePic", x.getOrDefault("pics", new JSONArray()));
                return BackEnd.okNet(null).fluentPut("object", d);
            }
            return BackEnd.failNet("订单不存在");
        });
        BackEnd.route("allorder/getCustomersByDoctorId", r -> {
            JSONArray a = section("im").getJSONObject("families").getJSONArray(r.param("customerId").toUpperCase());
            return new JSONObject(true).fluentPut("success", true).fluentPut("obj", a == null ? new JSONArray() : a);
        });
    }

    private static JSONObject okObj(Object value) {
        return new JSONObject(true).fluentPut("success", true).fluentPut("message", "操作成功").fluentPut("obj", value);
    }

    static JSONArray list(String name) {
        JSONArray a = section("im").getJSONArray(name);
        if (a == null) section("im").put(name, a = new JSONArray());
        return a;
    }
}
