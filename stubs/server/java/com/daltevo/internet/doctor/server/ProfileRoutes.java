/*
 * Answers the doctor app's profile, wallet, bank-card, points, settings, activity, message and
 * version requests from JSON kept in the shared "profile" section and the "doctors" list, changing
 * those records in place. byDoctor and list create an empty per-key record or array the first time
 * a key is asked for, so reads of an unknown doctor return empty data. Balances are kept in cents
 * and are shown as yuan text by yuan. page cuts 1-based pages from any list that the routes
 * return.
 */
package com.daltevo.internet.doctor.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static com.daltevo.internet.doctor.server.BackEnd.fail;
import static com.daltevo.internet.doctor.server.BackEnd.find;
import static com.daltevo.internet.doctor.server.BackEnd.ok;
import static com.daltevo.internet.doctor.server.BackEnd.section;

/**
 * The 'Me' tab: home page texts, account (money and points in cents), bank cards, withdrawals,
 * points and fee details, password/phone change, account cancellation. Seed section "profile":
 * banks (BlankBeen), accounts / homePages / bankCards / withdrawals / scoreDetails / feeDetails /
 * reviewFeeDetails by doctorId (records in SystemMessageBean.DataBean shape, amounts in cents,
 * withdrawStatus 1 under review, 2 paid; accountType the scene: 1 cash, 2 points, 3 both); donation (DonateConfigBean.ObjBean) and
 * donationOrders by orderId; T币 (integrals by doctorId, integralNav and integralTasks); the older screens' messages (system
 * messages to toUserId), announcements, cashLogs (wallet movements in fen, by doctorId) and appVersions.
 */
