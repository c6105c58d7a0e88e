/*
 * Looks up the five views that ZyTemplateActivity declares with @BindView inside a source view,
 * assigns them to its public fields, and nulls them on unbind. The one-argument constructor takes
 * the window's decor view, so the content layout must already be set. A missing id or wrong view
 * type makes findRequiredViewAsType fail with the field named in its message.
 */
package com.daltevo.internet.doctor.activity.home.presc;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevo.internet.doctor.R;

public class ZyTemplateActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value afterwards marks the binding as cleared.
   */
  private ZyTemplateActivity target;

  public ZyTemplateActivity_ViewBinding(ZyTemplateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ZyTemplateActivity_ViewBinding(ZyTemplateActivity target, View source) {
    this.target = target;

    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rv_video_live = Utils.findRequiredViewAsType(source, R.id.rv_video_live, "field 'rv_video_live'", RecyclerView.class);
    target.face_submit = Utils.findRequiredViewAsType(source, R.id.face_submit, "field 'face_submit'", TextView.class);
    target.zy_no_data = Utils.findRequiredViewAsType(source, R.id.zy_no_data, "field 'zy_no_data'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ZyTemplateActivity target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lin_back = null;
    target.title = null;
    target.rv_video_live = null;
    target.face_submit = null;
    target.zy_no_data = null;
  }
}
