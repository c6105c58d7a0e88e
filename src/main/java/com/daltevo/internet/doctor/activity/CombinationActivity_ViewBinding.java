/*
 * Binds the activity's view fields: the constructor looks up each view by id under a root view and
 * assigns it to the matching public field, and unbind clears them again. The one-argument
 * constructor uses the window's decor view as that root, so the content view must already be set.
 */
package com.daltevo.internet.doctor.activity;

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

public class CombinationActivity_ViewBinding implements Unbinder {
  private CombinationActivity target;

  public CombinationActivity_ViewBinding(CombinationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CombinationActivity_ViewBinding(CombinationActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, so each field here must match the layout.
    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.no_data_bg = Utils.findRequiredViewAsType(source, R.id.no_data_bg, "field 'no_data_bg'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.edt_search_common = Utils.findRequiredViewAsType(source, R.id.edt_search_common, "field 'edt_search_common'", EditText.class);
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.rv_video_live = Utils.findRequiredViewAsType(source, R.id.rv_video_live, "field 'rv_video_live'", RecyclerView.class);
    target.dragview = Utils.findRequiredViewAsType(source, R.id.dragview, "field 'dragview'", MyDragView.class);
  }

  @Override
  public void unbind() {
    CombinationActivity target = this.target;
    // A second unbind throws, since the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so this binder no longer holds the
    // activity.
    this.target = null;

    target.lin_back = null;
    target.no_data_bg = null;
    target.title = null;
    target.edt_search_common = null;
    target.refresh_layout = null;
    target.rv_video_live = null;
    target.dragview = null;
  }
}
