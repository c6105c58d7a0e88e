/*
 * Binds the views of a UserMangerListActivity2 screen into the activity's fields, and later clears
 * them. The constructor looks up each view by resource id under a root view and stores it in the
 * matching field of the target. unbind nulls those same fields and drops the reference to the
 * target. Construction must come first, and unbind can succeed only once per instance.
 */
package com.daltevo.internet.doctor.activity.services;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevo.internet.doctor.R;

public class UserMangerListActivity2_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind. Once it is null the bindings count as cleared, which is
   * what makes a second unbind throw.
   */
  private UserMangerListActivity2 target;

  public UserMangerListActivity2_ViewBinding(UserMangerListActivity2 target) {
    // Uses the window's decor view as the search root, so each id is looked up across the whole
    // activity window. The activity's content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public UserMangerListActivity2_ViewBinding(UserMangerListActivity2 target, View source) {
    this.target = target;

    // Each lookup is required. Utils.findRequiredViewAsType throws, naming the quoted field, if
    // the id is absent or the view is not of the given class. So the layout must contain all
    // twenty-two ids with these types.
    target.check_box = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'check_box'", ImageView.class);
    target.lin_all = Utils.findRequiredViewAsType(source, R.id.lin_all, "field 'lin_all'", LinearLayout.class);
    target.rv_video_live = Utils.findRequiredViewAsType(source, R.id.rv_video_live, "field 'rv_video_live'", RecyclerView.class);
    target.lin_nodata = Utils.findRequiredViewAsType(source, R.id.lin_nodata, "field 'lin_nodata'", LinearLayout.class);
    target.lin_xingming = Utils.findRequiredViewAsType(source, R.id.lin_xingming, "field 'lin_xingming'", LinearLayout.class);
    target.lin_biaoqian = Utils.findRequiredViewAsType(source, R.id.lin_biaoqian, "field 'lin_biaoqian'", LinearLayout.class);
    target.lin_zhenduan = Utils.findRequiredViewAsType(source, R.id.lin_zhenduan, "field 'lin_zhenduan'", LinearLayout.class);
    target.lin_search = Utils.findRequiredViewAsType(source, R.id.lin_search, "field 'lin_search'", LinearLayout.class);
    target.lindata = Utils.findRequiredViewAsType(source, R.id.lindata, "field 'lindata'", LinearLayout.class);
    target.tv_xm = Utils.findRequiredViewAsType(source, R.id.tv_xm, "field 'tv_xm'", TextView.class);
    target.tv_bq = Utils.findRequiredViewAsType(source, R.id.tv_bq, "field 'tv_bq'", TextView.class);
    target.tv_zd = Utils.findRequiredViewAsType(source, R.id.tv_zd, "field 'tv_zd'", TextView.class);
    target.no_tv = Utils.findRequiredViewAsType(source, R.id.no_tv, "field 'no_tv'", TextView.class);
    target.no_data_tv = Utils.findRequiredViewAsType(source, R.id.no_data_tv, "field 'no_data_tv'", TextView.class);
    target.showtishi = Utils.findRequiredViewAsType(source, R.id.showtishi, "field 'showtishi'", TextView.class);
    target.edt_search_common = Utils.findRequiredViewAsType(source, R.id.edt_search_common, "field 'edt_search_common'", EditText.class);
    // Here the field name differs from the id (mBtnXiuGai from btn_xiugai), as it also does for
    // mSelectAll and mLlMycollectionBottomDialog. Renaming in the layout means changing the id
    // argument, not the field.
    target.mBtnXiuGai = Utils.findRequiredViewAsType(source, R.id.btn_xiugai, "field 'mBtnXiuGai'", TextView.class);
    target.mSelectAll = Utils.findRequiredViewAsType(source, R.id.select_all, "field 'mSelectAll'", TextView.class);
    target.mLlMycollectionBottomDialog = Utils.findRequiredViewAsType(source, R.id.ll_mycollection_bottom_dialog, "field 'mLlMycollectionBottomDialog'", RelativeLayout.class);
    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.title2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies the target into a local before clearing the field, so the lines below can still null
    // the activity's views after this binding has let go of it.
    UserMangerListActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set in the constructor, in the same order, so the activity keeps no view
    // references after unbind. Any field added to the constructor needs a matching line here.
    target.check_box = null;
    target.lin_all = null;
    target.rv_video_live = null;
    target.lin_nodata = null;
    target.lin_xingming = null;
    target.lin_biaoqian = null;
    target.lin_zhenduan = null;
    target.lin_search = null;
    target.lindata = null;
    target.tv_xm = null;
    target.tv_bq = null;
    target.tv_zd = null;
    target.no_tv = null;
    target.no_data_tv = null;
    target.showtishi = null;
    target.edt_search_common = null;
    target.mBtnXiuGai = null;
    target.mSelectAll = null;
    target.mLlMycollectionBottomDialog = null;
    target.lin_back = null;
    target.title = null;
    target.title2 = null;
  }
}
