/*
 * Looks up five views of a DescribeDetailActivity by id, a LinearLayout and four TextViews,
 * assigns them to the activity and clears them in unbind. The layout must be set before
 * construction, and unbinding twice throws.
 */
package com.daltevo.internet.doctor.activity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.daltevo.internet.doctor.R;

public class DescribeDetailActivity_ViewBinding implements Unbinder {
  private DescribeDetailActivity target;

  public DescribeDetailActivity_ViewBinding(DescribeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any view tree holding these ids works as source; lookups stop at the first missing or wrongly
   * typed view with IllegalStateException.
   */
  public DescribeDetailActivity_ViewBinding(DescribeDetailActivity target, View source) {
    this.target = target;
    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    target.zd = Utils.findRequiredViewAsType(source, R.id.zd, "field 'zd'", TextView.class);
  }

  @Override
  public void unbind() {
    DescribeDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first marks the binding as spent before its fields are cleared.
    this.target = null;
    target.lin_back = null;
    target.title = null;
    target.name = null;
    target.desc = null;
    target.zd = null;
  }
}
