/*
 * Connects MyWalletActivity's public view fields to views in its layout and clears them again. The
 * one-argument constructor searches the window's decor view. The two-argument constructor looks up
 * each required id, casts the view to the field's type and assigns it, failing with the quoted
 * field name if the view is missing or of another type. unbind nulls every field and the stored
 * target, so a second call throws.
 */
package com.daltevo.internet.doctor.activity.center;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevo.internet.doctor.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
  private MyWalletActivity target;

  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyWalletActivity_ViewBinding(MyWalletActivity target, View source) {
    this.target = target;

    // Each id and type here must match the @BindView field in MyWalletActivity. A new field there
    // needs a lookup line here and a matching null-out in unbind.
    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.rel_withdrawal = Utils.findRequiredViewAsType(source, R.id.rel_withdrawal, "field 'rel_withdrawal'", RelativeLayout.class);
    target.lin_txyhk = Utils.findRequiredViewAsType(source, R.id.lin_txyhk, "field 'lin_txyhk'", LinearLayout.class);
    target.rel_zxf = Utils.findRequiredViewAsType(source, R.id.rel_zxf, "field 'rel_zxf'", RelativeLayout.class);
    target.rel_sff = Utils.findRequiredViewAsType(source, R.id.rel_sff, "field 'rel_sff'", RelativeLayout.class);
    target.tx_notice = Utils.findRequiredViewAsType(source, R.id.tx_notice, "field 'tx_notice'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.ll_tonggao = Utils.findRequiredViewAsType(source, R.id.ll_tonggao, "field 'll_tonggao'", LinearLayout.class);
    target.im_close = Utils.findRequiredViewAsType(source, R.id.im_close, "field 'im_close'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyWalletActivity target = this.target;
    // Because target is cleared just below, any second call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lin_back = null;
    target.rel_withdrawal = null;
    target.lin_txyhk = null;
    target.rel_zxf = null;
    target.rel_sff = null;
    target.tx_notice = null;
    target.tv_money = null;
    target.ll_tonggao = null;
    target.im_close = null;
  }
}
