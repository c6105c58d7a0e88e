/*
 * Sorts a list of Content items with PinyinComparator, then rewrites it in place. A header entry,
 * built from a first character and 0, is inserted before each run of items whose item_en starts
 * with a new character. An empty list is returned unchanged.
 */
package com.daltevo.internet.doctor.util;

import com.daltevo.internet.doctor.bean.Content;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ListUtil {
    public static void sortList(List<Content> contentslist) {
        List<Content> contents=new ArrayList<Content>();
        if (contentslist.isEmpty()) {
            return;
        }
        // Example: sorted items Apple, Avocado, Banana become header A, Apple, Avocado, header B,
        // Banana; the comparison is case-sensitive, so a and A would get separate headers.
        Collections.sort(contentslist, new PinyinComparator());
        Content content1=new Content(getFirstCharacter(contentslist.get(0).getItem_en()),0);
        String pres=getFirstCharacter(contentslist.get(0).getItem_en());
        contents.add(content1);
        contents.add(contentslist.get(0));
        for (int i=1;i<contentslist.size();i++) {
            if (getFirstCharacter(contentslist.get(i).getItem_en()).compareTo(pres)!=0) {
                pres=getFirstCharacter(contentslist.get(i).getItem_en());
                Content content=new Content(pres,0);
                contents.add(content);
            }
            contents.add(contentslist.get(i));
        }
        contentslist.clear();
        for (Content c:contents) {
            contentslist.add(c);
        }
    }
    public static String getFirstCharacter(String character) {
        // Throws for an empty string, since there is no first character to take.
        return character.substring(0, 1);
    }
}
