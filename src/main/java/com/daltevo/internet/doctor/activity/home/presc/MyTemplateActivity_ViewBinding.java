/*
 * Binds the five views MyTemplateActivity reads by looking each one up by id in a source view and
 * storing it in the activity's matching field, and unbind clears them again. Each binding object
 * can be unbound only once, and a second unbind throws.
 */
package com.daltevo.internet.doctor.activity.home.presc;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevo.internet.doctor.R;

public class MyTemplateActivity_ViewBinding implements Unbinder {
  private MyTemplateActivity target;

  /**
   * With no source given, the ids are searched in the decor view of the activity's window, so the
   * content layout must already be set or the required lookups fail.
   */
  public MyTemplateActivity_ViewBinding(MyTemplateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyTemplateActivity_ViewBinding(MyTemplateActivity target, View source) {
    this.target = target;

    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.iv_xy = Utils.findRequiredViewAsType(source, R.id.iv_xy, "field 'iv_xy'", ImageView.class);
    target.iv_zy = Utils.findRequiredViewAsType(source, R.id.iv_zy, "field 'iv_zy'", ImageView.class);
    target.iv_jcjy = Utils.findRequiredViewAsType(source, R.id.iv_jcjy, "field 'iv_jcjy'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyTemplateActivity target = this.target;
    // The target is nulled on the next line, so any repeated unbind lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lin_back = null;
    target.title = null;
    target.iv_xy = null;
    target.iv_zy = null;
    target.iv_jcjy = null;
  }
}
