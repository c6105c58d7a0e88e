/*
 * Fills MsgCertActivity's back button, title texts, message list and empty-state view from a root
 * view by id, and sets them to null on unbind so the activity no longer holds them.
 */
package com.daltevo.internet.doctor.activity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevo.internet.doctor.R;

public class MsgCertActivity_ViewBinding implements Unbinder {
  private MsgCertActivity target;

  public MsgCertActivity_ViewBinding(MsgCertActivity target) {
    // The one-argument form searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MsgCertActivity_ViewBinding(MsgCertActivity target, View source) {
    this.target = target;

    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.title2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2'", TextView.class);
    target.rv_msgd = Utils.findRequiredViewAsType(source, R.id.rv_msgd, "field 'rv_msgd'", RecyclerView.class);
    // no_data_bg is declared as a plain View, so it is fetched without a type check.
    target.no_data_bg = Utils.findRequiredView(source, R.id.no_data_bg, "field 'no_data_bg'");
  }

  @Override
  public void unbind() {
    MsgCertActivity target = this.target;
    // Unbinding twice throws because the first call drops target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lin_back = null;
    target.title = null;
    target.title2 = null;
    target.rv_msgd = null;
    target.no_data_bg = null;
  }
}
