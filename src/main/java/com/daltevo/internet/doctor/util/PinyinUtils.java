/*
 * Converts Chinese characters to pinyin with pinyin4j using one shared format: lowercase, no
 * tones, and "v" for ü. Other characters are copied unchanged.
 */
package com.daltevo.internet.doctor.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（按拼音首字母排序、建索引用）
 */
public class PinyinUtils {
    /**
     * Set up once in the static block below and shared by all calls.
     */
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * 全拼、小写、无声调，如 "张三" -> "zhangsan"；非汉字原样保留，null 为空串
     */
    public static String getPingYin(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Leading and trailing whitespace is trimmed before conversion.
        for (char c : text.trim().toCharArray()) {
            String[] pinyin = null;
            // Only characters in the basic CJK range are looked up. Any other character, and any
            // lookup that returns null or throws, is appended unchanged.
            if (Character.toString(c).matches("[\\u4E00-\\u9FA5]")) {
                try {
                    pinyin = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
                } catch (BadHanyuPinyinOutputFormatCombination ignored) {
                }
            }
            if (pinyin != null && pinyin.length > 0) {
                // For a character with several readings, the first entry in the array is used.
                sb.append(pinyin[0]);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
