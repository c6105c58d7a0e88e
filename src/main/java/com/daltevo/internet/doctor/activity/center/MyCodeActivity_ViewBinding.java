/*
 * Binds ten views of MyCodeActivity from its window and nulls all ten on unbind. They include the
 * iv_code and iv_photo images, the FrameLayout frame, and the tv_save and iv_share controls.
 */
package com.daltevo.internet.doctor.activity.center;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.view.CircleImageView;

/**
 * Silences every compiler warning for this class.
 */
@SuppressWarnings("all")
public class MyCodeActivity_ViewBinding implements Unbinder {
  private MyCodeActivity target;

  public MyCodeActivity_ViewBinding(MyCodeActivity target) {
    // Lookups start at the window's decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MyCodeActivity_ViewBinding(MyCodeActivity target, View source) {
    this.target = target;
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_yy = Utils.findRequiredViewAsType(source, R.id.tv_yy, "field 'tv_yy'", TextView.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    // iv_photo is checked as a CircleImageView, while iv_code and iv_share only need to be an
    // ImageView.
    target.iv_photo = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'iv_photo'", CircleImageView.class);
    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
    target.iv_code = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'iv_code'", ImageView.class);
    // frame must be a FrameLayout or subclass at this id, or the lookup throws
    // IllegalStateException naming the field.
    target.frame = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frame'", FrameLayout.class);
    target.tv_ks = Utils.findRequiredViewAsType(source, R.id.tv_ks, "field 'tv_ks'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  public void unbind() {
    MyCodeActivity target = this.target;
    // A second unbind throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.tv_name = null;
    target.tv_yy = null;
    target.iv_share = null;
    target.iv_photo = null;
    target.lin_back = null;
    target.tv_save = null;
    target.iv_code = null;
    target.frame = null;
    target.tv_ks = null;
    target.tv_title = null;
  }
}