final class ProfileRoutes {
    static void register() {
        BackEnd.route("doctor/center/homePage/getHomePageInfo", r -> ok(byDoctor("homePages", r.arg(0))));
        BackEnd.route("doctor/center/homePage/updateHomePageInfo", r -> {
            JSONObject page = byDoctor("homePages", r.arg(0));
            for (String k : r.json.keySet()) if (!k.equals("doctorId")) page.put(k, r.json.get(k));
            return ok(null);
        });
        BackEnd.route("doctor/center/account/getAccountInfo", r -> ok(byDoctor("accounts", r.arg(0)).fluentPut("bankCardFlag", !list("bankCards", r.arg(0)).isEmpty())));
        BackEnd.route("common/bankCard/getBankInfoList", r -> ok(profile().getJSONArray("banks")));
        BackEnd.route("common/bankCard/getBankCardInfo", r -> ok(list("bankCards", r.arg(0))));
        BackEnd.route("common/bankCard/addBankCard", r -> {
            JSONArray cards = list("bankCards", r.arg(0));
            JSONObject card = new JSONObject(true);
            for (String k : new String[]{"bankId", "bankName", "bankNameSubBranch", "cardNumber"}) card.put(k, r.json.getString(k));
            for (Object b : profile().getJSONArray("banks")) if (((JSONObject) b).getString("bankId").equals(card.getString("bankId"))) card.fluentPut("logo", ((JSONObject) b).get("logo")).put("bg", ((JSONObject) b).get("bg"));
            card.put("id", String.valueOf(cards.size() + 1));
            cards.add(card);
            return ok(null);
        });
        BackEnd.route("doctor/center/account/withdrawalApply", ProfileRoutes::withdraw);
        legacyWallet();
        BackEnd.route("doctor/center/account/getWithdrawalRecord", r -> { // of the asked scene (accountType): 1 cash, 2 points, 3 the account's, both together; on the days asked (beginDate, endDate)
            JSONArray a = new JSONArray();
            for (Object w : list("withdrawals", r.arg(0))) if (("3".equals(r.param("scenes")) || String.valueOf(r.param("scenes")).equals(((JSONObject) w).getString("accountType"))) && HomeRoutes.within(((JSONObject) w).getString("ctime"), r)) a.add(w);
            return ok(a);
        });
        BackEnd.route("doctor/center/account/getScoreDetail", r -> { // of the asked type: 2 income, 3 spending (a negative inoutNum), else all; on the days asked (beginDate, endDate)
            JSONArray a = new JSONArray();
            for (Object d : list("scoreDetails", r.arg(0))) {
                long n = ((JSONObject) d).getLongValue("inoutNum");
                if (("2".equals(r.param("type")) ? n > 0 : !"3".equals(r.param("type")) || n < 0) && HomeRoutes.within(((JSONObject) d).getString("ctime"), r)) a.add(d);
            }
            return ok(a);
        });
        BackEnd.route("doctor/center/account/getConsultationFeeDetail", r -> ok(list("feeDetails", r.arg(0))));
        // T币 details of a month ("yyyy-MM"), page (from 1) of pageSize; createTime in epoch ms
        BackEnd.route("integral/details", r -> {
            JSONArray a = new JSONArray();
            for (Object x : list("integrals", r.param("userId"))) {
                if (new SimpleDateFormat("yyyy-MM").format(new Date(((JSONObject) x).getLongValue("createTime"))).equals(r.param("date"))) a.add(x);
            }
            return new JSONObject(true).fluentPut("success", true).fluentPut("obj", page(a, r.param("page"), r.param("pageSize")));
        });
        // T币 home (NewMyCreditsActivity, JiFenOneFragment): the total and today's T币, the task tabs (integralNav) and the tasks
        // (integralTasks) of one tab (baseId) or all, each with the T币 earned by it (the doctor's integrals of its integralnote)
        BackEnd.route("integral/index", r -> {
            long sum = 0, today = 0;
            String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            for (Object x : list("integrals", r.param("userId"))) {
                sum += ((JSONObject) x).getLongValue("integralCount");
                if (new SimpleDateFormat("yyyy-MM-dd").format(new Date(((JSONObject) x).getLongValue("createTime"))).equals(day)) today += ((JSONObject) x).getLongValue("integralCount");
            }
            JSONArray tasks = new JSONArray();
            for (Object t : profile().getJSONArray("integralTasks")) {
                JSONObject task = (JSONObject) t;
                if (r.param("baseId") != null && !r.param("baseId").equals(task.getString("baseId"))) continue;
                int got = 0;
                for (Object x : list("integrals", r.param("userId"))) if (task.getString("integralnote").equals(((JSONObject) x).getString("subName"))) got += ((JSONObject) x).getIntValue("integralCount");
                tasks.add(new JSONObject(true).fluentPutAll(task).fluentPut("integralSum", Math.min(got, task.getIntValue("integralTotalNum"))));
            }
            return new JSONObject(true).fluentPut("success", true).fluentPut("obj", new JSONObject(true).fluentPut("sum", String.valueOf(sum)).fluentPut("count", String.valueOf(today))
                    .fluentPut("nav", profile().getJSONArray("integralNav")).fluentPut("detail", tasks));
        });
        BackEnd.route("doctor/center/account/getReviewPrescriptionFeeDetail", r -> ok(list("reviewFeeDetails", r.arg(0))));
        BackEnd.route("doctor/center/setting/updatePassword", r -> {
            JSONObject d = find("doctors", "doctorId", r.arg(0));
            if (d == null) return fail("1", "医生不存在");
            if (!LoginRoutes.codeMatches(d.getString("mobilePhone"), r.param("verifyCode"))) return fail("20103", "验证码错误");
            String pwd = LoginRoutes.decrypt(r.param("newPassword"));
            if (pwd == null) return fail("1", "密码格式错误");
            d.put("password", pwd);
            return ok(null);
        });
        BackEnd.route("doctor/center/setting/updatePhone", r -> {
            JSONObject d = find("doctors", "doctorId", r.arg(0));
            if (d == null || !LoginRoutes.codeMatches(r.param("newPhone"), r.param("verifyCode"))) return fail("20103", "验证码错误");
            d.put("mobilePhone", r.param("newPhone"));
            d.getJSONObject("info").put("mobilePhone", r.param("newPhone"));
            return ok(null);
        });
        BackEnd.route("doctor/center/setting/accountCancel", r -> {
            JSONObject d = find("doctors", "doctorId", r.arg(0));
            if (d == null || !LoginRoutes.codeMatches(d.getString("mobilePhone"), r.param("verifyCode"))) return fail("20103", "验证码错误");
            BackEnd.data.getJSONArray("doctors").remove(d);
            return ok(null);
        });
        BackEnd.route("doctor/center/setting/disturbingSwitch", r -> {
            JSONObject d = find("doctors", "doctorId", r.arg(0));
            if (d == null) return fail("1", "医生不存在");
            d.getJSONObject("info").put("noDisturbing", Boolean.parseBoolean(r.param("noDisturbing")));
            return ok(null);
        });
        // MyHomePageActivity: 职业信息 from the doctor's record and homePages, 认证备案 from the cert record
        BackEnd.route("doctor/info/job", r -> {
            JSONObject d = find("doctors", "doctorId", r.arg(0)), info = d.getJSONObject("info"), page = byDoctor("homePages", r.arg(0));
            JSONObject o = new JSONObject(true);
            for (String k : new String[]{"doctorName", "doctorHospital", "doctorDepartment", "doctorTitle", "doctorHeaderImg", "handSignatureImg"}) o.put(k, info.get(k));
            o.put("beGoodAt", page.get("beGoodAt"));
            o.put("briefIntro", page.get("briefIntro"));
            o.put("jobTime", d.getJSONObject("cert").getLongValue("jobTime"));
            o.put("checkStatus", d.getOrDefault("checkStatus", "0"));
            return ok(o);
        });
        BackEnd.route("doctor/info/job/save", r -> {
            JSONObject info = find("doctors", "doctorId", r.arg(0)).getJSONObject("info");
            byDoctor("homePages", r.arg(0)).fluentPut("beGoodAt", r.param("beGoodAt")).put("briefIntro", r.param("briefIntro"));
            if (r.param("header") != null) info.put("doctorHeaderImg", r.param("header"));
            info.put("doctorTitle", r.param("title"));
            return ok(null);
        });
        BackEnd.route("doctor/info/certification", r -> {
            JSONObject d = find("doctors", "doctorId", r.arg(0)), c = d.getJSONObject("cert");
            JSONObject o = new JSONObject(true);
            for (String k : new String[]{"idCardA", "idCardB", "jobCard", "titleCert"}) o.put(k, c.get(k));
            o.put("practicingCert", c.getString("practicingCertHeaderUrl") + "," + c.getString("practicingCertInfoUrl"));
            o.put("doctorCertification", c.getString("doctorCertificationHeaderUrl") + "," + c.getString("doctorCertificationInfoUrl"));
            o.put("checkStatus", d.getOrDefault("checkStatus", "0"));
            return ok(o);
        });
        BackEnd.route("doctor/info/certification/save", r -> { // changed certificates wait for review
            JSONObject d = find("doctors", "doctorId", r.arg(0)), c = d.getJSONObject("cert");
            for (String k : new String[]{"idCard", "jobCard", "titleCert", "practicingCert", "doctorCertification"}) {
                if (!"1".equals(r.param(k + "Change"))) continue;
                d.put("checkStatus", "1");
                if (k.equals("idCard")) c.fluentPut("idCardA", r.param("idCardA")).put("idCardB", r.param("idCardB"));
                else if (k.equals("practicingCert") || k.equals("doctorCertification")) {
                    String[] ab = (r.param(k) + ",").split(",");
                    c.fluentPut(k + "HeaderUrl", ab[0]).put(k + "InfoUrl", ab.length > 1 ? ab[1] : "");
                } else c.put(k, r.param(k));
            }
            return ok(null);
        });
        // 医助代表推荐 and its records (by the recommending doctor)
        BackEnd.route("doctor/center/recommend/addRecommend", r -> {
            list("recommends", r.param("doctorId")).add(0, new JSONObject(true).fluentPut("name", r.param("recommenderName")).fluentPut("phone", r.param("recommenderPhone"))
                    .fluentPut("reason", r.param("recommendReason")).fluentPut("createTime", now()));
            return ok(null);
        });
        BackEnd.route("doctor/center/recommend/getRecommendHisList", r -> ok(page(list("recommends", me(r)), r.param("current"), r.param("size"))));
        // 活动中心: the platform's activities (with their rules in "info") and each doctor's claims
        BackEnd.route("doctor/center/account/queryActivityInfoList", r -> {
            JSONArray all = new JSONArray();
            for (Object a : profile().getJSONArray("activities")) all.add(new JSONObject(true).fluentPutAll((JSONObject) a).fluentRemove("info"));
            return ok(new JSONObject(true).fluentPut("list", page(all, r.param("currentPage"), r.param("pageSize"))));
        });
        BackEnd.route("doctor/center/account/queryActivityClaimPageList", r -> ok(new JSONObject(true).fluentPut("list", page(list("activityClaims", r.param("userId")), r.param("currentPage"), r.param("pageSize")))));
        BackEnd.route("doctor/center/account/queryActivityDetailById", r -> {
            JSONObject a = activity(r.arg(1));
            if (a == null) return fail("1", "活动不存在");
            return ok(new JSONObject(true).fluentPut("activityInfoRespVo", a.getJSONObject("info")).fluentPut("claimed", claim(r.arg(0), r.arg(1)) == null ? "0" : "1").fluentPut("completeCount", "0"));
        });
        BackEnd.route("doctor/center/account/claimActivity", r -> {
            JSONObject a = activity(r.param("activityId"));
            if (a == null) return fail("1", "活动不存在");
            if (claim(r.param("userId"), r.param("activityId")) != null) return fail("1", "已领取过该活动");
            list("activityClaims", r.param("userId")).add(0, new JSONObject(true).fluentPutAll(a).fluentRemove("info").fluentPut("activityCreateTime", now()));
            return ok(null);
        });
        BackEnd.route("news/getNewsInfosPage", r -> {
            if (!r.path.contains("/rest/")) return new JSONObject(true).fluentPut("success", "true").fluentPut("statusCode", "1").fluentPut("data", page(profile().getJSONArray("articles"), r.param("pageNo"), r.param("pageSize")));
            JSONArray mine = new JSONArray(); // the older API's system messages to toUserId, newest first
            for (Object o : profile().getJSONArray("messages")) if (((JSONObject) o).getString("toUserId").equals(r.param("toUserId")) && ((JSONObject) o).getString("messageClass").equals(r.param("messageClass"))) mine.add(0, o);
            JSONArray p = page(mine, r.param("pageNo"), r.param("pageSize"));
            return new JSONObject(true).fluentPut("success", "true").fluentPut("statusCode", p.isEmpty() ? "0" : "1").fluentPut("data", p);
        });
        BackEnd.route("news/getNewsInfoById", r -> {
            for (Object o : profile().getJSONArray("messages")) {
                JSONObject m = (JSONObject) o;
                if (m.getString("messageId").equals(r.param("messageId")) && m.getString("toUserId").equals(r.param("userId"))) return BackEnd.okNet(m.fluentPut("isRead", 1)).fluentPut("success", "true");
            }
            return BackEnd.failNet("消息不存在");
        });
        // SystemActivity's announcements (createTime in ms), page from 0
        BackEnd.route("doctorController/getSystemMessage", r -> {
            JSONArray p = page(profile().getJSONArray("announcements"), String.valueOf(Integer.parseInt(r.param("page")) + 1), r.param("pageSize"));
            return p.isEmpty() ? BackEnd.failNet("暂无更多公告") : BackEnd.okNet(p);
        });
        // network (legacy): the business card and its application, academic lectures
        BackEnd.open("doc/getMyCardForDoctor", r -> {
            JSONObject d = find("doctors", "doctorId", r.param("doctorId"));
            if (d == null) return BackEnd.failNet("医生不存在");
            JSONObject info = d.getJSONObject("info"), card = new JSONObject(true).fluentPut("doctorQRcode", "qr/" + r.param("doctorId") + ".png");
            for (String k : new String[]{"doctorName", "doctorHospital", "doctorDepartment"}) card.put(k, info.get(k));
            return new JSONObject(true).fluentPut("success", true).fluentPut("object", card.fluentPut("doctorHeadPhoto", info.get("doctorHeaderImg")));
        });
        BackEnd.open("doc/checkDoctorIsAuthentication", r -> {
            JSONObject d = find("doctors", "doctorId", r.param("doctorId"));
            return d != null && "1".equals(d.getJSONObject("info").getString("status")) ? BackEnd.okNet(null) : BackEnd.failNet("未认证");
        });
        // printed cards: the price (in yuan) and designs (profile.card), and the order as sent, by doctor (cardTemplates)
        BackEnd.route("doctorController/getPrintCardPrice", r -> BackEnd.okNet(null).fluentPut("obj", profile().getJSONObject("card").get("price")));
        BackEnd.route("doctorController/getCardModel", r -> BackEnd.okNet(profile().getJSONObject("card").getJSONArray("models")));
        BackEnd.route("doc/saveOrUpdateDoctorCardTemplate", r -> {
            if (find("doctors", "doctorId", r.param("doctorId")) == null) return BackEnd.failNet("医生不存在");
            JSONObject t = byDoctor("cardTemplates", r.param("doctorId"));
            for (String k : new String[]{"name", "phone", "address", "number", "field1", "field2", "field3"}) t.put(k, r.param(k));
            return BackEnd.okNet(null);
        });
        // the older profile screens: the doctor's record, with the home page's introduction and chosen diseases
        BackEnd.route("doctor/getBaseInfo", r -> {
            JSONObject d = find("doctors", "doctorId", r.param("docid"));
            if (d == null) return BackEnd.failNet("医生不存在");
            JSONObject i = d.getJSONObject("info"), c = d.getJSONObject("cert"), page = byDoctor("homePages", r.param("docid"));
            JSONObject o = new JSONObject(true).fluentPut("id", d.get("doctorId")).fluentPut("phone", d.get("mobilePhone")).fluentPut("name", i.get("doctorName"))
                    .fluentPut("header", i.get("doctorHeaderImg")).fluentPut("hospitalId", c.get("hospitalId")).fluentPut("hospitalName", i.get("doctorHospital"))
                    .fluentPut("departmentId", i.get("doctorDepartmentId")).fluentPut("department", i.get("doctorDepartment")).fluentPut("shanchang", i.get("doctorTitle"))
                    .fluentPut("jobTime", c.get("jobTime")).fluentPut("workingTimeOfYear", workYears(c)).fluentPut("status", i.get("status"))
                    .fluentPut("signatureStatus", "1".equals(i.getString("status")) ? "0" : i.getString("statusDesc"))
                    .fluentPut("remark", page.getOrDefault("briefIntro", "")).fluentPut("diseaseId", page.getOrDefault("diseaseId", "")).fluentPut("diseaseName", page.getOrDefault("diseaseName", ""));
            for (Object x : BackEnd.data.getJSONArray("departments")) for (Object y : ((JSONObject) x).getJSONArray("hospitalSecondaryDepartmentDtoList")) {
                if (((JSONObject) y).getString("departmentId").equals(i.getString("doctorDepartmentId"))) o.put("departmentFatherId", ((JSONObject) x).get("departmentId"));
            }
            return BackEnd.okNet(null).fluentPut("object", o);
        });
        BackEnd.route("doctor/updateExpInfo", r -> {
            if (find("doctors", "doctorId", r.param("docid")) == null) return BackEnd.failNet("医生不存在");
            byDoctor("homePages", r.param("docid")).put("briefIntro", r.param("remark"));
            return BackEnd.okNet(null);
        });
        BackEnd.route("UserDoctorController/saveDiseaseOfDoctor", r -> {
            if (find("doctors", "doctorId", r.param("did")) == null) return BackEnd.failNet("医生不存在");
            byDoctor("homePages", r.param("did")).fluentPut("diseaseId", r.param("sick")).put("diseaseName", r.param("sickstrName"));
            return BackEnd.okNet(null);
        });
        // 我的评价: the patients' evaluations of the doctor, page (from 1) of pageSize
        BackEnd.route("underLineDoctorInfo/getEvaluateListInfo", r -> {
            JSONArray a = new JSONArray();
            for (JSONObject e : evaluations(r.param("doctorId"))) a.add(new JSONObject(true).fluentPut("customerName", e.get("customerName")).fluentPut("content", e.get("content")).fluentPut("createTime", e.get("createTime")));
            return new JSONObject(true).fluentPut("success", true).fluentPut("obj", page(a, r.param("page"), r.param("pageSize")));
        });
        BackEnd.open("health/healthVideos", r -> new JSONObject(true).fluentPut("statusCode", "1001").fluentPut("data", page(profile().getJSONArray("videos"), r.param("pageNo"), r.param("pageSize"))));
        // network (legacy): the charity donation; the order is kept, the payment itself is the pay stand-in's
        BackEnd.route("donation/getDonationConfig", r -> new JSONObject(true).fluentPut("success", true).fluentPut("obj", profile().getJSONObject("donation")));
        BackEnd.route("donation/doalipayrequest", ProfileRoutes::donationOrder);
        BackEnd.route("donation/dowxpayrequest", ProfileRoutes::donationOrder);
        BackEnd.route("donation/getDonationOrderStatus", r -> {
            JSONObject o = profile().getJSONObject("donationOrders").getJSONObject(r.param("orderId"));
            return o == null ? BackEnd.failNet("订单不存在") : new JSONObject(true).fluentPut("success", true).fluentPut("obj", o);
        });
        // network (legacy): the wallet's movements (cashLogs by doctorId, fen, oldest first), each with the balance after it, counted back from accountMoney
        BackEnd.route("doctorAccount/logs", r -> BackEnd.okNet(page(cashLogs(r.param("doctorId")), r.param("pageNo"), r.param("pageSize"))));
        BackEnd.route("doctorAccount/cashFlowLogs", r -> { // one row a month: its net change and the balance at its end
            JSONArray months = new JSONArray();
            for (Object o : cashLogs(r.param("doctorId"))) {
                JSONObject l = (JSONObject) o, m = months.isEmpty() ? null : months.getJSONObject(months.size() - 1);
                String month = new SimpleDateFormat("yyyy年MM月").format(new Date(l.getLongValue("createTime")));
                if (m == null || !month.equals(m.getString("orderType"))) months.add(m = new JSONObject(true).fluentPut("orderType", month).fluentPut("createTime", l.get("createTime")).fluentPut("availableAmount", l.get("availableAmount")).fluentPut("fen", 0L));
                m.put("fen", m.getLongValue("fen") + l.getLongValue("fen"));
                m.put("changeAmount", yuan(m.getLongValue("fen")));
            }
            return BackEnd.okNet(page(months, r.param("pageNo"), r.param("pageSize")));
        });
        // the app's own version check: the newest version of the platform and app type, and whether the caller has it
        BackEnd.route("appVersion/lastVersion", r -> {
            JSONObject last = null;
            for (Object o : profile().getJSONArray("appVersions")) {
                JSONObject v = (JSONObject) o;
                if (v.getString("platformType").equals(r.param("platformType")) && v.getString("appType").equals(r.param("appType")) && (last == null || v.getIntValue("versionCode") > last.getIntValue("versionCode"))) last = v;
            }
            if (last == null) return BackEnd.failNet("暂无版本");
            JSONObject d = last.clone();
            return new JSONObject(true).fluentPut("success", true).fluentPut("statusCode", "1001").fluentPut("data", d.fluentPut("lastVersionFlag", d.getString("versionNumber").equals(r.param("versionNumber"))));
        });
    }

