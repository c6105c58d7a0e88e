/*
 * Connects each @BindView field of HealthActivity to its view by id. The views are looked up under
 * the window's decor view unless another root is given, and unbind clears them again.
 * findRequiredViewAsType fails with an exception when a view is missing or has another type; the
 * quoted field name is what that error reports. unbind may run only once, because it drops the
 * target before clearing the fields, so a second call throws IllegalStateException.
 */
package com.daltevo.internet.doctor.activity.login.cert;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevo.internet.doctor.R;

public class HealthActivity_ViewBinding implements Unbinder {
    private HealthActivity target;

    public HealthActivity_ViewBinding(HealthActivity target) {
        // Searches the whole window, so it must run after setContentView has put the activity's
        // layout in place.
        this(target, target.getWindow().getDecorView());
    }

    public HealthActivity_ViewBinding(HealthActivity target, View source) {
        this.target = target;

        // Every lookup needs its id present in the layout. One missing view stops binding at that
        // line.
        target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
        target.idcard_submit = Utils.findRequiredViewAsType(source, R.id.idcard_submit, "field 'idcard_submit'", TextView.class);
        target.lin_hint = Utils.findRequiredViewAsType(source, R.id.lin_hint, "field 'lin_hint'", LinearLayout.class);
        target.lin_hint2 = Utils.findRequiredViewAsType(source, R.id.lin_hint2, "field 'lin_hint2'", LinearLayout.class);
        target.lin_err = Utils.findRequiredViewAsType(source, R.id.lin_err, "field 'lin_err'", LinearLayout.class);
        target.iv_emp = Utils.findRequiredViewAsType(source, R.id.iv_emp, "field 'iv_emp'", ImageView.class);
        target.fra_iv = Utils.findRequiredViewAsType(source, R.id.fra_iv, "field 'fra_iv'", FrameLayout.class);
        target.tv_flag = Utils.findRequiredViewAsType(source, R.id.tv_flag, "field 'tv_flag'", TextView.class);
        target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
        target.iv_xing = Utils.findRequiredViewAsType(source, R.id.iv_xing, "field 'iv_xing'", ImageView.class);
        target.iv_xing2 = Utils.findRequiredViewAsType(source, R.id.iv_xing2, "field 'iv_xing2'", ImageView.class);
    }

    @Override
    public void unbind() {
        HealthActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the guard above catches any repeat call.
        this.target = null;

        // Nulling the fields drops this activity's references to the views once it no longer needs
        // them.
        target.lin_back = null;
        target.title = null;
        target.iv_more = null;
        target.idcard_submit = null;
        target.lin_hint = null;
        target.lin_hint2 = null;
        target.lin_err = null;
        target.iv_emp = null;
        target.fra_iv = null;
        target.tv_flag = null;
        target.iv_close = null;
        target.iv_xing = null;
        target.iv_xing2 = null;
    }
}
