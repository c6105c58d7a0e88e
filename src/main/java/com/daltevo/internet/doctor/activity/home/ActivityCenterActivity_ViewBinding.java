/*
 * Connects each view field of ActivityCenterActivity to the view with the matching id, and clears
 * those fields again on unbind. The one-argument constructor searches the activity window's decor
 * view, and the two-argument one searches a given root. Because unbind nulls target first, it
 * works once and throws on any later call.
 */
package com.daltevo.internet.doctor.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.daltevo.internet.doctor.R;

public class ActivityCenterActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null means the bindings have been released.
   */
  private ActivityCenterActivity target;

  public ActivityCenterActivity_ViewBinding(ActivityCenterActivity target) {
    // The decor view is the window's root, so views in the content layout are found only after
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityCenterActivity_ViewBinding(ActivityCenterActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up the id and casts the result to the given class; the quoted
    // field text goes into the error raised when the view is missing or of another type.
    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.lin_hdlb = Utils.findRequiredViewAsType(source, R.id.lin_hdlb, "field 'lin_hdlb'", LinearLayout.class);
    target.lin_ycy = Utils.findRequiredViewAsType(source, R.id.lin_ycy, "field 'lin_ycy'", LinearLayout.class);
    target.tv_hdlb = Utils.findRequiredViewAsType(source, R.id.tv_hdlb, "field 'tv_hdlb'", TextView.class);
    target.tv_ycy = Utils.findRequiredViewAsType(source, R.id.tv_ycy, "field 'tv_ycy'", TextView.class);
    target.line_hdlb = Utils.findRequiredViewAsType(source, R.id.line_hdlb, "field 'line_hdlb'", TextView.class);
    target.line_ycy = Utils.findRequiredViewAsType(source, R.id.line_ycy, "field 'line_ycy'", TextView.class);
    target.rv_activity = Utils.findRequiredViewAsType(source, R.id.rv_activity, "field 'rv_activity'", RecyclerView.class);
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.no_data_bg = Utils.findRequiredViewAsType(source, R.id.no_data_bg, "field 'no_data_bg'", LinearLayout.class);
    target.no_data_img = Utils.findRequiredViewAsType(source, R.id.no_data_img, "field 'no_data_img'", ImageView.class);
    target.no_data_tv = Utils.findRequiredViewAsType(source, R.id.no_data_tv, "field 'no_data_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivityCenterActivity target = this.target;
    // Guards against a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references lets the views be collected; activity code that uses these fields
    // after this point sees null.
    target.lin_back = null;
    target.title = null;
    target.lin_hdlb = null;
    target.lin_ycy = null;
    target.tv_hdlb = null;
    target.tv_ycy = null;
    target.line_hdlb = null;
    target.line_ycy = null;
    target.rv_activity = null;
    target.refresh_layout = null;
    target.no_data_bg = null;
    target.no_data_img = null;
    target.no_data_tv = null;
  }
}
