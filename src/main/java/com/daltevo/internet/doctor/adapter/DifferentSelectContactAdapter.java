/*
 * Offers the same contact list as SelectContactAdapter, passing both constructors straight through
 * to it.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;

import com.daltevo.internet.doctor.been.PatientsContact;

import java.util.List;

/**
 * The contact picker of DifferentSelectContactsActivity: the same list as SelectContactAdapter.
 */
public class DifferentSelectContactAdapter extends SelectContactAdapter {

    public DifferentSelectContactAdapter(Context mContext) {
        super(mContext);
    }

    public DifferentSelectContactAdapter(Context mContext, List<PatientsContact> list) {
        super(mContext, list);
    }
}
