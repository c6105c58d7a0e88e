/*
 * Finds each view field of a ToWithdrawActivity by its id and assigns it, then clears those fields
 * again on unbind. The one-argument constructor searches the activity window's decor view, and the
 * two-argument constructor searches a given root view. Every lookup is required, so a missing id
 * or a view of the wrong class fails during binding instead of leaving a null field.
 */
package com.daltevo.internet.doctor.activity.center;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.widget.PriceEditText;

public class ToWithdrawActivity_ViewBinding implements Unbinder {
  /**
   * Set only between binding and unbind; null means the bindings are already cleared.
   */
  private ToWithdrawActivity target;

  public ToWithdrawActivity_ViewBinding(ToWithdrawActivity target) {
    // The decor view is the window's top-level view, so every id in the activity's content layout
    // can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  public ToWithdrawActivity_ViewBinding(ToWithdrawActivity target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the view is absent or of
    // another class.
    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.title2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2'", TextView.class);
    target.tv_sure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tv_sure'", TextView.class);
    target.rel_choose = Utils.findRequiredViewAsType(source, R.id.rel_choose, "field 'rel_choose'", RelativeLayout.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_cardno = Utils.findRequiredViewAsType(source, R.id.tv_cardno, "field 'tv_cardno'", TextView.class);
    target.tv_zh = Utils.findRequiredViewAsType(source, R.id.tv_zh, "field 'tv_zh'", TextView.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_icon = Utils.findRequiredViewAsType(source, R.id.tv_icon, "field 'tv_icon'", TextView.class);
    target.et_price = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'et_price'", PriceEditText.class);
  }

  @Override
  public void unbind() {
    ToWithdrawActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views, so they can be collected
    // even if the activity object lives on.
    target.lin_back = null;
    target.title = null;
    target.title2 = null;
    target.tv_sure = null;
    target.rel_choose = null;
    target.icon = null;
    target.tv_name = null;
    target.tv_cardno = null;
    target.tv_zh = null;
    target.tv_hint = null;
    target.tv_type = null;
    target.tv_icon = null;
    target.et_price = null;
  }
}
