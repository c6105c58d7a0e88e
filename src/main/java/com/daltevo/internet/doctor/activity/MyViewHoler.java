/*
 * Groups a check box, text view and linear layout as public fields.
 */
package com.daltevo.internet.doctor.activity;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MyViewHoler {
    public CheckBox cb;
    public TextView tv;
    public LinearLayout layout;
}