    /**
     * The older wallet (Money, DrawMoneyActivity, AddBlank*): the gesture password (an MD5 the
     * app makes) in the doctor's record; the same bank cards and balance (cents) as the current
     * screens, amounts in yuan; withdrawals pending count as not available.
     */
    private static void legacyWallet() {
        BackEnd.route("hospital/wap.php/Doctor/getHandPassword", r -> {
            JSONObject d = find("doctors", "doctorId", r.param("doctorId"));
            return d == null ? new JSONObject(true).fluentPut("status", "NO").fluentPut("message", "医生不存在")
                    : new JSONObject(true).fluentPut("status", "OK").fluentPut("handPassword", d.getOrDefault("handPassword", ""));
        });
        BackEnd.route("hospital/wap.php/Doctor/setHandPassword", r -> {
            JSONObject d = find("doctors", "doctorId", r.param("doctorId"));
            if (d == null || r.param("handPassword") == null || r.param("handPassword").isEmpty()) return new JSONObject(true).fluentPut("status", "NO").fluentPut("message", "设置失败");
            d.put("handPassword", r.param("handPassword"));
            return new JSONObject(true).fluentPut("status", "YES").fluentPut("message", "手势密码设置成功");
        });
        BackEnd.route("hospital/wap.php/Doctor/getAllBankName", r -> {
            JSONArray a = new JSONArray();
            for (Object b : profile().getJSONArray("banks")) a.add(new JSONObject(true).fluentPut("id", ((JSONObject) b).get("bankId")).fluentPut("bankName", ((JSONObject) b).get("bankName")));
            return BackEnd.okNet(null).fluentPut("allBank", a);
        });
        BackEnd.route("CardController/addCardController", r -> {
            JSONArray cards = list("bankCards", r.param("doctorId"));
            for (Object c : cards) if (((JSONObject) c).getString("cardNumber").equals(r.param("cardNumber"))) return new JSONObject(true).fluentPut("status", "NO").fluentPut("message", "该银行卡已添加");
            JSONObject card = new JSONObject(true).fluentPut("bankName", r.param("bankName")).fluentPut("bankNameSubBranch", r.param("cardAddress"))
                    .fluentPut("cardNumber", r.param("cardNumber")).fluentPut("nickName", r.param("nickName")).fluentPut("id", String.valueOf(cards.size() + 1));
            for (Object b : profile().getJSONArray("banks")) if (((JSONObject) b).getString("bankName").equals(r.param("bankName"))) card.fluentPut("bankId", ((JSONObject) b).get("bankId")).fluentPut("logo", ((JSONObject) b).get("logo")).put("bg", ((JSONObject) b).get("bg"));
            cards.add(card);
            return new JSONObject(true).fluentPut("status", "YES").fluentPut("message", "添加成功");
        });
        BackEnd.route("hospital/wap.php/Doctor/getCardInfo", r -> {
            JSONObject d = find("doctors", "doctorId", r.param("doctorId"));
            if (d == null) return BackEnd.failNet("医生不存在");
            JSONArray a = new JSONArray();
            for (Object x : list("bankCards", r.param("doctorId"))) {
                JSONObject c = (JSONObject) x;
                a.add(new JSONObject(true).fluentPut("id", c.get("id")).fluentPut("bankName", c.get("bankName")).fluentPut("cardNumber", c.get("cardNumber"))
                        .fluentPut("cardAddress", c.getOrDefault("bankNameSubBranch", "")).fluentPut("nickName", c.getOrDefault("nickName", d.getJSONObject("info").get("doctorName"))));
            }
            return BackEnd.okNet(null).fluentPut("cardList", a);
        });
        BackEnd.route("CardController/deleteCardController", r -> list("bankCards", r.param("doctorId")).removeIf(c -> ((JSONObject) c).getString("cardNumber").equals(r.param("cardNumber")))
                ? new JSONObject(true).fluentPut("status", "YES").fluentPut("message", "移除成功") : new JSONObject(true).fluentPut("status", "NO").fluentPut("message", "银行卡不存在"));
        BackEnd.route("doctorAccount/info", r -> {
            long pending = 0;
            for (Object w : list("withdrawals", r.param("doctorId"))) if ("0".equals(((JSONObject) w).getString("withdrawStatus"))) pending += new BigDecimal(((JSONObject) w).getString("inoutNum")).movePointRight(2).longValue();
            JSONObject wallet = profile().getJSONObject("walletTexts").clone();
            wallet.put("availableAmount", BigDecimal.valueOf(byDoctor("accounts", r.param("doctorId")).getLongValue("accountMoney"), 2));
            wallet.put("disavailableAmount", BigDecimal.valueOf(pending, 2).toPlainString());
            return BackEnd.okNet(wallet);
        });
        BackEnd.route("doctorAccount/withdrawCash", r -> {
            JSONObject acc = byDoctor("accounts", r.param("doctorId")), card = null;
            for (Object c : list("bankCards", r.param("doctorId"))) if (((JSONObject) c).getString("id").equals(r.param("bankId"))) card = (JSONObject) c;
            long cents;
            try {
                cents = new BigDecimal(r.param("changeAmount")).movePointRight(2).longValueExact();
            } catch (Exception e) {
                cents = 0;
            }
            if (card == null) return new JSONObject(true).fluentPut("statusCode", "0").fluentPut("message", "银行卡不存在");
            if (cents <= 0 || cents > acc.getLongValue("accountMoney")) return new JSONObject(true).fluentPut("statusCode", "0").fluentPut("message", "余额不足");
            acc.put("accountMoney", acc.getLongValue("accountMoney") - cents);
            list("withdrawals", r.param("doctorId")).add(0, new JSONObject(true).fluentPut("ctime", now()).fluentPut("inoutNum", r.param("changeAmount"))
                    .fluentPut("withdrawStatus", "0").fluentPut("accountType", "1").fluentPut("name", card.get("cardNumber")));
            return new JSONObject(true).fluentPut("success", true).fluentPut("statusCode", "1001").fluentPut("message", "提现申请已提交");
        });
    }

