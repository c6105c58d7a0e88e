// Generated code in the form of butterknife's (no annotation processor in this build).
package com.daltevo.internet.doctor.activity.center;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.view.MyJzvdStd;

/**
 * Binds eight views of a WelcomTemplateActivity into its fields by id and releases them in unbind;
 * construction must come after the layout is set, since every lookup is required.
 */
public class WelcomTemplateActivity_ViewBinding implements Unbinder {
  private WelcomTemplateActivity target;

  @UiThread
  public WelcomTemplateActivity_ViewBinding(WelcomTemplateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomTemplateActivity_ViewBinding(WelcomTemplateActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
    target.iv_tp = Utils.findRequiredViewAsType(source, R.id.iv_tp, "field 'iv_tp'", ImageView.class);
    target.iv_sp = Utils.findRequiredViewAsType(source, R.id.iv_sp, "field 'iv_sp'", ImageView.class);
    // jz_sp must be the app's MyJzvdStd class; a view of any other class under R.id.jz_sp makes
    // this lookup throw IllegalStateException naming the field.
    target.jz_sp = Utils.findRequiredViewAsType(source, R.id.jz_sp, "field 'jz_sp'", MyJzvdStd.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomTemplateActivity target = this.target;
    // A second call finds target already null and throws instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.lin_back = null;
    target.tv_save = null;
    target.iv_tp = null;
    target.iv_sp = null;
    target.jz_sp = null;
    target.tv_number = null;
    target.et_content = null;
  }
}
