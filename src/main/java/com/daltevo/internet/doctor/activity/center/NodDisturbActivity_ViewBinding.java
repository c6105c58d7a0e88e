/*
 * Connects NodDisturbActivity's four public view fields to its layout. The one-argument
 * constructor searches the window decor view, and the two-argument one looks up each required id
 * and casts it to the field's type. unbind nulls the fields and the target, so a second call
 * throws.
 */
package com.daltevo.internet.doctor.activity.center;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevo.internet.doctor.R;

public class NodDisturbActivity_ViewBinding implements Unbinder {
  private NodDisturbActivity target;

  public NodDisturbActivity_ViewBinding(NodDisturbActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NodDisturbActivity_ViewBinding(NodDisturbActivity target, View source) {
    this.target = target;

    // Each id and type must match the @BindView declarations in NodDisturbActivity.
    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tv_switch = Utils.findRequiredViewAsType(source, R.id.tv_switch, "field 'tv_switch'", TextView.class);
    target.open_close = Utils.findRequiredViewAsType(source, R.id.open_close, "field 'open_close'", ImageView.class);
  }

  @Override
  public void unbind() {
    NodDisturbActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here makes any later unbind fail at the check above.
    this.target = null;

    target.lin_back = null;
    target.title = null;
    target.tv_switch = null;
    target.open_close = null;
  }
}