    /** A doctor's evaluations by patients (profile.evaluations: doctorId, customerName, content, label, createTime). */
    static List<JSONObject> evaluations(String doctorId) {
        List<JSONObject> a = new ArrayList<>();
        for (Object x : profile().getJSONArray("evaluations")) if (((JSONObject) x).getString("doctorId").equals(doctorId)) a.add((JSONObject) x);
        return a;
    }

    private static Object donationOrder(BackEnd.Req r) {
        JSONObject order = new JSONObject(true).fluentPut("orderId", r.param("orderId")).fluentPut("money", r.param("money")).fluentPut("payType", r.param("payType")).fluentPut("orderStatus", false);
        byDoctor("donationOrders", r.param("orderId")).putAll(order);
        JSONObject reply = new JSONObject(true).fluentPut("success", true);
        if ("005002".equals(r.param("payType"))) return reply.fluentPut("object", "app_id=demo&biz_content=" + r.param("orderId"));
        return reply.fluentPut("obj", new JSONObject(true).fluentPut("appid", "wx-demo").fluentPut("prepayid", r.param("orderId")));
    }

    /** Amounts come in yuan (or points), balances are kept in cents. Scenes 1 money, 2 points, else both. */
    private static Object withdraw(BackEnd.Req r) {
        JSONObject acc = byDoctor("accounts", r.arg(0));
        long cents;
        try {
            cents = new BigDecimal(r.param("inoutNum")).movePointRight(2).longValueExact();
        } catch (Exception e) {
            return fail("1", "金额格式错误");
        }
        long money = acc.getLongValue("accountMoney"), score = acc.getLongValue("accountScore");
        String scenes = r.param("scenes");
        long have = "1".equals(scenes) ? money : "2".equals(scenes) ? score : money + score;
        if (cents <= 0 || cents > have) return fail("1", "余额不足");
        if ("2".equals(scenes)) score -= cents;
        else if ("1".equals(scenes)) money -= cents;
        else {
            long fromScore = Math.min(score, cents);
            score -= fromScore;
            money -= cents - fromScore;
        }
        acc.put("accountMoney", money);
        if (score < acc.getLongValue("accountScore")) // points spent: a spending row of the points' details
            list("scoreDetails", r.arg(0)).add(new JSONObject(true).fluentPut("ctime", now()).fluentPut("inoutNum", String.valueOf(score - acc.getLongValue("accountScore")))
                    .fluentPut("inoutFromDesc", "兑现到账户余额").fluentPut("operatorType", "积分兑现"));
        acc.put("accountScore", score);
        JSONObject rec = new JSONObject(true);
        rec.put("ctime", now());
        rec.put("inoutNum", String.valueOf(cents));
        rec.put("withdrawStatus", "1");
        rec.put("accountType", scenes);
        rec.put("name", r.param("cardNumber"));
        list("withdrawals", r.arg(0)).add(0, rec);
        return ok(null);
    }

