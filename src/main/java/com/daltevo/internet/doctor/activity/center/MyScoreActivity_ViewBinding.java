/*
 * Binds MyScoreActivity's five view fields from its layout and clears them on unbind. Every lookup
 * is required and type-checked, so the layout must hold all five ids with matching widget types,
 * and unbind can run only once.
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

public class MyScoreActivity_ViewBinding implements Unbinder {
  private MyScoreActivity target;

  public MyScoreActivity_ViewBinding(MyScoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyScoreActivity_ViewBinding(MyScoreActivity target, View source) {
    this.target = target;

    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.rel_score = Utils.findRequiredViewAsType(source, R.id.rel_score, "field 'rel_score'", RelativeLayout.class);
    target.iv_help = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'iv_help'", ImageView.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
    target.rel_withdrawal = Utils.findRequiredViewAsType(source, R.id.rel_withdrawal, "field 'rel_withdrawal'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyScoreActivity target = this.target;
    // Throws on a second call, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is nulled here, dropping the activity's references to its
    // views.
    target.lin_back = null;
    target.rel_score = null;
    target.iv_help = null;
    target.tv_score = null;
    target.rel_withdrawal = null;
  }
}
