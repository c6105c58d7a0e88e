/*
 * Links ChooseMeActivity's view fields, including a MyDragView and a RecyclerView inside a
 * SmartRefreshLayout, to the views with matching ids, and releases them in unbind. The
 * constructors and unbind work like those of the other binding class: every id is required and
 * must match the declared type.
 */
package com.daltevo.internet.doctor.activity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.view.MyDragView;

public class ChooseMeActivity_ViewBinding implements Unbinder {
  private ChooseMeActivity target;

  public ChooseMeActivity_ViewBinding(ChooseMeActivity target) {
    // Looks up views from the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseMeActivity_ViewBinding(ChooseMeActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException if the id is absent or the view is not the declared type.
    // edt_search_common is bound only as a TextView, so any subclass in the layout is accepted.
    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.lin_nodata = Utils.findRequiredViewAsType(source, R.id.lin_nodata, "field 'lin_nodata'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.rv_video_live = Utils.findRequiredViewAsType(source, R.id.rv_video_live, "field 'rv_video_live'", RecyclerView.class);
    target.edt_search_common = Utils.findRequiredViewAsType(source, R.id.edt_search_common, "field 'edt_search_common'", TextView.class);
    target.dragview = Utils.findRequiredViewAsType(source, R.id.dragview, "field 'dragview'", MyDragView.class);
    target.msg_num = Utils.findRequiredViewAsType(source, R.id.msg_num, "field 'msg_num'", TextView.class);
    target.tv_one = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tv_one'", TextView.class);
    target.tv_two = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tv_two'", TextView.class);
    target.tv_three = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'tv_three'", TextView.class);
    target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tv_next'", TextView.class);
    target.tv_next2 = Utils.findRequiredViewAsType(source, R.id.tv_next2, "field 'tv_next2'", TextView.class);
  }

  @Override
  public void unbind() {
    ChooseMeActivity target = this.target;
    // unbind may run only once; target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field bound in the constructor is reset here, so both lists must change together when a
    // view is added.
    target.lin_back = null;
    target.lin_nodata = null;
    target.title = null;
    target.refresh_layout = null;
    target.rv_video_live = null;
    target.edt_search_common = null;
    target.dragview = null;
    target.msg_num = null;
    target.tv_one = null;
    target.tv_two = null;
    target.tv_three = null;
    target.tv_next = null;
    target.tv_next2 = null;
  }
}
