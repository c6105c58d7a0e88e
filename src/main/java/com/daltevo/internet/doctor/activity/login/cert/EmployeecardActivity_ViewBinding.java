/*
 * Binds the activity's view fields to the views with matching ids and clears them again. The
 * one-argument constructor looks the views up in the window's decor view. The two-argument one
 * looks them up in the given source view and fails if any view is missing or of the wrong type.
 * unbind nulls every field and may run only once; a second call throws IllegalStateException.
 */
package com.daltevo.internet.doctor.activity.login.cert;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevo.internet.doctor.R;

public class EmployeecardActivity_ViewBinding implements Unbinder {
  private EmployeecardActivity target;

  public EmployeecardActivity_ViewBinding(EmployeecardActivity target) {
    // Uses the decor view, so the activity's content view must already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public EmployeecardActivity_ViewBinding(EmployeecardActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view cannot be cast, and the "field
    // ..." text names the field in that error.
    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
    target.idcard_submit = Utils.findRequiredViewAsType(source, R.id.idcard_submit, "field 'idcard_submit'", TextView.class);
    target.lin_hint = Utils.findRequiredViewAsType(source, R.id.lin_hint, "field 'lin_hint'", LinearLayout.class);
    target.lin_hint2 = Utils.findRequiredViewAsType(source, R.id.lin_hint2, "field 'lin_hint2'", LinearLayout.class);
    target.lin_err = Utils.findRequiredViewAsType(source, R.id.lin_err, "field 'lin_err'", LinearLayout.class);
    target.iv_emp = Utils.findRequiredViewAsType(source, R.id.iv_emp, "field 'iv_emp'", ImageView.class);
    target.fra_iv = Utils.findRequiredViewAsType(source, R.id.fra_iv, "field 'fra_iv'", FrameLayout.class);
    target.tv_flag = Utils.findRequiredViewAsType(source, R.id.tv_flag, "field 'tv_flag'", TextView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.lin_edit2 = Utils.findRequiredViewAsType(source, R.id.lin_edit2, "field 'lin_edit2'", LinearLayout.class);
    target.btn_exit2 = Utils.findRequiredViewAsType(source, R.id.btn_exit2, "field 'btn_exit2'", TextView.class);
    target.btn_submit2 = Utils.findRequiredViewAsType(source, R.id.btn_submit2, "field 'btn_submit2'", TextView.class);
  }

  @Override
  public void unbind() {
    EmployeecardActivity target = this.target;
    // target serves as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views once binding ends.
    target.lin_back = null;
    target.title = null;
    target.iv_more = null;
    target.idcard_submit = null;
    target.lin_hint = null;
    target.lin_hint2 = null;
    target.lin_err = null;
    target.iv_emp = null;
    target.fra_iv = null;
    target.tv_flag = null;
    target.iv_close = null;
    target.lin_edit2 = null;
    target.btn_exit2 = null;
    target.btn_submit2 = null;
  }
}
