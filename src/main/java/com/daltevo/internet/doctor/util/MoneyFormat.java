/*
 * Converts an int to Chinese numerals by splitting it into a part counted in 万 and a remainder
 * below 10000. Each part is written by section, and 零 is joined in where a gap occurs. Negative
 * numbers get a 负 prefix, and 0 returns 零.
 */
package com.daltevo.internet.doctor.util;

/**
 * 数字转中文大写读法（活动序号等）
 */
public class MoneyFormat {
    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] UNITS = {"", "十", "百", "千"};

    /**
     * 如 1 -> 一，10 -> 十，15 -> 十五，105 -> 一百零五，20000 -> 二万
     */
    public static String intToChinese(int number) {
        if (number == 0) {
            return DIGITS[0];
        }
        if (number < 0) {
            return "负" + intToChinese(-number);
        }
        StringBuilder sb = new StringBuilder();
        int high = number / 10000;
        int low = number % 10000;
        if (high > 0) {
            sb.append(section(high)).append("万");
            // A remainder from 1 to 999 has a zero thousands digit, so 零 is inserted: 10005
            // becomes "一万零五".
            if (low > 0 && low < 1000) {
                sb.append(DIGITS[0]);
            }
        }
        if (low > 0) {
            sb.append(section(low));
        }
        String s = sb.toString();
        // For 10 to 19 the leading 一 is dropped: section(15) is "一十五", which becomes "十五".
        return number >= 10 && number < 20 ? s.substring(1) : s;
    }

    private static String section(int n) {
        StringBuilder sb = new StringBuilder();
        boolean zero = false;
        for (int i = 3; i >= 0; i--) {
            int d = n / (int) Math.pow(10, i) % 10;
            if (d == 0) {
                // The zero flag is set only after a digit has been written, so leading zeros
                // produce nothing and trailing zeros are dropped. 105 becomes "一百零五", and 1200
                // becomes "一千二百".
                zero = sb.length() > 0;
            } else {
                if (zero) {
                    sb.append(DIGITS[0]);
                    zero = false;
                }
                sb.append(DIGITS[d]).append(UNITS[i]);
            }
        }
        return sb.toString();
    }
}
