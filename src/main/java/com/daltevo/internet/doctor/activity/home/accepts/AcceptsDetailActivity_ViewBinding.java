// Generated code in the form of butterknife's (no annotation processor in this build).
package com.daltevo.internet.doctor.activity.home.accepts;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.daltevo.internet.doctor.R;

/**
 * Assigns twelve views of an AcceptsDetailActivity, all TextViews except the back LinearLayout, to
 * its fields by id and nulls them on unbind.
 */
public class AcceptsDetailActivity_ViewBinding implements Unbinder {
  private AcceptsDetailActivity target;

  /**
   * The one-argument form searches the activity's decor view, so setContentView must have run
   * first or every lookup throws.
   */
  @UiThread
  public AcceptsDetailActivity_ViewBinding(AcceptsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AcceptsDetailActivity_ViewBinding(AcceptsDetailActivity target, View source) {
    this.target = target;

    // Lookups run top to bottom and stop at the first id missing from source or holding a view of
    // another class, throwing IllegalStateException whose message names the field.
    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", TextView.class);
    target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
    target.zd = Utils.findRequiredViewAsType(source, R.id.zd, "field 'zd'", TextView.class);
    target.zs = Utils.findRequiredViewAsType(source, R.id.zs, "field 'zs'", TextView.class);
    target.zy = Utils.findRequiredViewAsType(source, R.id.zy, "field 'zy'", TextView.class);
    target.jy = Utils.findRequiredViewAsType(source, R.id.jy, "field 'jy'", TextView.class);
    target.ys_name = Utils.findRequiredViewAsType(source, R.id.ys_name, "field 'ys_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so target can be nulled first, marking the binding spent before its fields
    // are cleared.
    AcceptsDetailActivity target = this.target;
    // A second unbind therefore throws instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lin_back = null;
    target.title = null;
    target.name = null;
    target.sex = null;
    target.age = null;
    target.time = null;
    target.tv_save = null;
    target.zd = null;
    target.zs = null;
    target.zy = null;
    target.jy = null;
    target.ys_name = null;
  }
}
