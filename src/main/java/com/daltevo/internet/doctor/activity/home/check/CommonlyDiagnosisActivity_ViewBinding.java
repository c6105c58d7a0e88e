/*
 * Binds each view field of CommonlyDiagnosisActivity to the view with the matching R.id and sets
 * the fields back to null on unbind. The one-argument constructor looks views up in the activity
 * window's decor view; the two-argument one searches under any given root. The target reference is
 * held only until unbind.
 */
package com.daltevo.internet.doctor.activity.home.check;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevo.internet.doctor.R;

public class CommonlyDiagnosisActivity_ViewBinding implements Unbinder {
  private CommonlyDiagnosisActivity target;

  public CommonlyDiagnosisActivity_ViewBinding(CommonlyDiagnosisActivity target) {
    // Views can be found only once the layout has been inflated into the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public CommonlyDiagnosisActivity_ViewBinding(CommonlyDiagnosisActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws an exception naming
    // the quoted field, instead of leaving the field null.
    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.title2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2'", TextView.class);
    target.nullconpon = Utils.findRequiredViewAsType(source, R.id.nullconpon, "field 'nullconpon'", LinearLayout.class);
    target.rv_video_live = Utils.findRequiredViewAsType(source, R.id.rv_video_live, "field 'rv_video_live'", RecyclerView.class);
    target.tv_select_num = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'tv_select_num'", TextView.class);
    target.btn_delete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btn_delete'", TextView.class);
    target.select_all = Utils.findRequiredViewAsType(source, R.id.select_all, "field 'select_all'", TextView.class);
    target.face_submit = Utils.findRequiredViewAsType(source, R.id.face_submit, "field 'face_submit'", TextView.class);
    target.check_box = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'check_box'", ImageView.class);
    target.lin_all = Utils.findRequiredViewAsType(source, R.id.lin_all, "field 'lin_all'", LinearLayout.class);
    target.mLlMycollectionBottomDialog = Utils.findRequiredViewAsType(source, R.id.mLlMycollectionBottomDialog, "field 'mLlMycollectionBottomDialog'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CommonlyDiagnosisActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the activity's references to its views.
    target.lin_back = null;
    target.title = null;
    target.title2 = null;
    target.nullconpon = null;
    target.rv_video_live = null;
    target.tv_select_num = null;
    target.btn_delete = null;
    target.select_all = null;
    target.face_submit = null;
    target.check_box = null;
    target.lin_all = null;
    target.mLlMycollectionBottomDialog = null;
  }
}
