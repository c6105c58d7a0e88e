package com.daltevo.internet.doctor.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.daltevo.internet.doctor.server.BackEnd.fail;
import static com.daltevo.internet.doctor.server.BackEnd.failNet;
import static com.daltevo.internet.doctor.server.BackEnd.find;
import static com.daltevo.internet.doctor.server.BackEnd.ok;
import static com.daltevo.internet.doctor.server.BackEnd.okNet;
import static com.daltevo.internet.doctor.server.BackEnd.section;

/**
 * Service settings (center/ServiceSettingActivity and its screens: kept in the doctor's info, prices
 * in fen) and the legacy offline orders, referrals and opening hours. Seed section "orders":
 * offline (offline QR-code orders: id, getType = the list holding it, doctorId, patient fields, calls,
 * offLineCallRecords), exceptionReasons, activities, colleagues and transfers, referrals (responseTime and treatWish as the words of
 * dictionaries 014 and 015), dictionaries, helpers (a doctor's
 * assistant), phoneTimes and visitTimes, platformPrice.
 */
final class OrderRoutes {
    private static final String[] KIND = {"im", "voice", "video"};
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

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
            String k = kind(r.param("inquiryType"));
            if (i == null || k == null) return fail("1", "参数错误");
            i.put(k + "InquiryEnable", Boolean.parseBoolean(r.param("enable")));
            i.put(k + "InquiryPrice", new BigDecimal(r.param("price")).movePointRight(2).intValue());
            if (!r.param("limit").isEmpty()) i.put(k + "InquiryLimit", Integer.parseInt(r.param("limit")));
            i.put(k + "InquiryWorkTime", r.param("workTime"));
            return ok(null);
        });
        BackEnd.route("doctor/center/service/quickInquiryConfig", r -> {
            JSONObject i = info(r.arg(0));
            String k = kind(r.param("quickInquiryType"));
            if (i == null || k == null) return fail("1", "参数错误");
            i.put("quick" + cap(k) + "InquiryEnable", Boolean.parseBoolean(r.param("enable")));
            i.put("quick" + cap(k) + "InquiryWorkTime", r.param("workTime"));
            return ok(null);
        });
        BackEnd.route("doctor/center/service/acceptPrescriptionAuditSwitch", r -> flag(r, "acceptPrescriptionAudit"));
        BackEnd.route("doctor/center/service/patientReorderSwitch", r -> flag(r, "patientCanReorder"));
        BackEnd.route("doctor/center/service/inquirySetPromptSwitch", r -> flag(r, "inquirySetPrompt"));

        BackEnd.route("underlineqrcode/getOfflineCenterDashBoard", r -> {
            JSONObject o = new JSONObject(true);
            o.put("dispatchSize", offline(r.param("doctorId"), "5").size());
            o.put("flowSize", offline(r.param("doctorId"), "0").size());
            o.put("orderSize", offline(r.param("doctorId"), "3").size());
            return obj(o);
        });
        BackEnd.route("underlineqrcode/getOfflineOrderCenter", r -> {
            if ("5".equals(r.param("getType"))) return dispatched(r);
            JSONArray all = offline(r.param("doctorId"), r.param("getType"));
            for (Object x : all) ((JSONObject) x).putIfAbsent("offLineCallRecords", new JSONArray());
            int size = Integer.parseInt(r.param("pageSize")), from = (Integer.parseInt(r.param("page")) - 1) * size;
            JSONObject o = new JSONObject(true);
            o.put("orderList", new JSONArray(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))));
            o.put("orderSize", all.size());
            o.put("dispatchCount", offline(r.param("doctorId"), "5").size());
            o.put("orderCount", offline(r.param("doctorId"), "0").size());
            o.put("payCount", offline(r.param("doctorId"), "3").size());
            return obj(o);
        });
        BackEnd.route("underlineqrcode/getOrderInfoDetailByOrderId", r -> {
            JSONObject o = order(r.param("orderId"));
            if (o == null) return failObj("订单不存在");
            JSONObject info = new JSONObject(true);
            info.put("NAME", o.get("name"));
            info.put("MOBILEPHONE", o.get("mobilephone"));
            for (String k : new String[]{"addTime", "age", "description", "expTime", "orderCount", "parentCustomerId", "preCount", "price", "serverTypeEx", "shopName"}) info.put(k, o.get(k));
            return obj(new JSONObject(true).fluentPut("orderInfo", info).fluentPut("orderPic", o.getJSONArray("pics") == null ? new JSONArray() : o.getJSONArray("pics")));
        });
        // the prescriptions of an order's disease (查看全部 of MyOrderTab*): presc.legacyRecords with their audit, a refusal's reason and the auditor's phone
        BackEnd.route("underlineqrcode/getOfflineOrderPrescriptionInfo", r -> {
            JSONObject o = order(r.param("prescriptionId"));
            if (o == null || !r.param("doctorId").equals(o.getString("doctorId"))) return failObj("订单不存在");
            JSONArray a = new JSONArray();
            for (Object x : section("presc").getJSONArray("legacyRecords")) {
                JSONObject p = (JSONObject) x;
                if (!o.getString("diseaseId").equals(p.getString("diseaseId"))) continue;
                String phone = "";
                for (Object d : BackEnd.data.getJSONArray("doctors")) if (((JSONObject) d).getJSONObject("info").getString("doctorName").equals(p.getString("checked"))) phone = ((JSONObject) d).getString("mobilePhone");
                a.add(new JSONObject(true).fluentPut("id", p.get("objId")).fluentPut("prescriptionId", p.get("prescriptionNo")).fluentPut("checkCode", p.get("checkedStatus"))
                        .fluentPut("checkReason", p.getOrDefault("refuseReason", "")).fluentPut("checkPhone", phone));
            }
            return obj(a);
        });
        BackEnd.route("underlineqrcode/underLinerCall", r -> {
            JSONObject o = order(r.param("orderId"));
            if (o == null || !"0".equals(o.getString("getType")) && !r.param("doctorId").equals(o.getString("doctorId"))) return failObj("订单已被接走");
            o.put("doctorId", r.param("doctorId"));
            o.put("getType", "1");
            o.put("calls", o.getIntValue("calls") + 1);
            String at = new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date());
            o.putIfAbsent("offLineCallRecords", new JSONArray());
            o.getJSONArray("offLineCallRecords").add(new JSONObject(true).fluentPut("startTime", at).fluentPut("stopTime", at).fluentPut("state", "1").fluentPut("msg", "已发起呼叫"));
            return obj(null);
        });
        // 接单 of a 医助开方 order (orderPushType 1) by its disease (descriptionId), as underLinerCall takes the others; obj the prescription written for it (presc.legacyRecords)
        BackEnd.route("underlineqrcode/underLinCallPrescription", r -> {
            JSONObject o = null;
            for (Object x : list("offline")) if (((JSONObject) x).getString("diseaseId").equals(r.param("descriptionId"))) o = (JSONObject) x;
            if (o == null || !"0".equals(o.getString("getType")) && !r.param("doctorId").equals(o.getString("doctorId"))) return failObj("订单已被接走");
            o.fluentPut("doctorId", r.param("doctorId")).put("getType", "1");
            String rx = "";
            for (Object x : section("presc").getJSONArray("legacyRecords")) if (o.getString("diseaseId").equals(((JSONObject) x).getString("diseaseId"))) rx = ((JSONObject) x).getString("objId");
            return obj(rx);
        });
        // 派单's 接单模式 (SendOrderFragmentKT): status 1 on, 0 off, kept in the doctor's info as dispatchStatus; obj whether it is on
        BackEnd.route("dispatch/status", r -> {
            JSONObject i = info(r.param("doctorId"));
            if (i == null) return failNet("医生不存在");
            if (r.param("status") != null) i.put("dispatchStatus", r.param("status"));
            return obj("1".equals(i.getOrDefault("dispatchStatus", "0")));
        });
        // 异常上报 of an order in consultation: the reasons (orders.exceptionReasons), and the report moves it to 拒绝和异常 (getType 4)
        BackEnd.route("dic/getDictionaryList/065", r -> okNet(list("exceptionReasons")));
        BackEnd.route("underlineqrcode/reportExceptionByorderId", r -> {
            JSONObject o = order(r.param("orderId"));
            if (o == null || !r.param("doctorId").equals(o.getString("doctorId")) || !"1".equals(o.getString("getType"))) return failNet("订单不存在");
            o.fluentPut("getType", "4").put("reason", r.param("reason"));
            return okNet(null);
        });
        // 咨询小结 of an order in consultation: kept with the order, which is then done (getType 2)
        BackEnd.route("underlineqrcode/saveMedicalRecrod", r -> {
            JSONObject o = order(r.param("orderId"));
            if (o == null || !"1".equals(o.getString("getType"))) return failObj("订单不存在");
            o.put("medicalRecord", new JSONObject(true).fluentPut("newRecord", r.param("newRecord")).fluentPut("oldRecord", r.param("oldRecord")).fluentPut("first", r.param("first")).fluentPut("reason", r.param("reason")));
            o.put("getType", "2");
            return obj(null);
        });
        // 药品加购 of an order in consultation: the order behind the patient's disease, in OrderListBean's shape
        BackEnd.route("allorder/getCustomersOrderByDiseaseId", r -> {
            JSONArray a = new JSONArray();
            for (Object x : list("offline")) {
                JSONObject o = (JSONObject) x;
                if (r.param("doctorId").equals(o.getString("doctorId")) && o.getString("diseaseId").equals(r.param("diseaseId")) && o.getString("customerId").equals(r.param("customerId")))
                    a.add(new JSONObject(true).fluentPut("orderId", o.get("id")).fluentPut("customerId", o.get("customerId")).fluentPut("customerName", o.get("name")).fluentPut("diseaseId", o.get("diseaseId"))
                            .fluentPut("description", o.get("description")).fluentPut("serverType", o.get("serverTypeEx")).fluentPut("underLineStoreId", o.get("shopId")).fluentPut("underLineType", o.get("shopType")));
            }
            return obj(a);
        });
        BackEnd.route("payMoney/getOrderRequestStatus", r -> {
            JSONObject o = order(r.param("orderId"));
            return obj(o == null ? 0 : Math.max(0, 3 - o.getIntValue("calls")));
        });
        BackEnd.route("cm/callLine", r -> obj(CALL_LINES.clone()));
        BackEnd.route("cm/binding", r -> {
            JSONObject o = order(r.param("orderId"));
            return o == null ? failObj("订单不存在") : obj(o.getString("mobilephone"));
        });
        BackEnd.route("payMoney/cancleOrderInfo", r -> {
            JSONObject o = order(r.param("orderId"));
            if (o == null || !r.param("userId").equals(o.getString("doctorId"))) return failObj("订单不存在");
            o.put("getType", "-1");
            o.put("cancleReason", r.param("cancleReason"));
            return obj(null).fluentPut("message", "免单成功");
        });
        // ISTrueOrderCFActivity 申请加入: the doctor's application to join prescription outflow, "02" until approved
        BackEnd.route("underlineqrcode/saveOfflineStatus", r -> {
            JSONObject i = info(r.param("doctorId"));
            if (i == null) return failObj("医生不存在");
            i.put("offlineStatus", "02");
            return obj(true);
        });
        // the doctor's state in it: "01" not applied, "02" applied, "05" joined (the order center opens)
        BackEnd.route("underlineqrcode/getOfflineStatus", r -> {
            JSONObject i = info(r.param("doctorId"));
            return i == null ? failNet("医生不存在") : obj(new JSONObject(true).fluentPut("status", i.getOrDefault("offlineStatus", "01")).fluentPut("reason", i.getOrDefault("offlineReason", "")));
        });
        // whether the doctor takes part in an activity (orders.activities: activityId, doctorIds); the 在线问诊 page then shows activity 1's tile (线下接诊)
        BackEnd.route("underlineqrcode/getActivityInfoByDoctorId", r -> {
            for (Object x : list("activities")) {
                JSONObject a = (JSONObject) x;
                if (a.getString("activityId").equals(r.param("activityId")) && a.getJSONArray("doctorIds").contains(r.param("doctorId"))) return obj(a);
            }
            return failObj("暂无可参与的活动");
        });
        colleagues();
        referrals();
        nation();
        referral();
        phoneTimes();
        legacySettings();
        serviceTerms();
    }

    /**
     * The older service settings, kept in the doctor's info: 开放时间 (openTime "1"/"0"), the consultation
     * prices of SetServeActivity (the inquiry prices, in fen), 电话咨询 on/off (isOpenPhoneTime), the three
     * switches of OponSettingActivity; the platform's base price (orders.platformPrice, yuan).
     */
    private static void legacySettings() {
        BackEnd.route("zhdoctorset/getOpenTime", r -> info(r.param("doctorId")) == null ? failObj("医生不存在") : obj(info(r.param("doctorId")).getOrDefault("openTime", "1")));
        BackEnd.route("zhdoctorset/setOpenTime", r -> {
            JSONObject i = info(r.param("doctorId"));
            if (i == null) return failObj("医生不存在");
            i.put("openTime", "0".equals(i.getOrDefault("openTime", "1")) ? "1" : "0");
            return obj(i.get("openTime"));
        });
        BackEnd.route("payMoney/getPayInfo", r -> {
            JSONObject i = info(r.param("doctorId"));
            if (i == null) return failObj("医生不存在");
            JSONArray a = new JSONArray();
            for (int k = 0; k < PAY_TYPES.length; k++) a.add(new JSONObject(true).fluentPut("type", PAY_TYPES[k]).fluentPut("price", i.getIntValue(PAY_PRICES[k])));
            return obj(a);
        });
        BackEnd.route("payMoney/configPrice", r -> {
            JSONObject i = info(r.param("doctorId"));
            if (i == null) return failObj("医生不存在");
            String[] sent = {r.param("voice"), r.param("text"), r.param("video")};
            for (int k = 0; k < PAY_TYPES.length; k++) i.put(PAY_PRICES[k], (int) Math.round(Double.parseDouble(sent[k])));
            return obj(true);
        });
        BackEnd.route("diseasedescription/getPlatformPrice", r -> okNet(null).fluentPut("object", orders().getJSONObject("platformPrice").toJSONString()));
        BackEnd.route("doctor/getOpenPhoneTime", r -> {
            JSONObject i = info(r.param("docid"));
            return i == null ? failNet("医生不存在") : okNet(null).fluentPut("object", i.getOrDefault("isOpenPhoneTime", "0")).fluentPut("serviceDescription", "service/phone.html");
        });
        BackEnd.route("doctor/updateIsOpenPhoneTime", r -> {
            JSONObject i = info(r.param("docid"));
            if (i == null) return failNet("医生不存在");
            i.put("isOpenPhoneTime", r.param("status"));
            return okNet(null);
        });
        BackEnd.route("SheZhiController/setOpenTimeStatusController", r -> openSwitch(r, "enableOpenTime"));
        BackEnd.route("hospital/wap.php/Doctor/setEnableAutoSyncTimeStatus", r -> openSwitch(r, "enableAutoSyncTime"));
        BackEnd.route("SheZhiController/setAutoSubscribeModelStatusController", r -> openSwitch(r, "enableAutoSubscribeModel"));
        // 准时预约 hours (SelectTimeActivityNew): a day's 15-minute slots at a place (num = quarter of the day) replace the visit times kept
        // for that day and place (orders.visitTimes, as NewAppointmentTime lists them); num -1 clears the day
        BackEnd.route("DoctorTimeController/saveDoctorTime", r -> {
            if (info(r.param("did")) == null) return failNet("医生不存在");
            for (Object p : com.alibaba.fastjson.JSON.parseObject(r.param("time")).getJSONArray("times")) {
                JSONObject place = (JSONObject) p;
                for (Object d : place.getJSONArray("day")) {
                    String day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(((JSONObject) d).getLongValue("time") * 1000));
                    list("visitTimes").removeIf(x -> ((JSONObject) x).getString("doctorId").equals(r.param("did")) && ((JSONObject) x).getString("addrId").equals(place.getString("addrid")) && ((JSONObject) x).getString("startTime").startsWith(day));
                }
                for (Object d : place.getJSONArray("day")) {
                    if ("-1".equals(((JSONObject) d).getString("num"))) continue;
                    String day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(((JSONObject) d).getLongValue("time") * 1000));
                    long start = millis(day + " 00:00:00") + ((JSONObject) d).getIntValue("num") * 900000L;
                    list("visitTimes").add(new JSONObject(true).fluentPut("id", nextId("visitTimes", "VT")).fluentPut("doctorId", r.param("did")).fluentPut("addrId", place.get("addrid"))
                            .fluentPut("startTime", format(start)).fluentPut("endTime", format(start + 900000)));
                }
            }
            return okNet(null);
        });
    }

    /** One of OponSettingActivity's switches, kept in the doctor's info under the older login's (lower-case) name. */
    private static JSONObject openSwitch(BackEnd.Req r, String key) {
        JSONObject i = info(r.param("doctorId"));
        if (i == null || r.param(key) == null) return new JSONObject(true).fluentPut("status", "NO");
        i.put(key.toLowerCase(), Integer.parseInt(r.param(key)));
        return new JSONObject(true).fluentPut("status", "OK");
    }

    /** SetServeActivity's price types (voice, text, video) and the inquiry prices they are kept as. */
    private static final String[] PAY_TYPES = {"054001", "054002", "054003"}, PAY_PRICES = {"voiceInquiryPrice", "imInquiryPrice", "videoInquiryPrice"};

    /** The hospital pickers: provinces, their cities, their districts and the districts' hospitals (a city's all, without a district). */
    private static void nation() {
        BackEnd.route("nation/getProvince", r -> okNet(places(list("nation"))));
        BackEnd.route("nation/getCityList", r -> okNet(places(child(list("nation"), r.param("provinceCode"), "cities"))));
        BackEnd.route("nation/getRegion", r -> {
            JSONArray cities = new JSONArray();
            for (Object p : list("nation")) cities.addAll(((JSONObject) p).getJSONArray("cities"));
            return okNet(places(child(cities, r.param("cityCode"), "regions")));
        });
        BackEnd.route("nation/getCity", r -> {
            JSONArray cities = new JSONArray();
            for (Object p : list("nation")) cities.addAll(((JSONObject) p).getJSONArray("cities"));
            return okNet(places(cities));
        });
        BackEnd.route("doc/getHospitalList", r -> {
            JSONArray a = new JSONArray();
            if ("0".equals(r.param("idx"))) for (Object p : list("nation")) for (Object c : ((JSONObject) p).getJSONArray("cities")) {
                if (!((JSONObject) c).getString("name").equals(r.param("city"))) continue;
                for (Object g : ((JSONObject) c).getJSONArray("regions")) if (r.param("region") == null || ((JSONObject) g).getString("name").equals(r.param("region")))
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

    /** Referrals: records a doctor sent (createDoctorId) to a wished doctor (wishDoctorId). */
    private static void referrals() {
        BackEnd.route("doctortransfertreat/getdoctorstransferlist", r -> {
            JSONArray a = new JSONArray();
            String who = "send".equals(r.param("listType")) ? "createDoctorId" : "wishDoctorId";
            for (Object x : list("referrals")) {
                JSONObject z = (JSONObject) x;
                if (r.param("doctorId").equals(z.getString(who))) a.add(new JSONObject(true).fluentPut("detail", z).fluentPut("files", z.getJSONArray("files")));
            }
            return okNet(a);
        });
        BackEnd.route("doctortransfertreat/canceltreatorder", r -> {
            JSONObject z = referral(r.param("orderId"));
            if (z == null || !r.param("doctorId").equals(z.getString("createDoctorId"))) return failNet("订单不存在");
            z.put("transferDiseaseStatus", "已取消");
            return okNet(null).fluentPut("message", "取消成功");
        });
        // the phone of the doctor's assistant (orders.helpers: doctorId to the assistant's doctorId)
        BackEnd.route("doctorController/getDoctorHelperInfo", r -> {
            JSONObject helper = find("doctors", "doctorId", orders().getJSONObject("helpers").getString(r.param("doctorId")));
            return helper == null ? failNet("暂无医生助手") : okNet(null).fluentPut("object", new JSONObject(true).fluentPut("helperPhone", helper.get("mobilePhone")));
        });
        // 转诊服务 settings (TransferZzActivity): kept in the doctor's info, price in fen
        BackEnd.route("doctortransfertreat/isenabletransfertreatservice", r -> {
            JSONObject i = info(r.param("doctorId"));
            return i == null ? failNet("医生不存在") : okNet(null).fluentPut("serviceUrl", "service/transfer.html").fluentPut("object", i.get("transferService"));
        });
        BackEnd.route("doctortransfertreat/createorupdatetreatservice", r -> {
            JSONObject i = info(r.param("doctorId"));
            if (i == null) return failNet("医生不存在");
            i.put("transferService", new JSONObject(true).fluentPut("enable", r.param("enable")).fluentPut("serviceType", r.param("serviceType"))
                    .fluentPut("servicePrice", String.valueOf(Math.round(Double.parseDouble(r.param("servicePrice"))))));
            return okNet(null).fluentPut("message", "保存成功");
        });
    }

    /** Making a referral: the patient, the record, its order, the disease and its files. Replies carry "object". */
    private static void referral() {
        BackEnd.route("transfertreat/addPatient", r -> { // a new patient of the doctor's list, with the file the referral screens read
            JSONArray customers = section("patients").getJSONArray("customers");
            String id = "P" + (2101 + customers.size());
            customers.add(new JSONObject(true).fluentPut("doctorId", r.param("doctorId")).fluentPut("id", "C" + (customers.size() + 1)).fluentPut("customerId", id).fluentPut("customerName", r.param("patientName"))
                    .fluentPut("patientId", id).fluentPut("patientName", r.param("patientName")).fluentPut("patientPhoto", "").fluentPut("addTime", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())));
            PatientRoutes.list("profiles").add(new JSONObject(true).fluentPut("customerId", id).fluentPut("name", r.param("patientName")).fluentPut("sex", r.param("sex"))
                    .fluentPut("birthday", String.valueOf(HomeRoutes.date(r.param("birthday")))).fluentPut("mobilephone", r.param("phone")).fluentPut("city", r.param("city")));
            return okNet(null).fluentPut("success", "true").fluentPut("object", id);
        });
        BackEnd.route("doctortransfertreat/getcustomerinfo", r -> {
            JSONObject p = PatientRoutes.profile(r.param("customerId"));
            if (p == null) return failNet("患者不存在");
            return okNet(null).fluentPut("success", "true").fluentPut("object", new JSONObject(true).fluentPut("name", p.get("name")).fluentPut("sex", p.get("sex"))
                    .fluentPut("birthday", p.get("birthday")).fluentPut("phone", p.get("mobilephone")).fluentPut("mobilephone", p.get("mobilephone")).fluentPut("city", p.get("city")));
        });
        // a patient's orders with the doctor (PatientInfoActivity): the chat's orders, the online orders and the referrals
        BackEnd.route("doctorController/viewCustomerOrders", r -> {
            JSONArray a = new JSONArray();
            for (Object x : section("im").getJSONArray("legacyOrders")) {
                JSONObject o = (JSONObject) x;
                if (o.getString("doctorId").equals(r.param("doctorId")) && o.getString("customerId").equalsIgnoreCase(r.param("customerId"))) a.add(row(o.getString("orderId"), o.getString("customerName"), o.getString("serverType"), r));
            }
            for (Object x : section("home").getJSONArray("onlineOrders")) {
                JSONObject o = (JSONObject) x;
                if (o.getString("doctorId").equals(r.param("doctorId")) && o.getString("fatherId").equalsIgnoreCase(r.param("customerId"))) a.add(row(o.getString("orderId"), o.getString("customerName"), o.getString("serverType"), r));
            }
            for (Object x : list("referrals")) {
                JSONObject z = (JSONObject) x;
                if (z.getString("createDoctorId").equals(r.param("doctorId")) && z.getString("patientId").equalsIgnoreCase(r.param("customerId"))) a.add(row(z.getString("orderId"), z.getString("patientName"), "预约转诊", r));
            }
            int size = Integer.parseInt(r.param("pageSize")), from = Integer.parseInt(r.param("page")) * size;
            return okNet(new JSONArray(a.subList(Math.min(from, a.size()), Math.min(from + size, a.size()))));
        });
        // the doctor's own patients to refer (NewPatientListActivity): the legacy list with the patient's details, the birthday in epoch ms (QuickReferral)
        BackEnd.route("transfertreat/getPatientsByDoctorId", r -> {
            JSONArray a = new JSONArray();
            for (Object x : section("patients").getJSONArray("customers")) {
                JSONObject c = (JSONObject) x, p = null;
                if (!c.getString("doctorId").equals(r.param("doctorId"))) continue;
                for (Object y : section("presc").getJSONArray("patients")) if (((JSONObject) y).getString("patientId").equals(c.getString("patientId"))) p = (JSONObject) y;
                String id = p == null ? "" : p.getString("idCard");
                a.add(new JSONObject(true).fluentPut("name", c.get("patientName")).fluentPut("sex", p == null ? "" : "1".equals(p.getString("sex")) ? "男" : "女")
                        .fluentPut("phone", p == null ? "" : p.get("phone")).fluentPut("mobilephone", p == null ? "" : p.get("phone"))
                        .fluentPut("birthday", id.length() < 14 ? "" : String.valueOf(HomeRoutes.date(id.substring(6, 10) + "-" + id.substring(10, 12) + "-" + id.substring(12, 14)))));
            }
            return okNet(a);
        });
        // certified doctors to refer to, but the asking one, by name, (first-level or own) department or city
        BackEnd.route("doctortransfertreat/searchdoctor", r -> {
            JSONArray hit = new JSONArray();
            String by = String.valueOf(r.param("paramName")), v = r.param("paramValue") == null ? "" : r.param("paramValue");
            for (Object x : BackEnd.data.getJSONArray("doctors")) {
                JSONObject d = (JSONObject) x, i = d.getJSONObject("info");
                if (d.getString("doctorId").equals(r.param("doctorId")) || !"1".equals(i.getString("status"))) continue;
                boolean match = by.equals("name") ? String.valueOf(i.get("doctorName")).contains(v)
                        : by.equals("department_id") ? v.equals(i.getString("doctorDepartmentId")) || v.equals(parentDepartment(i.getString("doctorDepartmentId")))
                        : !by.equals("city") || city(d.getJSONObject("cert").getString("hospitalId")).startsWith(v);
                if (match) hit.add(new JSONObject(true).fluentPut("id", d.get("doctorId")).fluentPut("name", i.get("doctorName"))
                        .fluentPut("hospname", i.get("doctorHospital")).fluentPut("header", i.get("doctorHeaderImg")));
            }
            int size = Integer.parseInt(r.param("pageSize")), from = Integer.parseInt(r.param("page")) * size;
            return okNet(new JSONArray(hit.subList(Math.min(from, hit.size()), Math.min(from + size, hit.size()))));
        });
        // a doctor's page (NewDocInfoActivity): the record, the home page's texts, the labels of the patients' evaluations
        BackEnd.route("doc/getDoctorById", r -> {
            JSONObject d = find("doctors", "doctorId", r.param("docid"));
            if (d == null) return failNet("医生不存在");
            JSONObject i = d.getJSONObject("info"), page = section("profile").getJSONObject("homePages").getJSONObject(r.param("docid"));
            JSONObject doc = new JSONObject(true).fluentPut("id", d.get("doctorId")).fluentPut("name", i.get("doctorName")).fluentPut("hospitalName", i.get("doctorHospital"))
                    .fluentPut("department", i.get("doctorDepartment")).fluentPut("shanchang", i.get("doctorTitle")).fluentPut("workingTimeOfYear", ProfileRoutes.workYears(d.getJSONObject("cert")))
                    .fluentPut("diseaseName", page == null ? "" : page.get("beGoodAt")).fluentPut("remark", page == null ? "" : page.get("briefIntro"));
            JSONArray labels = new JSONArray();
            for (JSONObject e : ProfileRoutes.evaluations(r.param("docid"))) {
                JSONObject l = new JSONObject(true).fluentPut("content", e.get("label"));
                if (!labels.contains(l)) labels.add(l);
            }
            return okNet(new JSONObject(true).fluentPut("doc", doc).fluentPut("docLabel", labels));
        });
        // its patients' evaluations, page idx (from 0) of ten
        BackEnd.route("doc/selectContentByDocId", r -> {
            List<JSONObject> all = ProfileRoutes.evaluations(r.param("docid"));
            int from = Integer.parseInt(r.param("idx")) * 10;
            JSONArray page = new JSONArray();
            for (JSONObject e : all.subList(Math.min(from, all.size()), Math.min(from + 10, all.size())))
                page.add(new JSONObject(true).fluentPut("cusname", e.get("customerName")).fluentPut("content", e.get("content")).fluentPut("label", e.get("label")));
            return okNet(page).fluentPut("statusCode", page.isEmpty() ? 0 : 1);
        });
        // the referral's price in yuan, and its payment: the order is kept unpaid, the payment itself is the pay stand-in's
        BackEnd.route("doctortransfertreat/gettransfertreatprice", r -> okNet(null).fluentPut("object", orders().getJSONObject("referralPrice")));
        BackEnd.route("doctortransfertreat/doalipayrequest", OrderRoutes::referralPayment);
        BackEnd.route("doctortransfertreat/dowxpayrequest", OrderRoutes::referralPayment);
        BackEnd.route("dic/getDictionaryList/014", r -> okNet(orders().getJSONObject("dictionaries").getJSONArray("014")));
        BackEnd.route("transfertreat/addTransferTreatRecord", r -> {
            JSONObject p = null;
            for (Object c : section("patients").getJSONArray("customers")) if (r.param("patientId").equals(((JSONObject) c).getString("patientId"))) p = (JSONObject) c;
            if (p == null) return failNet("患者不存在");
            String id = "ZZ" + (7001 + list("referrals").size());
            JSONObject wish = r.param("wishDoctorId") == null ? null : info(r.param("wishDoctorId"));
            Date now = new Date();
            list("referrals").add(new JSONObject(true).fluentPut("orderId", id).fluentPut("orderNumber", "ZZ" + new SimpleDateFormat("yyyyMMdd").format(now) + id.substring(2)).fluentPut("createDoctorId", r.param("doctorId"))
                    .fluentPut("createDoctorName", info(r.param("doctorId")).getString("doctorName")).fluentPut("wishDoctorId", r.param("wishDoctorId"))
                    .fluentPut("wishDoctorName", wish == null ? "" : wish.getString("doctorName")).fluentPut("patientId", r.param("patientId")).fluentPut("patientName", p.getString("patientName"))
                    .fluentPut("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(now)).fluentPut("responseTime", word("014", r.param("responseTime"))).fluentPut("transferDiseaseStatus", "待支付")
                    .fluentPut("treatWish", word("015", r.param("treatWish"))).fluentPut("files", new JSONArray()));
            return okNet(null).fluentPut("object", id);
        });
        BackEnd.route("transfertreat/addTransferTreatOrder", r -> {
            JSONObject z = referral(r.param("transferTreatId"));
            return z == null ? failNet("订单不存在") : okNet(null).fluentPut("object", new JSONObject(true).fluentPut("detail", z).fluentPut("files", z.getJSONArray("files")));
        });
        BackEnd.route("transfertreat/addPatientDisease", r -> {
            JSONObject z = referral(r.param("transferTreatId"));
            if (z == null) return failNet("订单不存在");
            z.fluentPut("diseaseName", r.param("diseaseName")).fluentPut("diseaseDescription", r.param("treatDescription")).fluentPut("advice", r.param("advice")).put("diseaseId", "D" + z.getString("orderId"));
            return okNet(null).fluentPut("object", z.getString("diseaseId"));
        });
        BackEnd.route("transfertreat/addPatientDiseaseFiles", r -> {
            JSONObject z = referral(r.param("transferTreatId"));
            if (z == null || r.files.isEmpty()) return failNet("上传失败");
            String name = r.param("fileRename").substring(r.param("fileRename").lastIndexOf('/') + 1);
            z.getJSONArray("files").add(new JSONObject(true).fluentPut("fileAnme", name).fluentPut("filePath", "transfer/" + name));
            section("uploads").put("transfer/" + name, r.files.values().iterator().next());
            return okNet(null);
        });
    }

    /** Opening hours: a doctor's time slots, start and end as "yyyy-MM-dd HH:mm:ss", with the number of bookings. */
    private static void phoneTimes() {
        BackEnd.route("doctorController/createDoctorPhoneTime", r -> {
            if (r.param("startTime") == null || r.param("startTime").compareTo(r.param("endTime")) >= 0) return failNet("时间段有误");
            list("phoneTimes").add(new JSONObject(true).fluentPut("id", nextId("phoneTimes", "PT")).fluentPut("doctorId", r.param("doctorId"))
                    .fluentPut("startTime", r.param("startTime")).fluentPut("endTime", r.param("endTime")).fluentPut("toplimitNumber", r.param("toplimitNumber")));
            return okNet(null);
        });
        // the 7-day strip from today (NewHealthAddTimeItem): per day {item: [{id, startTime, endTime in epoch ms, exp1 = bookings}]}
        BackEnd.route("doctorController/getDoctorPhoneTime", r -> {
            JSONArray days = new JSONArray();
            for (int d = 0; d < 7; d++) {
                JSONArray item = new JSONArray();
                for (JSONObject s : slots("phoneTimes", r.param("doctorId"), d)) item.add(new JSONObject(true).fluentPut("id", s.get("id"))
                        .fluentPut("startTime", String.valueOf(millis(s.getString("startTime")))).fluentPut("endTime", String.valueOf(millis(s.getString("endTime")))).fluentPut("exp1", s.get("toplimitNumber")));
                days.add(new JSONObject(true).fluentPut("item", item));
            }
            return okNet(null).fluentPut("object", days);
        });
        BackEnd.route("doctorController/deleteDoctorPhoneTime", r -> list("phoneTimes").removeIf(s -> ((JSONObject) s).getString("id").equals(r.param("configId"))
                && ((JSONObject) s).getString("doctorId").equals(r.param("doctorId"))) ? okNet(null) : failNet("时间段不存在"));
        // 准时预约 (NewAppointmentAddTime): visit slots at one of the doctor's practice places (addrId = its hospital)
        BackEnd.route("server/saveVisitTimeByDoctorId", r -> {
            long start = millis(r.param("startTime")), end = millis(r.param("endTime"));
            if (start == 0 || start >= end) return failNet("时间段有误");
            boolean place = false;
            for (Object p : CertRoutes.places()) place |= ((JSONObject) p).getString("docid").equals(r.param("doctorId")) && ((JSONObject) p).getString("hospid").equals(r.param("addrId"));
            if (!place) return failNet("您还没有添加执业医院");
            for (Object x : list("visitTimes")) {
                JSONObject s = (JSONObject) x;
                if (s.getString("doctorId").equals(r.param("doctorId")) && start < millis(s.getString("endTime")) && millis(s.getString("startTime")) < end) return failNet("时间段有重叠");
            }
            list("visitTimes").add(new JSONObject(true).fluentPut("id", nextId("visitTimes", "VT")).fluentPut("doctorId", r.param("doctorId")).fluentPut("addrId", r.param("addrId"))
                    .fluentPut("startTime", format(start)).fluentPut("endTime", format(end)));
            return okNet(null);
        });
        // per day of the strip, the slots grouped by hospital (NewBen)
        BackEnd.route("server/getDoctorVisitTime", r -> {
            JSONArray days = new JSONArray();
            for (int d = 0; d < 7; d++) {
                Map<String, JSONArray> byPlace = new LinkedHashMap<>();
                for (JSONObject s : slots("visitTimes", r.param("doctorId"), d)) {
                    JSONObject h = find("hospitals", "hospitalId", s.getString("addrId"));
                    byPlace.computeIfAbsent(s.getString("addrId"), k -> new JSONArray()).add(new JSONObject(true).fluentPut("num", s.get("id"))
                            .fluentPut("hospitalId", s.get("addrId")).fluentPut("hospitalName", h == null ? s.get("addrId") : h.get("hospitalName"))
                            .fluentPut("startDate", s.get("startTime")).fluentPut("endDate", s.get("endTime")));
                }
                days.add(new JSONArray(new ArrayList<>(byPlace.values())));
            }
            return obj(days);
        });
        BackEnd.route("server/deleteDoctorVisitTime", r -> list("visitTimes").removeIf(s -> ((JSONObject) s).getString("id").equals(r.param("num"))
                && ((JSONObject) s).getString("doctorId").equals(r.param("doctorId"))) ? okNet(null) : failNet("时间段不存在"));
        // 自动排班: 010001 visits, 010002 phone
        BackEnd.route("userDoctorNew/getDoctorAutoWork", r -> {
            JSONObject i = info(r.param("doctorId"));
            return i == null ? failNet("医生不存在") : okNet(null).fluentPut("object", new JSONObject(true)
                    .fluentPut("isOpenPhoneAutoWork", i.getOrDefault("isOpenPhoneAutoWork", "0")).fluentPut("isOpenVisitAutoWork", i.getOrDefault("isOpenVisitAutoWork", "0")));
        });
        BackEnd.route("userDoctorNew/setDoctorAutoWork", r -> {
            JSONObject i = info(r.param("doctorId"));
            if (i == null) return failNet("医生不存在");
            i.put("010001".equals(r.param("serviceType")) ? "isOpenVisitAutoWork" : "isOpenPhoneAutoWork", r.param("isOpen"));
            return okNet(null);
        });
    }

    /**
     * 健康咨询 and 准时预约 (NewHealthAdvice, NewAppointmentTime): switches and prices in the doctor's
     * info, in yuan as the screens send them, the visit price in fen (as visitTerms reads it); the
     * platform's price and ceilings from orders.serviceLimits. 家庭医生 (FamilyDocActivity): the
     * platform's prices by title code (orders.familyPrices), the doctor's own in yuan.
     */
    private static void serviceTerms() {
        BackEnd.route("server/getPhonePriceByDoctorId", r -> info(r.param("doctorId")) == null ? failObj("医生不存在") : obj(terms(info(r.param("doctorId")))));
        BackEnd.route("server/getVisitPriceByDoctorId", r -> info(r.param("doctorId")) == null ? failObj("医生不存在") : obj(terms(info(r.param("doctorId")))));
        BackEnd.route("server/setPhoneVideoPriceByDoctorId", r -> {
            JSONObject i = info(r.param("doctorId")), limits = orders().getJSONObject("serviceLimits");
            if (i == null || yuan(r.param("serverPrice")).compareTo(limits.getBigDecimal("maxPrice")) > 0
                    || yuan(r.param("VideoServerPrice")).compareTo(limits.getBigDecimal("maxVideoPrice")) > 0) return failObj("高于平台上限");
            i.fluentPut("allPhoneService", r.param("allPhoneTimeEnable")).fluentPut("phoneService", r.param("phoneTimeEnable")).fluentPut("phoneServicePrice", r.param("serverPrice"))
                    .fluentPut("videoService", r.param("VideoServerEnable")).put("videoServicePrice", r.param("VideoServerPrice"));
            return obj(null);
        });
        BackEnd.route("server/setVisitPriceByDoctorId", r -> {
            JSONObject i = info(r.param("doctorId"));
            if (i == null || yuan(r.param("serverPrice")).compareTo(orders().getJSONObject("serviceLimits").getBigDecimal("maxPrice")) > 0) return failObj("高于平台上限");
            i.fluentPut("isOpenVisitTime", r.param("VisitTimeEnable")).put("visitPrice", yuan(r.param("serverPrice")).movePointRight(2).longValue());
            return obj(null).fluentPut("message", "设置成功");
        });
        // VisitPlaceActivity's 保存: open for visits and the visit price in fen, as visitTerms gives them back
        BackEnd.route("doctor/updateIsOpenVisitTimeAndPrice", r -> {
            JSONObject i = info(r.param("docid"));
            if (i == null || yuan(r.param("price")).movePointLeft(2).compareTo(orders().getJSONObject("serviceLimits").getBigDecimal("maxPrice")) > 0) return failNet("高于平台上限");
            i.fluentPut("isOpenVisitTime", r.param("status")).put("visitPrice", yuan(r.param("price")).longValue());
            return okNet(null);
        });
        BackEnd.route("server/getFamilyDoctorInfo", r -> {
            JSONObject i = info(r.param("doctorId")), platform = orders().getJSONObject("familyPrices").getJSONObject(String.valueOf(r.param("doctorTitle")));
            if (i == null || platform == null) return failObj("暂无该职称的平台定价");
            JSONObject o = new JSONObject(true).fluentPut("isOpenFamilyService", i.getOrDefault("isOpenFamilyService", "0"));
            for (String k : new String[]{"month", "quarter", "year"}) {
                o.put(k + "PlatformPrice", platform.getString(k) + "元");
                o.put(k + "DoctorPrice", i.get(k + "FamilyPrice") == null ? "" : i.getString(k + "FamilyPrice") + "元");
            }
            return obj(o);
        });
        BackEnd.route("server/setFamilyDoctorInfo", r -> {
            JSONObject i = info(r.param("doctorId"));
            if (i == null) return failObj("医生不存在");
            i.put("isOpenFamilyService", r.param("isOpenFamilyService"));
            for (String k : new String[]{"month", "quarter", "year"}) i.put(k + "FamilyPrice", yuan(r.param(k + "Price")).toPlainString());
            return obj(true);
        });
    }

    /** The doctor's service terms in the shape of been/Allocation. */
    private static JSONObject terms(JSONObject i) {
        JSONObject o = new JSONObject(true);
        for (String k : new String[]{"allPhoneService", "phoneService", "videoService"}) o.put(k, i.getOrDefault(k, "0"));
        return o.fluentPut("servicePrice", i.getOrDefault("phoneServicePrice", "")).fluentPut("videoServicePrice", i.getOrDefault("videoServicePrice", ""))
                .fluentPut("platformPrice", orders().getJSONObject("serviceLimits").getString("platformPrice"))
                .fluentPut("visitService", i.getOrDefault("isOpenVisitTime", "0")).fluentPut("visitServicePrice", BigDecimal.valueOf(i.getLongValue("visitPrice"), 2).toPlainString());
    }

    private static BigDecimal yuan(String s) {
        return s == null || s.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(s.trim());
    }

    private static long millis(String time) {
        try {
            return new SimpleDateFormat(TIME).parse(time).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    private static String format(long millis) {
        return new SimpleDateFormat(TIME).format(new Date(millis));
    }

    /** The doctor's slots of list `name` on the day `day` days from today, earliest first. */
    private static List<JSONObject> slots(String name, String doctorId, int day) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, day);
        String date = format(c.getTimeInMillis()).substring(0, 10);
        List<JSONObject> a = new ArrayList<>();
        for (Object x : list(name)) {
            JSONObject s = (JSONObject) x;
            if (s.getString("doctorId").equals(doctorId) && format(millis(s.getString("startTime"))).startsWith(date)) a.add(s);
        }
        a.sort(Comparator.comparingLong(s -> millis(s.getString("startTime"))));
        return a;
    }

    /** prefix + one more than the highest number among the ids of list `name`. */
    private static String nextId(String name, String prefix) {
        int n = 0;
        for (Object x : list(name)) n = Math.max(n, Integer.parseInt(((JSONObject) x).getString("id").replaceAll("\\D", "")));
        return prefix + (n + 1);
    }

    /** VisitPlaceActivity's terms beside its places: open for visits, and the visit price in fen, from the doctor's info. */
    static JSONObject visitTerms(String docId, JSONObject reply) {
        JSONObject i = info(docId);
        return reply.fluentPut("isOpenVisitTime", i == null || i.get("isOpenVisitTime") == null ? "0" : i.getString("isOpenVisitTime"))
                .fluentPut("serivcePrice", i == null || i.get("visitPrice") == null ? "0" : i.getString("visitPrice"));
    }

    private static JSONObject row(String id, String name, String serviceType, BackEnd.Req r) {
        return new JSONObject(true).fluentPut("id", id).fluentPut("name", name).fluentPut("serviceType", serviceType).fluentPut("customerId", r.param("customerId")).fluentPut("doctorId", r.param("doctorId"));
    }

    private static Object referralPayment(BackEnd.Req r) {
        JSONObject z = referral(r.param("orderId"));
        if (z == null) return failNet("订单不存在");
        z.put("payType", r.param("payType"));
        // No payment order is created with Alipay or WeChat Pay. Pay type 005002 gets a fixed demo
        // order string built around the referral's orderId, and any other type gets a fixed app id
        // with the orderId as prepay id. Neither reply carries the signature that those services'
        // SDKs need to start a payment, so the referral stays 待支付.
        if ("005002".equals(r.param("payType"))) return okNet(null).fluentPut("object", "app_id=demo&biz_content=" + z.getString("orderId"));
        return okNet(null).fluentPut("object", new JSONObject(true).fluentPut("appid", "wx-demo").fluentPut("prepayid", z.getString("orderId"))
                .fluentPut("noncestr", Integer.toHexString(z.getString("orderId").hashCode())).fluentPut("timetamp", String.valueOf(System.currentTimeMillis() / 1000)));
    }

    /** The name of the city whose districts hold the hospital, or "". */
    private static String city(String hospitalId) {
        for (Object p : list("nation")) for (Object c : ((JSONObject) p).getJSONArray("cities")) for (Object g : ((JSONObject) c).getJSONArray("regions")) {
            if (((JSONObject) g).getJSONArray("hospitals").contains(hospitalId)) return ((JSONObject) c).getString("name");
        }
        return "";
    }

    /** The first-level department holding a second-level one, or null. */
    private static String parentDepartment(String departmentId) {
        for (Object d : BackEnd.data.getJSONArray("departments")) for (Object c : ((JSONObject) d).getJSONArray("hospitalSecondaryDepartmentDtoList")) {
            if (((JSONObject) c).getString("departmentId").equals(departmentId)) return ((JSONObject) d).getString("departmentId");
        }
        return null;
    }

    private static JSONObject referral(String orderId) {
        for (Object x : list("referrals")) if (((JSONObject) x).getString("orderId").equals(orderId)) return (JSONObject) x;
        return null;
    }

    /** Colleagues: links doctorId -> targetDoctorId, enable "0" asked, "1" accepted. */
    private static void colleagues() {
        BackEnd.route("tzz/getTargetDoctors", r -> {
            JSONArray a = new JSONArray();
            for (Object x : list("colleagues")) {
                JSONObject c = (JSONObject) x;
                String me = r.param("doctorId"), other = me.equals(c.getString("targetDoctorId")) ? c.getString("doctorId") : me.equals(c.getString("doctorId")) ? c.getString("targetDoctorId") : null;
                if (other == null || !("1".equals(r.param("enable")) ? "1".equals(c.getString("enable")) : "0".equals(c.getString("enable")) && me.equals(c.getString("targetDoctorId")))) continue;
                String name = info(other) == null ? other : info(other).getString("doctorName");
                if (r.param("name") != null && !name.contains(r.param("name"))) continue;
                a.add(new JSONObject(true).fluentPut("doctorId", other).fluentPut("doctorName", name).fluentPut("pinYin", "").fluentPut("firstPinYin", "#"));
            }
            return obj(a);
        });
        BackEnd.route("tzz/changeStatus", r -> {
            for (Object x : list("colleagues")) {
                JSONObject c = (JSONObject) x;
                if (r.param("doctorId").equals(c.getString("targetDoctorId")) && r.param("targetDoctorId").equals(c.getString("doctorId"))) return obj(c.fluentPut("enable", r.param("enable")));
            }
            return failObj("好友申请不存在");
        });
        BackEnd.route("tzz/addDoctors", r -> {
            if (info(r.param("targetDoctorId")) == null) return failObj("医生不存在");
            list("colleagues").add(new JSONObject(true).fluentPut("doctorId", r.param("doctorId")).fluentPut("targetDoctorId", r.param("targetDoctorId")).fluentPut("enable", r.param("enable")));
            return obj(null);
        });
        transfers();
    }

    /**
     * 预约转诊 to a colleague (OnlineSendOrderActivity, OnlLineShowlOrderInfoActivity): the order's id comes
     * first, its pictures next, then the form. orders.transfers (orderId, doctorId, targetDoctorId,
     * customerId, diseaseName, description, doctorBBS, diseaseImg, orderStatus 0 cancelled, 1 waiting,
     * 2 confirmed, 3 refused); the patient from patients.profiles.
     */
    private static void transfers() {
        BackEnd.route("allorder/getCustomersByDoctorIdForTransfer", r -> {
            JSONObject p = PatientRoutes.profile(r.param("customerId"));
            return p == null ? failObj("患者不存在") : obj(patient(p));
        });
        BackEnd.route("diseasedescription/getUUID", r -> {
            String id = "TZ" + (8001 + list("transfers").size());
            list("transfers").add(new JSONObject(true).fluentPut("orderId", id).fluentPut("orderStatus", "-1").fluentPut("diseaseImg", new JSONArray()));
            return obj(null).fluentPut("message", id);
        });
        BackEnd.route("tzz/saveFiles", r -> {
            JSONObject t = transfer(r.param("diseaseId"));
            if (t == null || r.files.isEmpty()) return failObj("上传失败");
            String path = "transfer/" + r.param("diseaseId") + "-" + (t.getJSONArray("diseaseImg").size() + 1) + ".jpg";
            section("uploads").put(path, r.files.values().iterator().next());
            t.getJSONArray("diseaseImg").add(path);
            return obj(path);
        });
        BackEnd.route("tzz/saveDescription", r -> {
            JSONObject t = transfer(r.param("orderId"));
            if (t == null || info(r.param("targetDoctorId")) == null) return failObj("订单不存在");
            for (String k : new String[]{"doctorId", "customerId", "diseaseName", "doctorBBS", "targetDoctorId"}) t.put(k, r.param(k));
            t.fluentPut("description", r.param("descrption")).put("orderStatus", "1");
            return obj(null);
        });
        BackEnd.route("tzz/getOrderDetail", r -> {
            JSONObject t = transfer(r.param("orderId")), p = t == null ? null : PatientRoutes.profile(t.getString("customerId"));
            return p == null ? failObj("订单不存在") : obj(patient(p).fluentPutAll(t));
        });
        BackEnd.route("tzz/doctorConfirm", r -> {
            JSONObject t = transfer(r.param("orderId"));
            if (t == null || !r.param("doctorId").equals(t.getString("targetDoctorId")) || !"1".equals(t.getString("orderStatus"))) return failObj("订单不存在");
            t.put("orderStatus", "1".equals(r.param("status")) ? "2" : "3");
            return obj(null);
        });
    }

    private static JSONObject transfer(String orderId) {
        for (Object x : list("transfers")) if (((JSONObject) x).getString("orderId").equals(orderId)) return (JSONObject) x;
        return null;
    }

    /** A patient as the transfer screens show one: own and parent (account holder) name and phone, age, sex, address. */
    private static JSONObject patient(JSONObject p) {
        JSONObject parent = PatientRoutes.profile(p.getString("parentCustomerId") == null ? p.getString("customerId") : p.getString("parentCustomerId"));
        int age = java.time.Period.between(java.time.Instant.ofEpochMilli(p.getLongValue("birthday")).atZone(java.time.ZoneId.systemDefault()).toLocalDate(), java.time.LocalDate.now()).getYears();
        return new JSONObject(true).fluentPut("customerId", p.get("customerId")).fluentPut("customerName", p.get("name")).fluentPut("customerAge", String.valueOf(age))
                .fluentPut("customerSex", "001002".equals(p.getString("sex")) ? "女" : "男").fluentPut("customerPhone", p.get("mobilephone")).fluentPut("customerHomeAddress", p.get("homeAddress"))
                .fluentPut("customerAddress", p.get("homeAddress")).fluentPut("parentCustomerId", parent.get("customerId")).fluentPut("parentCustomerName", parent.get("name"))
                .fluentPut("parentCustomerPhone", parent.get("mobilephone"));
    }

    private static final JSONArray CALL_LINES = new JSONArray()
            .fluentAdd(new JSONObject(true).fluentPut("name", "联通线路").fluentPut("enable", 1))
            .fluentAdd(new JSONObject(true).fluentPut("name", "移动线路").fluentPut("enable", 1));

    /**
     * 派单 (SendOrderFragmentKT): the orders dispatched to the doctor (getType 5), those still open
     * (addTime + expTime seconds not passed) under nowDispatch, the expired ones under oldDispatch
     * (page from 0), time the seconds the app counts; isDispatch the doctor's 接单模式.
     */
    private static JSONObject dispatched(BackEnd.Req r) {
        JSONObject i = info(r.param("doctorId"));
        if (i == null) return failObj("医生不存在");
        JSONArray now = new JSONArray(), old = new JSONArray();
        for (Object x : offline(r.param("doctorId"), "5")) {
            JSONObject o = new JSONObject(true).fluentPutAll((JSONObject) x).fluentPut("time", ((JSONObject) x).get("expTime"));
            o.putIfAbsent("offLineCallRecords", new JSONArray());
            (o.getLongValue("addTime") + o.getLongValue("expTime") * 1000 >= System.currentTimeMillis() ? now : old).add(o);
        }
        int size = Integer.parseInt(r.param("pageSize")), from = Integer.parseInt(r.param("page")) * size;
        return obj(new JSONObject(true).fluentPut("isDispatch", i.getOrDefault("dispatchStatus", "0")).fluentPut("orderList", new JSONObject(true).fluentPut("nowDispatch", now)
                        .fluentPut("oldDispatch", new JSONArray(old.subList(Math.min(from, old.size()), Math.min(from + size, old.size())))))
                .fluentPut("dispatchCount", offline(r.param("doctorId"), "5").size()).fluentPut("orderCount", offline(r.param("doctorId"), "0").size()).fluentPut("payCount", offline(r.param("doctorId"), "3").size()));
    }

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
        i.put(key, Boolean.parseBoolean(r.param(key)));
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

    /** The words of the codes (comma-separated) in the dictionary `type` (orders.dictionaries); a code it lacks stays as sent. */
    private static String word(String type, String codes) {
        List<String> words = new ArrayList<>();
        for (String c : String.valueOf(codes).split(",")) {
            String w = c;
            for (Object d : orders().getJSONObject("dictionaries").getJSONArray(type)) if (c.equals(((JSONObject) d).getString("dicCode"))) w = ((JSONObject) d).getString("dicValue");
            words.add(w);
        }
        return String.join(",", words);
    }

    static JSONArray list(String name) {
        JSONArray a = orders().getJSONArray(name);
        if (a == null) orders().put(name, a = new JSONArray());
        return a;
    }
}
