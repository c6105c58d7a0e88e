/*
 * Fills FastReplyActivity's public view fields from a view tree and clears them again on unbind.
 * Each lookup checks both the id and the expected widget type.
 */
package com.daltevo.internet.doctor.activity.center;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.view.DragListView;

public class FastReplyActivity_ViewBinding implements Unbinder {
  private FastReplyActivity target;

  /**
   * Looks views up in the window's decor view, so it must run after setContentView has inflated
   * the layout.
   */
  public FastReplyActivity_ViewBinding(FastReplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType fails with an exception naming the field if an id is absent from source
   * or its view is not of the given class. listView, for example, must be a DragListView found
   * under R.id.listView1.
   */
  public FastReplyActivity_ViewBinding(FastReplyActivity target, View source) {
    this.target = target;

    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.title2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2'", TextView.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
    target.tv_add = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tv_add'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView1, "field 'listView'", DragListView.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    target.no_data_bg = Utils.findRequiredViewAsType(source, R.id.no_data_bg, "field 'no_data_bg'", LinearLayout.class);
    target.no_data_img = Utils.findRequiredViewAsType(source, R.id.no_data_img, "field 'no_data_img'", ImageView.class);
    target.no_data_tv = Utils.findRequiredViewAsType(source, R.id.no_data_tv, "field 'no_data_tv'", TextView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
  }

  /**
   * Releases the activity's view references so they are not used after the screen is torn down.
   */
  @Override
  public void unbind() {
    FastReplyActivity target = this.target;
    // unbind works once: target is set to null before the fields are cleared, so a second call
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lin_back = null;
    target.title = null;
    target.title2 = null;
    target.iv_more = null;
    target.tv_add = null;
    target.listView = null;
    target.tv_hint = null;
    target.no_data_bg = null;
    target.no_data_img = null;
    target.no_data_tv = null;
    target.et_search = null;
  }
}
