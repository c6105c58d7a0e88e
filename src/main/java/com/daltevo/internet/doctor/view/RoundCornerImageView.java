/*
 * Subclass of RoundedImageView that adds nothing and only passes two constructors through, so it
 * clips to the same corner radius.
 */
package com.daltevo.internet.doctor.view;

import android.content.Context;
import android.util.AttributeSet;

public class RoundCornerImageView extends RoundedImageView {
    public RoundCornerImageView(Context context) {
        super(context);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
