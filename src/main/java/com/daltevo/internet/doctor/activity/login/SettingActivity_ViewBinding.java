/*
 * Binds the password-setting screen's title, the new and confirm password inputs, the complete
 * button and the back bar onto a SettingActivity. unbind releases them, once only.
 */
package com.daltevo.internet.doctor.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevo.internet.doctor.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Only valid after setContentView, since the lookups search the decor view.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Both password fields must inflate as EditText, or the lookup throws.
   */
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.et_newpwd = Utils.findRequiredViewAsType(source, R.id.et_newpwd, "field 'et_newpwd'", EditText.class);
    target.et_surepwd = Utils.findRequiredViewAsType(source, R.id.et_surepwd, "field 'et_surepwd'", EditText.class);
    target.tv_complete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tv_complete'", TextView.class);
    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The null check guards against double unbinding.
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.et_newpwd = null;
    target.et_surepwd = null;
    target.tv_complete = null;
    target.lin_back = null;
  }
}
