package com.daltevo.internet.doctor.application;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A popup window over a content view: subclasses set themselves up in init, initViews and
 * initEvents, which the constructor calls in that order.
 */
public abstract class BasePopupWindow extends PopupWindow {

    public BasePopupWindow(View contentView, int width, int height) {
        super(contentView, width, height, true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        init();
        initViews();
        initEvents();
    }

    public View findViewById(int id) {
        return getContentView().findViewById(id);
    }

    protected abstract void init();

    public abstract void initViews();

    public abstract void initEvents();
}
