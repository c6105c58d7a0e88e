/*
 * Binds the twenty-five views PrescriptionActivity uses, from a list and text fields to signature
 * and stamp images. It looks each view up by id in a source view and assigns it to the activity's
 * field, and unbind sets every one back to null. Construct the binding after the content layout is
 * in place, and unbind it only once.
 */
package com.daltevo.internet.doctor.activity.home.presc;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevo.internet.doctor.R;

public class PrescriptionActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; it is the only reference this object keeps, and nulling it
   * marks the binding as cleared.
   */
  private PrescriptionActivity target;

  /**
   * Searching the decor view covers the whole window, including any views that sit outside the
   * content layout.
   */
  public PrescriptionActivity_ViewBinding(PrescriptionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source can be any view that contains all twenty-five ids.
   */
  public PrescriptionActivity_ViewBinding(PrescriptionActivity target, View source) {
    this.target = target;

    // The class argument decides the cast, not the field's prefix: lin_kaif is taken as a
    // TextView, rel_zs as a LinearLayout and lin_qm as a RelativeLayout. Changing a view's tag in
    // the layout therefore means changing both the field type and this argument.
    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rv_video_live = Utils.findRequiredViewAsType(source, R.id.rv_video_live, "field 'rv_video_live'", RecyclerView.class);
    target.btn1 = Utils.findRequiredViewAsType(source, R.id.btn1, "field 'btn1'", TextView.class);
    target.detail_name = Utils.findRequiredViewAsType(source, R.id.detail_name, "field 'detail_name'", TextView.class);
    target.pre_lc_zd_detail = Utils.findRequiredViewAsType(source, R.id.pre_lc_zd_detail, "field 'pre_lc_zd_detail'", TextView.class);
    target.pre_lc_zs_detail = Utils.findRequiredViewAsType(source, R.id.pre_lc_zs_detail, "field 'pre_lc_zs_detail'", TextView.class);
    target.rel_zs = Utils.findRequiredViewAsType(source, R.id.rel_zs, "field 'rel_zs'", LinearLayout.class);
    target.detail_time = Utils.findRequiredViewAsType(source, R.id.detail_time, "field 'detail_time'", TextView.class);
    target.detail_desk = Utils.findRequiredViewAsType(source, R.id.detail_desk, "field 'detail_desk'", TextView.class);
    target.doc_name_detail = Utils.findRequiredViewAsType(source, R.id.doc_name_detail, "field 'doc_name_detail'", TextView.class);
    target.lin_kaif = Utils.findRequiredViewAsType(source, R.id.lin_kaif, "field 'lin_kaif'", TextView.class);
    target.lin_btn = Utils.findRequiredViewAsType(source, R.id.lin_btn, "field 'lin_btn'", LinearLayout.class);
    target.lin_jy = Utils.findRequiredViewAsType(source, R.id.lin_jy, "field 'lin_jy'", LinearLayout.class);
    target.btn2 = Utils.findRequiredViewAsType(source, R.id.btn2, "field 'btn2'", TextView.class);
    target.image_sign_detail = Utils.findRequiredViewAsType(source, R.id.image_sign_detail, "field 'image_sign_detail'", ImageView.class);
    target.tv_jd = Utils.findRequiredViewAsType(source, R.id.tv_jd, "field 'tv_jd'", TextView.class);
    target.et_jy = Utils.findRequiredViewAsType(source, R.id.et_jy, "field 'et_jy'", EditText.class);
    target.tdf_auditor = Utils.findRequiredViewAsType(source, R.id.tdf_auditor, "field 'tdf_auditor'", ImageView.class);
    target.iv_zhang = Utils.findRequiredViewAsType(source, R.id.iv_zhang, "field 'iv_zhang'", ImageView.class);
    target.lin_qm = Utils.findRequiredViewAsType(source, R.id.lin_qm, "field 'lin_qm'", RelativeLayout.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    target.tv_sjname = Utils.findRequiredViewAsType(source, R.id.tv_sjname, "field 'tv_sjname'", TextView.class);
    target.tv_hdname = Utils.findRequiredViewAsType(source, R.id.tv_hdname, "field 'tv_hdname'", TextView.class);
    target.detail_dd_number = Utils.findRequiredViewAsType(source, R.id.detail_dd_number, "field 'detail_dd_number'", TextView.class);
  }

  @Override
  public void unbind() {
    PrescriptionActivity target = this.target;
    // Reading the target into a local first lets the check and the clearing below work on one
    // value, and nulling the field before clearing the views makes any later unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the activity's references to the view tree, so any read of these
    // fields after unbind gets null. The order matches the bind order but carries no meaning.
    target.lin_back = null;
    target.title = null;
    target.rv_video_live = null;
    target.btn1 = null;
    target.detail_name = null;
    target.pre_lc_zd_detail = null;
    target.pre_lc_zs_detail = null;
    target.rel_zs = null;
    target.detail_time = null;
    target.detail_desk = null;
    target.doc_name_detail = null;
    target.lin_kaif = null;
    target.lin_btn = null;
    target.lin_jy = null;
    target.btn2 = null;
    target.image_sign_detail = null;
    target.tv_jd = null;
    target.et_jy = null;
    target.tdf_auditor = null;
    target.iv_zhang = null;
    target.lin_qm = null;
    target.tv_submit = null;
    target.tv_sjname = null;
    target.tv_hdname = null;
    target.detail_dd_number = null;
  }
}
