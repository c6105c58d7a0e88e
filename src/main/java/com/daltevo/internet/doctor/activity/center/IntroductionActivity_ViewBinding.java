/*
 * Binds IntroductionActivity's five views in the ButterKnife style: each one is looked up by id
 * and stored in the activity's public field, and unbind sets those fields back to null. The
 * one-argument constructor uses the window's decor view as the root, so it has to run after the
 * layout is set, or the required lookups will not find the views.
 */
package com.daltevo.internet.doctor.activity.center;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevo.internet.doctor.R;

public class IntroductionActivity_ViewBinding implements Unbinder {
  private IntroductionActivity target;

  public IntroductionActivity_ViewBinding(IntroductionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IntroductionActivity_ViewBinding(IntroductionActivity target, View source) {
    this.target = target;

    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.text_count = Utils.findRequiredViewAsType(source, R.id.text_count, "field 'text_count'", TextView.class);
    target.tv_sure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tv_sure'", TextView.class);
    target.et_feed = Utils.findRequiredViewAsType(source, R.id.et_feed, "field 'et_feed'", EditText.class);
  }

  @Override
  public void unbind() {
    IntroductionActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of clearing them
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lin_back = null;
    target.title = null;
    target.text_count = null;
    target.tv_sure = null;
    target.et_feed = null;
  }
}
