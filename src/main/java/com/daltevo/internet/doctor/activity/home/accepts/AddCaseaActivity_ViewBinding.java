/*
 * Connects an AddCaseaActivity to the views of its layout and later releases them, following
 * butterknife's Unbinder contract. The one-argument constructor uses the activity window's decor
 * view as the root and passes it to the two-argument constructor. That constructor finds each id
 * under the root and assigns the view to the matching activity field. unbind clears the stored
 * activity first and then nulls every field it assigned, so the activity stops holding the views;
 * a second call throws.
 */
package com.daltevo.internet.doctor.activity.home.accepts;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevo.internet.doctor.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class AddCaseaActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is null after unbind, which is how a repeated unbind is detected.
   */
  private AddCaseaActivity target;

  @UiThread
  public AddCaseaActivity_ViewBinding(AddCaseaActivity target) {
    // The decor view is the window's top view, so the ids of the layout set on the activity can be
    // found beneath it; binding therefore has to happen after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCaseaActivity_ViewBinding(AddCaseaActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not of the given class;
    // the quoted field name only labels that error.
    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rel_zs = Utils.findRequiredViewAsType(source, R.id.rel_zs, "field 'rel_zs'", RelativeLayout.class);
    target.rel_zy = Utils.findRequiredViewAsType(source, R.id.rel_zy, "field 'rel_zy'", RelativeLayout.class);
    target.rel_jy = Utils.findRequiredViewAsType(source, R.id.rel_jy, "field 'rel_jy'", RelativeLayout.class);
    target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tv_next'", TextView.class);
    target.zs = Utils.findRequiredViewAsType(source, R.id.zs, "field 'zs'", TextView.class);
    target.zy = Utils.findRequiredViewAsType(source, R.id.zy, "field 'zy'", TextView.class);
    target.jy = Utils.findRequiredViewAsType(source, R.id.jy, "field 'jy'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    // The flow layout comes from a third-party tag library and is cast to TagFlowLayout, so the
    // layout must use that view class for this id.
    target.id_flowlayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'id_flowlayout'", TagFlowLayout.class);
    target.hint_zd = Utils.findRequiredViewAsType(source, R.id.hint_zd, "field 'hint_zd'", TextView.class);
    target.rel_zd = Utils.findRequiredViewAsType(source, R.id.rel_zd, "field 'rel_zd'", RelativeLayout.class);
    target.tv_xybl = Utils.findRequiredViewAsType(source, R.id.tv_xybl, "field 'tv_xybl'", TextView.class);
    target.tv_zybl = Utils.findRequiredViewAsType(source, R.id.tv_zybl, "field 'tv_zybl'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCaseaActivity target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lin_back = null;
    target.title = null;
    target.rel_zs = null;
    target.rel_zy = null;
    target.rel_jy = null;
    target.tv_next = null;
    target.zs = null;
    target.zy = null;
    target.jy = null;
    target.tv_name = null;
    target.tv_age = null;
    target.tv_sex = null;
    target.id_flowlayout = null;
    target.hint_zd = null;
    target.rel_zd = null;
    target.tv_xybl = null;
    target.tv_zybl = null;
  }
}
