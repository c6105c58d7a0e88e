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
 * replies and welcomeTexts (by doctorId), messages, healthOrders (BugRecord.ObjBean plus orderType; amounts in fen) and
 * invitedPatients (Patients.DataBean) and assistRecords (ZyTemplateObj), by doctorId; legacy (the
 * old home page's authority, counts, order and page), by doctorId.
 */
final class HomeRoutes {
    static void register() {
        BackEnd.route("homePage/gather/appGather", r -> gather(r.param("doctorId")));
        BackEnd.route("message/center/getIndexMsg", r -> ok(home().getJSONObject("notice")));
        BackEnd.route("message/center/updateAuroraRegistrationId", r -> ok(null));
        BackEnd.route("message/center/getList", r -> ok(messageCenter(r.arg(0))));
        BackEnd.route("message/center/getTypeMessageList", r -> {
            JSONArray a = new JSONArray();
            for (Object m : list("messages")) if (mine((JSONObject) m, r.arg(0)) && ((JSONObject) m).getString("type").equals(r.param("type"))) a.add(m);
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
        // 账户动态 (AccoutActivity, legacy): the doctor's account notices (createTime in epoch ms), page (from 0) of pageSize; emptied at once
        BackEnd.route("doctorController/getAccountInfo", r -> {
            JSONArray a = new JSONArray();
            for (Object m : list("accountNews")) if (mine((JSONObject) m, r.param("doctorId"))) a.add(m);
            int size = Integer.parseInt(r.param("pageSize")), from = Integer.parseInt(r.param("page")) * size;
            return from >= a.size() ? BackEnd.okNet(null).fluentPut("message", "暂无更多账户动态") : BackEnd.okNet(new JSONArray(a.subList(from, Math.min(from + size, a.size()))));
        });
        BackEnd.route("doctorController/deleteAccountInfo", r -> list("accountNews").removeIf(m -> mine((JSONObject) m, r.param("doctorId")))
                ? BackEnd.okNet(null).fluentPut("message", "已清空") : BackEnd.failNet("您没有可清空的数据"));
        // 抢单：未分配医生的待接诊问诊单
        BackEnd.route("doctor/rob/order/paging/wait/order", r -> ok(orders("", "2")));
        BackEnd.route("doctor/rob/order/paging/wait/pres", r -> { // 快速处方: prescriptions no doctor audits yet
            JSONArray a = new JSONArray();
            for (Object x : PrescRoutes.where("prescriptions", "auditDoctorId", "")) {
                JSONObject p = (JSONObject) x;
                a.add(new JSONObject(true).fluentPut("presId", p.get("prescriptionId")).fluentPut("patientName", p.get("patientName")).fluentPut("patientAge", p.get("patientAge"))
                        .fluentPut("patientSex", p.get("patientSex")).fluentPut("createDate", p.get("createDate")).fluentPut("diseaseDesc", p.get("diseaseTxt")));
            }
            return ok(PrescRoutes.page(a, r.param("currentPage"), r.param("pageSize")));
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
            JSONArray all = orders(r.arg(0), r.param("askOrderStatus")), page = new JSONArray();
            if (r.param("patientName") != null) all.removeIf(o -> !((JSONObject) o).getString("patientName").contains(r.param("patientName")));
            int size = Integer.parseInt(r.param("pageSize")), from = (Integer.parseInt(r.param("currentPage")) - 1) * size;
            for (int i = Math.max(from, 0); i < all.size() && i < from + size; i++) page.add(all.get(i));
            return ok(page);
        });
        BackEnd.route("doctor/reception/ask/order", r -> order(r.arg(0), r.arg(1)) == null ? fail("1", "订单不存在") : ok(order(r.arg(0), r.arg(1))));
        BackEnd.route("doctor/reception/ask/order/info", r -> order(r.arg(0), r.arg(1)) == null ? fail("1", "订单不存在") : ok(order(r.arg(0), r.arg(1))));
        BackEnd.route("doctor/reception/start/diagnostic", r -> move(r.arg(0), r.param("askOrderId"), "2", "3", null));
        BackEnd.route("doctor/reception/refused/diagnose", r -> move(r.arg(0), r.param("askOrderId"), "2", "6", r.json));
        BackEnd.route("doctor/reception/set/order/fee", r -> { // 免单
            JSONObject o = order(r.param("askOrderId"), r.arg(0));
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
            JSONObject o = order(r.param("askOrderId"), r.arg(0));
            if (o == null) return fail("1", "订单不存在");
            o.put("clinicalDiagnosis", r.param("diagnosis"));
            o.put("medicalRecordsAbstract", r.param("conditionSummary"));
            o.put("diagnosisAdvice", r.param("medicalAdvice"));
            o.put("status", "4");
            JSONObject rec = new JSONObject(true);
            rec.put("id", "mr" + UUID.randomUUID().toString().substring(0, 8));
            rec.put("askOrderId", o.getString("askOrderId"));
            rec.put("patientId", o.getString("patientId"));
            rec.put("doctorId", r.arg(0));
            rec.put("diagnosisName", r.param("diagnosis"));
            rec.put("diseaseDesc", r.param("diseaseDesc"));
            rec.put("createDate", System.currentTimeMillis());
            list("medicalRecords").add(rec);
            return ok(null);
        });
        BackEnd.route("doctor/reception/paging/patient/medical/records", r -> {
            JSONArray a = new JSONArray();
            for (Object x : list("medicalRecords")) {
                JSONObject rec = (JSONObject) x;
                if (r.arg(0).equals(rec.getString("doctorId")) && rec.getString("patientId").equals(r.param("patientId"))) a.add(rec);
            }
            return ok(a);
        });
        legacySummaries();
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
                String q = r.param("params");
                if (q == null || q.isEmpty() || ((JSONObject) x).getString("replyContent").contains(q)) a.add(x);
            }
            return ok(a);
        });
        BackEnd.route("doctor/center/reply/addFastReply", r -> {
            JSONObject o = new JSONObject(true);
            o.put("replyId", "rp" + UUID.randomUUID().toString().substring(0, 8));
            o.put("replyContent", r.param("replyContent"));
            replies(r.arg(0)).add(o);
            return ok(null);
        });
        BackEnd.route("doctor/center/reply/updateFastReply", r -> {
            JSONObject o = reply(r.arg(0), r.param("id"));
            if (o == null) return fail("1", "常用语不存在");
            o.put("replyContent", r.param("replyContent"));
            return ok(null);
        });
        BackEnd.route("doctor/center/reply/deleteFastReply", r -> replies(r.arg(0)).remove(reply(r.arg(0), r.param("id"))) ? ok(null) : fail("1", "常用语不存在"));
        // 快捷回复 of the older screens (QuickReplyActivity's tabs): home.legacyReplies, by doctorId and replyType (1 常用回复, 2 问诊过程, 3 诊断建议);
        // AddQuickReplyActivity adds to it (PatientRoutes)
        BackEnd.route("customerModuleController/getDoctorFastReply", r -> {
            JSONArray a = new JSONArray();
            for (Object x : list("legacyReplies")) if (mine((JSONObject) x, r.param("doctorId")) && ((JSONObject) x).getString("replyType").equals(r.param("replyType"))) a.add(x);
            return BackEnd.okNet(a);
        });
        BackEnd.route("customerModuleController/deleteDoctorFastReplyByDoctorId", r -> list("legacyReplies").removeIf(x -> mine((JSONObject) x, r.param("doctorId")) && ((JSONObject) x).getString("id").equals(r.param("replyId")))
                ? BackEnd.okNet(null) : BackEnd.failNet("常用语不存在"));
        BackEnd.route("doctor/center/welcome/getWelcomeSetting", r -> ok(new JSONObject(true).fluentPut("welcomeText", section("home").getJSONObject("welcomeTexts").getString(r.arg(0)))));
        BackEnd.route("doctor/center/welcome/updateWelcomeSetting", r -> {
            section("home").getJSONObject("welcomeTexts").put(r.arg(0), r.param("welcomeText"));
            return ok(null);
        });
        // 医助：订单数据统计
        // by the days asked (beginDate to endDate, yyyy-MM-dd), the patient's name, the order's number and type (2 云商城, 3 协助购药, 4 复购)
        BackEnd.route("doctor/health/statistics/orderDataStatistics", r -> {
            JSONArray a = new JSONArray();
            for (Object x : byDoctor("healthOrders", r.arg(0))) {
                JSONObject o = (JSONObject) x;
                if (within(o.getString("createTime"), r) && has(o.getString("patientName"), r.param("nameParam")) && has(o.getString("orderId"), r.param("orderId"))
                        && (r.param("orderType") == null || r.param("orderType").equals(o.getString("orderType")))) a.add(o);
            }
            return ok(PrescRoutes.page(a, r.param("current"), r.param("size")));
        });
        BackEnd.route("doctor/health/statistics/invitePatientStatistics", r -> {
            JSONArray a = new JSONArray();
            for (Object x : byDoctor("invitedPatients", r.arg(0))) if (within(((JSONObject) x).getString("checkInTime"), r)) a.add(x);
            return ok(PrescRoutes.page(a, r.param("current"), r.param("size")));
        });
        // 旧版首页 (DalteVoMainActivity, network/ paths): legacy.{doctorId}
        BackEnd.route("authority", r -> {
            String[] seg = r.path.split("/");
            return new JSONObject(true).fluentPut("success", true).fluentPut("statusCode", 1001).fluentPut("data", legacy(seg[seg.length - 2], "authority"));
        });
        BackEnd.route("index/getIndexFourButton", r -> new JSONObject(true).fluentPut("success", true).fluentPut("obj", legacy(r.param("doctorId"), "counts")));
        BackEnd.route("index/getIndexOrderInfo", r -> new JSONObject(true).fluentPut("success", true).fluentPut("obj", legacy(r.param("doctorId"), "order")));
        BackEnd.route("doc/getOnlineHospitalPageInfo", r -> find("doctors", "doctorId", r.param("doctorId")) == null ? BackEnd.failNet("医生不存在")
                : new JSONObject(true).fluentPut("success", "true").fluentPut("data", onlinePage(r.param("doctorId"), r.param("date"))));
        online();
        // 医助：协助购药记录 (ZyTemplateObj), by status
        BackEnd.route("doctor/health/purchase/assistPurchaseRecords", r -> {
            JSONArray a = new JSONArray();
            for (Object x : byDoctor("assistRecords", r.arg(0))) {
                if (r.param("status") == null || r.param("status").equals(((JSONObject) x).getString("status"))) a.add(x);
            }
            return ok(a);
        });
        // 医助：协助购药 (the order kept as a record, 待处理) and a patient's earlier purchases (HistoryPres rows)
        BackEnd.route("doctor/health/purchase/assistPurchase", r -> {
            if (r.json == null || r.json.getJSONArray("detailList") == null || r.json.getJSONArray("detailList").isEmpty()) return fail("1", "请先添加药品");
            JSONArray mine = byDoctor("assistRecords", r.arg(0));
            String id = "HA" + (3001 + mine.size()), now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date());
            mine.add(0, r.json.clone().fluentPut("orderId", id).fluentPut("prescriptionNo", "NO" + id).fluentPut("status", "1").fluentPut("statusDesc", "待处理")
                    .fluentPut("purchaseDate", now).fluentPut("orderDate", now).fluentPut("medicineList", r.json.get("detailList")));
            return ok(id);
        });
        BackEnd.route("doctor/health/purchase/queryPatientRxInfoFromHealth", r -> {
            JSONArray a = new JSONArray();
            for (Object x : byDoctor("assistRecords", r.arg(0))) {
                JSONObject o = (JSONObject) x;
                if (o.getString("patientId").equals(r.param("patientId"))) a.add(new JSONObject(true).fluentPut("diagnosis", o.get("diagnosis")).fluentPut("rxDate", o.get("purchaseDate"))
                        .fluentPut("purchaseId", o.get("orderId")).fluentPut("detailList", o.get("detailList")));
            }
            return ok(PrescRoutes.page(a, r.param("current"), r.param("size")));
        });
    }

    /**
     * The older 在线问诊 page (OnLineDocFragment) and its screens. home.phoneCenter: consultation requests
     * (status 101 open, 102 taken, 103 cancelled, 104 taken by another; doctorId "" while open; name and
     * header are the patient's, under the bean's doctorName/doctorHeaderImage); home.onlineOrders: the
     * doctors' orders (createTime "yyyy-MM-dd HH:mm"); home.consults: phone consultations by diseaseId
     * (visitTime in s); home.calls: the calls asked for. Opening hours come from orders.phoneTimes
     * (健康咨询) and orders.visitTimes (准时预约), prescriptions of the day from
     * presc.legacyRecords.
     */
    private static void online() {
        BackEnd.route("close/getStatus", r -> BackEnd.okNet(null).fluentPut("success", "true").fluentPut("obj", doctorInfo(r.param("doctorId")).getBooleanValue("onlineOpen")));
        BackEnd.route("close/timeStatus", r -> {
            doctorInfo(r.param("doctorId")).put("onlineOpen", "on".equals(r.param("status")));
            return BackEnd.okNet(null).fluentPut("success", "true");
        });
        BackEnd.route("admissionsCenter/getPhoneCenter", r -> {
            JSONArray a = new JSONArray();
            for (Object x : list("phoneCenter")) {
                JSONObject o = (JSONObject) x;
                if ("101".equals(o.getString("status")) || "102".equals(o.getString("status")) && o.getString("doctorId").equals(r.param("doctorId"))) a.add(o);
            }
            return BackEnd.okNet(null).fluentPut("statusCode", "1").fluentPut("success", "true").fluentPut("obj", a);
        });
        BackEnd.route("admissionsCenter/getPhoneCenterByPage", r -> {
            JSONArray a = new JSONArray();
            for (Object x : list("phoneCenter")) {
                JSONObject o = (JSONObject) x;
                if (o.getString("doctorId").equals(r.param("doctorId")) && sameDay(o.getLongValue("createTime"), r.param("time"))) a.add(o);
            }
            return BackEnd.okNet(null).fluentPut("statusCode", "1").fluentPut("success", "true").fluentPut("obj", page(a, Math.max(1, Integer.parseInt(r.param("startPage"))) - 1, Integer.parseInt(r.param("endPage"))));
        });
        BackEnd.route("huanXinIM/doctorOverpowerOrder", r -> {
            JSONObject o = null;
            for (Object x : list("phoneCenter")) if (((JSONObject) x).getString("orderId").equals(r.param("orderId"))) o = (JSONObject) x;
            if (o == null || "103".equals(o.getString("status"))) return BackEnd.okNet(null).fluentPut("message", "该订单已被客户取消");
            if (!"101".equals(o.getString("status"))) return BackEnd.okNet(null).fluentPut("message", "该订单已被他人抢走");
            o.fluentPut("status", "102").put("doctorId", r.param("doctorId"));
            list("onlineOrders").add(new JSONObject(true).fluentPut("orderId", o.get("orderId")).fluentPut("doctorId", r.param("doctorId")).fluentPut("fatherId", o.get("customerId"))
                    .fluentPut("customerName", o.get("doctorName")).fluentPut("customerAge", o.get("customerAge")).fluentPut("customerSex", o.get("customerSex"))
                    .fluentPut("description", o.get("disDescription")).fluentPut("serverType", o.get("serverType")).fluentPut("status", "进行中").fluentPut("doctorName", "")
                    .fluentPut("heardimage", o.get("doctorHeaderImage")).fluentPut("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date())).fluentPut("visitTime", ""));
            return BackEnd.okNet(null).fluentPut("message", "抢单成功").fluentPut("str", o.getString("customerId") + "_" + o.getString("doctorName"));
        });
        BackEnd.route("order/getDoctorOrderInfo", r -> {
            JSONArray a = new JSONArray();
            for (Object x : list("onlineOrders")) {
                JSONObject o = (JSONObject) x;
                if (o.getString("doctorId").equals(r.param("doctorId")) && (r.param("date") == null || sameDay(date(o.getString("createTime")), r.param("date")))) a.add(0, o);
            }
            return BackEnd.okNet(page(a, Integer.parseInt(r.param("pageIndex")), Integer.parseInt(r.param("pageSize")))).fluentPut("statusCode", "1").fluentPut("success", "true");
        });
        BackEnd.route("doctorController/getDoctorSchedule", r -> BackEnd.okNet(null).fluentPut("success", "true").fluentPut("object", schedule(r.param("doctorId"), date(r.param("date")))));
        BackEnd.route("doctorController/littleRedPoint", r -> {
            JSONArray a = new JSONArray();
            java.util.Calendar c = java.util.Calendar.getInstance();
            for (int i = 0; i < 7; i++, c.add(java.util.Calendar.DATE, 1)) {
                int n = 0;
                for (Object x : schedule(r.param("doctorId"), c.getTimeInMillis())) n += ((JSONObject) x).getIntValue("periodOfTimes");
                a.add(new JSONObject(true).fluentPut("number", String.valueOf(n)));
            }
            return BackEnd.okNet(null).fluentPut("success", "true").fluentPut("object", a);
        });
        // 电话咨询 (ServersDe, CounselingInfoActivity, TimeServesActivity): the consultation and its patient's file
        BackEnd.route("doctorController/viewDoctorReceivedOrder", r -> {
            JSONObject c = consult(r.param("doctorId"), r.param("diseaseId"));
            if (c == null) return BackEnd.failNet("订单不存在");
            JSONObject p = PatientRoutes.profile(c.getString("customerId")), who = new JSONObject(true);
            for (String k : new String[]{"name", "sex", "birthday", "mobilephone", "height", "weight", "headerImage"}) who.put(k, p == null ? "" : p.get(k));
            return BackEnd.okNet(null).fluentPut("success", "true").fluentPut("object", new JSONObject(true).fluentPut("customerInfo", who).fluentPut("orderInfo", c));
        });
        BackEnd.route("callphone/callPhone", r -> {
            list("calls").add(new JSONObject(true).fluentPut("fromId", r.param("fromId")).fluentPut("toPhone", r.param("toPhone")).fluentPut("orderId", r.param("orderId")));
            return BackEnd.okNet(null).fluentPut("message", "呼叫成功，");
        });
        BackEnd.route("doctorController/saveDoctorFreeOrderReasion", r -> {
            JSONObject c = consult(r.param("doctorId"), r.param("diseaseId"));
            if (c == null) return BackEnd.failNet("订单不存在");
            c.put("free", true);
            return BackEnd.okNet(null).fluentPut("message", "免单成功");
        });
        BackEnd.route("doctorController/doctorDeleteOrder", r -> list("consults").remove(consult(r.param("doctorId"), r.param("diseaseId"))) ? BackEnd.okNet(null).fluentPut("message", "删除成功") : BackEnd.failNet("订单不存在"));
    }

    /** The page's data: the doctor's card, the banners, today's counts, the newest open request and the doctor's newest order, the notice. */
    private static JSONObject onlinePage(String doctorId, String date) {
        JSONObject page = new JSONObject(true), info = doctorInfo(doctorId), seeded = (JSONObject) legacy(doctorId, "page");
        page.put("doctorInfo", new JSONObject(true).fluentPut("doctorName", info.get("doctorName")).fluentPut("hospitalName", info.get("doctorHospital")).fluentPut("doctorPhoto", info.get("doctorHeaderImg")));
        page.put("firstPagePictureInfo", seeded == null ? new JSONArray() : seeded.get("firstPagePictureInfo"));
        long day = date(date);
        int schedule = 0, orders = 0, rx = 0, open = 0;
        for (Object x : schedule(doctorId, day)) schedule += ((JSONObject) x).getIntValue("periodOfTimes");
        JSONArray mine = new JSONArray();
        for (Object x : list("onlineOrders")) if (((JSONObject) x).getString("doctorId").equals(doctorId)) mine.add(x);
        for (Object x : mine) if (sameDay(date(((JSONObject) x).getString("createTime")), date)) orders++;
        for (Object x : section("presc").getJSONArray("legacyRecords")) if (sameDay(((JSONObject) x).getLongValue("createTime"), date)) rx++;
        for (Object x : list("phoneCenter")) if ("101".equals(((JSONObject) x).getString("status")) && open++ == 0) page.put("receiveOrder", x);
        page.put("todayData", new JSONObject(true).fluentPut("doctorSchedule", String.valueOf(schedule)).fluentPut("todayOrder", String.valueOf(orders)).fluentPut("todayPrescription", String.valueOf(rx)));
        page.put("receiveOrderNumber", String.valueOf(open));
        if (!mine.isEmpty()) page.put("myOrder", mine.get(mine.size() - 1));
        page.put("myOrderNumber", String.valueOf(mine.size()));
        JSONObject notice = home().getJSONObject("notice");
        if (notice.getBooleanValue("msgSwitch")) page.put("tipInfo", new JSONObject(true).fluentPut("title", notice.get("msgTitle")).fluentPut("content", notice.get("msgContent")).fluentPut("url", notice.get("msgUrl")));
        return page;
    }

    /** A day's opening hours by service type: 健康咨询 from the phone times, 准时预约 from the visit times. */
    private static JSONArray schedule(String doctorId, long day) {
        int phone = 0, phoneMin = 0, visit = 0, visitMin = 0;
        for (Object x : OrderRoutes.list("phoneTimes")) {
            JSONObject t = (JSONObject) x;
            if (!t.getString("doctorId").equals(doctorId) || !sameDay(date(t.getString("startTime")), day)) continue;
            phone++;
            phoneMin += (int) ((date(t.getString("endTime")) - date(t.getString("startTime"))) / 60000);
        }
        for (Object x : OrderRoutes.list("visitTimes")) {
            JSONObject t = (JSONObject) x;
            if (!t.getString("doctorId").equals(doctorId) || !sameDay(date(t.getString("startTime")), day)) continue;
            visit++;
            visitMin += (int) ((date(t.getString("endTime")) - date(t.getString("startTime"))) / 60000);
        }
        JSONArray a = new JSONArray();
        if (phone > 0) a.add(new JSONObject(true).fluentPut("serviceType", "健康咨询").fluentPut("periodOfTimes", String.valueOf(phone)).fluentPut("totalTime", String.valueOf(phoneMin)));
        if (visit > 0) a.add(new JSONObject(true).fluentPut("serviceType", "准时预约").fluentPut("periodOfTimes", String.valueOf(visit)).fluentPut("totalTime", String.valueOf(visitMin)));
        return a;
    }

    private static JSONObject consult(String doctorId, String diseaseId) {
        for (Object x : list("consults")) if (((JSONObject) x).getString("doctorId").equals(doctorId) && ((JSONObject) x).getString("diseaseId").equals(diseaseId)) return (JSONObject) x;
        return null;
    }

    private static JSONObject doctorInfo(String doctorId) {
        return find("doctors", "doctorId", doctorId).getJSONObject("info");
    }

    /** The dates the screens send or keep ("yyyy-M-d[ H:m[:s]]", "yyyy-M") as epoch ms; now when absent. */
    static long date(String text) {
        if (text == null || text.isEmpty()) return System.currentTimeMillis();
        String[] f = text.split("[- :]");
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(Integer.parseInt(f[0]), Integer.parseInt(f[1]) - 1, f.length > 2 ? Integer.parseInt(f[2]) : 1, f.length > 3 ? Integer.parseInt(f[3]) : 0, f.length > 4 ? Integer.parseInt(f[4]) : 0);
        return c.getTimeInMillis();
    }

    /** Whether the time falls on the day (or, for "yyyy-M", in the month) the text names. */
    private static boolean sameDay(long time, String text) {
        String[] f = text == null ? new String[0] : text.split("[- ]");
        String pattern = f.length == 2 ? "yyyy-M" : "yyyy-M-d";
        return new java.text.SimpleDateFormat(pattern).format(new java.util.Date(time)).equals(new java.text.SimpleDateFormat(pattern).format(new java.util.Date(date(text))));
    }

    private static boolean sameDay(long time, long day) {
        return sameDay(time, new java.text.SimpleDateFormat("yyyy-M-d").format(new java.util.Date(day)));
    }

    private static JSONArray page(JSONArray a, int index, int size) {
        return new JSONArray(a.subList(Math.min(a.size(), index * size), Math.min(a.size(), (index + 1) * size)));
    }

    /**
     * The older consultation summaries: the doctor's templates (resultModels), the phone consultation's
     * summary (CousultsumActivity, kept on its consultation in consults, which CounselingInfoActivity
     * shows) and the chat order's summary with its images (NewSumSubmitActivity, added to im.summaries
     * that medicalRecord/detail reads; patient fields from the im section's legacyOrders).
     */
    private static void legacySummaries() {
        BackEnd.route("doctorController/getDoctorResultModel", r -> {
            JSONArray a = new JSONArray();
            for (Object m : list("resultModels")) if (mine((JSONObject) m, r.param("doctorId"))) a.add(m);
            return BackEnd.okNet(a);
        });
        BackEnd.route("doctorController/createDoctorResultModel", r -> {
            if (r.param("modelName") == null || r.param("modelName").isEmpty()) return BackEnd.failNet("请填写模板名称");
            list("resultModels").add(new JSONObject(true).fluentPut("id", "RM" + UUID.randomUUID().toString().substring(0, 8)).fluentPut("doctorId", r.param("doctorId"))
                    .fluentPut("modelName", r.param("modelName")).fluentPut("modelContent", r.param("modelContent")));
            return BackEnd.okNet(null).fluentPut("message", "添加成功");
        });
        BackEnd.route("doctorController/editDoctorResultModel", r -> {
            for (Object m : list("resultModels")) if (((JSONObject) m).getString("id").equals(r.param("modelId"))) {
                ((JSONObject) m).fluentPut("modelName", r.param("modelName")).put("modelContent", r.param("modelContent"));
                return BackEnd.okNet(null).fluentPut("message", "修改成功");
            }
            return BackEnd.failNet("模板不存在");
        });
        BackEnd.route("doctorController/deleteDoctorResultModel", r -> list("resultModels").removeIf(m -> mine((JSONObject) m, r.param("doctorId")) && ((JSONObject) m).getString("id").equals(r.param("modelId")))
                ? BackEnd.okNet(null).fluentPut("message", "删除成功") : BackEnd.failNet("模板不存在"));
        BackEnd.route("doctorController/saveDoctorResult", r -> {
            JSONObject o = consult(r.param("doctorId"), r.param("diseaseId"));
            if (o == null) return BackEnd.failNet("咨询单不存在");
            o.fluentPut("disease", r.param("diseaseDescription")).fluentPut("attention", r.param("attention")).put("diseaseType", r.param("diseaseType"));
            return BackEnd.okNet(null).fluentPut("message", "提交成功");
        });
        BackEnd.route("medicalRecord/uploadImg", r -> {
            if (r.files.isEmpty()) return new JSONObject(true).fluentPut("success", false).fluentPut("statusCode", "1002").fluentPut("message", "请选择图片");
            String path = "record/" + UUID.randomUUID().toString().replace("-", "") + ".jpg";
            section("uploads").put(path, r.files.values().iterator().next());
            return new JSONObject(true).fluentPut("success", true).fluentPut("statusCode", "1001").fluentPut("data", path);
        });
        BackEnd.route("medicalRecord/add", r -> {
            JSONObject order = null;
            for (Object o : section("im").getJSONArray("legacyOrders")) if (((JSONObject) o).getString("orderId").equals(r.param("orderId"))) order = (JSONObject) o;
            if (order == null) return new JSONObject(true).fluentPut("success", true).fluentPut("statusCode", "1002").fluentPut("message", "订单不存在");
            JSONObject sum = new JSONObject(true).fluentPut("id", "SUM" + (ImRoutes.list("summaries").size() + 1)).fluentPut("createTime", System.currentTimeMillis())
                    .fluentPut("customerId", order.get("customerId")).fluentPut("patientName", order.get("customerName"))
                    .fluentPut("patientAge", order.get("customerAge")).fluentPut("patientSex", "女".equals(order.getString("customerSex")) ? "001002" : "001001");
            for (String k : new String[]{"orderId", "orderType", "doctorId", "doctorName", "diseaseCurrent", "diseaseDescription", "diseaseHistory", "examinationText",
                    "examinationImg", "firstDiagnosis", "lastDiagnosis", "prescriptionId", "visitTime", "department"}) sum.put(k, r.param(k));
            ImRoutes.list("summaries").add(sum);
            return new JSONObject(true).fluentPut("success", true).fluentPut("statusCode", "1001").fluentPut("data", sum.getString("id"));
        });
    }

    private static Object legacy(String doctorId, String part) {
        JSONObject d = home().getJSONObject("legacy").getJSONObject(doctorId);
        return d == null ? null : d.get(part);
    }

    private static JSONObject home() {
        return section("home");
    }

    static JSONArray list(String name) {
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

    /** Whether a time ("yyyy-MM-dd ...") falls on the days the request asks for (beginDate, endDate; either may be left out). */
    static boolean within(String time, BackEnd.Req r) {
        String day = String.valueOf(time).substring(0, Math.min(10, String.valueOf(time).length()));
        return (r.param("beginDate") == null || r.param("beginDate").isEmpty() || day.compareTo(r.param("beginDate")) >= 0)
                && (r.param("endDate") == null || r.param("endDate").isEmpty() || day.compareTo(r.param("endDate")) <= 0);
    }

    /** Whether a value holds the text asked for (nothing asked: any). */
    private static boolean has(String value, String asked) {
        return asked == null || asked.isEmpty() || String.valueOf(value).contains(asked);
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
