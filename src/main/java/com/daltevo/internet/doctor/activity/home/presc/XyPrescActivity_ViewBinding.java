/*
 * Finds each view the prescription screen uses by resource id inside a source view and stores it
 * in the matching field of an XyPrescActivity, then sets those fields back to null on unbind. The
 * one-argument constructor searches the activity window's decor view, so the content layout must
 * be set before the binding is created. findRequiredViewAsType fails with an exception when an id
 * is absent or its view has a different type. A binding can be cleared once; a second unbind call
 * throws IllegalStateException.
 */
package com.daltevo.internet.doctor.activity.home.presc;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevo.internet.doctor.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class XyPrescActivity_ViewBinding implements Unbinder {
  private XyPrescActivity target;

  public XyPrescActivity_ViewBinding(XyPrescActivity target) {
    // Searches the whole window, which holds views only after the content view is set; any earlier
    // call cannot find them and fails.
    this(target, target.getWindow().getDecorView());
  }

  public XyPrescActivity_ViewBinding(XyPrescActivity target, View source) {
    this.target = target;

    // The quoted field description only goes into the error message ButterKnife builds when this
    // view is missing or is not the expected type.
    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tv_template = Utils.findRequiredViewAsType(source, R.id.tv_template, "field 'tv_template'", TextView.class);
    target.zhenduan_tv = Utils.findRequiredViewAsType(source, R.id.zhenduan_tv, "field 'zhenduan_tv'", TextView.class);
    target.lin_choose = Utils.findRequiredViewAsType(source, R.id.lin_choose, "field 'lin_choose'", LinearLayout.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    // et_name, et_age, et_phone and et_idcard are looked up only as TextView, so the layout may
    // use any TextView subclass for them.
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", TextView.class);
    target.et_age = Utils.findRequiredViewAsType(source, R.id.et_age, "field 'et_age'", TextView.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", TextView.class);
    target.et_idcard = Utils.findRequiredViewAsType(source, R.id.et_idcard, "field 'et_idcard'", TextView.class);
    target.id_flowlayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'id_flowlayout'", TagFlowLayout.class);
    target.rel_lszd = Utils.findRequiredViewAsType(source, R.id.rel_lszd, "field 'rel_lszd'", RelativeLayout.class);
    target.rel_zd = Utils.findRequiredViewAsType(source, R.id.rel_zd, "field 'rel_zd'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_often = Utils.findRequiredViewAsType(source, R.id.tv_often, "field 'tv_often'", TextView.class);
    target.tv_addyp = Utils.findRequiredViewAsType(source, R.id.tv_addyp, "field 'tv_addyp'", TextView.class);
    // The two checkboxes are bound by id alone; their checked state is left as the layout sets it.
    target.cb_one = Utils.findRequiredViewAsType(source, R.id.cb_one, "field 'cb_one'", CheckBox.class);
    target.cb_two = Utils.findRequiredViewAsType(source, R.id.cb_two, "field 'cb_two'", CheckBox.class);
    target.lin3 = Utils.findRequiredViewAsType(source, R.id.lin3, "field 'lin3'", LinearLayout.class);
    target.lin2 = Utils.findRequiredViewAsType(source, R.id.lin2, "field 'lin2'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    XyPrescActivity target = this.target;
    // A cleared binding has a null target, so a repeated unbind fails here and does not run the
    // nulling a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before the fields are cleared means this binding no longer holds the
    // activity once unbind returns.
    this.target = null;

    target.lin_back = null;
    target.title = null;
    target.tv_template = null;
    target.zhenduan_tv = null;
    target.lin_choose = null;
    target.tv_sex = null;
    target.et_name = null;
    target.et_age = null;
    target.et_phone = null;
    target.et_idcard = null;
    target.id_flowlayout = null;
    target.rel_lszd = null;
    target.rel_zd = null;
    target.recyclerView = null;
    target.tv_often = null;
    target.tv_addyp = null;
    target.cb_one = null;
    target.cb_two = null;
    target.lin3 = null;
    target.lin2 = null;
  }
}
