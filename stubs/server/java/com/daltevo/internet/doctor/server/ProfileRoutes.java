package com.daltevo.internet.doctor.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import static com.daltevo.internet.doctor.server.BackEnd.fail;
import static com.daltevo.internet.doctor.server.BackEnd.find;
import static com.daltevo.internet.doctor.server.BackEnd.ok;
import static com.daltevo.internet.doctor.server.BackEnd.section;

/**
 * The 'Me' tab: home page texts, account (money and points in cents), bank cards, withdrawals,
 * points and fee details, password/phone change, account cancellation. Seed section "profile":
 * banks (BlankBeen), accounts / homePages / bankCards / withdrawals / scoreDetails / feeDetails /
 * reviewFeeDetails by doctorId (records in SystemMessageBean.DataBean shape, amounts in cents,
 * withdrawStatus 1 under review, 2 paid); donation (DonateConfigBean.ObjBean) and
 * donationOrders by orderId.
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
            for (Object b : profile().getJSONArray("banks")) if (((JSONObject) b).getString("bankId").equals(card.getString("bankId"))) card.put("logo", ((JSONObject) b).get("logo"));
            card.put("id", String.valueOf(cards.size() + 1));
            cards.add(card);
            return ok(null);
        });
        BackEnd.route("doctor/center/account/withdrawalApply", ProfileRoutes::withdraw);
        BackEnd.route("doctor/center/account/getWithdrawalRecord", r -> ok(list("withdrawals", r.arg(0))));
        BackEnd.route("doctor/center/account/getScoreDetail", r -> ok(list("scoreDetails", r.arg(0))));
        BackEnd.route("doctor/center/account/getConsultationFeeDetail", r -> ok(list("feeDetails", r.arg(0))));
        BackEnd.route("doctor/center/account/getReviewPrescriptionFeeDetail", r -> ok(list("reviewFeeDetails", r.arg(0))));
        BackEnd.route("doctor/center/setting/updatePassword", r -> {
            JSONObject d = find("doctors", "doctorId", r.arg(0));
            if (d == null) return fail("1", "医生不存在");
            if (!LoginRoutes.codeMatches(d.getString("mobilePhone"), r.p("verifyCode"))) return fail("20103", "验证码错误");
            String pwd = LoginRoutes.decrypt(r.p("newPassword"));
            if (pwd == null) return fail("1", "密码格式错误");
            d.put("password", pwd);
            return ok(null);
        });
        BackEnd.route("doctor/center/setting/updatePhone", r -> {
            JSONObject d = find("doctors", "doctorId", r.arg(0));
            if (d == null || !LoginRoutes.codeMatches(r.p("newPhone"), r.p("verifyCode"))) return fail("20103", "验证码错误");
            d.put("mobilePhone", r.p("newPhone"));
            d.getJSONObject("info").put("mobilePhone", r.p("newPhone"));
            return ok(null);
        });
        BackEnd.route("doctor/center/setting/accountCancel", r -> {
            JSONObject d = find("doctors", "doctorId", r.arg(0));
            if (d == null || !LoginRoutes.codeMatches(d.getString("mobilePhone"), r.p("verifyCode"))) return fail("20103", "验证码错误");
            BackEnd.data.getJSONArray("doctors").remove(d);
            return ok(null);
        });
        BackEnd.route("doctor/center/setting/disturbingSwitch", r -> {
            JSONObject d = find("doctors", "doctorId", r.arg(0));
            if (d == null) return fail("1", "医生不存在");
            d.getJSONObject("info").put("noDisturbing", Boolean.parseBoolean(r.p("noDisturbing")));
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
            byDoctor("homePages", r.arg(0)).fluentPut("beGoodAt", r.p("beGoodAt")).put("briefIntro", r.p("briefIntro"));
            if (r.p("header") != null) info.put("doctorHeaderImg", r.p("header"));
            info.put("doctorTitle", r.p("title"));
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
                if (!"1".equals(r.p(k + "Change"))) continue;
                d.put("checkStatus", "1");
                if (k.equals("idCard")) c.fluentPut("idCardA", r.p("idCardA")).put("idCardB", r.p("idCardB"));
                else if (k.equals("practicingCert") || k.equals("doctorCertification")) {
                    String[] ab = (r.p(k) + ",").split(",");
                    c.fluentPut(k + "HeaderUrl", ab[0]).put(k + "InfoUrl", ab.length > 1 ? ab[1] : "");
                } else c.put(k, r.p(k));
            }
            return ok(null);
        });
        // 医助代表推荐 and its records (by the recommending doctor)
        BackEnd.route("doctor/center/recommend/addRecommend", r -> {
            list("recommends", r.p("doctorId")).add(0, new JSONObject(true).fluentPut("name", r.p("recommenderName")).fluentPut("phone", r.p("recommenderPhone"))
                    .fluentPut("reason", r.p("recommendReason")).fluentPut("createTime", now()));
            return ok(null);
        });
        BackEnd.route("doctor/center/recommend/getRecommendHisList", r -> ok(page(list("recommends", me(r)), r.p("current"), r.p("size"))));
        // 活动中心: the platform's activities (with their rules in "info") and each doctor's claims
        BackEnd.route("doctor/center/account/queryActivityInfoList", r -> {
            JSONArray all = new JSONArray();
            for (Object a : profile().getJSONArray("activities")) all.add(new JSONObject(true).fluentPutAll((JSONObject) a).fluentRemove("info"));
            return ok(new JSONObject(true).fluentPut("list", page(all, r.p("currentPage"), r.p("pageSize"))));
        });
        BackEnd.route("doctor/center/account/queryActivityClaimPageList", r -> ok(new JSONObject(true).fluentPut("list", page(list("activityClaims", r.p("userId")), r.p("currentPage"), r.p("pageSize")))));
        BackEnd.route("doctor/center/account/queryActivityDetailById", r -> {
            JSONObject a = activity(r.arg(1));
            if (a == null) return fail("1", "活动不存在");
            return ok(new JSONObject(true).fluentPut("activityInfoRespVo", a.getJSONObject("info")).fluentPut("claimed", claim(r.arg(0), r.arg(1)) == null ? "0" : "1").fluentPut("completeCount", "0"));
        });
        BackEnd.route("doctor/center/account/claimActivity", r -> {
            JSONObject a = activity(r.p("activityId"));
            if (a == null) return fail("1", "活动不存在");
            if (claim(r.p("userId"), r.p("activityId")) != null) return fail("1", "已领取过该活动");
            list("activityClaims", r.p("userId")).add(0, new JSONObject(true).fluentPutAll(a).fluentRemove("info").fluentPut("activityCreateTime", now()));
            return ok(null);
        });
        BackEnd.route("news/getNewsInfosPage", r -> new JSONObject(true).fluentPut("success", "true").fluentPut("statusCode", "1").fluentPut("data", page(profile().getJSONArray("articles"), r.p("pageNo"), r.p("pageSize"))));
        // network (legacy): the business card and its application, academic lectures
        BackEnd.open("doc/getMyCardForDoctor", r -> {
            JSONObject d = find("doctors", "doctorId", r.p("doctorId"));
            if (d == null) return BackEnd.failNet("医生不存在");
            JSONObject info = d.getJSONObject("info"), card = new JSONObject(true).fluentPut("doctorQRcode", "qr/" + r.p("doctorId") + ".png");
            for (String k : new String[]{"doctorName", "doctorHospital", "doctorDepartment"}) card.put(k, info.get(k));
            return new JSONObject(true).fluentPut("success", true).fluentPut("object", card.fluentPut("doctorHeadPhoto", info.get("doctorHeaderImg")));
        });
        BackEnd.open("doc/checkDoctorIsAuthentication", r -> {
            JSONObject d = find("doctors", "doctorId", r.p("doctorId"));
            return d != null && "1".equals(d.getJSONObject("info").getString("status")) ? BackEnd.okNet(null) : BackEnd.failNet("未认证");
        });
        BackEnd.open("health/healthVideos", r -> new JSONObject(true).fluentPut("statusCode", "1001").fluentPut("data", page(profile().getJSONArray("videos"), r.p("pageNo"), r.p("pageSize"))));
        // network (legacy): the charity donation; the order is kept, the payment itself is the pay stand-in's
        BackEnd.route("donation/getDonationConfig", r -> new JSONObject(true).fluentPut("success", true).fluentPut("obj", profile().getJSONObject("donation")));
        BackEnd.route("donation/doalipayrequest", ProfileRoutes::donationOrder);
        BackEnd.route("donation/dowxpayrequest", ProfileRoutes::donationOrder);
        BackEnd.route("donation/getDonationOrderStatus", r -> {
            JSONObject o = profile().getJSONObject("donationOrders").getJSONObject(r.p("orderId"));
            return o == null ? BackEnd.failNet("订单不存在") : new JSONObject(true).fluentPut("success", true).fluentPut("obj", o);
        });
    }

    private static Object donationOrder(BackEnd.Req r) {
        JSONObject order = new JSONObject(true).fluentPut("orderId", r.p("orderId")).fluentPut("money", r.p("money")).fluentPut("payType", r.p("payType")).fluentPut("orderStatus", false);
        byDoctor("donationOrders", r.p("orderId")).putAll(order);
        JSONObject reply = new JSONObject(true).fluentPut("success", true);
        if ("005002".equals(r.p("payType"))) return reply.fluentPut("object", "app_id=demo&biz_content=" + r.p("orderId"));
        return reply.fluentPut("obj", new JSONObject(true).fluentPut("appid", "wx-demo").fluentPut("prepayid", r.p("orderId")));
    }

    /** Amounts come in yuan (or points), balances are kept in cents. Scenes 1 money, 2 points, else both. */
    private static Object withdraw(BackEnd.Req r) {
        JSONObject acc = byDoctor("accounts", r.arg(0));
        long cents;
        try {
            cents = new BigDecimal(r.p("inoutNum")).movePointRight(2).longValueExact();
        } catch (Exception e) {
            return fail("1", "金额格式错误");
        }
        long money = acc.getLongValue("accountMoney"), score = acc.getLongValue("accountScore");
        String scenes = r.p("scenes");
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
        acc.put("accountScore", score);
        JSONObject rec = new JSONObject(true);
        rec.put("ctime", now());
        rec.put("inoutNum", String.valueOf(cents));
        rec.put("withdrawStatus", "1");
        rec.put("accountType", scenes);
        rec.put("name", r.p("cardNumber"));
        list("withdrawals", r.arg(0)).add(0, rec);
        return ok(null);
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
