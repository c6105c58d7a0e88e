/*
 * Singleton whose getSelling passes the string straight to PinyinUtils.getPingYin and returns that
 * result unchanged.
 */
package com.daltevo.internet.doctor.viewpageutil;

import com.daltevo.internet.doctor.util.PinyinUtils;

/**
 * 汉字转拼音（小写全拼），用于按拼音过滤城市
 */
public class CharacterParser {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final CharacterParser INSTANCE = new CharacterParser();

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    public String getSelling(String chs) {
        return PinyinUtils.getPingYin(chs);
    }
}
