/*
 * Binds seven views of HelpRecommedActivity and clears all seven on unbind. They are the title and
 * title2, the et_name, et_phone and et_reason inputs, the back row and the phone_hint text.
 */
package com.daltevo.internet.doctor.activity.center;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.daltevo.internet.doctor.R;

public class HelpRecommedActivity_ViewBinding implements Unbinder {
  private HelpRecommedActivity target;

  public HelpRecommedActivity_ViewBinding(HelpRecommedActivity target) {
    // Lookups start at the window's decor view, so the content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public HelpRecommedActivity_ViewBinding(HelpRecommedActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.title2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2'", TextView.class);
    // The three et_ fields must be EditText views or subclasses in the layout, or the lookup
    // throws IllegalStateException naming the field.
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_reason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'et_reason'", EditText.class);
    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.phone_hint = Utils.findRequiredViewAsType(source, R.id.phone_hint, "field 'phone_hint'", TextView.class);
  }

  @Override
  public void unbind() {
    HelpRecommedActivity target = this.target;
    // A second unbind throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.title2 = null;
    target.et_name = null;
    target.et_phone = null;
    target.et_reason = null;
    target.lin_back = null;
    target.phone_hint = null;
  }
}
