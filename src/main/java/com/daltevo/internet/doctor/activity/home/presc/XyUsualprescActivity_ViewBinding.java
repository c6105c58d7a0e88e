/*
 * Finds the six views of the template-editing screen by resource id inside a source view and
 * stores them in the matching fields of an XyUsualprescActivity, then sets them back to null on
 * unbind. The one-argument constructor searches the window's decor view, so the content layout
 * must be set first. A missing id or a view of the wrong type makes the lookup throw.
 */
package com.daltevo.internet.doctor.activity.home.presc;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevo.internet.doctor.R;

public class XyUsualprescActivity_ViewBinding implements Unbinder {
  private XyUsualprescActivity target;

  public XyUsualprescActivity_ViewBinding(XyUsualprescActivity target) {
    // Searches the whole window, so it works only after setContentView has placed the layout.
    this(target, target.getWindow().getDecorView());
  }

  public XyUsualprescActivity_ViewBinding(XyUsualprescActivity target, View source) {
    this.target = target;

    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.title2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2'", TextView.class);
    target.add_submit = Utils.findRequiredViewAsType(source, R.id.add_submit, "field 'add_submit'", TextView.class);
    target.rv_xyusual = Utils.findRequiredViewAsType(source, R.id.rv_xyusual, "field 'rv_xyusual'", RecyclerView.class);
    // The name field is bound as an AutoCompleteTextView; the activity reads its text as the
    // template name.
    target.tag_zhenduan_tv = Utils.findRequiredViewAsType(source, R.id.tag_zhenduan_tv, "field 'tag_zhenduan_tv'", AutoCompleteTextView.class);
  }

  @Override
  public void unbind() {
    XyUsualprescActivity target = this.target;
    // The nulled target marks a cleared binding, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lin_back = null;
    target.title = null;
    target.title2 = null;
    target.add_submit = null;
    target.rv_xyusual = null;
    target.tag_zhenduan_tv = null;
  }
}
