/*
 * Looks up three views by id in the activity's window and stores them in its title, iv_more and
 * lin_back fields; unbind nulls the same three fields again.
 */
package com.daltevo.internet.doctor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevo.internet.doctor.R;

public class WebViewStaticsShowActivity_ViewBinding implements Unbinder {
  private WebViewStaticsShowActivity target;

  public WebViewStaticsShowActivity_ViewBinding(WebViewStaticsShowActivity target) {
    // Searches from the window's decor view, so setContentView must already have run, or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public WebViewStaticsShowActivity_ViewBinding(WebViewStaticsShowActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WebViewStaticsShowActivity target = this.target;
    // Nulling target on the first call makes a second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.iv_more = null;
    target.lin_back = null;
  }
}
