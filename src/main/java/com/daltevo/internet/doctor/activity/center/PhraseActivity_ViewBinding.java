// Generated code in the form of butterknife's (no annotation processor in this build).
package com.daltevo.internet.doctor.activity.center;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.daltevo.internet.doctor.R;

/**
 * Binds the back row, title, title2 text and the et_content input of PhraseActivity, and nulls the
 * four on unbind.
 */
public class PhraseActivity_ViewBinding implements Unbinder {
  private PhraseActivity target;

  /**
   * Both constructors touch views, so they are marked for the UI thread. This one searches from
   * the window's decor view.
   */
  @UiThread
  public PhraseActivity_ViewBinding(PhraseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhraseActivity_ViewBinding(PhraseActivity target, View source) {
    this.target = target;

    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.title2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2'", TextView.class);
    // et_content must be an EditText or subclass, or the lookup throws.
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhraseActivity target = this.target;
    // Throws on a second call, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lin_back = null;
    target.title = null;
    target.title2 = null;
    target.et_content = null;
  }
}
