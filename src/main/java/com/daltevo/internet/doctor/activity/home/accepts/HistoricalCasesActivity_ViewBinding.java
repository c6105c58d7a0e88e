/*
 * Wires the six views that HistoricalCasesActivity uses (back row, two title texts, refresh
 * container, record list and empty-state row) into its fields, and nulls them again on unbind.
 * Lookup goes through the activity's decor view unless another root is passed, and each id must
 * exist with the declared type or construction throws.
 */
package com.daltevo.internet.doctor.activity.home.accepts;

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

public class HistoricalCasesActivity_ViewBinding implements Unbinder {
  private HistoricalCasesActivity target;

  @UiThread
  public HistoricalCasesActivity_ViewBinding(HistoricalCasesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoricalCasesActivity_ViewBinding(HistoricalCasesActivity target, View source) {
    this.target = target;

    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.title2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2'", TextView.class);
    // Must be a SmartRefreshLayout, since the activity sets its footer and its refresh and
    // load-more listeners on it.
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.recy_teplate = Utils.findRequiredViewAsType(source, R.id.recy_teplate, "field 'recy_teplate'", RecyclerView.class);
    target.lin_nodata = Utils.findRequiredViewAsType(source, R.id.lin_nodata, "field 'lin_nodata'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoricalCasesActivity target = this.target;
    // Throws on a second unbind because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lin_back = null;
    target.title = null;
    target.title2 = null;
    target.refresh_layout = null;
    target.recy_teplate = null;
    target.lin_nodata = null;
  }
}
