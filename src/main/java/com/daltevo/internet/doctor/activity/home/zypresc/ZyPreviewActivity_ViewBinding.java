/*
 * Binds the views of ZyPreviewActivity by id to its public fields, and clears them again on
 * unbind, in the Butter Knife binding pattern. The lookups run in the constructor, so the fields
 * are usable only once a binding object exists and until unbind is called.
 */
package com.daltevo.internet.doctor.activity.home.zypresc;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.view.MyGridView;

public class ZyPreviewActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private ZyPreviewActivity target;

  /**
   * Uses the window's decor view as the root for the lookups, so the content layout must already
   * be set when this runs.
   */
  public ZyPreviewActivity_ViewBinding(ZyPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ZyPreviewActivity_ViewBinding(ZyPreviewActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id in source and casts it to the given class. When a required
    // view is missing or has another type, Butter Knife throws IllegalStateException and uses the
    // quoted field name in the message.
    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.zy_rx = Utils.findRequiredViewAsType(source, R.id.zy_rx, "field 'zy_rx'", MyGridView.class);
    target.detail_desk = Utils.findRequiredViewAsType(source, R.id.detail_desk, "field 'detail_desk'", TextView.class);
    target.detail_time = Utils.findRequiredViewAsType(source, R.id.detail_time, "field 'detail_time'", TextView.class);
    target.detail_name = Utils.findRequiredViewAsType(source, R.id.detail_name, "field 'detail_name'", TextView.class);
    target.pre_lc_zd_detail = Utils.findRequiredViewAsType(source, R.id.pre_lc_zd_detail, "field 'pre_lc_zd_detail'", TextView.class);
    target.doc_name_detail = Utils.findRequiredViewAsType(source, R.id.doc_name_detail, "field 'doc_name_detail'", TextView.class);
    target.tv_fs = Utils.findRequiredViewAsType(source, R.id.tv_fs, "field 'tv_fs'", TextView.class);
    // lin_kaif is bound as a TextView, which matches its declared field type in the activity
    // despite its name.
    target.lin_kaif = Utils.findRequiredViewAsType(source, R.id.lin_kaif, "field 'lin_kaif'", TextView.class);
    target.tv_bz = Utils.findRequiredViewAsType(source, R.id.tv_bz, "field 'tv_bz'", TextView.class);
    target.tv_yfyl = Utils.findRequiredViewAsType(source, R.id.tv_yfyl, "field 'tv_yfyl'", TextView.class);
    target.tv_sjname = Utils.findRequiredViewAsType(source, R.id.tv_sjname, "field 'tv_sjname'", TextView.class);
    target.tv_hdname = Utils.findRequiredViewAsType(source, R.id.tv_hdname, "field 'tv_hdname'", TextView.class);
    target.image_sign_detail = Utils.findRequiredViewAsType(source, R.id.image_sign_detail, "field 'image_sign_detail'", ImageView.class);
    target.detail_dd_number = Utils.findRequiredViewAsType(source, R.id.detail_dd_number, "field 'detail_dd_number'", TextView.class);
    target.iv_zhang = Utils.findRequiredViewAsType(source, R.id.iv_zhang, "field 'iv_zhang'", ImageView.class);
    target.tdf_auditor2 = Utils.findRequiredViewAsType(source, R.id.tdf_auditor2, "field 'tdf_auditor2'", ImageView.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
  }

  /**
   * A second call throws; the first call nulls every bound field so that the activity keeps no
   * references to its views.
   */
  @Override
  public void unbind() {
    ZyPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lin_back = null;
    target.title = null;
    target.zy_rx = null;
    target.detail_desk = null;
    target.detail_time = null;
    target.detail_name = null;
    target.pre_lc_zd_detail = null;
    target.doc_name_detail = null;
    target.tv_fs = null;
    target.lin_kaif = null;
    target.tv_bz = null;
    target.tv_yfyl = null;
    target.tv_sjname = null;
    target.tv_hdname = null;
    target.image_sign_detail = null;
    target.detail_dd_number = null;
    target.iv_zhang = null;
    target.tdf_auditor2 = null;
    target.tv_submit = null;
  }
}
