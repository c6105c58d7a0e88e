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
 * banks (BlankBeen), accounts / homePages / bankCards / withdrawals / scoreDetails / feeDetails by
 * doctorId (records in SystemMessageBean.DataBean shape); donation (DonateConfigBean.ObjBean) and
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
            card.put("id", String.valueOf(cards.size() + 1));
            cards.add(card);
            return ok(null);
        });
        BackEnd.route("doctor/center/account/withdrawalApply", ProfileRoutes::withdraw);
        BackEnd.route("doctor/center/account/getWithdrawalRecord", r -> ok(list("withdrawals", r.arg(0))));
        BackEnd.route("doctor/center/account/getScoreDetail", r -> ok(list("scoreDetails", r.arg(0))));
        BackEnd.route("doctor/center/account/getConsultationFeeDetail", r -> ok(list("feeDetails", r.arg(0))));
        BackEnd.route("doctor/center/account/getReviewPrescriptionFeeDetail", r -> ok(list("feeDetails", r.arg(0))));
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
        BackEnd.route("doctor/center/setting/disturbingSwitch", r -> ok(null));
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
        rec.put("ctime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        rec.put("inoutNum", r.p("inoutNum"));
        rec.put("withdrawStatus", "0");
        rec.put("accountType", scenes);
        rec.put("name", r.p("cardNumber"));
        list("withdrawals", r.arg(0)).add(0, rec);
        return ok(null);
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
