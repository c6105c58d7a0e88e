/*
 * Assigns ApplyDetailActivity's thirteen bound view fields from a root view and nulls them on
 * unbind. The one-argument constructor searches the activity's decor view, so the content view
 * must already be set. initView reads these fields, so binding has to happen before it runs.
 */
package com.daltevo.internet.doctor.activity.center;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.view.MyGridView;

public class ApplyDetailActivity_ViewBinding implements Unbinder {
  private ApplyDetailActivity target;

  public ApplyDetailActivity_ViewBinding(ApplyDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ApplyDetailActivity_ViewBinding(ApplyDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the ID is absent from the layout or the view is not
    // of the stated class. For example, gv2 must be a MyGridView and not a plain GridView.
    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_jx = Utils.findRequiredViewAsType(source, R.id.tv_jx, "field 'tv_jx'", TextView.class);
    target.tv_gg = Utils.findRequiredViewAsType(source, R.id.tv_gg, "field 'tv_gg'", TextView.class);
    target.tv_cj = Utils.findRequiredViewAsType(source, R.id.tv_cj, "field 'tv_cj'", TextView.class);
    target.tv_wh = Utils.findRequiredViewAsType(source, R.id.tv_wh, "field 'tv_wh'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_jg = Utils.findRequiredViewAsType(source, R.id.tv_jg, "field 'tv_jg'", TextView.class);
    target.gv2 = Utils.findRequiredViewAsType(source, R.id.gv2, "field 'gv2'", MyGridView.class);
    target.lin_gg = Utils.findRequiredViewAsType(source, R.id.lin_gg, "field 'lin_gg'", LinearLayout.class);
    target.lin_cj = Utils.findRequiredViewAsType(source, R.id.lin_cj, "field 'lin_cj'", LinearLayout.class);
    target.lin_wh = Utils.findRequiredViewAsType(source, R.id.lin_wh, "field 'lin_wh'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ApplyDetailActivity target = this.target;
    // Clearing target first makes a repeated unbind fail at once instead of clearing the fields a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's view fields are null, so nothing may touch them after unbind.
    target.lin_back = null;
    target.title = null;
    target.tv_name = null;
    target.tv_jx = null;
    target.tv_gg = null;
    target.tv_cj = null;
    target.tv_wh = null;
    target.tv_time = null;
    target.tv_jg = null;
    target.gv2 = null;
    target.lin_gg = null;
    target.lin_cj = null;
    target.lin_wh = null;
  }
}
