/*
 * Orders doctor entries by pinyin, placing every entry whose first pinyin letter is not A to Z
 * after all lettered ones.
 */
package com.daltevo.internet.doctor.util;

import com.daltevo.internet.doctor.been.OnlineDocContantBeen;

import java.util.Comparator;

public class PinyinDocComparator implements Comparator<OnlineDocContantBeen> {
    @Override
    public int compare(OnlineDocContantBeen o1, OnlineDocContantBeen o2) {
        return sort(o1, o2);
    }

    private int sort(OnlineDocContantBeen o1, OnlineDocContantBeen o2) {
        // The first pinyin must be non-empty; charAt(0) on an empty string throws.
        int lhs_ascii = (int) o1.getFirstPinYin().toUpperCase().charAt(0);
        int rhs_ascii = (int) o2.getFirstPinYin().toUpperCase().charAt(0);

        // 65 to 90 are the codes of A to Z. For example, "#" (35) against "li" (L, 76) returns 1,
        // so "#" goes last, and two non-letters compare as equal.
        if (lhs_ascii < 65 || lhs_ascii > 90) {
            return (rhs_ascii < 65 || rhs_ascii > 90) ? 0 : 1;
        } else if (rhs_ascii < 65 || rhs_ascii > 90) {
            return -1;
        } else {
            // When both start with a letter, the full pinyin strings are compared
            // case-sensitively.
            return (o1.getPinYin().compareTo(o2.getPinYin()));
        }
    }
}
