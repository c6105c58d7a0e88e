/*
 * Callback for the picker dialogs, receiving the confirmed selection as text.
 */
package com.daltevo.internet.doctor.viewpageutil.timepickView;

public interface OnConfirmeListener {
    void resultTime(String time);
}
