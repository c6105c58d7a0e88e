/*
 * Binds the forgot-password screen's back bar, title, next button, phone and code inputs, and a
 * TimeButton onto a ForGotActivity. unbind clears them once.
 */
package com.daltevo.internet.doctor.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.view.TimeButton;

public class ForGotActivity_ViewBinding implements Unbinder {
  private ForGotActivity target;

  /**
   * Builds the binding from the activity's decor view, which requires its content view to be set
   * already.
   */
  public ForGotActivity_ViewBinding(ForGotActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * tv_code must be a TimeButton in the layout, not a plain TextView, or this binding throws.
   */
  public ForGotActivity_ViewBinding(ForGotActivity target, View source) {
    this.target = target;

    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tv_next'", TextView.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TimeButton.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
  }

  @Override
  public void unbind() {
    // A second unbind finds target null and throws IllegalStateException.
    ForGotActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lin_back = null;
    target.tv_title = null;
    target.tv_next = null;
    target.et_phone = null;
    target.tv_code = null;
    target.et_code = null;
  }
}
