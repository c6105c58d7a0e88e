/*
 * Looks up eight views of a ZlUsualprescActivity by resource id and stores them in the activity's
 * fields, then sets those fields back to null on unbind. The one-argument constructor searches the
 * activity's window decor view, while the two-argument one searches any root view it is given.
 * Binding has to happen before unbind, and unbind works once.
 */
package com.daltevo.internet.doctor.activity.home.check;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevo.internet.doctor.R;

public class ZlUsualprescActivity_ViewBinding implements Unbinder {
  private ZlUsualprescActivity target;

  @UiThread
  public ZlUsualprescActivity_ViewBinding(ZlUsualprescActivity target) {
    // The whole window is the search root, so the activity's layout must already be set or every
    // lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZlUsualprescActivity_ViewBinding(ZlUsualprescActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under the root or the view is not of the given
    // class, and the quoted text names the field in that error.
    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.title2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2'", TextView.class);
    target.add_submit = Utils.findRequiredViewAsType(source, R.id.add_submit, "field 'add_submit'", TextView.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    target.rv_zlusual = Utils.findRequiredViewAsType(source, R.id.rv_zlusual, "field 'rv_zlusual'", RecyclerView.class);
    target.tag_zhenduan_tv = Utils.findRequiredViewAsType(source, R.id.tag_zhenduan_tv, "field 'tag_zhenduan_tv'", AutoCompleteTextView.class);
    target.nullconpon = Utils.findRequiredViewAsType(source, R.id.nullconpon, "field 'nullconpon'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZlUsualprescActivity target = this.target;
    // A second unbind finds the target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lin_back = null;
    target.title = null;
    target.title2 = null;
    target.add_submit = null;
    target.tv_hint = null;
    target.rv_zlusual = null;
    target.tag_zhenduan_tv = null;
    target.nullconpon = null;
  }
}
