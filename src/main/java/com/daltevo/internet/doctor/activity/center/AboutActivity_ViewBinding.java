/*
 * Fills AboutActivity's public view fields by looking up each ID under a root view, and clears
 * them again on unbind. The one-argument constructor uses the activity's window decor view as that
 * root, so it must run after setContentView has placed the layout, or the lookups fail.
 */
package com.daltevo.internet.doctor.activity.center;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevo.internet.doctor.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the ID is missing from the layout or the
    // view is not of the stated class.
    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
    target.rel_yszc = Utils.findRequiredViewAsType(source, R.id.rel_yszc, "field 'rel_yszc'", RelativeLayout.class);
    target.rel_fwxy = Utils.findRequiredViewAsType(source, R.id.rel_fwxy, "field 'rel_fwxy'", RelativeLayout.class);
    target.rel_kf = Utils.findRequiredViewAsType(source, R.id.rel_kf, "field 'rel_kf'", RelativeLayout.class);
    target.tv_id = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lin_back = null;
    target.title = null;
    target.iv_more = null;
    target.rel_yszc = null;
    target.rel_fwxy = null;
    target.rel_kf = null;
    target.tv_id = null;
    target.tv_code = null;
  }
}
