/*
 * Holds an id, a name, an item_type and an item_en key. The constructors either copy a letter into
 * both name and item_en, or derive item_en from the name through PinyinUtils.
 */
package com.daltevo.internet.doctor.bean;

import com.daltevo.internet.doctor.util.PinyinUtils;
import java.io.Serializable;

public class Content implements Serializable {
    private String id;
    private String item_en;
    private int item_type;
    private String name;
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getItem_en() { return item_en; }
    public void setItem_en(String item_en) { this.item_en = item_en; }
    public int getItem_type() { return item_type; }
    public void setItem_type(int item_type) { this.item_type = item_type; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public Content() { }
    /**
     * Puts the same letter in name and item_en, so Content("A", 1) sets both to "A" and leaves id
     * null.
     */
    public Content(String letter, int item_type) { this.name = letter; this.item_en = letter; this.item_type = item_type; }
    /**
     * item_en is getPingYin(name) upper-cased, so any lowercase letters it returns become
     * capitals.
     */
    public Content(String name, String id, int item_type) { this.name = name; this.id = id; this.item_type = item_type; this.item_en = PinyinUtils.getPingYin(name).toUpperCase(); }
}
