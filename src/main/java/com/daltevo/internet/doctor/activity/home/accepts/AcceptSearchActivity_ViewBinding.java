// Generated code in the form of butterknife's (no annotation processor in this build).
package com.daltevo.internet.doctor.activity.home.accepts;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.daltevo.internet.doctor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Assigns six views of an AcceptSearchActivity to its fields by id and releases them on unbind;
 * the layout must be set before construction.
 */
public class AcceptSearchActivity_ViewBinding implements Unbinder {
  private AcceptSearchActivity target;

  @UiThread
  public AcceptSearchActivity_ViewBinding(AcceptSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AcceptSearchActivity_ViewBinding(AcceptSearchActivity target, View source) {
    this.target = target;

    target.tv_cancle = Utils.findRequiredViewAsType(source, R.id.tv_cancle, "field 'tv_cancle'", TextView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.lin_nodata = Utils.findRequiredViewAsType(source, R.id.lin_nodata, "field 'lin_nodata'", LinearLayout.class);
    // refresh_layout must be a SmartRefreshLayout and rv_video_live a RecyclerView; other classes
    // under these ids make the lookup throw IllegalStateException naming the field.
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.rv_video_live = Utils.findRequiredViewAsType(source, R.id.rv_video_live, "field 'rv_video_live'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AcceptSearchActivity target = this.target;
    // A repeated unbind throws because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_cancle = null;
    target.et_search = null;
    target.iv_close = null;
    target.lin_nodata = null;
    target.refresh_layout = null;
    // After this the activity holds no view references through these fields.
    target.rv_video_live = null;
  }
}
