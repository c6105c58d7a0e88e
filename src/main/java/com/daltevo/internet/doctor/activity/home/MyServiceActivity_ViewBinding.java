/*
 * Fills the fifteen @BindView fields of MyServiceActivity from a view tree and clears them again.
 * Each field is looked up by layout id with ButterKnife's findRequiredViewAsType, which fails if
 * the view is missing or has another type, so the layout must contain every id. The binding keeps
 * the activity in target until unbind, which may be called only once.
 */
package com.daltevo.internet.doctor.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.view.MyGridView;

public class MyServiceActivity_ViewBinding implements Unbinder {
  private MyServiceActivity target;

  /**
   * Uses the window's decor view as the root, so it must run after setContentView or the lookups
   * fail.
   */
  public MyServiceActivity_ViewBinding(MyServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyServiceActivity_ViewBinding(MyServiceActivity target, View source) {
    this.target = target;

    // The quoted field name only appears in the error message when a lookup fails.
    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
    target.gv1 = Utils.findRequiredViewAsType(source, R.id.gv1, "field 'gv1'", MyGridView.class);
    target.gv2 = Utils.findRequiredViewAsType(source, R.id.gv2, "field 'gv2'", MyGridView.class);
    target.tv_want = Utils.findRequiredViewAsType(source, R.id.tv_want, "field 'tv_want'", TextView.class);
    target.lin_cabine = Utils.findRequiredViewAsType(source, R.id.lin_cabine, "field 'lin_cabine'", LinearLayout.class);
    target.lin_wdhz = Utils.findRequiredViewAsType(source, R.id.lin_wdhz, "field 'lin_wdhz'", LinearLayout.class);
    target.lin_kfjl = Utils.findRequiredViewAsType(source, R.id.lin_kfjl, "field 'lin_kfjl'", LinearLayout.class);
    target.lin4 = Utils.findRequiredViewAsType(source, R.id.lin4, "field 'lin4'", LinearLayout.class);
    target.lin_kphj = Utils.findRequiredViewAsType(source, R.id.lin_kphj, "field 'lin_kphj'", LinearLayout.class);
    target.lin_jf = Utils.findRequiredViewAsType(source, R.id.lin_jf, "field 'lin_jf'", LinearLayout.class);
    target.lin_kjhf = Utils.findRequiredViewAsType(source, R.id.lin_kjhf, "field 'lin_kjhf'", LinearLayout.class);
    target.lin_fwsz = Utils.findRequiredViewAsType(source, R.id.lin_fwsz, "field 'lin_fwsz'", LinearLayout.class);
    target.lin_zljl = Utils.findRequiredViewAsType(source, R.id.lin_zljl, "field 'lin_zljl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyServiceActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null drops the activity's references to the views once bindings are
    // cleared.
    target.lin_back = null;
    target.title = null;
    target.iv_more = null;
    target.gv1 = null;
    target.gv2 = null;
    target.tv_want = null;
    target.lin_cabine = null;
    target.lin_wdhz = null;
    target.lin_kfjl = null;
    target.lin4 = null;
    target.lin_kphj = null;
    target.lin_jf = null;
    target.lin_kjhf = null;
    target.lin_fwsz = null;
    target.lin_zljl = null;
  }
}
