/*
 * Copies the views of MainHeActivity's window into the activity's public fields by resource id,
 * and clears them again on unbind. The one-argument constructor roots the lookups at the window's
 * decor view and passes it to the two-argument one. That one fills every field in a fixed
 * sequence. unbind() nulls the same fields once; the target reference doubles as the "still bound"
 * flag. Lookups go through Butter Knife's required-view helper, so a missing id or a view of
 * another class fails the whole binding with an exception instead of leaving a null field.
 */
package com.daltevo.internet.doctor.helper.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.view.CircleImageView;
import com.daltevo.internet.doctor.view.MyGridView;

public class MainHeActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is non-null from construction until the first unbind(), and null
   * afterwards.
   */
  private MainHeActivity target;

  /**
   * Searches the whole window, so it only finds views once the activity's layout has been set;
   * before that every required lookup fails.
   */
  public MainHeActivity_ViewBinding(MainHeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any view under source can be bound, so the layout must contain every id listed here; the first
   * absent or mistyped one throws and stops the remaining assignments.
   */
  public MainHeActivity_ViewBinding(MainHeActivity target, View source) {
    this.target = target;

    target.iv_code = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'iv_code'", ImageView.class);
    target.iv_msg = Utils.findRequiredViewAsType(source, R.id.iv_msg, "field 'iv_msg'", ImageView.class);
    target.lin_qrz = Utils.findRequiredViewAsType(source, R.id.lin_qrz, "field 'lin_qrz'", LinearLayout.class);
    target.lin_ytg = Utils.findRequiredViewAsType(source, R.id.lin_ytg, "field 'lin_ytg'", LinearLayout.class);
    target.iv_ytg = Utils.findRequiredViewAsType(source, R.id.iv_ytg, "field 'iv_ytg'", ImageView.class);
    // Although the field names start with iv_, this one and iv_wtg are looked up as TextView, so
    // the views at these ids must be TextViews or subclasses.
    target.iv_rzz = Utils.findRequiredViewAsType(source, R.id.iv_rzz, "field 'iv_rzz'", TextView.class);
    target.iv_wtg = Utils.findRequiredViewAsType(source, R.id.iv_wtg, "field 'iv_wtg'", TextView.class);
    target.tv_zc = Utils.findRequiredViewAsType(source, R.id.tv_zc, "field 'tv_zc'", TextView.class);
    target.tv_qrz = Utils.findRequiredViewAsType(source, R.id.tv_qrz, "field 'tv_qrz'", TextView.class);
    target.tv_phone1 = Utils.findRequiredViewAsType(source, R.id.tv_phone1, "field 'tv_phone1'", TextView.class);
    // Pull-to-refresh container from the SmartRefreshLayout library; the layout must use that
    // class at this id.
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    // CircleImageView and MyGridView are the app's own view classes, so the layout has to declare
    // them, or subclasses, at these ids.
    target.iv_photo = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'iv_photo'", CircleImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_yy = Utils.findRequiredViewAsType(source, R.id.tv_yy, "field 'tv_yy'", TextView.class);
    target.sta_str = Utils.findRequiredViewAsType(source, R.id.sta_str, "field 'sta_str'", TextView.class);
    target.sta_rz = Utils.findRequiredViewAsType(source, R.id.sta_rz, "field 'sta_rz'", TextView.class);
    target.rel_sta = Utils.findRequiredViewAsType(source, R.id.rel_sta, "field 'rel_sta'", RelativeLayout.class);
    target.lin_zxxx = Utils.findRequiredViewAsType(source, R.id.lin_zxxx, "field 'lin_zxxx'", LinearLayout.class);
    target.lin_jl = Utils.findRequiredViewAsType(source, R.id.lin_jl, "field 'lin_jl'", LinearLayout.class);
    target.lin_yqhz = Utils.findRequiredViewAsType(source, R.id.lin_yqhz, "field 'lin_yqhz'", LinearLayout.class);
    target.ln_hzgl = Utils.findRequiredViewAsType(source, R.id.ln_hzgl, "field 'ln_hzgl'", LinearLayout.class);
    target.lin_wdyg = Utils.findRequiredViewAsType(source, R.id.lin_wdyg, "field 'lin_wdyg'", LinearLayout.class);
    target.lin_hjzl = Utils.findRequiredViewAsType(source, R.id.lin_hjzl, "field 'lin_hjzl'", LinearLayout.class);
    target.lin_ypml = Utils.findRequiredViewAsType(source, R.id.lin_ypml, "field 'lin_ypml'", LinearLayout.class);
    target.lin_sjfx = Utils.findRequiredViewAsType(source, R.id.lin_sjfx, "field 'lin_sjfx'", LinearLayout.class);
    target.gv_icon = Utils.findRequiredViewAsType(source, R.id.gv_icon, "field 'gv_icon'", MyGridView.class);
    // Plain ListView for the main list, with lin_nodata bound next to it as the empty-state
    // container.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.lin_nodata = Utils.findRequiredViewAsType(source, R.id.lin_nodata, "field 'lin_nodata'", LinearLayout.class);
    target.tv_close = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tv_close'", TextView.class);
    target.rel_hint = Utils.findRequiredViewAsType(source, R.id.rel_hint, "field 'rel_hint'", RelativeLayout.class);
    target.msg_num = Utils.findRequiredViewAsType(source, R.id.msg_num, "field 'msg_num'", TextView.class);
    target.iv_sacle = Utils.findRequiredViewAsType(source, R.id.iv_sacle, "field 'iv_sacle'", ImageView.class);
  }

  @Override
  public void unbind() {
    MainHeActivity target = this.target;
    // A second call finds target already null and throws, so unbind() may run at most once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the object reads as unbound even while the nulling below is in
    // progress.
    this.target = null;

    // Dropping each view reference keeps the activity object from holding its detached view tree
    // after unbinding.
    target.iv_code = null;
    target.iv_msg = null;
    target.lin_qrz = null;
    target.lin_ytg = null;
    target.iv_ytg = null;
    target.iv_rzz = null;
    target.iv_wtg = null;
    target.tv_zc = null;
    target.tv_qrz = null;
    target.tv_phone1 = null;
    target.refresh_layout = null;
    target.iv_photo = null;
    target.tv_name = null;
    target.tv_yy = null;
    target.sta_str = null;
    target.sta_rz = null;
    target.rel_sta = null;
    target.lin_zxxx = null;
    target.lin_jl = null;
    target.lin_yqhz = null;
    target.ln_hzgl = null;
    target.lin_wdyg = null;
    target.lin_hjzl = null;
    target.lin_ypml = null;
    target.lin_sjfx = null;
    target.gv_icon = null;
    target.listView = null;
    target.lin_nodata = null;
    target.tv_close = null;
    target.rel_hint = null;
    target.msg_num = null;
    target.iv_sacle = null;
  }
}
