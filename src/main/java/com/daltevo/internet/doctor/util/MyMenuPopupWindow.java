/*
 * Shows a pop-up menu with two entries whose clicks are sent to an optional listener, and closes
 * the pop-up after any click. initViews looks up the two entries and initEvents registers this
 * object as their click handler, so initViews has to run first.
 */
package com.daltevo.internet.doctor.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.BasePopupWindow;

/**
 * 顶部更多菜单
 */
public class MyMenuPopupWindow extends BasePopupWindow implements View.OnClickListener {
    private LinearLayout menu1, menu2;
    private onPopupMenuItemClickListener mOnPopupMenuItemClickListener;


    public MyMenuPopupWindow(Context context, int width, int height) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_windown_menu, null), width, height);
    }

    @Override
    protected void init() {

    }

    @Override
    public void initViews() {
        menu1 = (LinearLayout) findViewById(R.id.menu1);
        menu2 = (LinearLayout) findViewById(R.id.menu2);
    }

    @Override
    public void initEvents() {
        menu1.setOnClickListener(this);
        menu2.setOnClickListener(this);
    }

    /**
     * Ids other than the two menu entries call nothing, but every click still dismisses the
     * pop-up.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu1:
                if (mOnPopupMenuItemClickListener != null) {
                    mOnPopupMenuItemClickListener.onMyFavoritesButtunClick();
                }
                break;
            case R.id.menu2:
                if (mOnPopupMenuItemClickListener != null) {
                    mOnPopupMenuItemClickListener.onMyOrderButtunClick();
                }
                break;
        }
        dismiss();
    }

    /**
     * 弹出窗体监听接口
     */
    public interface onPopupMenuItemClickListener {
        public void onMyFavoritesButtunClick();

        public void onMyOrderButtunClick();

    }

    /**
     * A null listener is allowed; clicks then only close the menu.
     */
    public void setOnPopupMenuItemClickListener(onPopupMenuItemClickListener listener) {
        this.mOnPopupMenuItemClickListener = listener;
    }


}
