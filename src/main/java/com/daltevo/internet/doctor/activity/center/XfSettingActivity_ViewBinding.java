/*
 * Looks up five views of an XfSettingActivity by id into its fields and nulls them when unbound.
 * The layout must be set before construction because each lookup is required, and unbind works
 * once, throwing after that.
 */
package com.daltevo.internet.doctor.activity.center;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevo.internet.doctor.R;

public class XfSettingActivity_ViewBinding implements Unbinder {
  private XfSettingActivity target;

  public XfSettingActivity_ViewBinding(XfSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any root view that holds these ids; the one-argument constructor passes the activity's
   * decor view.
   */
  public XfSettingActivity_ViewBinding(XfSettingActivity target, View source) {
    this.target = target;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", ImageView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
  }

  @Override
  public void unbind() {
    XfSettingActivity target = this.target;
    // Checking target first makes a repeated unbind throw IllegalStateException instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.title = null;
    target.lin_back = null;
    target.iv3 = null;
    target.tv_content = null;
    target.tv_hint = null;
  }
}
