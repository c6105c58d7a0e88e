/*
 * Binds thirteen views of a CheckListDetailActivity, among them a TagFlowLayout, a RelativeLayout
 * and a RecyclerView, to its fields by id and clears them on unbind. The one-argument constructor
 * searches the activity's window, so the layout must be set first. Each lookup is required, and
 * unbind empties the binding's own reference before the fields, so it works only once.
 */
package com.daltevo.internet.doctor.activity.home.check;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.daltevo.internet.doctor.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class CheckListDetailActivity_ViewBinding implements Unbinder {
  private CheckListDetailActivity target;

  public CheckListDetailActivity_ViewBinding(CheckListDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any root view holding these ids may serve as source, for example a separately inflated view.
   */
  public CheckListDetailActivity_ViewBinding(CheckListDetailActivity target, View source) {
    this.target = target;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tv_next'", TextView.class);
    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    // id_flowlayout must be a TagFlowLayout from the flow-layout library; another class under that
    // id throws IllegalStateException.
    target.id_flowlayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'id_flowlayout'", TagFlowLayout.class);
    target.rel_zd = Utils.findRequiredViewAsType(source, R.id.rel_zd, "field 'rel_zd'", RelativeLayout.class);
    target.hint_zd = Utils.findRequiredViewAsType(source, R.id.hint_zd, "field 'hint_zd'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_statue = Utils.findRequiredViewAsType(source, R.id.tv_statue, "field 'tv_statue'", TextView.class);
    target.lin_add = Utils.findRequiredViewAsType(source, R.id.lin_add, "field 'lin_add'", LinearLayout.class);
    // The first lookup that fails aborts the constructor, leaving the later fields of the activity
    // unset.
    target.rv_video_live = Utils.findRequiredViewAsType(source, R.id.rv_video_live, "field 'rv_video_live'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CheckListDetailActivity target = this.target;
    // A repeated call throws here because target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.title = null;
    target.tv_next = null;
    target.lin_back = null;
    target.id_flowlayout = null;
    target.rel_zd = null;
    target.hint_zd = null;
    target.tv_name = null;
    target.tv_sex = null;
    target.tv_age = null;
    target.tv_price = null;
    target.tv_statue = null;
    target.lin_add = null;
    // With every view field nulled, the activity no longer keeps its views reachable through them.
    target.rv_video_live = null;
  }
}
