/*
 * Looks up each view that ZsDetailActivity declares with @BindView inside a source view, assigns
 * it to the matching public field, and clears those fields again on unbind. The one-argument
 * constructor uses the activity window's decor view as the source, so it needs the content layout
 * to be set already. findRequiredViewAsType fails when an id is missing or has the wrong type, and
 * its message names the field.
 */
package com.daltevo.internet.doctor.activity.home.presc;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.view.MyGridView;

public class ZsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value afterwards marks the binding as cleared.
   */
  private ZsDetailActivity target;

  public ZsDetailActivity_ViewBinding(ZsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ZsDetailActivity_ViewBinding(ZsDetailActivity target, View source) {
    this.target = target;

    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.gv2 = Utils.findRequiredViewAsType(source, R.id.gv2, "field 'gv2'", MyGridView.class);
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
    target.tv_zd = Utils.findRequiredViewAsType(source, R.id.tv_zd, "field 'tv_zd'", TextView.class);
    target.tv_zs = Utils.findRequiredViewAsType(source, R.id.tv_zs, "field 'tv_zs'", TextView.class);
    target.tv_jbs = Utils.findRequiredViewAsType(source, R.id.tv_jbs, "field 'tv_jbs'", TextView.class);
    target.tv_pic = Utils.findRequiredViewAsType(source, R.id.tv_pic, "field 'tv_pic'", TextView.class);
  }

  @Override
  public void unbind() {
    ZsDetailActivity target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so this binding no longer references the activity.
    this.target = null;

    target.lin_back = null;
    target.title = null;
    target.gv2 = null;
    target.tv_info = null;
    target.tv_zd = null;
    target.tv_zs = null;
    target.tv_jbs = null;
    target.tv_pic = null;
  }
}
