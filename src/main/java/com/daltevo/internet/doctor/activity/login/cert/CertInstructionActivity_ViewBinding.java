/*
 * Looks up the six views of a CertInstructionActivity's layout by id, stores them in the
 * activity's fields, and nulls them again on unbind. The one-argument constructor searches from
 * the window's decor view. Each lookup is required, so a missing id or a view of the wrong class
 * throws during construction.
 */
package com.daltevo.internet.doctor.activity.login.cert;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevo.internet.doctor.R;

public class CertInstructionActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which makes a second unbind throw IllegalStateException.
   */
  private CertInstructionActivity target;

  public CertInstructionActivity_ViewBinding(CertInstructionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CertInstructionActivity_ViewBinding(CertInstructionActivity target, View source) {
    this.target = target;

    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
    target.face_submit = Utils.findRequiredViewAsType(source, R.id.face_submit, "field 'face_submit'", TextView.class);
    target.lin11 = Utils.findRequiredViewAsType(source, R.id.lin11, "field 'lin11'", LinearLayout.class);
    target.lin22 = Utils.findRequiredViewAsType(source, R.id.lin22, "field 'lin22'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CertInstructionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the activity's views be released even while the activity
    // object is still reachable.
    target.lin_back = null;
    target.title = null;
    target.iv_more = null;
    target.face_submit = null;
    target.lin11 = null;
    target.lin22 = null;
  }
}
