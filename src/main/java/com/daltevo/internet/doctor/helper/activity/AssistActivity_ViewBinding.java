/*
 * Binds the assist screen's views to the fields of an AssistActivity and clears them again. The
 * constructor finds each view by id under a root view and assigns it to the field of the same
 * name. Butter Knife's findRequiredViewAsType throws if an id is missing or its view has another
 * type, so binding fails at once rather than leaving a null field. unbind nulls the same fields
 * and may run only once.
 */
package com.daltevo.internet.doctor.helper.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.daltevo.internet.doctor.R;

public class AssistActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards, which is how a second unbind is detected.
   */
  private AssistActivity target;

  @UiThread
  public AssistActivity_ViewBinding(AssistActivity target) {
    // With no root given, the activity's window decor view is searched, so the activity's content
    // must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssistActivity_ViewBinding(AssistActivity target, View source) {
    this.target = target;

    // The quoted field names appear in the exception message when a view cannot be found or cast.
    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.lin_dcl = Utils.findRequiredViewAsType(source, R.id.lin_dcl, "field 'lin_dcl'", LinearLayout.class);
    target.lin_ycl = Utils.findRequiredViewAsType(source, R.id.lin_ycl, "field 'lin_ycl'", LinearLayout.class);
    target.lin_qb = Utils.findRequiredViewAsType(source, R.id.lin_qb, "field 'lin_qb'", LinearLayout.class);
    target.tv_dcl = Utils.findRequiredViewAsType(source, R.id.tv_dcl, "field 'tv_dcl'", TextView.class);
    target.tv_ycl = Utils.findRequiredViewAsType(source, R.id.tv_ycl, "field 'tv_ycl'", TextView.class);
    target.tv_qb = Utils.findRequiredViewAsType(source, R.id.tv_qb, "field 'tv_qb'", TextView.class);
    // These three ids are bound as TextView, so the layout must declare them as TextView or a
    // subclass.
    target.line_dcl = Utils.findRequiredViewAsType(source, R.id.line_dcl, "field 'line_dcl'", TextView.class);
    target.line_ycl = Utils.findRequiredViewAsType(source, R.id.line_ycl, "field 'line_ycl'", TextView.class);
    target.line_qb = Utils.findRequiredViewAsType(source, R.id.line_qb, "field 'line_qb'", TextView.class);
    target.rv_audit = Utils.findRequiredViewAsType(source, R.id.rv_audit, "field 'rv_audit'", RecyclerView.class);
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.no_data_bg = Utils.findRequiredViewAsType(source, R.id.no_data_bg, "field 'no_data_bg'", LinearLayout.class);
    target.no_data_img = Utils.findRequiredViewAsType(source, R.id.no_data_img, "field 'no_data_img'", ImageView.class);
    target.no_data_tv = Utils.findRequiredViewAsType(source, R.id.no_data_tv, "field 'no_data_tv'", TextView.class);
    target.lin_search = Utils.findRequiredViewAsType(source, R.id.lin_search, "field 'lin_search'", LinearLayout.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssistActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared.
    this.target = null;

    target.lin_back = null;
    target.title = null;
    target.lin_dcl = null;
    target.lin_ycl = null;
    target.lin_qb = null;
    target.tv_dcl = null;
    target.tv_ycl = null;
    target.tv_qb = null;
    target.line_dcl = null;
    target.line_ycl = null;
    target.line_qb = null;
    target.rv_audit = null;
    target.refresh_layout = null;
    target.no_data_bg = null;
    target.no_data_img = null;
    target.no_data_tv = null;
    target.lin_search = null;
    target.et_name = null;
  }
}
