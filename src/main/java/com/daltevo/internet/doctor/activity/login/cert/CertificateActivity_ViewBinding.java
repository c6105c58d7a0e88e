/*
 * Looks up twenty-one views of a CertificateActivity's layout by id, stores them in the activity's
 * fields, and nulls them again on unbind. The views include matching zheng and fan sets (frame,
 * image, sl image and hint block), two close icons, two hint blocks with flag texts, and an edit
 * block with exit and submit buttons, alongside lin_back, title, iv_more and cert_submit. The
 * one-argument constructor uses the window's decor view as the root, so the content view must
 * already be set. unbind is valid once and throws on a second call.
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

public class CertificateActivity_ViewBinding implements Unbinder {
  private CertificateActivity target;

  public CertificateActivity_ViewBinding(CertificateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CertificateActivity_ViewBinding(CertificateActivity target, View source) {
    this.target = target;

    // Every lookup is required: an absent id, or a view that is not the named class, throws and
    // stops binding partway, leaving the earlier fields set.
    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
    target.cert_submit = Utils.findRequiredViewAsType(source, R.id.cert_submit, "field 'cert_submit'", TextView.class);
    target.lin_hint = Utils.findRequiredViewAsType(source, R.id.lin_hint, "field 'lin_hint'", LinearLayout.class);
    target.lin_hint2 = Utils.findRequiredViewAsType(source, R.id.lin_hint2, "field 'lin_hint2'", LinearLayout.class);
    target.tv_flag = Utils.findRequiredViewAsType(source, R.id.tv_flag, "field 'tv_flag'", TextView.class);
    target.tv_flag2 = Utils.findRequiredViewAsType(source, R.id.tv_flag2, "field 'tv_flag2'", TextView.class);
    // The zheng and fan views are bound in pairs, and both sides are required, so a layout change
    // to one side must keep the other side's ids too.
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
    // btn_exit2 and btn_submit2 are looked up as TextView, so the layout may declare them as
    // TextView or any subclass of it.
    target.btn_exit2 = Utils.findRequiredViewAsType(source, R.id.btn_exit2, "field 'btn_exit2'", TextView.class);
    target.btn_submit2 = Utils.findRequiredViewAsType(source, R.id.btn_submit2, "field 'btn_submit2'", TextView.class);
  }

  @Override
  public void unbind() {
    CertificateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first lets the null check above guard against a second unbind.
    this.target = null;

    // All twenty-one fields are nulled, so the activity holds no view references after unbind.
    target.lin_back = null;
    target.title = null;
    target.iv_more = null;
    target.cert_submit = null;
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