    /** The doctor's wallet movements, newest first, in the yuan text the rows show. */
    private static JSONArray cashLogs(String doctorId) {
        long balance = byDoctor("accounts", doctorId).getLongValue("accountMoney");
        JSONArray out = new JSONArray();
        JSONArray logs = list("cashLogs", doctorId);
        for (int i = logs.size() - 1; i >= 0; i--) {
            JSONObject l = logs.getJSONObject(i).clone();
            out.add(l.fluentPut("changeAmount", yuan(l.getLongValue("fen"))).fluentPut("availableAmount", yuan(balance)));
            balance -= l.getLongValue("fen");
        }
        return out;
    }

    private static String yuan(long fen) {
        return BigDecimal.valueOf(fen).movePointLeft(2).setScale(2).toPlainString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The doctor whose token the request carries. */
    private static String me(BackEnd.Req r) {
        return section("tokens").getString(r.header("Access-Token"));
    }

    /** Page pageNo (from 1) of size rows. */
    private static JSONArray page(JSONArray a, String pageNo, String size) {
        int n = size == null ? a.size() : Integer.parseInt(size), from = Math.min(a.size(), (pageNo == null ? 0 : Integer.parseInt(pageNo) - 1) * n);
        return new JSONArray(a.subList(from, Math.min(a.size(), from + n)));
    }

    /** The whole years since the cert's jobTime (epoch ms), the older screens' 从业年限. */
    static int workYears(JSONObject cert) {
        if (cert.get("jobTime") == null) return 0;
        return java.time.Period.between(java.time.Instant.ofEpochMilli(cert.getLongValue("jobTime")).atZone(java.time.ZoneId.systemDefault()).toLocalDate(), java.time.LocalDate.now()).getYears();
    }

    private static JSONObject activity(String id) {
        for (Object a : profile().getJSONArray("activities")) if (((JSONObject) a).getString("activityId").equals(id)) return (JSONObject) a;
        return null;
    }

    private static JSONObject claim(String doctorId, String activityId) {
        for (Object c : list("activityClaims", doctorId)) if (((JSONObject) c).getString("activityId").equals(activityId)) return (JSONObject) c;
        return null;
    }

    private static JSONObject profile() {
        return section("profile");
    }

    private static JSONObject byDoctor(String name, String doctorId) {
        JSONObject all = profile().getJSONObject(name);
        if (all == null) profile().put(name, all = new JSONObject(true));
        JSONObject o = all.getJSONObject(doctorId);
        if (o == null) all.put(doctorId, o = new JSONObject(true));
        return o;
    }

    private static JSONArray list(String name, String doctorId) {
        JSONObject all = profile().getJSONObject(name);
        if (all == null) profile().put(name, all = new JSONObject(true));
        JSONArray a = all.getJSONArray(doctorId);
        if (a == null) all.put(doctorId, a = new JSONArray());
        return a;
    }
}
