/*
 * Looks up the role screen's back bar, title and three image views from a root view, stores them
 * in the activity's fields, and nulls those fields again on unbind. The one-argument constructor
 * searches the window's decor view, and unbind clears its target first, so a second call throws
 * IllegalStateException.
 */
package com.daltevo.internet.doctor.helper.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevo.internet.doctor.R;

public class RoleActivity_ViewBinding implements Unbinder {
  private RoleActivity target;

  public RoleActivity_ViewBinding(RoleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RoleActivity_ViewBinding(RoleActivity target, View source) {
    this.target = target;

    // Each id must exist in the layout with the stated view type, or construction fails here with
    // the field name in the error.
    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
    target.iv_ys = Utils.findRequiredViewAsType(source, R.id.iv_ys, "field 'iv_ys'", ImageView.class);
    target.iv_xns = Utils.findRequiredViewAsType(source, R.id.iv_xns, "field 'iv_xns'", ImageView.class);
  }

  @Override
  public void unbind() {
    RoleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lin_back = null;
    target.title = null;
    target.iv_more = null;
    target.iv_ys = null;
    target.iv_xns = null;
  }
}
