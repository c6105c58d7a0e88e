/*
 * Binds the activity's eleven view fields to the views with matching ids and clears them again on
 * unbind. The constructor looks up each id under the source view, and unbind nulls every field so
 * the activity no longer holds those views.
 */
package com.daltevo.internet.doctor.activity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.daltevo.internet.doctor.R;

public class GrabSingleActivity_ViewBinding implements Unbinder {
  private GrabSingleActivity target;

  @UiThread
  public GrabSingleActivity_ViewBinding(GrabSingleActivity target) {
    // Uses the window's decor view as the search root, so it must run after setContentView has
    // inflated the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GrabSingleActivity_ViewBinding(GrabSingleActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the requested
    // class; the quoted field name goes into that error message.
    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.title2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2'", TextView.class);
    target.lin1 = Utils.findRequiredViewAsType(source, R.id.lin1, "field 'lin1'", LinearLayout.class);
    target.lin2 = Utils.findRequiredViewAsType(source, R.id.lin2, "field 'lin2'", LinearLayout.class);
    target.line1 = Utils.findRequiredViewAsType(source, R.id.line1, "field 'line1'", TextView.class);
    target.line2 = Utils.findRequiredViewAsType(source, R.id.line2, "field 'line2'", TextView.class);
    target.no_data = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'no_data'", LinearLayout.class);
    target.recy_grab = Utils.findRequiredViewAsType(source, R.id.recy_grab, "field 'recy_grab'", RecyclerView.class);
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.tv_sdsx = Utils.findRequiredViewAsType(source, R.id.tv_sdsx, "field 'tv_sdsx'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GrabSingleActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lin_back = null;
    target.title = null;
    target.title2 = null;
    target.lin1 = null;
    target.lin2 = null;
    target.line1 = null;
    target.line2 = null;
    target.no_data = null;
    target.recy_grab = null;
    target.refresh_layout = null;
    target.tv_sdsx = null;
  }
}
