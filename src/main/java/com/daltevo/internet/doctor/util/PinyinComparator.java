/*
 * Sorts patients, alphabet items and cities by a string key taken from each type. Keys that start
 * with A to Z come first, then all keys compare case-insensitively. Unknown types and null keys
 * use "".
 */
package com.daltevo.internet.doctor.util;

import com.daltevo.internet.doctor.bean.Content;
import com.daltevo.internet.doctor.been.PatientsContact;
import com.daltevo.internet.doctor.been.SearchCityBeen;

import java.util.Comparator;

/**
 * 按拼音 A~Z 排序（患者、城市、字母列表共用）；首字母不是 A~Z 的（如 "#"）排在最后
 */
public class PinyinComparator implements Comparator<Object> {

    @Override
    public int compare(Object o1, Object o2) {
        String l = key(o1);
        String r = key(o2);
        boolean lLetter = isLetter(l);
        boolean rLetter = isLetter(r);
        if (lLetter != rLetter) {
            // When only one key starts with a letter, that key sorts first.
            return lLetter ? -1 : 1;
        }
        return l.compareToIgnoreCase(r);
    }

    private static boolean isLetter(String s) {
        if (s.isEmpty()) {
            return false;
        }
        char c = Character.toUpperCase(s.charAt(0));
        return c >= 'A' && c <= 'Z';
    }

    private static String key(Object o) {
        String s = null;
        if (o instanceof PatientsContact) {
            PatientsContact p = (PatientsContact) o;
            // A patient whose first pinyin is "#" gets "#" prepended, so it sorts after letter
            // keys even when its pinyin starts with a letter.
            s = "#".equals(p.getFirstPinYin()) ? "#" + p.getPinYin() : p.getPinYin();
        } else if (o instanceof Content) {
            s = ((Content) o).getItem_en();
        } else if (o instanceof SearchCityBeen) {
            // A city's pinyin is computed again through PinyinUtils on every comparison.
            s = PinyinUtils.getPingYin(((SearchCityBeen) o).getName());
        }
        return s == null ? "" : s;
    }
}
