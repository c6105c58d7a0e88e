/*
 * Binds each view field of AmassActivity to the view with the matching id under a root view, and
 * nulls all of them again on unbind.
 */
package com.daltevo.internet.doctor.activity.services;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevo.internet.doctor.R;

public class AmassActivity_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind; a null value marks the bindings as cleared.
   */
  private AmassActivity target;

  public AmassActivity_ViewBinding(AmassActivity target) {
    // The one-argument form uses the window's decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  public AmassActivity_ViewBinding(AmassActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the view is missing or has another
    // type.
    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.lin_tp = Utils.findRequiredViewAsType(source, R.id.lin_tp, "field 'lin_tp'", LinearLayout.class);
    target.lin_hjzl = Utils.findRequiredViewAsType(source, R.id.lin_hjzl, "field 'lin_hjzl'", LinearLayout.class);
    target.cb_box = Utils.findRequiredViewAsType(source, R.id.cb_box, "field 'cb_box'", CheckBox.class);
    target.cb_box2 = Utils.findRequiredViewAsType(source, R.id.cb_box2, "field 'cb_box2'", CheckBox.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.hjzl = Utils.findRequiredViewAsType(source, R.id.hjzl, "field 'hjzl'", RelativeLayout.class);
    target.et_feed = Utils.findRequiredViewAsType(source, R.id.et_feed, "field 'et_feed'", EditText.class);
    target.text_count = Utils.findRequiredViewAsType(source, R.id.text_count, "field 'text_count'", TextView.class);
    target.yaoqing_show = Utils.findRequiredViewAsType(source, R.id.yaoqing_show, "field 'yaoqing_show'", TextView.class);
    target.yaoqinguser_close = Utils.findRequiredViewAsType(source, R.id.yaoqinguser_close, "field 'yaoqinguser_close'", LinearLayout.class);
    target.yaoqing_rl = Utils.findRequiredViewAsType(source, R.id.yaoqing_rl, "field 'yaoqing_rl'", RelativeLayout.class);
    target.tag_name_tv = Utils.findRequiredViewAsType(source, R.id.tag_name_tv, "field 'tag_name_tv'", EditText.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
  }

  @Override
  public void unbind() {
    AmassActivity target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be freed while the activity object is still referenced.
    target.lin_back = null;
    target.title = null;
    target.lin_tp = null;
    target.lin_hjzl = null;
    target.cb_box = null;
    target.cb_box2 = null;
    target.recyclerView = null;
    target.hjzl = null;
    target.et_feed = null;
    target.text_count = null;
    target.yaoqing_show = null;
    target.yaoqinguser_close = null;
    target.yaoqing_rl = null;
    target.tag_name_tv = null;
    target.tv_title = null;
    target.tv_submit = null;
  }
}
