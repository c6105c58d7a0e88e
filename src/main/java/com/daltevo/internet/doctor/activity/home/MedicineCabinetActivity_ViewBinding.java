/*
 * Binds sixteen views of MedicineCabinetActivity by id into its public fields and releases them on
 * unbind. It follows the same pattern as the other binding class: the constructor looks up each
 * view under a root view, and unbind nulls every field and the target reference.
 */
package com.daltevo.internet.doctor.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.view.MyDragView;

public class MedicineCabinetActivity_ViewBinding implements Unbinder {
  private MedicineCabinetActivity target;

  @UiThread
  public MedicineCabinetActivity_ViewBinding(MedicineCabinetActivity target) {
    // Convenience constructor that searches from the decor view, valid only once the activity's
    // content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MedicineCabinetActivity_ViewBinding(MedicineCabinetActivity target, View source) {
    // The target is kept so unbind can later clear the same activity's fields.
    this.target = target;

    // Each lookup fails at construction if the layout lacks the id or holds a different view
    // class, so the layout and the field types must change together.
    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.lin_nodata = Utils.findRequiredViewAsType(source, R.id.lin_nodata, "field 'lin_nodata'", LinearLayout.class);
    target.lin_nodata2 = Utils.findRequiredViewAsType(source, R.id.lin_nodata2, "field 'lin_nodata2'", LinearLayout.class);
    target.lin_data = Utils.findRequiredViewAsType(source, R.id.lin_data, "field 'lin_data'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tv_addgo = Utils.findRequiredViewAsType(source, R.id.tv_addgo, "field 'tv_addgo'", TextView.class);
    target.tv_addgo2 = Utils.findRequiredViewAsType(source, R.id.tv_addgo2, "field 'tv_addgo2'", TextView.class);
    target.tv_addyp = Utils.findRequiredViewAsType(source, R.id.tv_addyp, "field 'tv_addyp'", TextView.class);
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.rv_video_live = Utils.findRequiredViewAsType(source, R.id.rv_video_live, "field 'rv_video_live'", RecyclerView.class);
    target.edt_search_common = Utils.findRequiredViewAsType(source, R.id.edt_search_common, "field 'edt_search_common'", EditText.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", TextView.class);
    // The drag view is bound as the project's own MyDragView class, so the layout element must be
    // that class or a subclass of it.
    target.dragview = Utils.findRequiredViewAsType(source, R.id.dragview, "field 'dragview'", MyDragView.class);
    target.msg_num = Utils.findRequiredViewAsType(source, R.id.msg_num, "field 'msg_num'", TextView.class);
    target.rv_types = Utils.findRequiredViewAsType(source, R.id.rv_types, "field 'rv_types'", RecyclerView.class);
    // Two list widgets of different kinds are bound here: rv_types as a RecyclerView and
    // list_search as a ListView.
    target.list_search = Utils.findRequiredViewAsType(source, R.id.list_search, "field 'list_search'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedicineCabinetActivity target = this.target;
    // Guards against a second unbind; after the first, the activity's fields are all null, so any
    // later access to them fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lin_back = null;
    target.lin_nodata = null;
    target.lin_nodata2 = null;
    target.lin_data = null;
    target.title = null;
    target.tv_addgo = null;
    target.tv_addgo2 = null;
    target.tv_addyp = null;
    target.refresh_layout = null;
    target.rv_video_live = null;
    target.edt_search_common = null;
    target.search = null;
    target.dragview = null;
    target.msg_num = null;
    target.rv_types = null;
    target.list_search = null;
  }
}
