/*
 * Binds nine views of AddBankcardActivity from its window and nulls all nine on unbind. They are
 * the back row and title, the et_name, et_id, et_khh and et_cardno inputs, the tv_bankname text
 * with its rel_chooseyh row, and the tv_save text.
 */
package com.daltevo.internet.doctor.activity.center;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.util.ContentWithSpaceEditText;

public class AddBankcardActivity_ViewBinding implements Unbinder {
  private AddBankcardActivity target;

  public AddBankcardActivity_ViewBinding(AddBankcardActivity target) {
    // Lookups start at the window's decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AddBankcardActivity_ViewBinding(AddBankcardActivity target, View source) {
    this.target = target;

    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // A missing id, or a view that is not an EditText or subclass, makes the lookup throw
    // IllegalStateException naming the field.
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_id = Utils.findRequiredViewAsType(source, R.id.et_id, "field 'et_id'", EditText.class);
    target.tv_bankname = Utils.findRequiredViewAsType(source, R.id.tv_bankname, "field 'tv_bankname'", TextView.class);
    target.rel_chooseyh = Utils.findRequiredViewAsType(source, R.id.rel_chooseyh, "field 'rel_chooseyh'", RelativeLayout.class);
    target.et_khh = Utils.findRequiredViewAsType(source, R.id.et_khh, "field 'et_khh'", EditText.class);
    // et_cardno must be a ContentWithSpaceEditText in the layout. A plain EditText at that id
    // fails the type check and throws.
    target.et_cardno = Utils.findRequiredViewAsType(source, R.id.et_cardno, "field 'et_cardno'", ContentWithSpaceEditText.class);
    target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
  }

  @Override
  public void unbind() {
    AddBankcardActivity target = this.target;
    // A second unbind throws, because target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lin_back = null;
    target.title = null;
    target.et_name = null;
    target.et_id = null;
    target.tv_bankname = null;
    target.rel_chooseyh = null;
    target.et_khh = null;
    target.et_cardno = null;
    target.tv_save = null;
  }
}
