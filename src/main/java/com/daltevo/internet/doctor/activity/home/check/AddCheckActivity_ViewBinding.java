/*
 * Looks up each view of the AddCheckActivity layout by id and stores it in the activity's matching
 * field, and unbind sets those fields back to null. The one-argument constructor searches the
 * window's decor view, and the two-argument one searches any given root. Either way, the views
 * must already be inflated when the binding is built.
 */
package com.daltevo.internet.doctor.activity.home.check;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.view.MyDragView;

public class AddCheckActivity_ViewBinding implements Unbinder {
  private AddCheckActivity target;

  /**
   * The decor view is the root of the whole window, so any id inflated into the activity's content
   * can be found from it.
   */
  public AddCheckActivity_ViewBinding(AddCheckActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddCheckActivity_ViewBinding(AddCheckActivity target, View source) {
    this.target = target;

    // Each lookup uses ButterKnife's required-view helper, which throws if the id is absent or the
    // view is not of the given class; the quoted field name only feeds that error message.
    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.no_data_bg = Utils.findRequiredViewAsType(source, R.id.no_data_bg, "field 'no_data_bg'", LinearLayout.class);
    target.no_data_tv = Utils.findRequiredViewAsType(source, R.id.no_data_tv, "field 'no_data_tv'", TextView.class);
    target.edt_search_common = Utils.findRequiredViewAsType(source, R.id.edt_search_common, "field 'edt_search_common'", EditText.class);
    target.lin_title = Utils.findRequiredViewAsType(source, R.id.lin_title, "field 'lin_title'", LinearLayout.class);
    target.lin_title2 = Utils.findRequiredViewAsType(source, R.id.lin_title2, "field 'lin_title2'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.title2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2'", TextView.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", TextView.class);
    target.line2 = Utils.findRequiredViewAsType(source, R.id.line2, "field 'line2'", TextView.class);
    target.rv_types = Utils.findRequiredViewAsType(source, R.id.rv_types, "field 'rv_types'", RecyclerView.class);
    target.dragview = Utils.findRequiredViewAsType(source, R.id.dragview, "field 'dragview'", MyDragView.class);
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.rv_video_live = Utils.findRequiredViewAsType(source, R.id.rv_video_live, "field 'rv_video_live'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AddCheckActivity target = this.target;
    // A second unbind call throws instead of running again, because target is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views, so any later use of these
    // fields in the activity sees null.
    target.lin_back = null;
    target.no_data_bg = null;
    target.no_data_tv = null;
    target.edt_search_common = null;
    target.lin_title = null;
    target.lin_title2 = null;
    target.title = null;
    target.title2 = null;
    target.line = null;
    target.line2 = null;
    target.rv_types = null;
    target.dragview = null;
    target.refresh_layout = null;
    target.rv_video_live = null;
  }
}
