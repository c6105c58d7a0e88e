/*
 * Binds the back row, title, more icon and the list_card_hank ListView of ChooseBankActivity from
 * its window, and clears those four fields on unbind.
 */
package com.daltevo.internet.doctor.activity.center;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.daltevo.internet.doctor.R;

public class ChooseBankActivity_ViewBinding implements Unbinder {
  private ChooseBankActivity target;

  public ChooseBankActivity_ViewBinding(ChooseBankActivity target) {
    // Needs the content view set first, since lookups start at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseBankActivity_ViewBinding(ChooseBankActivity target, View source) {
    this.target = target;

    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
    // The view at this id must be a ListView or subclass, or the lookup throws.
    target.list_card_hank = Utils.findRequiredViewAsType(source, R.id.list_card_hank, "field 'list_card_hank'", ListView.class);
  }

  @Override
  public void unbind() {
    ChooseBankActivity target = this.target;
    // Throws on a repeat unbind, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lin_back = null;
    target.title = null;
    target.iv_more = null;
    target.list_card_hank = null;
  }
}
