/*
 * Finds sixteen views by id in the BiologicalActivity window and stores them in the activity's
 * fields, among them the rv_video_live RecyclerView, the submit and price texts and several
 * LinearLayout rows. unbind clears the same sixteen fields.
 */
package com.daltevo.internet.doctor.activity.biological;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.daltevo.internet.doctor.R;

public class BiologicalActivity_ViewBinding implements Unbinder {
  private BiologicalActivity target;

  public BiologicalActivity_ViewBinding(BiologicalActivity target) {
    // The window's decor view is the search root, so the content view has to be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public BiologicalActivity_ViewBinding(BiologicalActivity target, View source) {
    this.target = target;
    // Each lookup throws IllegalStateException if the id is missing from the layout or the view is
    // not of the given class, and the message names the field.
    target.rv_video_live = Utils.findRequiredViewAsType(source, R.id.rv_video_live, "field 'rv_video_live'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The et_ fields are checked only as TextView, so an EditText in the layout passes. The
    // activity field must be declared TextView or wider for this assignment to compile.
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", TextView.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", TextView.class);
    target.et_age = Utils.findRequiredViewAsType(source, R.id.et_age, "field 'et_age'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.et_idcard = Utils.findRequiredViewAsType(source, R.id.et_idcard, "field 'et_idcard'", TextView.class);
    target.lin_add = Utils.findRequiredViewAsType(source, R.id.lin_add, "field 'lin_add'", LinearLayout.class);
    target.lin_choose = Utils.findRequiredViewAsType(source, R.id.lin_choose, "field 'lin_choose'", LinearLayout.class);
    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
    target.lin_info = Utils.findRequiredViewAsType(source, R.id.lin_info, "field 'lin_info'", LinearLayout.class);
    target.lin_info2 = Utils.findRequiredViewAsType(source, R.id.lin_info2, "field 'lin_info2'", LinearLayout.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    target.lin_zd = Utils.findRequiredViewAsType(source, R.id.lin_zd, "field 'lin_zd'", LinearLayout.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
  }

  @Override
  public void unbind() {
    BiologicalActivity target = this.target;
    // Checking target before nulling it makes a second unbind throw instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // Nulling every bound field leaves the activity with no references into the old view tree.
    target.rv_video_live = null;
    target.title = null;
    target.et_name = null;
    target.et_phone = null;
    target.et_age = null;
    target.tv_sex = null;
    target.et_idcard = null;
    target.lin_add = null;
    target.lin_choose = null;
    target.lin_back = null;
    target.tv_info = null;
    target.lin_info = null;
    target.lin_info2 = null;
    target.tv_submit = null;
    target.lin_zd = null;
    target.tv_price = null;
  }
}
