/*
 * Binds the six views of a SearchMedicineActivity to its fields and nulls them on unbind.
 * findRequiredViewAsType throws when an id is missing or has another class, including the custom
 * LabelsView. unbind works once; after it clears target, a second call throws
 * IllegalStateException.
 */
package com.daltevo.internet.doctor.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.view.LabelsView;

public class SearchMedicineActivity_ViewBinding implements Unbinder {
  private SearchMedicineActivity target;

  @UiThread
  public SearchMedicineActivity_ViewBinding(SearchMedicineActivity target) {
    // Searches under the decor view, so this must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchMedicineActivity_ViewBinding(SearchMedicineActivity target, View source) {
    this.target = target;

    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.labels1 = Utils.findRequiredViewAsType(source, R.id.labels1, "field 'labels1'", LabelsView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.lin_remove = Utils.findRequiredViewAsType(source, R.id.lin_remove, "field 'lin_remove'", LinearLayout.class);
    target.btn_search = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btn_search'", TextView.class);
    target.list_search = Utils.findRequiredViewAsType(source, R.id.list_search, "field 'list_search'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchMedicineActivity target = this.target;
    // The first unbind nulls target, so any later call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, marking the bindings released.
    this.target = null;

    target.lin_back = null;
    target.labels1 = null;
    target.et_search = null;
    target.lin_remove = null;
    target.btn_search = null;
    target.list_search = null;
  }
}
