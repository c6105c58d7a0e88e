/*
 * Binds nine views of DrugApplyActivity from its window and nulls the same nine on unbind. They
 * are the title, back row and title2, the et_wh text, the EditText inputs et_cj, et_name, et_gg
 * and et_jx, and a RecyclerView.
 */
package com.daltevo.internet.doctor.activity.center;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.daltevo.internet.doctor.R;

public class DrugApplyActivity_ViewBinding implements Unbinder {
  private DrugApplyActivity target;

  public DrugApplyActivity_ViewBinding(DrugApplyActivity target) {
    // Searches from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public DrugApplyActivity_ViewBinding(DrugApplyActivity target, View source) {
    this.target = target;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.title2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2'", TextView.class);
    // Unlike the other et_ fields, et_wh is checked only as a TextView, so any TextView subclass
    // may sit at that id.
    target.et_wh = Utils.findRequiredViewAsType(source, R.id.et_wh, "field 'et_wh'", TextView.class);
    target.et_cj = Utils.findRequiredViewAsType(source, R.id.et_cj, "field 'et_cj'", EditText.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_gg = Utils.findRequiredViewAsType(source, R.id.et_gg, "field 'et_gg'", EditText.class);
    target.et_jx = Utils.findRequiredViewAsType(source, R.id.et_jx, "field 'et_jx'", EditText.class);
    // A missing id or a mismatched class makes the lookup throw IllegalStateException naming the
    // field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DrugApplyActivity target = this.target;
    // A second unbind throws here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.title = null;
    target.lin_back = null;
    target.title2 = null;
    target.et_wh = null;
    target.et_cj = null;
    target.et_name = null;
    target.et_gg = null;
    target.et_jx = null;
    target.recyclerView = null;
  }
}
