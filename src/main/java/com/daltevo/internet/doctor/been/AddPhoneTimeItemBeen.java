/*
 * Wraps a list of AddPhoneTimeItemChild entries; the list is null until setItem is called.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;
import java.util.List;

public class AddPhoneTimeItemBeen implements Serializable {
    private List<AddPhoneTimeItemChild> item;
    public List<AddPhoneTimeItemChild> getItem() { return item; }
    public void setItem(List<AddPhoneTimeItemChild> item) { this.item = item; }
}
