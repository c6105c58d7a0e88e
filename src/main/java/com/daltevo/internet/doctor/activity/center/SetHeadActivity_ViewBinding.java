/*
 * Wires SetHeadActivity's ten view fields to views in its layout by id and clears them again on
 * unbind, following ButterKnife's Unbinder contract. When only the activity is given, lookups
 * start from the decor view, so its content view must already be in place. Two fields have names
 * that differ from their ids: mHeadBg comes from head_bg and mHeadImg from head_img. Renaming a
 * field or an id therefore means changing both this class and the layout.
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

public class SetHeadActivity_ViewBinding implements Unbinder {
  private SetHeadActivity target;

  public SetHeadActivity_ViewBinding(SetHeadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetHeadActivity_ViewBinding(SetHeadActivity target, View source) {
    this.target = target;

    // These fields are assigned from this class, so they must stay non-private in SetHeadActivity.
    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.title2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2'", TextView.class);
    target.mHeadBg = Utils.findRequiredViewAsType(source, R.id.head_bg, "field 'mHeadBg'", RelativeLayout.class);
    target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'mHeadImg'", ImageView.class);
    target.iv_small_set = Utils.findRequiredViewAsType(source, R.id.iv_small_set, "field 'iv_small_set'", ImageView.class);
    target.iv_big_set = Utils.findRequiredViewAsType(source, R.id.iv_big_set, "field 'iv_big_set'", ImageView.class);
    target.iv_sample_1 = Utils.findRequiredViewAsType(source, R.id.iv_sample_1, "field 'iv_sample_1'", ImageView.class);
    target.iv_sample_2 = Utils.findRequiredViewAsType(source, R.id.iv_sample_2, "field 'iv_sample_2'", ImageView.class);
    target.im_head = Utils.findRequiredViewAsType(source, R.id.im_head, "field 'im_head'", ImageView.class);
  }

  @Override
  public void unbind() {
    SetHeadActivity target = this.target;
    // A null target means unbind has already run, so repeating it throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lin_back = null;
    target.title = null;
    target.title2 = null;
    target.mHeadBg = null;
    target.mHeadImg = null;
    target.iv_small_set = null;
    target.iv_big_set = null;
    target.iv_sample_1 = null;
    target.iv_sample_2 = null;
    target.im_head = null;
  }
}
