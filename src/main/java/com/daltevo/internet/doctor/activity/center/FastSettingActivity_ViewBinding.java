/*
 * Fills FastSettingActivity's view fields from a view tree by id and expected type, and nulls them
 * all on unbind. The constructors and unbind must be used in that order, and unbind only once.
 */
package com.daltevo.internet.doctor.activity.center;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevo.internet.doctor.R;

public class FastSettingActivity_ViewBinding implements Unbinder {
  private FastSettingActivity target;

  /**
   * Uses the activity window's decor view as the search root, so the content layout must already
   * be set.
   */
  public FastSettingActivity_ViewBinding(FastSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each assignment below needs its id in source and a view of the named class. Otherwise
   * findRequiredViewAsType throws an exception naming the field, and binding stops at that point.
   */
  public FastSettingActivity_ViewBinding(FastSettingActivity target, View source) {
    this.target = target;

    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The three lin_ containers, tv_ labels and line_ views are bound as parallel groups by
    // suffix: tw, yy and sp.
    target.lin_tw = Utils.findRequiredViewAsType(source, R.id.lin_tw, "field 'lin_tw'", LinearLayout.class);
    target.lin_yy = Utils.findRequiredViewAsType(source, R.id.lin_yy, "field 'lin_yy'", LinearLayout.class);
    target.lin_sp = Utils.findRequiredViewAsType(source, R.id.lin_sp, "field 'lin_sp'", LinearLayout.class);
    target.tv_tw = Utils.findRequiredViewAsType(source, R.id.tv_tw, "field 'tv_tw'", TextView.class);
    target.tv_yy = Utils.findRequiredViewAsType(source, R.id.tv_yy, "field 'tv_yy'", TextView.class);
    target.tv_sp = Utils.findRequiredViewAsType(source, R.id.tv_sp, "field 'tv_sp'", TextView.class);
    target.line_tw = Utils.findRequiredViewAsType(source, R.id.line_tw, "field 'line_tw'", TextView.class);
    target.line_yy = Utils.findRequiredViewAsType(source, R.id.line_yy, "field 'line_yy'", TextView.class);
    target.line_sp = Utils.findRequiredViewAsType(source, R.id.line_sp, "field 'line_sp'", TextView.class);
    target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", TextView.class);
    target.tv_2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv_2'", TextView.class);
    target.tv_3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv_3'", TextView.class);
    target.tv_4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv_4'", TextView.class);
    // The class checked is the one passed here, so R.id.tv_5 must be an ImageView in the layout
    // even though it shares the tv_ prefix.
    target.tv_5 = Utils.findRequiredViewAsType(source, R.id.tv_5, "field 'tv_5'", ImageView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.rel_price = Utils.findRequiredViewAsType(source, R.id.rel_price, "field 'rel_price'", RelativeLayout.class);
    target.rel_num = Utils.findRequiredViewAsType(source, R.id.rel_num, "field 'rel_num'", RelativeLayout.class);
    target.rel_time = Utils.findRequiredViewAsType(source, R.id.rel_time, "field 'rel_time'", RelativeLayout.class);
    target.lin_price = Utils.findRequiredViewAsType(source, R.id.lin_price, "field 'lin_price'", LinearLayout.class);
    target.rel_money = Utils.findRequiredViewAsType(source, R.id.rel_money, "field 'rel_money'", RelativeLayout.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    // et_money is the only EditText bound here; the rest are text, image and layout containers.
    target.et_money = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'et_money'", EditText.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
  }

  /**
   * Clears every field set by the constructor, in the same order, so the activity holds no view
   * references afterwards.
   */
  @Override
  public void unbind() {
    FastSettingActivity target = this.target;
    // A second unbind, or one after target was cleared, throws IllegalStateException rather than
    // failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is detached before the fields are cleared, so the guard above trips even if clearing
    // is interrupted.
    this.target = null;

    target.lin_back = null;
    target.title = null;
    target.lin_tw = null;
    target.lin_yy = null;
    target.lin_sp = null;
    target.tv_tw = null;
    target.tv_yy = null;
    target.tv_sp = null;
    target.line_tw = null;
    target.line_yy = null;
    target.line_sp = null;
    target.tv_1 = null;
    target.tv_2 = null;
    target.tv_3 = null;
    target.tv_4 = null;
    target.tv_5 = null;
    target.iv = null;
    target.rel_price = null;
    target.rel_num = null;
    target.rel_time = null;
    target.lin_price = null;
    target.rel_money = null;
    target.tv_time = null;
    target.tv_price = null;
    target.tv_num = null;
    target.et_money = null;
    target.tv_submit = null;
  }
}
