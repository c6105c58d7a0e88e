/*
 * Connects ActivityDetailActivity's annotated fields to views found by id, and clears them again.
 * The one-argument constructor searches the window's decor view. Each lookup throws if its id is
 * missing or the view has another type, and unbind nulls every field.
 */
package com.daltevo.internet.doctor.activity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevo.internet.doctor.R;

public class ActivityDetailActivity_ViewBinding implements Unbinder {
  private ActivityDetailActivity target;

  public ActivityDetailActivity_ViewBinding(ActivityDetailActivity target) {
    // Searches the whole window, so the content layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityDetailActivity_ViewBinding(ActivityDetailActivity target, View source) {
    this.target = target;

    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.progesss = Utils.findRequiredViewAsType(source, R.id.progesss1, "field 'progesss'", ProgressBar.class);
    target.progesssValue = Utils.findRequiredViewAsType(source, R.id.progesss_value, "field 'progesssValue'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_gz = Utils.findRequiredViewAsType(source, R.id.tv_gz, "field 'tv_gz'", TextView.class);
    target.tv_jlgz = Utils.findRequiredViewAsType(source, R.id.tv_jlgz, "field 'tv_jlgz'", TextView.class);
    target.tv_lq = Utils.findRequiredViewAsType(source, R.id.tv_lq, "field 'tv_lq'", TextView.class);
    target.lin_pross = Utils.findRequiredViewAsType(source, R.id.lin_pross, "field 'lin_pross'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ActivityDetailActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lin_back = null;
    target.title = null;
    target.progesss = null;
    target.progesssValue = null;
    target.tv_name = null;
    target.tv_time = null;
    target.tv_gz = null;
    target.tv_jlgz = null;
    target.tv_lq = null;
    target.lin_pross = null;
  }
}
