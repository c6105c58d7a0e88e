package com.daltevo.internet.doctor.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

import static com.daltevo.internet.doctor.server.BackEnd.fail;
import static com.daltevo.internet.doctor.server.BackEnd.find;
import static com.daltevo.internet.doctor.server.BackEnd.ok;
import static com.daltevo.internet.doctor.server.BackEnd.section;

/**
 * Home dashboard, message centre, consultation orders (接诊中心), medical records, quick replies and
 * the assistant's statistics. Seed section "home": notice (HomeMsg.DataBean), statistics and
 * waitCheckPresCount (by doctorId), operateGuides, askOrders (OrderDetail.DataBean
 * plus doctorId; status 2 waiting, 3 in consultation, 4 ended, 6 refused), receptionHelp, medicalRecords,
 * replies and welcomeTexts (by doctorId), messages, healthOrders (BugRecord.ObjBean) and
 * invitedPatients (Patients.DataBean) and assistRecords (ZyTemplateObj), by doctorId; legacy (the
 * old home page's authority, counts, order and page), by doctorId.
 */
final class HomeRoutes {
    static void register() {
        BackEnd.route("homePage/gather/appGather", r -> gather(r.p("doctorId")));
        BackEnd.route("message/center/getIndexMsg", r -> ok(home().getJSONObject("notice")));
        BackEnd.route("message/center/updateAuroraRegistrationId", r -> ok(null));
        BackEnd.route("message/center/getList", r -> ok(messageCenter(r.arg(0))));
        BackEnd.route("message/center/getTypeMessageList", r -> {
            JSONArray a = new JSONArray();
            for (Object m : list("messages")) if (mine((JSONObject) m, r.arg(0)) && ((JSONObject) m).getString("type").equals(r.p("type"))) a.add(m);
            return ok(a);
        });
        BackEnd.route("message/center/updateMessageHaveRead", r -> {
            for (Object m : list("messages")) if (mine((JSONObject) m, r.arg(0)) && r.json.getJSONArray("messageIdList").contains(((JSONObject) m).getString("messageId"))) ((JSONObject) m).put("readType", "1");
            return ok(null);
        });
        BackEnd.route("message/center/deleteMessage", r -> {
            list("messages").removeIf(m -> mine((JSONObject) m, r.arg(0)) && r.json.getJSONArray("messageIdList").contains(((JSONObject) m).getString("messageId")));
            return ok(null);
        });
        // 抢单：未分配医生的待接诊问诊单
        BackEnd.route("doctor/rob/order/paging/wait/order", r -> ok(orders("", "2")));
        BackEnd.route("doctor/rob/order/paging/wait/pres", r -> { // 快速处方: prescriptions no doctor audits yet
            JSONArray a = new JSONArray();
            for (Object x : PrescRoutes.where("prescriptions", "auditDoctorId", "")) {
                JSONObject p = (JSONObject) x;
                a.add(new JSONObject(true).fluentPut("presId", p.get("prescriptionId")).fluentPut("patientName", p.get("patientName")).fluentPut("patientAge", p.get("patientAge"))
                        .fluentPut("patientSex", p.get("patientSex")).fluentPut("createDate", p.get("createDate")).fluentPut("diseaseDesc", p.get("diseaseTxt")));
            }
            return ok(PrescRoutes.page(a, r.p("currentPage"), r.p("pageSize")));
        });
        BackEnd.route("doctor/rob/order/start/rob/pres", r -> {
            JSONArray hit = PrescRoutes.where("prescriptions", "prescriptionId", r.arg(0));
            if (hit.isEmpty() || !"".equals(hit.getJSONObject(0).getString("auditDoctorId"))) return fail("20114", "该处方已被抢");
            hit.getJSONObject(0).fluentPut("auditDoctorId", r.arg(1)).fluentPut("auditStatus", "1").put("auditDesc", "待审核");
            return ok(null);
        });
        BackEnd.route("doctor/rob/order/start/rob", r -> {
            JSONObject o = order(r.arg(0), "");
            if (o == null) return fail("20114", "该订单已被抢");
            o.put("doctorId", r.arg(1));
            o.put("status", "3");
            return ok(null);
        });
        BackEnd.route("doctor/reception/wait/count", r -> ok(String.valueOf(count(r.arg(0), "2"))));
        BackEnd.route("doctor/to/do/wait/over/order/count", r -> ok(String.valueOf(count(r.arg(0), "3"))));
        BackEnd.route("doctor/to/do/wait/check/pres/count", r -> ok(home().getJSONObject("waitCheckPresCount").getString(r.arg(0))));
        BackEnd.route("doctor/center/homePage/statistics", r -> ok(home().getJSONObject("statistics").get(r.arg(0))));
        BackEnd.route("common/operateGuide/getList", r -> ok(home().getJSONArray("operateGuides")));
        BackEnd.route("doctor/rob/order/prompt/info", r -> ok(null));
        // 接诊中心
        BackEnd.route("doctor/reception/order/pres/count", r -> {
            JSONObject o = new JSONObject(true);
            o.put("receptionCount", orders(r.arg(0), "-1").size() - orders(r.arg(0), "2").size());
            o.put("presCount", home().getJSONObject("waitCheckPresCount").getString(r.arg(0)));
            return ok(o);
        });
        BackEnd.route("doctor/reception/count/describe", r -> ok(list("receptionHelp")));
        BackEnd.route("doctor/reception/paging/ask/order", r -> {
            JSONArray all = orders(r.arg(0), r.p("askOrderStatus")), page = new JSONArray();
            if (r.p("patientName") != null) all.removeIf(o -> !((JSONObject) o).getString("patientName").contains(r.p("patientName")));
            int size = Integer.parseInt(r.p("pageSize")), from = (Integer.parseInt(r.p("currentPage")) - 1) * size;
            for (int i = Math.max(from, 0); i < all.size() && i < from + size; i++) page.add(all.get(i));
            return ok(page);
        });
        BackEnd.route("doctor/reception/ask/order", r -> order(r.arg(0), r.arg(1)) == null ? fail("1", "订单不存在") : ok(order(r.arg(0), r.arg(1))));
        BackEnd.route("doctor/reception/ask/order/info", r -> order(r.arg(0), r.arg(1)) == null ? fail("1", "订单不存在") : ok(order(r.arg(0), r.arg(1))));
        BackEnd.route("doctor/reception/start/diagnostic", r -> move(r.arg(0), r.p("askOrderId"), "2", "3", null));
        BackEnd.route("doctor/reception/refused/diagnose", r -> move(r.arg(0), r.p("askOrderId"), "2", "6", r.json));
        BackEnd.route("doctor/reception/set/order/fee", r -> { // 免单
            JSONObject o = order(r.p("askOrderId"), r.arg(0));
            if (o == null) return fail("1", "订单不存在");
            o.put("free", "1");
            return ok(null);
        });
        BackEnd.route("doctor/reception/remind/patient/online", r -> order(r.arg(0), r.arg(1)) == null ? fail("1", "订单不存在") : ok(null));
        BackEnd.route("doctor/reception/call/customer", r -> { // 呼叫患者上线: three calls an order
            JSONObject o = order(r.arg(0), r.arg(1));
            if (o == null) return fail("1", "订单不存在");
            if (o.getIntValue("callTimes") >= 3) return fail("1", "剩余呼叫次数为0");
            o.put("callTimes", String.valueOf(o.getIntValue("callTimes") + 1));
            return ok(null);
        });
        BackEnd.route("doctor/reception/create/medical/records", r -> {
            JSONObject o = order(r.p("askOrderId"), r.arg(0));
            if (o == null) return fail("1", "订单不存在");
            o.put("clinicalDiagnosis", r.p("diagnosis"));
            o.put("medicalRecordsAbstract", r.p("conditionSummary"));
            o.put("diagnosisAdvice", r.p("medicalAdvice"));
            o.put("status", "4");
            JSONObject rec = new JSONObject(true);
            rec.put("id", "mr" + UUID.randomUUID().toString().substring(0, 8));
            rec.put("askOrderId", o.getString("askOrderId"));
            rec.put("patientId", o.getString("patientId"));
            rec.put("doctorId", r.arg(0));
            rec.put("diagnosisName", r.p("diagnosis"));
            rec.put("diseaseDesc", r.p("diseaseDesc"));
            rec.put("createDate", System.currentTimeMillis());
            list("medicalRecords").add(rec);
            return ok(null);
        });
        BackEnd.route("doctor/reception/paging/patient/medical/records", r -> {
            JSONArray a = new JSONArray();
            for (Object x : list("medicalRecords")) {
                JSONObject rec = (JSONObject) x;
                if (r.arg(0).equals(rec.getString("doctorId")) && rec.getString("patientId").equals(r.p("patientId"))) a.add(rec);
            }
            return ok(a);
        });
        BackEnd.route("doctor/reception/medical/records/detail", r -> { // by record id: the record's order
            for (Object x : list("medicalRecords")) {
                JSONObject rec = (JSONObject) x;
                if (rec.getString("id").equals(r.arg(0)) && order(rec.getString("askOrderId"), r.arg(1)) != null) return ok(order(rec.getString("askOrderId"), r.arg(1)));
            }
            return fail("1", "病历不存在");
        });
        // 快捷回复
        BackEnd.route("doctor/center/reply/getFastReply", r -> {
            JSONArray a = new JSONArray();
            for (Object x : replies(r.arg(0))) {
                String q = r.p("params");
                if (q == null || q.isEmpty() || ((JSONObject) x).getString("replyContent").contains(q)) a.add(x);
            }
            return ok(a);
        });
        BackEnd.route("doctor/center/reply/addFastReply", r -> {
            JSONObject o = new JSONObject(true);
            o.put("replyId", "rp" + UUID.randomUUID().toString().substring(0, 8));
            o.put("replyContent", r.p("replyContent"));
            replies(r.arg(0)).add(o);
            return ok(null);
        });
        BackEnd.route("doctor/center/reply/updateFastReply", r -> {
            JSONObject o = reply(r.arg(0), r.p("id"));
            if (o == null) return fail("1", "常用语不存在");
            o.put("replyContent", r.p("replyContent"));
            return ok(null);
        });
        BackEnd.route("doctor/center/reply/deleteFastReply", r -> replies(r.arg(0)).remove(reply(r.arg(0), r.p("id"))) ? ok(null) : fail("1", "常用语不存在"));
        BackEnd.route("doctor/center/welcome/getWelcomeSetting", r -> ok(new JSONObject(true).fluentPut("welcomeText", section("home").getJSONObject("welcomeTexts").getString(r.arg(0)))));
        BackEnd.route("doctor/center/welcome/updateWelcomeSetting", r -> {
            section("home").getJSONObject("welcomeTexts").put(r.arg(0), r.p("welcomeText"));
            return ok(null);
        });
        // 医助：订单数据统计
        BackEnd.route("doctor/health/statistics/orderDataStatistics", r -> ok(byDoctor("healthOrders", r.arg(0))));
        BackEnd.route("doctor/health/statistics/invitePatientStatistics", r -> ok(byDoctor("invitedPatients", r.arg(0))));
        // 旧版首页 (DalteVoMainActivity, network/ paths): legacy.{doctorId}
        BackEnd.route("authority", r -> {
            String[] seg = r.path.split("/");
            return new JSONObject(true).fluentPut("success", true).fluentPut("statusCode", 1001).fluentPut("data", legacy(seg[seg.length - 2], "authority"));
        });
        BackEnd.route("index/getIndexFourButton", r -> new JSONObject(true).fluentPut("success", true).fluentPut("obj", legacy(r.p("doctorId"), "counts")));
        BackEnd.route("index/getIndexOrderInfo", r -> new JSONObject(true).fluentPut("success", true).fluentPut("obj", legacy(r.p("doctorId"), "order")));
        BackEnd.route("doc/getOnlineHospitalPageInfo", r -> new JSONObject(true).fluentPut("success", "true").fluentPut("data", legacy(r.p("doctorId"), "page")));
        // 医助：协助购药记录 (ZyTemplateObj), by status
        BackEnd.route("doctor/health/purchase/assistPurchaseRecords", r -> {
            JSONArray a = new JSONArray();
            for (Object x : byDoctor("assistRecords", r.arg(0))) {
                if (r.p("status") == null || r.p("status").equals(((JSONObject) x).getString("status"))) a.add(x);
            }
            return ok(a);
        });
        // 医助：协助购药 (the order kept as a record, 待处理) and a patient's earlier purchases (HistoryPres rows)
        BackEnd.route("doctor/health/purchase/assistPurchase", r -> {
            if (r.json == null || r.json.getJSONArray("detailList") == null || r.json.getJSONArray("detailList").isEmpty()) return fail("1", "请先添加药品");
            JSONArray mine = byDoctor("assistRecords", r.arg(0));
            String id = "HA" + (3001 + mine.size()), now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date());
            mine.add(0, ((JSONObject) r.json.clone()).fluentPut("orderId", id).fluentPut("prescriptionNo", "NO" + id).fluentPut("status", "1").fluentPut("statusDesc", "待处理")
                    .fluentPut("purchaseDate", now).fluentPut("orderDate", now).fluentPut("medicineList", r.json.get("detailList")));
            return ok(id);
        });
        BackEnd.route("doctor/health/purchase/queryPatientRxInfoFromHealth", r -> {
            JSONArray a = new JSONArray();
            for (Object x : byDoctor("assistRecords", r.arg(0))) {
                JSONObject o = (JSONObject) x;
                if (o.getString("patientId").equals(r.p("patientId"))) a.add(new JSONObject(true).fluentPut("diagnosis", o.get("diagnosis")).fluentPut("rxDate", o.get("purchaseDate"))
                        .fluentPut("purchaseId", o.get("orderId")).fluentPut("detailList", o.get("detailList")));
            }
            return ok(PrescRoutes.page(a, r.p("current"), r.p("size")));
        });
    }

    private static Object legacy(String doctorId, String part) {
        JSONObject d = home().getJSONObject("legacy").getJSONObject(doctorId);
        return d == null ? null : d.get(part);
    }

    private static JSONObject home() {
        return section("home");
    }

    private static JSONArray list(String name) {
        JSONArray a = home().getJSONArray(name);
        if (a == null) home().put(name, a = new JSONArray());
        return a;
    }

    private static boolean mine(JSONObject m, String doctorId) {
        return doctorId.equals(m.getString("doctorId"));
    }

    /** One entry per message type (1 问诊提醒, 2 订单提醒, 3 系统通知) with messageFlag "1" while any is unread. */
    private static JSONArray messageCenter(String doctorId) {
        JSONArray a = new JSONArray();
        for (String type : new String[]{"1", "2", "3"}) {
            String flag = "0";
            for (Object m : list("messages")) if (mine((JSONObject) m, doctorId) && type.equals(((JSONObject) m).getString("type")) && !"1".equals(((JSONObject) m).getString("readType"))) flag = "1";
            a.add(new JSONObject(true).fluentPut("type", type).fluentPut("messageFlag", flag));
        }
        return a;
    }

    private static JSONArray byDoctor(String name, String doctorId) {
        JSONObject o = home().getJSONObject(name);
        if (o == null) home().put(name, o = new JSONObject(true));
        JSONArray a = o.getJSONArray(doctorId);
        if (a == null) o.put(doctorId, a = new JSONArray());
        return a;
    }

    /** The doctor's orders with the given status ("-1" = all but refused). */
    private static JSONArray orders(String doctorId, String status) {
        JSONArray a = new JSONArray();
        for (Object x : list("askOrders")) {
            JSONObject o = (JSONObject) x;
            if (doctorId.equals(o.getString("doctorId")) && ("-1".equals(status) ? !"6".equals(o.getString("status")) : o.getString("status").equals(status))) a.add(o);
        }
        return a;
    }

    private static int count(String doctorId, String status) {
        return orders(doctorId, status).size();
    }

    /** The order if it is the doctor's or still unassigned (open to grab). */
    private static JSONObject order(String askOrderId, String doctorId) {
        for (Object x : list("askOrders")) {
            JSONObject y = (JSONObject) x;
            if (y.getString("askOrderId").equals(askOrderId) && (y.getString("doctorId").equals(doctorId) || y.getString("doctorId").isEmpty())) return y;
        }
        return null;
    }

    private static Object move(String doctorId, String askOrderId, String from, String to, JSONObject extra) {
        JSONObject o = order(askOrderId, doctorId);
        if (o == null) return fail("1", "订单不存在");
        if (!from.equals(o.getString("status"))) return fail("1", "订单状态已变更");
        o.put("status", to);
        if (extra != null) o.putAll(extra);
        return ok(null);
    }

    private static JSONArray replies(String doctorId) {
        return byDoctor("replies", doctorId);
    }

    private static JSONObject reply(String doctorId, String id) {
        for (Object x : replies(doctorId)) if (((JSONObject) x).getString("replyId").equals(id)) return (JSONObject) x;
        return null;
    }

    /** 首页汇总 (Data): the doctor's record, counts, statistics, guides and message flags. */
    private static Object gather(String doctorId) {
        JSONObject d = find("doctors", "doctorId", doctorId);
        if (d == null) return fail("1", "医生不存在");
        JSONObject o = new JSONObject(true);
        o.put("doctorBaseInfoData", d.getJSONObject("info"));
        o.put("doctorCertificationInfoData", d.getJSONObject("cert"));
        o.put("receptionWaitCountData", String.valueOf(count(doctorId, "2")));
        o.put("waitOverAskOrderCountData", String.valueOf(count(doctorId, "3")));
        o.put("waitCheckPresCountData", home().getJSONObject("waitCheckPresCount").getString(doctorId));
        o.put("doctorStatisticsData", home().getJSONObject("statistics").get(doctorId));
        o.put("OperateGuideListData", home().getJSONArray("operateGuides"));
        o.put("messageCenterListData", messageCenter(doctorId));
        JSONArray rob = orders("", "2");
        if (!rob.isEmpty()) o.put("robOrderInfoData", rob.getJSONObject(0).fluentPut("waitRobType", "1"));
        return ok(o);
    }
}
