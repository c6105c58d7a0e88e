package com.netease.nim.uikit.business.contact.core.query;

import android.content.Context;

import java.text.Collator;
import java.util.Locale;

/**
 * Pinyin ordering for contact search, on the platform's Chinese collation.
 */
public class PinYin {
    private static Collator collator;

    public static void init(Context context) {
        collator = Collator.getInstance(Locale.CHINA);
    }

    /** True when init has prepared the collation. */
    public static boolean validate() {
        return collator != null;
    }
}
