/*
 * Binds the patient-data screen's back bar, SlidingTabLayout, NoScrollViewPager, name and age
 * texts and sex icon onto a SickDataActivity. unbind nulls these six fields once.
 */
package com.daltevo.internet.doctor.activity.services;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.view.NoScrollViewPager;
import com.daltevo.internet.doctor.view.SlidingTabLayout;

public class SickDataActivity_ViewBinding implements Unbinder {
    private SickDataActivity target;

    /**
     * Delegates with the decor view as root, which has children only after setContentView.
     */
    public SickDataActivity_ViewBinding(SickDataActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * tablayout_my and viewpager_my are checked against their custom classes, so the layout must
     * use those exact view types.
     */
    public SickDataActivity_ViewBinding(SickDataActivity target, View source) {
        this.target = target;
        target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
        target.tablayout_my = Utils.findRequiredViewAsType(source, R.id.tablayout_my, "field 'tablayout_my'", SlidingTabLayout.class);
        target.viewpager_my = Utils.findRequiredViewAsType(source, R.id.viewpager_my, "field 'viewpager_my'", NoScrollViewPager.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
        target.iv_sex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
    }

    @Override
    public void unbind() {
        // target is nulled first, so calling unbind again throws rather than clearing nothing.
        SickDataActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.lin_back = null;
        target.tablayout_my = null;
        target.viewpager_my = null;
        target.tv_name = null;
        target.tv_age = null;
        target.iv_sex = null;
    }
}
