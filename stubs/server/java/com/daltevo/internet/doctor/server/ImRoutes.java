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
 * families (customerId to HealthFile list).
 */
final class ImRoutes {
    static void register() {
        BackEnd.route("message/clinicalReception/getUserInquiryStatus", r -> {
            for (Object o : section("home").getJSONArray("askOrders")) {
                JSONObject a = (JSONObject) o;
                if (a.getString("nimAccId").equals(r.p("nimAccId")) && a.getString("doctorId").equals(r.arg(0)) && "3".equals(a.getString("status"))) return ok(a);
            }
            return fail("1", "该患者暂无进行中的问诊");
        });
        BackEnd.route("allorder/getCustomersOrderByDoctorId", r -> {
            JSONArray a = new JSONArray();
            for (Object o : section("im").getJSONArray("legacyOrders")) {
                JSONObject x = (JSONObject) o;
                if (x.getString("doctorId").equals(r.p("doctorId")) && x.getString("customerId").equalsIgnoreCase(r.p("customerId"))
                        && (r.p("category") == null || r.p("category").equals(x.getString("category")))) a.add(x);
            }
            return new JSONObject(true).fluentPut("success", true).fluentPut("obj", a);
        });
        BackEnd.route("allorder/getCustomersByDoctorId", r -> {
            JSONArray a = section("im").getJSONObject("families").getJSONArray(r.p("customerId").toUpperCase());
            return new JSONObject(true).fluentPut("success", true).fluentPut("obj", a == null ? new JSONArray() : a);
        });
    }
}
