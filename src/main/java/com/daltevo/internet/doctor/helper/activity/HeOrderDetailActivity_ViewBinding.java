// Generated code in the form of butterknife's (no annotation processor in this build).
package com.daltevo.internet.doctor.helper.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.daltevo.internet.doctor.R;

/**
 * Copies the order-detail screen's views into the activity's fields when constructed and sets them
 * back to null in unbind. Each instance can be unbound only once.
 */
public class HeOrderDetailActivity_ViewBinding implements Unbinder {
  private HeOrderDetailActivity target;

  @UiThread
  public HeOrderDetailActivity_ViewBinding(HeOrderDetailActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set before
    // this constructor runs, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HeOrderDetailActivity_ViewBinding(HeOrderDetailActivity target, View source) {
    this.target = target;

    // Every lookup is required: if an id is missing from the layout, or its view has another type,
    // Utils throws with the quoted field name in the message. The layout and these fields must
    // therefore stay in step.
    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.detail_dd_number = Utils.findRequiredViewAsType(source, R.id.detail_dd_number, "field 'detail_dd_number'", TextView.class);
    target.detail_name = Utils.findRequiredViewAsType(source, R.id.detail_name, "field 'detail_name'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.detail_time = Utils.findRequiredViewAsType(source, R.id.detail_time, "field 'detail_time'", TextView.class);
    target.doc_name_detail = Utils.findRequiredViewAsType(source, R.id.doc_name_detail, "field 'doc_name_detail'", TextView.class);
    target.rv_video_live = Utils.findRequiredViewAsType(source, R.id.rv_video_live, "field 'rv_video_live'", RecyclerView.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Takes the target and nulls it before clearing fields, so a second call finds null and throws
    // instead of clearing twice.
    HeOrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references stops the activity's fields from holding its views after
    // unbinding. Code that still reads the fields afterwards sees null.
    target.lin_back = null;
    target.title = null;
    target.detail_dd_number = null;
    target.detail_name = null;
    target.tv_sex = null;
    target.tv_age = null;
    target.detail_time = null;
    target.doc_name_detail = null;
    target.rv_video_live = null;
    target.tv_submit = null;
  }
}
