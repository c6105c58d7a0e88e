/*
 * Connects ServiceSettingActivity's public view fields to the views of its layout and later
 * releases them, following ButterKnife's Unbinder contract. The one-argument constructor searches
 * from the activity window's decor view, so it only works once the content view has been set. Each
 * lookup finds the view by id and casts it to the field's type. The quoted field name is used only
 * in the error thrown when a view is missing or has a different type.
 */
package com.daltevo.internet.doctor.activity.center;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevo.internet.doctor.R;

public class ServiceSettingActivity_ViewBinding implements Unbinder {
  private ServiceSettingActivity target;

  public ServiceSettingActivity_ViewBinding(ServiceSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ServiceSettingActivity_ViewBinding(ServiceSettingActivity target, View source) {
    this.target = target;

    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rel_xf = Utils.findRequiredViewAsType(source, R.id.rel_xf, "field 'rel_xf'", RelativeLayout.class);
    target.rel_cf = Utils.findRequiredViewAsType(source, R.id.rel_cf, "field 'rel_cf'", RelativeLayout.class);
    target.rel_fast = Utils.findRequiredViewAsType(source, R.id.rel_fast, "field 'rel_fast'", RelativeLayout.class);
    target.rel_online = Utils.findRequiredViewAsType(source, R.id.rel_online, "field 'rel_online'", RelativeLayout.class);
    target.rel_mdr = Utils.findRequiredViewAsType(source, R.id.rel_mdr, "field 'rel_mdr'", RelativeLayout.class);
    target.tv_wz = Utils.findRequiredViewAsType(source, R.id.tv_wz, "field 'tv_wz'", TextView.class);
    target.tv_sf = Utils.findRequiredViewAsType(source, R.id.tv_sf, "field 'tv_sf'", TextView.class);
    target.tv_mdr = Utils.findRequiredViewAsType(source, R.id.tv_mdr, "field 'tv_mdr'", TextView.class);
  }

  @Override
  public void unbind() {
    ServiceSettingActivity target = this.target;
    // Clearing target first makes a second unbind call fail here instead of passing unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the activity drop its references to the views.
    target.lin_back = null;
    target.title = null;
    target.rel_xf = null;
    target.rel_cf = null;
    target.rel_fast = null;
    target.rel_online = null;
    target.rel_mdr = null;
    target.tv_wz = null;
    target.tv_sf = null;
    target.tv_mdr = null;
  }
}
