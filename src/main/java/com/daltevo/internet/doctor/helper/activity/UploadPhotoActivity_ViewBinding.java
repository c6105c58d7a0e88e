/*
 * Looks up the upload screen's back bar, title, two image views, photo list and submit button,
 * stores them in the activity's fields, and nulls the fields on unbind. The one-argument
 * constructor uses the window's decor view, so the content view must be set first.
 */
package com.daltevo.internet.doctor.helper.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevo.internet.doctor.R;
import androidx.recyclerview.widget.RecyclerView;

public class UploadPhotoActivity_ViewBinding implements Unbinder {
  private UploadPhotoActivity target;

  public UploadPhotoActivity_ViewBinding(UploadPhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UploadPhotoActivity_ViewBinding(UploadPhotoActivity target, View source) {
    this.target = target;

    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
    // The RecyclerView is required like the others, so the layout must contain a RecyclerView with
    // this id.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.iv_addphoto = Utils.findRequiredViewAsType(source, R.id.iv_addphoto, "field 'iv_addphoto'", ImageView.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
  }

  @Override
  public void unbind() {
    UploadPhotoActivity target = this.target;
    // Unbinding twice throws, because the target is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lin_back = null;
    target.title = null;
    target.iv_more = null;
    target.recyclerView = null;
    target.iv_addphoto = null;
    target.tv_submit = null;
  }
}
