/*
 * Binds eight views of AccountSecurityActivity from its window and nulls them on unbind. They are
 * the back row, title and more icon, the RelativeLayout rows rel_sjh, rel_xgmm and rel_zxzz, and
 * the tv_phone and tv_account texts.
 */
package com.daltevo.internet.doctor.activity.center;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.daltevo.internet.doctor.R;

public class AccountSecurityActivity_ViewBinding implements Unbinder {
  private AccountSecurityActivity target;

  public AccountSecurityActivity_ViewBinding(AccountSecurityActivity target) {
    // The decor view is the search root, so this needs the content view already set.
    this(target, target.getWindow().getDecorView());
  }

  public AccountSecurityActivity_ViewBinding(AccountSecurityActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another class, makes the lookup throw IllegalStateException
    // naming the quoted field.
    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
    target.rel_sjh = Utils.findRequiredViewAsType(source, R.id.rel_sjh, "field 'rel_sjh'", RelativeLayout.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_account = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tv_account'", TextView.class);
    target.rel_xgmm = Utils.findRequiredViewAsType(source, R.id.rel_xgmm, "field 'rel_xgmm'", RelativeLayout.class);
    target.rel_zxzz = Utils.findRequiredViewAsType(source, R.id.rel_zxzz, "field 'rel_zxzz'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AccountSecurityActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran, and calling it again
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lin_back = null;
    target.title = null;
    target.iv_more = null;
    target.rel_sjh = null;
    target.tv_phone = null;
    target.tv_account = null;
    target.rel_xgmm = null;
    target.rel_zxzz = null;
  }
}
