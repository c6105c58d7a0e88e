// Generated code in the form of butterknife's (no annotation processor in this build).
package com.daltevo.internet.doctor.activity.home.accepts;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.daltevo.internet.doctor.R;

/**
 * Assigns six views of an AddCaseaActivity2 to its fields by id and clears them on unbind, once
 * the activity's layout is set.
 */
public class AddCaseaActivity2_ViewBinding implements Unbinder {
  private AddCaseaActivity2 target;

  @UiThread
  public AddCaseaActivity2_ViewBinding(AddCaseaActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCaseaActivity2_ViewBinding(AddCaseaActivity2 target, View source) {
    this.target = target;

    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // et_feed must be an EditText; any other view class under R.id.et_feed makes this lookup throw
    // IllegalStateException naming the field.
    target.et_feed = Utils.findRequiredViewAsType(source, R.id.et_feed, "field 'et_feed'", EditText.class);
    target.text_count = Utils.findRequiredViewAsType(source, R.id.text_count, "field 'text_count'", TextView.class);
    target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCaseaActivity2 target = this.target;
    // Because target is nulled below, any later unbind lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lin_back = null;
    target.title = null;
    target.tv_title = null;
    // Clearing the views lets them be collected while the activity object may still be held.
    target.et_feed = null;
    target.text_count = null;
    target.tv_save = null;
  }
}
