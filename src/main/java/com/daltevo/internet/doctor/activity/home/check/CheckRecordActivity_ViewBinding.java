/*
 * Binds the check-record screen's views onto fields of a CheckRecordActivity and later clears
 * them. A constructor looks up each view by id under a root view and stores it in the matching
 * field. unbind nulls those same fields and may run only once per binding object.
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

public class CheckRecordActivity_ViewBinding implements Unbinder {
  private CheckRecordActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity must already have set its
   * content view or every lookup below fails.
   */
  public CheckRecordActivity_ViewBinding(CheckRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws, naming the field, if the id is missing under source or the view found is
   * not of the requested type. A layout that lacks any of these eleven views therefore fails here
   * rather than later with a null field.
   */
  public CheckRecordActivity_ViewBinding(CheckRecordActivity target, View source) {
    this.target = target;
    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.lin_kaif = Utils.findRequiredViewAsType(source, R.id.lin_kaif, "field 'lin_kaif'", TextView.class);
    target.detail_desk = Utils.findRequiredViewAsType(source, R.id.detail_desk, "field 'detail_desk'", TextView.class);
    target.detail_name = Utils.findRequiredViewAsType(source, R.id.detail_name, "field 'detail_name'", TextView.class);
    target.detail_time = Utils.findRequiredViewAsType(source, R.id.detail_time, "field 'detail_time'", TextView.class);
    target.doc_name_detail = Utils.findRequiredViewAsType(source, R.id.doc_name_detail, "field 'doc_name_detail'", TextView.class);
    target.image_sign_detail = Utils.findRequiredViewAsType(source, R.id.image_sign_detail, "field 'image_sign_detail'", ImageView.class);
    target.tv_zd = Utils.findRequiredViewAsType(source, R.id.tv_zd, "field 'tv_zd'", TextView.class);
    target.rv_video_live = Utils.findRequiredViewAsType(source, R.id.rv_video_live, "field 'rv_video_live'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // this.target is cleared before the fields so that a second call finds null and throws,
    // instead of running again on an already cleared activity.
    CheckRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.lin_back = null;
    target.title = null;
    target.tv_title = null;
    target.lin_kaif = null;
    target.detail_desk = null;
    target.detail_name = null;
    target.detail_time = null;
    target.doc_name_detail = null;
    target.image_sign_detail = null;
    target.tv_zd = null;
    target.rv_video_live = null;
  }
}
