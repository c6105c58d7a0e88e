/*
 * Finds the title text, back button, message list and swipe-refresh container of a MsgActivity by
 * id and writes them into that activity's fields, then nulls the same four fields on unbind. These
 * views must exist in the layout when construction runs, since MsgActivity's setup code uses all
 * four at once, and unbind may be called only once.
 */
package com.daltevo.internet.doctor.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevo.internet.doctor.R;

public class MsgActivity_ViewBinding implements Unbinder {
  private MsgActivity target;

  public MsgActivity_ViewBinding(MsgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MsgActivity_ViewBinding(MsgActivity target, View source) {
    this.target = target;

    target.tv_title_common = Utils.findRequiredViewAsType(source, R.id.tv_title_common, "field 'tv_title_common'", TextView.class);
    target.btn_back_common = Utils.findRequiredViewAsType(source, R.id.btn_back_common, "field 'btn_back_common'", RelativeLayout.class);
    target.rv_msg = Utils.findRequiredViewAsType(source, R.id.rv_msg, "field 'rv_msg'", RecyclerView.class);
    target.layout_swipe_refresh = Utils.findRequiredViewAsType(source, R.id.layout_swipe_refresh, "field 'layout_swipe_refresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MsgActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title_common = null;
    target.btn_back_common = null;
    target.rv_msg = null;
    target.layout_swipe_refresh = null;
  }
}
