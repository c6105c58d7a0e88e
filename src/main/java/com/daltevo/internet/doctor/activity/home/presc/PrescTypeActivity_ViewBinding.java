/*
 * Fills the eight view fields of PrescTypeActivity from a source view by id and clears them on
 * unbind, which rejects a repeated call.
 */
package com.daltevo.internet.doctor.activity.home.presc;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevo.internet.doctor.R;

public class PrescTypeActivity_ViewBinding implements Unbinder {
  private PrescTypeActivity target;

  /**
   * Uses the decor view of the activity's window as the source, so the content layout must be set
   * before this binding is constructed.
   */
  public PrescTypeActivity_ViewBinding(PrescTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PrescTypeActivity_ViewBinding(PrescTypeActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is absent or the view is
    // not of the given class. For example, a layout without rel_swyy fails at bind time rather
    // than at the first click.
    target.lin_bg = Utils.findRequiredViewAsType(source, R.id.lin_bg, "field 'lin_bg'", LinearLayout.class);
    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rel_xy = Utils.findRequiredViewAsType(source, R.id.rel_xy, "field 'rel_xy'", RelativeLayout.class);
    target.rel_zy = Utils.findRequiredViewAsType(source, R.id.rel_zy, "field 'rel_zy'", RelativeLayout.class);
    target.rel_jkfz = Utils.findRequiredViewAsType(source, R.id.rel_jkfz, "field 'rel_jkfz'", RelativeLayout.class);
    target.rel_jcjy = Utils.findRequiredViewAsType(source, R.id.rel_jcjy, "field 'rel_jcjy'", RelativeLayout.class);
    target.rel_swyy = Utils.findRequiredViewAsType(source, R.id.rel_swyy, "field 'rel_swyy'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PrescTypeActivity target = this.target;
    // The target is nulled right after this check, so the check catches a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lin_bg = null;
    target.lin_back = null;
    target.title = null;
    target.rel_xy = null;
    target.rel_zy = null;
    target.rel_jkfz = null;
    target.rel_jcjy = null;
    target.rel_swyy = null;
  }
}
