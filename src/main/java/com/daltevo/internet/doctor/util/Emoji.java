/*
 * Scans a string one code point at a time and reports whether any code point falls in a fixed set
 * of ranges and single values treated as emoji.
 */
package com.daltevo.internet.doctor.util;

/**
 * 表情符号检测
 */
public class Emoji {

    public static boolean containsEmoji(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if (isEmoji(cp)) {
                return true;
            }
            // Stepping by charCount keeps a surrogate pair together, so a code point above 0xFFFF
            // moves i by 2.
            i += Character.charCount(cp);
        }
        return false;
    }

    /**
     * Package-private so that InputFilterUtils can reuse the same set.
     */
    static boolean isEmoji(int cp) {
        return cp >= 0x1F000 && cp <= 0x1FAFF
                || cp >= 0x2600 && cp <= 0x27BF
                || cp >= 0x2B00 && cp <= 0x2BFF
                || cp >= 0x2300 && cp <= 0x23FF
                || cp >= 0xFE00 && cp <= 0xFE0F
                || cp == 0x200D || cp == 0x20E3 || cp == 0x3030 || cp == 0x303D
                || cp == 0x00A9 || cp == 0x00AE || cp == 0x2122;
    }
}
