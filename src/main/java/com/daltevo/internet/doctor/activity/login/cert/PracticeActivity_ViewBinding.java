/*
 * Binds the practice screen's views to fields of PracticeActivity and later clears them, using
 * Butter Knife's Unbinder contract. The constructor looks up 21 views by id under a root view,
 * casts each to its declared widget type and stores it on the activity. unbind() reverses this by
 * setting the same fields to null. It may run only once per binding object.
 */
package com.daltevo.internet.doctor.activity.login.cert;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevo.internet.doctor.R;

public class PracticeActivity_ViewBinding implements Unbinder {
  /**
   * Stays set from construction until unbind(); a null value marks the binding as already cleared.
   */
  private PracticeActivity target;

  public PracticeActivity_ViewBinding(PracticeActivity target) {
    // Uses the window's decor view as the lookup root, so every id in the window is searched; the
    // activity's content view must already be set or the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public PracticeActivity_ViewBinding(PracticeActivity target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException if the id is absent under source or the view is
    // not the given class; the quoted field description is what that error message names.
    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
    target.pra_submit = Utils.findRequiredViewAsType(source, R.id.pra_submit, "field 'pra_submit'", TextView.class);
    target.lin_hint = Utils.findRequiredViewAsType(source, R.id.lin_hint, "field 'lin_hint'", LinearLayout.class);
    target.lin_hint2 = Utils.findRequiredViewAsType(source, R.id.lin_hint2, "field 'lin_hint2'", LinearLayout.class);
    target.tv_flag = Utils.findRequiredViewAsType(source, R.id.tv_flag, "field 'tv_flag'", TextView.class);
    target.tv_flag2 = Utils.findRequiredViewAsType(source, R.id.tv_flag2, "field 'tv_flag2'", TextView.class);
    target.iv_zheng = Utils.findRequiredViewAsType(source, R.id.iv_zheng, "field 'iv_zheng'", ImageView.class);
    target.iv_fan = Utils.findRequiredViewAsType(source, R.id.iv_fan, "field 'iv_fan'", ImageView.class);
    target.lin_hint_fan = Utils.findRequiredViewAsType(source, R.id.lin_hint_fan, "field 'lin_hint_fan'", LinearLayout.class);
    target.lin_hint_zheng = Utils.findRequiredViewAsType(source, R.id.lin_hint_zheng, "field 'lin_hint_zheng'", LinearLayout.class);
    target.fra_zheng = Utils.findRequiredViewAsType(source, R.id.fra_zheng, "field 'fra_zheng'", FrameLayout.class);
    target.fra_fan = Utils.findRequiredViewAsType(source, R.id.fra_fan, "field 'fra_fan'", FrameLayout.class);
    target.iv_slzheng = Utils.findRequiredViewAsType(source, R.id.iv_slzheng, "field 'iv_slzheng'", ImageView.class);
    target.iv_slfan = Utils.findRequiredViewAsType(source, R.id.iv_slfan, "field 'iv_slfan'", ImageView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.iv_close2 = Utils.findRequiredViewAsType(source, R.id.iv_close2, "field 'iv_close2'", ImageView.class);
    target.lin_edit2 = Utils.findRequiredViewAsType(source, R.id.lin_edit2, "field 'lin_edit2'", LinearLayout.class);
    target.btn_exit2 = Utils.findRequiredViewAsType(source, R.id.btn_exit2, "field 'btn_exit2'", TextView.class);
    target.btn_submit2 = Utils.findRequiredViewAsType(source, R.id.btn_submit2, "field 'btn_submit2'", TextView.class);
  }

  @Override
  public void unbind() {
    PracticeActivity target = this.target;
    // A second unbind() call fails loudly here rather than silently repeating the nulling.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this object no longer references the activity once unbinding
    // starts.
    this.target = null;

    // Mirrors the constructor's assignments one for one, so afterwards the activity holds none of
    // the views bound here.
    target.lin_back = null;
    target.title = null;
    target.iv_more = null;
    target.pra_submit = null;
    target.lin_hint = null;
    target.lin_hint2 = null;
    target.tv_flag = null;
    target.tv_flag2 = null;
    target.iv_zheng = null;
    target.iv_fan = null;
    target.lin_hint_fan = null;
    target.lin_hint_zheng = null;
    target.fra_zheng = null;
    target.fra_fan = null;
    target.iv_slzheng = null;
    target.iv_slfan = null;
    target.iv_close = null;
    target.iv_close2 = null;
    target.lin_edit2 = null;
    target.btn_exit2 = null;
    target.btn_submit2 = null;
  }
}
