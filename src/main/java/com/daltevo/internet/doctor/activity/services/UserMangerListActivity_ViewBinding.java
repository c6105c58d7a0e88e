/*
 * Binds the views of a UserMangerListActivity screen into the activity's fields, and later clears
 * them. The constructor finds each view by id under a root view and writes it into the target.
 * unbind nulls the same fields and forgets the target. An instance must be constructed before it
 * is unbound, and it can be unbound only once.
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

public class UserMangerListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live. unbind sets it to null, and a later unbind call detects
   * that and throws instead of clearing twice.
   */
  private UserMangerListActivity target;

  public UserMangerListActivity_ViewBinding(UserMangerListActivity target) {
    // Searches from the window's decor view, so any view in the activity's window can be found.
    // setContentView must have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  public UserMangerListActivity_ViewBinding(UserMangerListActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id, or a view of another class, makes
    // Utils.findRequiredViewAsType throw with the quoted field description. The layout therefore
    // has to provide all twenty-four ids.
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
    // add_pre and btn_delete are bound here but not in the UserMangerListActivity2 binding, so
    // this screen's layout needs those two extra ids.
    target.add_pre = Utils.findRequiredViewAsType(source, R.id.add_pre, "field 'add_pre'", TextView.class);
    target.edt_search_common = Utils.findRequiredViewAsType(source, R.id.edt_search_common, "field 'edt_search_common'", EditText.class);
    // The field and id names differ here (mBtnXiuGai from btn_xiugai), as they also do for
    // mSelectAll and mLlMycollectionBottomDialog.
    target.mBtnXiuGai = Utils.findRequiredViewAsType(source, R.id.btn_xiugai, "field 'mBtnXiuGai'", TextView.class);
    target.btn_delete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btn_delete'", TextView.class);
    target.mSelectAll = Utils.findRequiredViewAsType(source, R.id.select_all, "field 'mSelectAll'", TextView.class);
    target.mLlMycollectionBottomDialog = Utils.findRequiredViewAsType(source, R.id.ll_mycollection_bottom_dialog, "field 'mLlMycollectionBottomDialog'", RelativeLayout.class);
    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.title2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2'", TextView.class);
  }

  @Override
  public void unbind() {
    // Keeps a local copy so the fields below can still be nulled after this binding's own
    // reference is cleared.
    UserMangerListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each field the constructor set, add_pre and btn_delete included, so no views stay
    // reachable from the activity. New bindings need a matching null here.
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
    target.add_pre = null;
    target.edt_search_common = null;
    target.mBtnXiuGai = null;
    target.btn_delete = null;
    target.mSelectAll = null;
    target.mLlMycollectionBottomDialog = null;
    target.lin_back = null;
    target.title = null;
    target.title2 = null;
  }
}
