/*
 * Finds each view that DiagnosisActivity marks with @BindView by its id under a root view, casts
 * it to the field's type and stores it on the activity. unbind clears the same nine fields, and it
 * can run only once.
 */
package com.daltevo.internet.doctor.activity.home.presc;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.view.SlideBar;
import com.zhy.view.flowlayout.TagFlowLayout;

public class DiagnosisActivity_ViewBinding implements Unbinder {
  private DiagnosisActivity target;

  public DiagnosisActivity_ViewBinding(DiagnosisActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set, or the
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public DiagnosisActivity_ViewBinding(DiagnosisActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is not of the field's type,
    // and names the field in its message.
    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.title2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2'", TextView.class);
    target.tag_zhenduan_tv = Utils.findRequiredViewAsType(source, R.id.tag_zhenduan_tv, "field 'tag_zhenduan_tv'", EditText.class);
    target.id_flowlayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'id_flowlayout'", TagFlowLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", ListView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.sideBar, "field 'sideBar'", SlideBar.class);
    target.rel_cy = Utils.findRequiredViewAsType(source, R.id.rel_cy, "field 'rel_cy'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DiagnosisActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lin_back = null;
    target.title = null;
    target.title2 = null;
    target.tag_zhenduan_tv = null;
    target.id_flowlayout = null;
    target.recyclerView = null;
    target.listview = null;
    target.sideBar = null;
    target.rel_cy = null;
  }
}
