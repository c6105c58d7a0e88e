/*
 * Finds eight views of a TxSuccessActivity's screen by id, writes them into the activity's fields
 * and later nulls them. Construct it once the layout is set, because the one-argument form
 * searches the whole window. unbind clears target first, so a second call throws rather than
 * touching the activity again.
 */
package com.daltevo.internet.doctor.activity.center;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevo.internet.doctor.R;

public class TxSuccessActivity_ViewBinding implements Unbinder {
  private TxSuccessActivity target;

  public TxSuccessActivity_ViewBinding(TxSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TxSuccessActivity_ViewBinding(TxSuccessActivity target, View source) {
    this.target = target;

    // Lookups run in field order, and the first missing or wrongly typed view throws, leaving the
    // later fields unset.
    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.lin_bg = Utils.findRequiredViewAsType(source, R.id.lin_bg, "field 'lin_bg'", LinearLayout.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the fields be cleared after this.target is nulled.
    TxSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lin_back = null;
    target.title = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.lin_bg = null;
    target.iv_back = null;
    target.tv_hint = null;
  }
}
