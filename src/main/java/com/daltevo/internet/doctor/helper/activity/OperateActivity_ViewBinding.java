/*
 * Looks up OperateActivity's four views by id from the window's decor view or a given root and
 * stores them in its fields. unbind() nulls them once.
 */
package com.daltevo.internet.doctor.helper.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevo.internet.doctor.R;

public class OperateActivity_ViewBinding implements Unbinder {
  private OperateActivity target;

  /**
   * Uses the decor view, so it only works after setContentView has run.
   */
  public OperateActivity_ViewBinding(OperateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OperateActivity_ViewBinding(OperateActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view is not of the given class.
    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rv_video_live = Utils.findRequiredViewAsType(source, R.id.rv_video_live, "field 'rv_video_live'", ListView.class);
    target.no_data_bg = Utils.findRequiredViewAsType(source, R.id.no_data_bg, "field 'no_data_bg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OperateActivity target = this.target;
    // Repeating unbind() throws because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lin_back = null;
    target.title = null;
    target.rv_video_live = null;
    target.no_data_bg = null;
  }
}
