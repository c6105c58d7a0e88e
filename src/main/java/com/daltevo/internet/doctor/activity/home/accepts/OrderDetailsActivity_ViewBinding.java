/*
 * Binds the views of the order details screen into OrderDetailsActivity's fields and releases them
 * on unbind. The constructors resolve each id under the decor view, or under a given root, with a
 * typed required lookup. A missing id or a view of the wrong class stops binding with an exception
 * naming the field. Most fields are plain TextView, LinearLayout or RelativeLayout, but a few use
 * the app's own view classes (MyDragView, MyGridView, TimeButton2). unbind nulls the stored target
 * first and then each field, leaving the activity without references to the views.
 */
package com.daltevo.internet.doctor.activity.home.accepts;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.view.MyDragView;
import com.daltevo.internet.doctor.view.MyGridView;
import com.daltevo.internet.doctor.view.TimeButton2;

public class OrderDetailsActivity_ViewBinding implements Unbinder {
  private OrderDetailsActivity target;

  @UiThread
  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
    // Without an explicit root, the window's decor view is searched, which covers the activity's
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target, View source) {
    // The target is stored so unbind can later clear the same fields.
    this.target = target;

    // Lookups run in field order and stop at the first failure, leaving the later fields
    // unassigned.
    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.title2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2'", TextView.class);
    target.lin_call = Utils.findRequiredViewAsType(source, R.id.lin_call, "field 'lin_call'", LinearLayout.class);
    target.tv_statue = Utils.findRequiredViewAsType(source, R.id.tv_statue, "field 'tv_statue'", TextView.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    target.lin_hos = Utils.findRequiredViewAsType(source, R.id.lin_hos, "field 'lin_hos'", LinearLayout.class);
    target.lin_wxts = Utils.findRequiredViewAsType(source, R.id.lin_wxts, "field 'lin_wxts'", LinearLayout.class);
    target.tv_hint1 = Utils.findRequiredViewAsType(source, R.id.tv_hint1, "field 'tv_hint1'", TextView.class);
    target.tv_hint2 = Utils.findRequiredViewAsType(source, R.id.tv_hint2, "field 'tv_hint2'", TextView.class);
    target.lin_callphone = Utils.findRequiredViewAsType(source, R.id.lin_callphone, "field 'lin_callphone'", LinearLayout.class);
    target.lin_yyjy = Utils.findRequiredViewAsType(source, R.id.lin_yyjy, "field 'lin_yyjy'", LinearLayout.class);
    target.tv_yyjy = Utils.findRequiredViewAsType(source, R.id.tv_yyjy, "field 'tv_yyjy'", TextView.class);
    target.lin_jljy = Utils.findRequiredViewAsType(source, R.id.lin_jljy, "field 'lin_jljy'", LinearLayout.class);
    target.lin_wzxj = Utils.findRequiredViewAsType(source, R.id.lin_wzxj, "field 'lin_wzxj'", LinearLayout.class);
    // btn1 and btn2 are bound as TextView, so the layout may use any TextView subclass, such as
    // Button, for them.
    target.btn1 = Utils.findRequiredViewAsType(source, R.id.btn1, "field 'btn1'", TextView.class);
    target.btn2 = Utils.findRequiredViewAsType(source, R.id.btn2, "field 'btn2'", TextView.class);
    // The cast succeeds only if the layout puts MyDragView, or a subclass of it, under this id.
    target.dragview = Utils.findRequiredViewAsType(source, R.id.dragview, "field 'dragview'", MyDragView.class);
    target.lin_btn = Utils.findRequiredViewAsType(source, R.id.lin_btn, "field 'lin_btn'", LinearLayout.class);
    // Looked up as a ListView despite the name, so the layout must declare a ListView or a
    // subclass of it under this id.
    target.gv_yyjy = Utils.findRequiredViewAsType(source, R.id.gv_yyjy, "field 'gv_yyjy'", ListView.class);
    target.list_jcjy = Utils.findRequiredViewAsType(source, R.id.list_jcjy, "field 'list_jcjy'", ListView.class);
    target.tv_ddtype = Utils.findRequiredViewAsType(source, R.id.tv_ddtype, "field 'tv_ddtype'", TextView.class);
    target.tv_ddtime = Utils.findRequiredViewAsType(source, R.id.tv_ddtime, "field 'tv_ddtime'", TextView.class);
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
    target.tv_jbs = Utils.findRequiredViewAsType(source, R.id.tv_jbs, "field 'tv_jbs'", TextView.class);
    target.tv_zs = Utils.findRequiredViewAsType(source, R.id.tv_zs, "field 'tv_zs'", TextView.class);
    // gv2 must be a MyGridView or a subclass of it.
    target.gv2 = Utils.findRequiredViewAsType(source, R.id.gv2, "field 'gv2'", MyGridView.class);
    target.tv_pic = Utils.findRequiredViewAsType(source, R.id.tv_pic, "field 'tv_pic'", TextView.class);
    target.rel_statue = Utils.findRequiredViewAsType(source, R.id.rel_statue, "field 'rel_statue'", RelativeLayout.class);
    target.tv_zd = Utils.findRequiredViewAsType(source, R.id.tv_zd, "field 'tv_zd'", TextView.class);
    target.tv_zy = Utils.findRequiredViewAsType(source, R.id.tv_zy, "field 'tv_zy'", TextView.class);
    target.tv_jy = Utils.findRequiredViewAsType(source, R.id.tv_jy, "field 'tv_jy'", TextView.class);
    target.tv_jd = Utils.findRequiredViewAsType(source, R.id.tv_jd, "field 'tv_jd'", TextView.class);
    target.iv_phone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'iv_phone'", ImageView.class);
    target.lin_session = Utils.findRequiredViewAsType(source, R.id.lin_session, "field 'lin_session'", LinearLayout.class);
    // tv_remind is cast to TimeButton2, so the layout must place that class under this id.
    target.tv_remind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'tv_remind'", TimeButton2.class);
    target.tv_numberof = Utils.findRequiredViewAsType(source, R.id.tv_numberof, "field 'tv_numberof'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailsActivity target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding keeps no reference to the activity after this line.
    this.target = null;

    // Each field assigned in the constructor is nulled here, so a field added there needs a
    // matching line in this method.
    target.lin_back = null;
    target.title = null;
    target.title2 = null;
    target.lin_call = null;
    target.tv_statue = null;
    target.tv_hint = null;
    target.lin_hos = null;
    target.lin_wxts = null;
    target.tv_hint1 = null;
    target.tv_hint2 = null;
    target.lin_callphone = null;
    target.lin_yyjy = null;
    target.tv_yyjy = null;
    target.lin_jljy = null;
    target.lin_wzxj = null;
    target.btn1 = null;
    target.btn2 = null;
    target.dragview = null;
    target.lin_btn = null;
    target.gv_yyjy = null;
    target.list_jcjy = null;
    target.tv_ddtype = null;
    target.tv_ddtime = null;
    target.tv_info = null;
    target.tv_jbs = null;
    target.tv_zs = null;
    target.gv2 = null;
    target.tv_pic = null;
    target.rel_statue = null;
    target.tv_zd = null;
    target.tv_zy = null;
    target.tv_jy = null;
    target.tv_jd = null;
    target.iv_phone = null;
    target.lin_session = null;
    target.tv_remind = null;
    target.tv_numberof = null;
  }
}
