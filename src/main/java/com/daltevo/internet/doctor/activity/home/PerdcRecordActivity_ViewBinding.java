/*
 * Fills the twenty-three view fields of PerdcRecordActivity from a view tree and sets them back to
 * null on unbind. Lookups go through ButterKnife's Utils by layout id, so every id must exist in
 * the layout. Most use findRequiredViewAsType, which also checks the view's class. The binding
 * holds the activity in target until unbind, which may be called only once.
 */
package com.daltevo.internet.doctor.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.daltevo.internet.doctor.R;

public class PerdcRecordActivity_ViewBinding implements Unbinder {
  private PerdcRecordActivity target;

  /**
   * Takes the window's decor view as root, so the content view must already be set.
   */
  public PerdcRecordActivity_ViewBinding(PerdcRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PerdcRecordActivity_ViewBinding(PerdcRecordActivity target, View source) {
    this.target = target;

    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.title2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2'", TextView.class);
    target.lin1 = Utils.findRequiredViewAsType(source, R.id.lin1, "field 'lin1'", LinearLayout.class);
    target.lin2 = Utils.findRequiredViewAsType(source, R.id.lin2, "field 'lin2'", LinearLayout.class);
    // line1 and line2 are looked up as TextView, so the layout must declare those ids with a
    // TextView type.
    target.line1 = Utils.findRequiredViewAsType(source, R.id.line1, "field 'line1'", TextView.class);
    target.line2 = Utils.findRequiredViewAsType(source, R.id.line2, "field 'line2'", TextView.class);
    // in_cfjl and in_jkfz use findRequiredView without a type, so the fields are plain Views and
    // any view class with that id is accepted.
    target.in_cfjl = Utils.findRequiredView(source, R.id.in_cfjl, "field 'in_cfjl'");
    target.in_jkfz = Utils.findRequiredView(source, R.id.in_jkfz, "field 'in_jkfz'");
    target.tv_dsh = Utils.findRequiredViewAsType(source, R.id.tv_dsh, "field 'tv_dsh'", TextView.class);
    target.tv_btg = Utils.findRequiredViewAsType(source, R.id.tv_btg, "field 'tv_btg'", TextView.class);
    target.tv_tg = Utils.findRequiredViewAsType(source, R.id.tv_tg, "field 'tv_tg'", TextView.class);
    target.tv_bought = Utils.findRequiredViewAsType(source, R.id.tv_bought, "field 'tv_bought'", TextView.class);
    target.tv_nobought = Utils.findRequiredViewAsType(source, R.id.tv_nobought, "field 'tv_nobought'", TextView.class);
    // The record list is a RecyclerView while list_jkfz is a ListView, and each is checked against
    // its own class.
    target.tdf_cf_common_record = Utils.findRequiredViewAsType(source, R.id.tdf_cf_common_record, "field 'tdf_cf_common_record'", RecyclerView.class);
    target.list_jkfz = Utils.findRequiredViewAsType(source, R.id.list_jkfz, "field 'list_jkfz'", ListView.class);
    // Each list has its own SmartRefreshLayout, bound separately by id.
    target.swipe_refresh_1 = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_1, "field 'swipe_refresh_1'", SmartRefreshLayout.class);
    target.swipe_refresh_2 = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_2, "field 'swipe_refresh_2'", SmartRefreshLayout.class);
    target.no_data_bg = Utils.findRequiredViewAsType(source, R.id.no_data_bg, "field 'no_data_bg'", LinearLayout.class);
    target.no_data_img = Utils.findRequiredViewAsType(source, R.id.no_data_img, "field 'no_data_img'", ImageView.class);
    target.no_data_tv = Utils.findRequiredViewAsType(source, R.id.no_data_tv, "field 'no_data_tv'", TextView.class);
    target.lin_search = Utils.findRequiredViewAsType(source, R.id.lin_search, "field 'lin_search'", LinearLayout.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
  }

  @Override
  public void unbind() {
    PerdcRecordActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound above is set back to null here, so the activity stops holding its views
    // after unbind.
    target.lin_back = null;
    target.title = null;
    target.title2 = null;
    target.lin1 = null;
    target.lin2 = null;
    target.line1 = null;
    target.line2 = null;
    target.in_cfjl = null;
    target.in_jkfz = null;
    target.tv_dsh = null;
    target.tv_btg = null;
    target.tv_tg = null;
    target.tv_bought = null;
    target.tv_nobought = null;
    target.tdf_cf_common_record = null;
    target.list_jkfz = null;
    target.swipe_refresh_1 = null;
    target.swipe_refresh_2 = null;
    target.no_data_bg = null;
    target.no_data_img = null;
    target.no_data_tv = null;
    target.lin_search = null;
    target.et_name = null;
  }
}
