/*
 * Binds three views to their annotated fields in the activity by looking up each view id in a view
 * tree, and clears them again in unbind(). The lookup helper reports a missing view using the
 * field name passed with it.
 */
package com.daltevo.internet.doctor.activity.article;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.daltevo.internet.doctor.R;

public class ArticleActivity_ViewBinding implements Unbinder {
  private ArticleActivity target;

  public ArticleActivity_ViewBinding(ArticleActivity target) {
    // The activity's decor view is used as the search root, so the layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ArticleActivity_ViewBinding(ArticleActivity target, View source) {
    this.target = target;

    target.rv_art = Utils.findRequiredViewAsType(source, R.id.rv_art, "field 'rv_art'", RecyclerView.class);
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.no_data_bg = Utils.findRequiredViewAsType(source, R.id.no_data_bg, "field 'no_data_bg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ArticleActivity target = this.target;
    // A second unbind() throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_art = null;
    target.refresh_layout = null;
    target.no_data_bg = null;
  }
}
