/*
 * Binds DataStatisticalActivity's back row, title and two entry views by id, and clears them on
 * unbind. findRequiredViewAsType throws when an id is missing or its view has another type. The
 * unbind method works only once: it drops the activity reference, then nulls all four fields.
 */
package com.daltevo.internet.doctor.helper.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevo.internet.doctor.R;

public class DataStatisticalActivity_ViewBinding implements Unbinder {
  private DataStatisticalActivity target;

  @UiThread
  public DataStatisticalActivity_ViewBinding(DataStatisticalActivity target) {
    // With no root given, the window decor view is searched, so setContentView must already have
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DataStatisticalActivity_ViewBinding(DataStatisticalActivity target, View source) {
    this.target = target;

    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rel_yy = Utils.findRequiredViewAsType(source, R.id.rel_yy, "field 'rel_yy'", RelativeLayout.class);
    target.rel_dd = Utils.findRequiredViewAsType(source, R.id.rel_dd, "field 'rel_dd'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataStatisticalActivity target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lin_back = null;
    target.title = null;
    target.rel_yy = null;
    target.rel_dd = null;
  }
}
