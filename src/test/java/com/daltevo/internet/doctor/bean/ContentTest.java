package com.daltevo.internet.doctor.bean;

import static org.junit.Assert.assertEquals;

import com.daltevo.internet.doctor.util.ListUtil;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * A common diagnosis sorts by the upper-case pinyin of its name, under a letter header the side bar finds.
 */
public class ContentTest {

    @Test
    public void diagnosesSortUnderTheirPinyinInitial() {
        List<Content> list = new ArrayList<>();
        list.add(new Content("感冒", "J00", 1));
        list.add(new Content("发热", "R50", 1));
        assertEquals("GANMAO", list.get(0).getItem_en());
        ListUtil.sortList(list);
        assertEquals(4, list.size());
        assertEquals("F", list.get(0).getName());
        assertEquals(0, list.get(0).getItem_type());
        assertEquals("R50", list.get(1).getId());
        assertEquals("G", list.get(2).getName());
        assertEquals("感冒", list.get(3).getName());
    }
}
