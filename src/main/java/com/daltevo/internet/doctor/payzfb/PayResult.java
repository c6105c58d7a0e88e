/*
 * Splits the raw string on semicolons and keeps the text between key={ and the last closing brace
 * of each resultStatus or result part. Other parts are ignored, and an empty input leaves both
 * fields null.
 */
package com.daltevo.internet.doctor.payzfb;

import android.text.TextUtils;

/**
 * 支付宝同步返回结果，形如 resultStatus={9000};memo={...};result={...}
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus")) {
                resultStatus = getValue(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = getValue(part, "result");
            }
        }
    }

    private static String getValue(String content, String key) {
        String prefix = key + "={";
        int start = content.indexOf(prefix);
        int end = content.lastIndexOf("}");
        // Gives an empty string when the prefix is absent or no brace follows it. For example,
        // result={} yields an empty string.
        return start < 0 || end < start + prefix.length() ? "" : content.substring(start + prefix.length(), end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
