/*
 * String helpers for display: trimming zeros from numbers with BigDecimal, masking phone and ID
 * numbers through one shared mask helper, and highlighting a keyword. Also validates mobile
 * numbers and checks certification status, which can show a dialog that opens a certification
 * screen by class name.
 */
package com.daltevo.internet.doctor.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.math.BigDecimal;
import java.util.regex.Pattern;

/**
 * 字符串处理：金额/数量去零、手机号与证件号脱敏、认证状态判断等
 */
public class StringUtils {
    /**
     * Accepts 11 digits where the first is 1 and the second is 3 to 9.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 去掉小数末尾多余的 0：12.50 -> 12.5，3.00 -> 3
     */
    public static String DeleteRMBZero(Object value) {
        if (value == null) {
            return "";
        }
        String s = value.toString().trim();
        try {
            BigDecimal d = new BigDecimal(s).stripTrailingZeros();
            // stripTrailingZeros can produce a negative scale, as "100.00" becomes 1E+2. Resetting
            // the scale to 0 keeps the output "100".
            return d.scale() < 0 ? d.setScale(0).toPlainString() : d.toPlainString();
        } catch (NumberFormatException e) {
            // Text that is not a number is returned trimmed but otherwise unchanged.
            return s;
        }
    }

    /**
     * 转为 double，空或非数字为 0
     */
    public static double toDouble(Object value) {
        if (value == null) {
            return 0;
        }
        try {
            // "" or "abc" gives 0, and " 3.5 " gives 3.5.
            return Double.parseDouble(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 认证通过（status 为 "1"）才可使用功能
     */
    public static boolean flagOnClick(String status) {
        return "1".equals(status);
    }

    /**
     * 未通过认证时按状态提示：0 未认证，2/4 审核中，3 未通过
     */
    public static void SelectAuditSta(final Activity activity, String status) {
        // Returns early for a missing or finishing activity, since showing a dialog there can
        // fail.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String message;
        // cancel stays null except for status "0", so only that dialog has a negative button.
        String cancel = null;
        final String confirm;
        final boolean toCert;
        if ("0".equals(status)) {
            message = "您还没有通过实名认证，认证后可以开启更多功能";
            cancel = "暂不认证";
            confirm = "去认证";
            toCert = true;
        } else if ("2".equals(status) || "4".equals(status)) {
            message = "您的资料正在审核中，预计1-3个工作日审核完成，请您耐心等待";
            confirm = "我知道了";
            toCert = false;
        } else if ("3".equals(status)) {
            message = "您的认证未通过，请修改后重新提交";
            confirm = "去修改";
            toCert = true;
        } else {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("温馨提示").setMessage(message)
                .setPositiveButton(confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (toCert) {
                            // The target is named by a string, so renaming that activity only
                            // fails at runtime, with ActivityNotFoundException.
                            activity.startActivity(new Intent().setClassName(activity, "com.daltevo.internet.doctor.activity.login.cert.CertInstructionActivity"));
                        }
                    }
                });
        if (cancel != null) {
            builder.setNegativeButton(cancel, null);
        }
        builder.show();
    }

    public static boolean isMobilePhoneVerify(String phone) {
        return phone != null && MOBILE.matcher(phone.trim()).matches();
    }

    /**
     * 手机号中间四位隐藏：138****5678
     */
    public static String showPhone(String phone) {
        return mask(phone, 3, 4);
    }

    /**
     * 手机号分段并隐藏中间四位：138 **** 5678
     */
    public static String showPhoneNum(String phone) {
        // Only input of exactly 11 characters is reformatted; anything else is returned unchanged.
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + " **** " + phone.substring(7);
    }

    /**
     * 身份证号脱敏：保留前 6 位和后 4 位
     */
    public static String getDesensitization(String idCard) {
        return mask(idCard, 6, 4);
    }

    /**
     * 证件号只显示首尾各一位
     */
    public static String showId(String idCard) {
        return mask(idCard, 1, 1);
    }

    private static String mask(String s, int head, int tail) {
        // Strings no longer than head+tail are returned unchanged. mask("13812345678", 3, 4) gives
        // "138****5678", and an 18-character ID with 6 and 4 gets 8 stars.
        if (s == null || s.length() <= head + tail) {
            return s;
        }
        StringBuilder sb = new StringBuilder(s.substring(0, head));
        for (int i = head; i < s.length() - tail; i++) {
            sb.append('*');
        }
        return sb.append(s.substring(s.length() - tail)).toString();
    }

    /**
     * 搜索结果中关键字标红
     */
    public static SpannableStringBuilder highlight(String text, String key) {
        SpannableStringBuilder sb = new SpannableStringBuilder(text == null ? "" : text);
        if (text == null || TextUtils.isEmpty(key)) {
            return sb;
        }
        // Matching is case-sensitive and does not overlap, because the search resumes after each
        // match: "aaa" with key "aa" highlights only the first two characters.
        int from = text.indexOf(key);
        while (from >= 0) {
            sb.setSpan(new ForegroundColorSpan(Color.RED), from, from + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = text.indexOf(key, from + key.length());
        }
        return sb;
    }
}
