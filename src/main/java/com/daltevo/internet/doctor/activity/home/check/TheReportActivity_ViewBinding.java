/*
 * Binds the report list screen's back bar, list and title onto a TheReportActivity. unbind
 * releases the same three fields, and only once.
 */
package com.daltevo.internet.doctor.activity.home.check;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.daltevo.internet.doctor.R;

public class TheReportActivity_ViewBinding implements Unbinder {
  private TheReportActivity target;

  public TheReportActivity_ViewBinding(TheReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * tdf_cf_common_record must be a ListView in the layout, or this lookup throws.
   */
  public TheReportActivity_ViewBinding(TheReportActivity target, View source) {
    this.target = target;
    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.tdf_cf_common_record = Utils.findRequiredViewAsType(source, R.id.tdf_cf_common_record, "field 'tdf_cf_common_record'", ListView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    // A null target means unbind already ran, so the call throws instead of clearing twice.
    TheReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.lin_back = null;
    target.tdf_cf_common_record = null;
    target.title = null;
  }
}
