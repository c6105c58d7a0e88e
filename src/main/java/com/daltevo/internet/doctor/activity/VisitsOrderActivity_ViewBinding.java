/*
 * Binds the back row, empty-state container, title text and list of a VisitsOrderActivity to its
 * fields by resource id; unbind resets all four to null and throws if called again.
 */
package com.daltevo.internet.doctor.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevo.internet.doctor.R;

public class VisitsOrderActivity_ViewBinding implements Unbinder {
  private VisitsOrderActivity target;

  public VisitsOrderActivity_ViewBinding(VisitsOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each view is looked up inside source; a missing id or a view of another class ends
   * construction with an exception naming the field, and rv_video_live must be a RecyclerView.
   */
  public VisitsOrderActivity_ViewBinding(VisitsOrderActivity target, View source) {
    this.target = target;

    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.no_data_bg = Utils.findRequiredViewAsType(source, R.id.no_data_bg, "field 'no_data_bg'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rv_video_live = Utils.findRequiredViewAsType(source, R.id.rv_video_live, "field 'rv_video_live'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VisitsOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lin_back = null;
    target.no_data_bg = null;
    target.title = null;
    target.rv_video_live = null;
  }
}
