/*
 * Connects AddMedicineActivity's 17 annotated fields to views in its layout and clears them on
 * unbind. Each field is looked up by id in the source view, which defaults to the window's decor
 * view, and cast to its declared class, including the custom MyGridView and MyDragView and a
 * SmartRefreshLayout. A lookup throws when its id is missing or the view has another type. unbind
 * nulls the fields in the same order they were bound.
 */
package com.daltevo.internet.doctor.activity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.view.MyDragView;
import com.daltevo.internet.doctor.view.MyGridView;

public class AddMedicineActivity_ViewBinding implements Unbinder {
  private AddMedicineActivity target;

  public AddMedicineActivity_ViewBinding(AddMedicineActivity target) {
    // Searches the whole window, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public AddMedicineActivity_ViewBinding(AddMedicineActivity target, View source) {
    this.target = target;

    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.daltevo_serve_user_search = Utils.findRequiredViewAsType(source, R.id.daltevo_serve_user_search, "field 'daltevo_serve_user_search'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rv_types = Utils.findRequiredViewAsType(source, R.id.rv_types, "field 'rv_types'", RecyclerView.class);
    target.gv_medicine = Utils.findRequiredViewAsType(source, R.id.gv_medicine, "field 'gv_medicine'", MyGridView.class);
    // cygn is looked up with findRequiredView and no class, so it is bound as a plain View and no
    // type check is made.
    target.cygn = Utils.findRequiredView(source, R.id.cygn, "field 'cygn'");
    target.lin_wdyg = Utils.findRequiredViewAsType(source, R.id.lin_wdyg, "field 'lin_wdyg'", LinearLayout.class);
    target.lin_wdcyf = Utils.findRequiredViewAsType(source, R.id.lin_wdcyf, "field 'lin_wdcyf'", LinearLayout.class);
    target.lin_lscf = Utils.findRequiredViewAsType(source, R.id.lin_lscf, "field 'lin_lscf'", LinearLayout.class);
    target.lin_cyytj = Utils.findRequiredViewAsType(source, R.id.lin_cyytj, "field 'lin_cyytj'", LinearLayout.class);
    // Bound as a ListView, unlike the RecyclerView fields rv_types and rv_video_live.
    target.rv_type2 = Utils.findRequiredViewAsType(source, R.id.rv_type2, "field 'rv_type2'", ListView.class);
    target.lin_type2 = Utils.findRequiredViewAsType(source, R.id.lin_type2, "field 'lin_type2'", LinearLayout.class);
    target.no_data_bg = Utils.findRequiredViewAsType(source, R.id.no_data_bg, "field 'no_data_bg'", LinearLayout.class);
    target.dragview = Utils.findRequiredViewAsType(source, R.id.dragview, "field 'dragview'", MyDragView.class);
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.rv_video_live = Utils.findRequiredViewAsType(source, R.id.rv_video_live, "field 'rv_video_live'", RecyclerView.class);
    target.msg_num = Utils.findRequiredViewAsType(source, R.id.msg_num, "field 'msg_num'", TextView.class);
  }

  @Override
  public void unbind() {
    AddMedicineActivity target = this.target;
    // A second unbind throws, since the first clears target before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lin_back = null;
    target.daltevo_serve_user_search = null;
    target.title = null;
    target.rv_types = null;
    target.gv_medicine = null;
    target.cygn = null;
    target.lin_wdyg = null;
    target.lin_wdcyf = null;
    target.lin_lscf = null;
    target.lin_cyytj = null;
    target.rv_type2 = null;
    target.lin_type2 = null;
    target.no_data_bg = null;
    target.dragview = null;
    target.refresh_layout = null;
    target.rv_video_live = null;
    target.msg_num = null;
  }
}
