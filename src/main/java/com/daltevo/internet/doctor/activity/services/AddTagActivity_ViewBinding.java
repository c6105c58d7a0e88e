/*
 * Binds the screen's views to the activity's public fields by id and clears them again. Each
 * lookup names the field in its error text, so a missing or wrongly typed view fails with that
 * field's name. unbind nulls every bound field and can run only once.
 */
package com.daltevo.internet.doctor.activity.services;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.view.LabelsView;

@SuppressWarnings("all")
public class AddTagActivity_ViewBinding implements Unbinder {
  private AddTagActivity target;

  public AddTagActivity_ViewBinding(AddTagActivity target) {
    // With no source view given, the lookups search the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AddTagActivity_ViewBinding(AddTagActivity target, View source) {
    this.target = target;

    // Each lookup must find a view of the given class; the field name string is used only in the
    // error message.
    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tag_name_tv = Utils.findRequiredViewAsType(source, R.id.tag_name_tv, "field 'tag_name_tv'", EditText.class);
    target.tag_time_tv = Utils.findRequiredViewAsType(source, R.id.tag_time_tv, "field 'tag_time_tv'", TextView.class);
    target.tag_zhenduan_tv = Utils.findRequiredViewAsType(source, R.id.tag_zhenduan_tv, "field 'tag_zhenduan_tv'", AutoCompleteTextView.class);
    target.tag_yongyao_tv = Utils.findRequiredViewAsType(source, R.id.tag_yongyao_tv, "field 'tag_yongyao_tv'", EditText.class);
    target.tag__tixing_time_tv = Utils.findRequiredViewAsType(source, R.id.tag__tixing_time_tv, "field 'tag__tixing_time_tv'", TextView.class);
    target.tag_beizhu_tv = Utils.findRequiredViewAsType(source, R.id.tag_beizhu_tv, "field 'tag_beizhu_tv'", TextView.class);
    target.labels1 = Utils.findRequiredViewAsType(source, R.id.labels1, "field 'labels1'", LabelsView.class);
  }

  @Override
  public void unbind() {
    AddTagActivity target = this.target;
    // A second unbind throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.lin_back = null;
    target.title = null;
    target.tag_name_tv = null;
    target.tag_time_tv = null;
    target.tag_zhenduan_tv = null;
    target.tag_yongyao_tv = null;
    target.tag__tixing_time_tv = null;
    target.tag_beizhu_tv = null;
    target.labels1 = null;
  }
}
