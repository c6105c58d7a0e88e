/*
 * Connects the activity's view fields to the views in its layout by looking up each id in a root
 * view and casting it to the field's type. The one-argument constructor uses the window's decor
 * view as that root. unbind sets every field back to null and can run only once.
 */
package com.daltevo.internet.doctor.activity.center;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.daltevo.internet.doctor.R;

public class CostDetailActivity_ViewBinding implements Unbinder {
  private CostDetailActivity target;

  public CostDetailActivity_ViewBinding(CostDetailActivity target) {
    // Delegates to the two-argument constructor, so the lookups run against the whole window
    // hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public CostDetailActivity_ViewBinding(CostDetailActivity target, View source) {
    this.target = target;

    // The quoted field name is used in the error raised when the id is absent or the view has
    // another type.
    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rv_cost = Utils.findRequiredViewAsType(source, R.id.rv_cost, "field 'rv_cost'", RecyclerView.class);
    target.swipe_refresh_1 = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_1, "field 'swipe_refresh_1'", SmartRefreshLayout.class);
    target.time1 = Utils.findRequiredViewAsType(source, R.id.time1, "field 'time1'", TextView.class);
    target.time2 = Utils.findRequiredViewAsType(source, R.id.time2, "field 'time2'", TextView.class);
    target.no_data_bg = Utils.findRequiredViewAsType(source, R.id.no_data_bg, "field 'no_data_bg'", LinearLayout.class);
    target.no_data_img = Utils.findRequiredViewAsType(source, R.id.no_data_img, "field 'no_data_img'", ImageView.class);
    target.no_data_tv = Utils.findRequiredViewAsType(source, R.id.no_data_tv, "field 'no_data_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    CostDetailActivity target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any later call hit the check above.
    this.target = null;

    target.lin_back = null;
    target.title = null;
    target.rv_cost = null;
    target.swipe_refresh_1 = null;
    target.time1 = null;
    target.time2 = null;
    target.no_data_bg = null;
    target.no_data_img = null;
    target.no_data_tv = null;
  }
}
