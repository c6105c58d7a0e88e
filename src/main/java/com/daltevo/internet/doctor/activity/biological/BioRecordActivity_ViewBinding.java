/*
 * Binds the activity's view fields to views found by id in the layout, and clears them again. The
 * one-argument constructor uses the window's decor view as the root. The two-argument constructor
 * looks up each id with findRequiredViewAsType, passing a text that names the field. unbind sets
 * the same twelve fields to null and may run only once per binding.
 */
package com.daltevo.internet.doctor.activity.biological;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.daltevo.internet.doctor.R;

public class BioRecordActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private BioRecordActivity target;

  public BioRecordActivity_ViewBinding(BioRecordActivity target) {
    // Binds against the decor view, so every id is searched in the whole window's view tree.
    this(target, target.getWindow().getDecorView());
  }

  public BioRecordActivity_ViewBinding(BioRecordActivity target, View source) {
    this.target = target;

    // The quoted text names the field for the error raised when a required view is missing or has
    // another type.
    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tv_dsh = Utils.findRequiredViewAsType(source, R.id.tv_dsh, "field 'tv_dsh'", TextView.class);
    target.tv_btg = Utils.findRequiredViewAsType(source, R.id.tv_btg, "field 'tv_btg'", TextView.class);
    target.tv_tg = Utils.findRequiredViewAsType(source, R.id.tv_tg, "field 'tv_tg'", TextView.class);
    target.tdf_cf_common_record = Utils.findRequiredViewAsType(source, R.id.tdf_cf_common_record, "field 'tdf_cf_common_record'", ListView.class);
    target.swipe_refresh_1 = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_1, "field 'swipe_refresh_1'", SmartRefreshLayout.class);
    target.no_data_bg = Utils.findRequiredViewAsType(source, R.id.no_data_bg, "field 'no_data_bg'", LinearLayout.class);
    target.no_data_img = Utils.findRequiredViewAsType(source, R.id.no_data_img, "field 'no_data_img'", ImageView.class);
    target.no_data_tv = Utils.findRequiredViewAsType(source, R.id.no_data_tv, "field 'no_data_tv'", TextView.class);
    target.lin_search = Utils.findRequiredViewAsType(source, R.id.lin_search, "field 'lin_search'", LinearLayout.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
  }

  @Override
  public void unbind() {
    BioRecordActivity target = this.target;
    // A second call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null drops the view references the activity holds.
    target.lin_back = null;
    target.title = null;
    target.tv_dsh = null;
    target.tv_btg = null;
    target.tv_tg = null;
    target.tdf_cf_common_record = null;
    target.swipe_refresh_1 = null;
    target.no_data_bg = null;
    target.no_data_img = null;
    target.no_data_tv = null;
    target.lin_search = null;
    target.et_name = null;
  }
}
