/*
 * Orders PhoneInfo entries by pinyin, placing every entry whose first pinyin letter is not A to Z
 * after all lettered ones.
 */
package com.daltevo.internet.doctor.util;

import com.daltevo.internet.doctor.been.PhoneInfo;

import java.util.Comparator;

public class PinyinDocPhoneComparator implements Comparator<PhoneInfo> {
    @Override
    public int compare(PhoneInfo o1, PhoneInfo o2) {
        return sort(o1, o2);
    }

    private int sort(PhoneInfo o1, PhoneInfo o2) {
        // charAt(0) needs a non-empty first pinyin; it is upper-cased first, so "w" and "W" fall
        // in the same letter range.
        int lhs_ascii = (int) o1.getFirstPinYin().toUpperCase().charAt(0);
        int rhs_ascii = (int) o2.getFirstPinYin().toUpperCase().charAt(0);

        // 65 to 90 are A to Z. For example, "3" (51) against "W" (87) returns 1, so "3" sorts
        // last, and two non-letters tie.
        if (lhs_ascii < 65 || lhs_ascii > 90) {
            if (rhs_ascii < 65 || rhs_ascii > 90) {
                return 0;
            }
            return 1;
        } else if (rhs_ascii < 65 || rhs_ascii > 90) {
            return -1;
        } else {
            // When both start with a letter, the full pinyin strings are compared
            // case-sensitively.
            return (o1.getPinYin().compareTo(o2.getPinYin()));
        }
    }
}
