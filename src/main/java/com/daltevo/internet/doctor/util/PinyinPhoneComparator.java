/*
 * Orders PhoneContact entries by pinyin, placing every entry whose first pinyin letter is not A to
 * Z after all lettered ones.
 */
package com.daltevo.internet.doctor.util;

import com.daltevo.internet.doctor.been.PhoneContact;

import java.util.Comparator;

public class PinyinPhoneComparator implements Comparator<PhoneContact> {
    @Override
    public int compare(PhoneContact o1, PhoneContact o2) {
        return sort(o1, o2);
    }

    private int sort(PhoneContact o1, PhoneContact o2) {
        // charAt(0) throws if the first pinyin is empty; upper-casing makes lowercase initials
        // fall within A to Z.
        int lhs_ascii = (int) o1.getFirstPinYin().toUpperCase().charAt(0);
        int rhs_ascii = (int) o2.getFirstPinYin().toUpperCase().charAt(0);

        // 65 to 90 are A to Z. For example, "*" (42) against "zhang" (Z, 90) returns 1, and two
        // non-letter entries compare as equal.
        if (lhs_ascii < 65 || lhs_ascii > 90) {
            return (rhs_ascii < 65 || rhs_ascii > 90) ? 0 : 1;
        } else if (rhs_ascii < 65 || rhs_ascii > 90) {
            return -1;
        } else {
            // When both start with a letter, the full pinyin strings decide the order.
            return (o1.getPinYin().compareTo(o2.getPinYin()));
        }
    }
}
