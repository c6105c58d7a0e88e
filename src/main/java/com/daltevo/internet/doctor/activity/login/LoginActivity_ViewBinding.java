/*
 * Connects LoginActivity's view fields to the views in its layout and later clears them. The
 * constructor looks up each id in a given root view and assigns the result to the matching public
 * field. The required lookups throw an exception naming the field if an id is missing, or, for the
 * typed lookups, if the view has the wrong class. unbind undoes this by nulling every field and
 * may succeed only once per binding.
 */
package com.daltevo.internet.doctor.activity.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.view.TimeButton;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Uses the window's decor view as the root, so views can be found only after the layout has been
   * set as content.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each description string, such as "field 'lin_zhlogin'", goes into the error message if that
    // lookup fails.
    target.lin_zhlogin = Utils.findRequiredViewAsType(source, R.id.lin_zhlogin, "field 'lin_zhlogin'", LinearLayout.class);
    target.tv_zhlogin = Utils.findRequiredViewAsType(source, R.id.tv_zhlogin, "field 'tv_zhlogin'", TextView.class);
    // v_zhlogin and v_kjlogin are looked up without a type, so any View class in the layout is
    // accepted for them.
    target.v_zhlogin = Utils.findRequiredView(source, R.id.v_zhlogin, "field 'v_zhlogin'");
    target.lin_kjlogin = Utils.findRequiredViewAsType(source, R.id.lin_kjlogin, "field 'lin_kjlogin'", LinearLayout.class);
    target.tv_kjlogin = Utils.findRequiredViewAsType(source, R.id.tv_kjlogin, "field 'tv_kjlogin'", TextView.class);
    target.v_kjlogin = Utils.findRequiredView(source, R.id.v_kjlogin, "field 'v_kjlogin'");
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TimeButton.class);
    target.tv_login = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tv_login'", TextView.class);
    target.cb_box = Utils.findRequiredViewAsType(source, R.id.cb_box, "field 'cb_box'", CheckBox.class);
    target.tv_forgotpwd = Utils.findRequiredViewAsType(source, R.id.tv_forgotpwd, "field 'tv_forgotpwd'", TextView.class);
    target.tv_register = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tv_register'", TextView.class);
    target.tv_yhxy = Utils.findRequiredViewAsType(source, R.id.tv_yhxy, "field 'tv_yhxy'", TextView.class);
    target.tv_yszc = Utils.findRequiredViewAsType(source, R.id.tv_yszc, "field 'tv_yszc'", TextView.class);
    target.rel_code = Utils.findRequiredViewAsType(source, R.id.rel_code, "field 'rel_code'", RelativeLayout.class);
    target.lin_pwd = Utils.findRequiredViewAsType(source, R.id.lin_pwd, "field 'lin_pwd'", LinearLayout.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.radioButton_1 = Utils.findRequiredViewAsType(source, R.id.radioButton_1, "field 'radioButton_1'", RadioButton.class);
    target.radioButton_2 = Utils.findRequiredViewAsType(source, R.id.radioButton_2, "field 'radioButton_2'", RadioButton.class);
    target.radioButton_3 = Utils.findRequiredViewAsType(source, R.id.radioButton_3, "field 'radioButton_3'", RadioButton.class);
    target.radioButton_4 = Utils.findRequiredViewAsType(source, R.id.radioButton_4, "field 'radioButton_4'", RadioButton.class);
    target.lin_yjdl = Utils.findRequiredViewAsType(source, R.id.lin_yjdl, "field 'lin_yjdl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A null target means unbind has already run, so a second call fails here instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a later unbind hit the check above.
    this.target = null;

    // Nulling each field means the activity no longer holds its views through these references.
    target.lin_zhlogin = null;
    target.tv_zhlogin = null;
    target.v_zhlogin = null;
    target.lin_kjlogin = null;
    target.tv_kjlogin = null;
    target.v_kjlogin = null;
    target.et_phone = null;
    target.et_code = null;
    target.et_pwd = null;
    target.tv_code = null;
    target.tv_login = null;
    target.cb_box = null;
    target.tv_forgotpwd = null;
    target.tv_register = null;
    target.tv_yhxy = null;
    target.tv_yszc = null;
    target.rel_code = null;
    target.lin_pwd = null;
    target.rg = null;
    target.radioButton_1 = null;
    target.radioButton_2 = null;
    target.radioButton_3 = null;
    target.radioButton_4 = null;
    target.lin_yjdl = null;
  }
}
