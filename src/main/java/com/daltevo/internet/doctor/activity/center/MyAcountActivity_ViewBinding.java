/*
 * ButterKnife binder for MyAcountActivity. The constructor looks up each view by id under the
 * source root and assigns it, cast to its type, to the activity's public fields. unbind then nulls
 * those fields and drops the target, and a second unbind throws IllegalStateException.
 */
package com.daltevo.internet.doctor.activity.center;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevo.internet.doctor.R;

public class MyAcountActivity_ViewBinding implements Unbinder {
  private MyAcountActivity target;

  public MyAcountActivity_ViewBinding(MyAcountActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  public MyAcountActivity_ViewBinding(MyAcountActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is absent or has
    // the wrong type.
    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.lin_qb = Utils.findRequiredViewAsType(source, R.id.lin_qb, "field 'lin_qb'", LinearLayout.class);
    target.lin_jf = Utils.findRequiredViewAsType(source, R.id.lin_jf, "field 'lin_jf'", LinearLayout.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
    target.rel_withdrawal = Utils.findRequiredViewAsType(source, R.id.rel_withdrawal, "field 'rel_withdrawal'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyAcountActivity target = this.target;
    // Clearing target first makes a repeated unbind detectable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lin_back = null;
    target.lin_qb = null;
    target.lin_jf = null;
    target.tv_money = null;
    target.tv_score = null;
    target.rel_withdrawal = null;
  }
}
