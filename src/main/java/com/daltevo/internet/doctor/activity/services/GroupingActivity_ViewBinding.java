/*
 * Butter Knife binding for the grouping screen, filling twelve public view fields of the activity
 * from a root view by resource id. The two-argument constructor does the lookups; the one-argument
 * form uses the window's decor view as the root. unbind sets all twelve fields to null and
 * releases the activity, and calling it again raises IllegalStateException. The activity is
 * expected to use these fields only between binding and unbind.
 */
package com.daltevo.internet.doctor.activity.services;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevo.internet.doctor.R;

public class GroupingActivity_ViewBinding implements Unbinder {
  private GroupingActivity target;

  public GroupingActivity_ViewBinding(GroupingActivity target) {
    // The decor view holds the whole window hierarchy, so it works only once the activity's
    // content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  public GroupingActivity_ViewBinding(GroupingActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class throws, and the quoted
    // field name appears in that error message.
    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.title2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2'", TextView.class);
    target.nullconpon = Utils.findRequiredViewAsType(source, R.id.nullconpon, "field 'nullconpon'", LinearLayout.class);
    target.rv_video_live = Utils.findRequiredViewAsType(source, R.id.rv_video_live, "field 'rv_video_live'", RecyclerView.class);
    target.btn_delete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btn_delete'", TextView.class);
    target.btn_update = Utils.findRequiredViewAsType(source, R.id.btn_update, "field 'btn_update'", TextView.class);
    target.select_all = Utils.findRequiredViewAsType(source, R.id.select_all, "field 'select_all'", TextView.class);
    target.face_submit = Utils.findRequiredViewAsType(source, R.id.face_submit, "field 'face_submit'", TextView.class);
    target.check_box = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'check_box'", ImageView.class);
    target.lin_all = Utils.findRequiredViewAsType(source, R.id.lin_all, "field 'lin_all'", LinearLayout.class);
    target.mLlMycollectionBottomDialog = Utils.findRequiredViewAsType(source, R.id.mLlMycollectionBottomDialog, "field 'mLlMycollectionBottomDialog'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GroupingActivity target = this.target;
    // The null check on target lets unbind run once; the second call finds it already cleared and
    // throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lin_back = null;
    target.title = null;
    target.title2 = null;
    target.nullconpon = null;
    target.rv_video_live = null;
    target.btn_delete = null;
    target.btn_update = null;
    target.select_all = null;
    target.face_submit = null;
    target.check_box = null;
    target.lin_all = null;
    target.mLlMycollectionBottomDialog = null;
  }
}
