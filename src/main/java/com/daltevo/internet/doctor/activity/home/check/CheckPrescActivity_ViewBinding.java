/*
 * Binds the views of a CheckPrescActivity layout to its fields, and later releases them, under
 * ButterKnife's Unbinder contract. The one-argument constructor searches the activity window's
 * decor view. The two-argument constructor searches any given root and stores the target so that
 * unbind can null each field. Every lookup is required: a missing id or a view of another class
 * throws during construction, and the message names the quoted field. unbind may run only once,
 * because a second call throws.
 */
package com.daltevo.internet.doctor.activity.home.check;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.daltevo.internet.doctor.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class CheckPrescActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so null here means the bindings are already
   * gone.
   */
  private CheckPrescActivity target;

  /**
   * The decor view is used as the search root, so the activity must have set its content view
   * before this constructor runs.
   */
  public CheckPrescActivity_ViewBinding(CheckPrescActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CheckPrescActivity_ViewBinding(CheckPrescActivity target, View source) {
    this.target = target;

    // The quoted string only names the field in the exception thrown for an absent or wrongly
    // typed view. It has no effect on which view is found.
    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rel_xzcf = Utils.findRequiredViewAsType(source, R.id.rel_xzcf, "field 'rel_xzcf'", LinearLayout.class);
    target.tv_xzcf = Utils.findRequiredViewAsType(source, R.id.tv_xzcf, "field 'tv_xzcf'", TextView.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", TextView.class);
    target.rel_cyf = Utils.findRequiredViewAsType(source, R.id.rel_cyf, "field 'rel_cyf'", LinearLayout.class);
    target.tv_cyf = Utils.findRequiredViewAsType(source, R.id.tv_cyf, "field 'tv_cyf'", TextView.class);
    target.line2 = Utils.findRequiredViewAsType(source, R.id.line2, "field 'line2'", TextView.class);
    target.add_submit = Utils.findRequiredViewAsType(source, R.id.add_submit, "field 'add_submit'", TextView.class);
    target.lin_cycf = Utils.findRequiredViewAsType(source, R.id.lin_cycf, "field 'lin_cycf'", LinearLayout.class);
    target.rv_video_live = Utils.findRequiredViewAsType(source, R.id.rv_video_live, "field 'rv_video_live'", RecyclerView.class);
    target.lin_choose = Utils.findRequiredViewAsType(source, R.id.lin_choose, "field 'lin_choose'", LinearLayout.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    // These fields are bound as TextView, so only TextView methods are reachable through them,
    // whatever TextView subclass the layout places there.
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", TextView.class);
    target.et_age = Utils.findRequiredViewAsType(source, R.id.et_age, "field 'et_age'", TextView.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", TextView.class);
    target.et_idcard = Utils.findRequiredViewAsType(source, R.id.et_idcard, "field 'et_idcard'", TextView.class);
    // TagFlowLayout comes from the flowlayout library, and SmartRefreshLayout below comes from the
    // smartrefresh library.
    target.id_flowlayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'id_flowlayout'", TagFlowLayout.class);
    target.rel_lszd = Utils.findRequiredViewAsType(source, R.id.rel_lszd, "field 'rel_lszd'", RelativeLayout.class);
    target.rel_zd = Utils.findRequiredViewAsType(source, R.id.rel_zd, "field 'rel_zd'", RelativeLayout.class);
    target.zhenduan_tv = Utils.findRequiredViewAsType(source, R.id.zhenduan_tv, "field 'zhenduan_tv'", TextView.class);
    target.lin_top = Utils.findRequiredViewAsType(source, R.id.lin_top, "field 'lin_top'", LinearLayout.class);
    target.lin_info2 = Utils.findRequiredViewAsType(source, R.id.lin_info2, "field 'lin_info2'", LinearLayout.class);
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.no_data_bg = Utils.findRequiredViewAsType(source, R.id.no_data_bg, "field 'no_data_bg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CheckPrescActivity target = this.target;
    // The field is copied to a local and then cleared, so a repeated call sees null and throws
    // instead of touching the activity twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field removes the activity's references to these views. The list matches the
    // constructor field for field, so a view added there must be cleared here too.
    target.lin_back = null;
    target.title = null;
    target.rel_xzcf = null;
    target.tv_xzcf = null;
    target.line = null;
    target.rel_cyf = null;
    target.tv_cyf = null;
    target.line2 = null;
    target.add_submit = null;
    target.lin_cycf = null;
    target.rv_video_live = null;
    target.lin_choose = null;
    target.tv_sex = null;
    target.et_name = null;
    target.et_age = null;
    target.et_phone = null;
    target.et_idcard = null;
    target.id_flowlayout = null;
    target.rel_lszd = null;
    target.rel_zd = null;
    target.zhenduan_tv = null;
    target.lin_top = null;
    target.lin_info2 = null;
    target.tv_info = null;
    target.refresh_layout = null;
    target.no_data_bg = null;
  }
}
