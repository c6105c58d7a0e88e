/*
 * Binds the settings screen's views into a SettingActivity's fields and later clears them. The
 * constructor looks up each view by id under a root view and assigns it to the matching field.
 * unbind nulls those fields and drops the reference to the activity, so it can succeed only once
 * per binding object.
 */
package com.daltevo.internet.doctor.activity.center;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevo.internet.doctor.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Uses the window's decor view as the lookup root, so it must run after the activity's content
   * view is set; otherwise the required lookups below find nothing and fail.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is not found under source or the view is not of the given
    // class; the quoted text names the field in that error.
    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
    target.rel_qchc = Utils.findRequiredViewAsType(source, R.id.rel_qchc, "field 'rel_qchc'", RelativeLayout.class);
    target.rel_yszc = Utils.findRequiredViewAsType(source, R.id.rel_yszc, "field 'rel_yszc'", RelativeLayout.class);
    target.rel_yhxy = Utils.findRequiredViewAsType(source, R.id.rel_yhxy, "field 'rel_yhxy'", RelativeLayout.class);
    target.rel_about = Utils.findRequiredViewAsType(source, R.id.rel_about, "field 'rel_about'", RelativeLayout.class);
    target.rel_account = Utils.findRequiredViewAsType(source, R.id.rel_account, "field 'rel_account'", RelativeLayout.class);
    target.rel_qxsetting = Utils.findRequiredViewAsType(source, R.id.rel_qxsetting, "field 'rel_qxsetting'", RelativeLayout.class);
    target.open_close = Utils.findRequiredViewAsType(source, R.id.open_close, "field 'open_close'", ImageView.class);
    target.tv_exit = Utils.findRequiredViewAsType(source, R.id.tv_exit, "field 'tv_exit'", TextView.class);
    target.tv_switch = Utils.findRequiredViewAsType(source, R.id.tv_switch, "field 'tv_switch'", TextView.class);
    target.tx_clean_data = Utils.findRequiredViewAsType(source, R.id.tx_clean_data, "field 'tx_clean_data'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second call lands here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the activity stop holding the views after unbinding.
    target.lin_back = null;
    target.title = null;
    target.iv_more = null;
    target.rel_qchc = null;
    target.rel_yszc = null;
    target.rel_yhxy = null;
    target.rel_about = null;
    target.rel_account = null;
    target.rel_qxsetting = null;
    target.open_close = null;
    target.tv_exit = null;
    target.tv_switch = null;
    target.tx_clean_data = null;
  }
}
