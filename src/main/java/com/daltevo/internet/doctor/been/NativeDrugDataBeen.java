/*
 * Pairs one search-list entry with one dialog entry so both can be passed around, and serialized,
 * as a single object.
 */
package com.daltevo.internet.doctor.been;

import java.io.Serializable;

public class NativeDrugDataBeen implements Serializable {

    /**
     * Package-private, so other classes in this package can read or assign it directly without the
     * setter. Writing this object fails with NotSerializableException if either referenced object
     * is set and its type is not Serializable.
     */
    TaoDrugHomeSearchListsbeen taoDrugHomeSearchListsbeen;

    DialogBeen dialogBeen;

    public NativeDrugDataBeen() {
    }

    public NativeDrugDataBeen(TaoDrugHomeSearchListsbeen taoDrugHomeSearchListsbeen, DialogBeen dialogBeen) {
        this.taoDrugHomeSearchListsbeen = taoDrugHomeSearchListsbeen;
        this.dialogBeen = dialogBeen;
    }

    public TaoDrugHomeSearchListsbeen getTaoDrugHomeSearchListsbeen() {
        return taoDrugHomeSearchListsbeen;
    }

    public void setTaoDrugHomeSearchListsbeen(TaoDrugHomeSearchListsbeen taoDrugHomeSearchListsbeen) {
        this.taoDrugHomeSearchListsbeen = taoDrugHomeSearchListsbeen;
    }

    public DialogBeen getDialogBeen() {
        return dialogBeen;
    }

    public void setDialogBeen(DialogBeen dialogBeen) {
        this.dialogBeen = dialogBeen;
    }

    @Override
    public String toString() {
        return "NativeDrugDataBeen{" +
                "taoDrugHomeSearchListsbeen=" + taoDrugHomeSearchListsbeen +
                ", dialogBeen=" + dialogBeen +
                '}';
    }
}
