/*
 * Binds the prescription-history screen's eight views onto a HistoryPrescActivity and clears them
 * on unbind. These include a search box, a list, a refresh layout, a MyDragView and an empty-state
 * layout. unbind may run only once.
 */
package com.daltevo.internet.doctor.activity.home.presc;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.view.MyDragView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HistoryPrescActivity_ViewBinding implements Unbinder {
  private HistoryPrescActivity target;

  /**
   * Searches the window's decor view, so setContentView must have run before this binding is
   * built.
   */
  public HistoryPrescActivity_ViewBinding(HistoryPrescActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The type check covers the library and custom classes too: the refresh_layout and dragview ids
   * must inflate as SmartRefreshLayout and MyDragView, or binding throws.
   */
  public HistoryPrescActivity_ViewBinding(HistoryPrescActivity target, View source) {
    this.target = target;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.edt_search_common = Utils.findRequiredViewAsType(source, R.id.edt_search_common, "field 'edt_search_common'", EditText.class);
    target.rv_video_live = Utils.findRequiredViewAsType(source, R.id.rv_video_live, "field 'rv_video_live'", RecyclerView.class);
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", TextView.class);
    target.dragview = Utils.findRequiredViewAsType(source, R.id.dragview, "field 'dragview'", MyDragView.class);
    target.no_data_bg = Utils.findRequiredViewAsType(source, R.id.no_data_bg, "field 'no_data_bg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Once target is null, any further unbind throws. The activity's view fields are nulled here
    // so the views are no longer referenced from it.
    HistoryPrescActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.title = null;
    target.edt_search_common = null;
    target.rv_video_live = null;
    target.refresh_layout = null;
    target.lin_back = null;
    target.search = null;
    target.dragview = null;
    target.no_data_bg = null;
  }
}
