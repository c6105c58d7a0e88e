/*
 * Assigns PersonalCertActivity's public view fields from its layout and clears them again. The
 * one-argument constructor uses the window's decor view as the search root. The two-argument one
 * looks up each required id, casts the view to the field's declared type and fails, naming the
 * quoted field, if the view is missing or of another class. unbind nulls the same 32 fields and
 * the stored target, and a second call throws. The layout must supply a DrawerLayout, three list
 * views, a SmartRefreshLayout and a CircleImageView under the listed ids.
 */
package com.daltevo.internet.doctor.activity.center;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.view.CircleImageView;

public class PersonalCertActivity_ViewBinding implements Unbinder {
  private PersonalCertActivity target;

  public PersonalCertActivity_ViewBinding(PersonalCertActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonalCertActivity_ViewBinding(PersonalCertActivity target, View source) {
    this.target = target;

    // Each lookup is independent, but the first missing or mistyped view throws and leaves the
    // fields after it unassigned.
    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
    target.rel_head = Utils.findRequiredViewAsType(source, R.id.rel_head, "field 'rel_head'", RelativeLayout.class);
    target.rl_shouqian = Utils.findRequiredViewAsType(source, R.id.rl_shouqian, "field 'rl_shouqian'", RelativeLayout.class);
    target.iv_sign_pic = Utils.findRequiredViewAsType(source, R.id.iv_sign_pic, "field 'iv_sign_pic'", ImageView.class);
    target.ll_hos_name = Utils.findRequiredViewAsType(source, R.id.ll_hos_name, "field 'll_hos_name'", RelativeLayout.class);
    target.rel_zy = Utils.findRequiredViewAsType(source, R.id.rel_zy, "field 'rel_zy'", RelativeLayout.class);
    target.ll_del_name = Utils.findRequiredViewAsType(source, R.id.ll_del_name, "field 'll_del_name'", RelativeLayout.class);
    target.ll_zhicheng_name = Utils.findRequiredViewAsType(source, R.id.ll_zhicheng_name, "field 'll_zhicheng_name'", RelativeLayout.class);
    target.ll_change_name = Utils.findRequiredViewAsType(source, R.id.ll_change_name, "field 'll_change_name'", RelativeLayout.class);
    // The field name and the id differ here: drawerLayout comes from R.id.drawer_layout, so
    // renaming one does not rename the other.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.edt_search_common = Utils.findRequiredViewAsType(source, R.id.edt_search_common, "field 'edt_search_common'", EditText.class);
    target.tx_name = Utils.findRequiredViewAsType(source, R.id.tx_name, "field 'tx_name'", TextView.class);
    // lay_titlebar_commom is bound from R.id.lay, not from an id of the same name; the quoted text
    // is what an error message would name.
    target.lay_titlebar_commom = Utils.findRequiredViewAsType(source, R.id.lay, "field 'lay_titlebar_commom'", RelativeLayout.class);
    target.list_hospital = Utils.findRequiredViewAsType(source, R.id.list_hospital, "field 'list_hospital'", ListView.class);
    // list_dep_name is an ExpandableListView while the other two lists are plain ListViews, so the
    // layout view must be of that class for the cast to pass.
    target.list_dep_name = Utils.findRequiredViewAsType(source, R.id.list_dep_name, "field 'list_dep_name'", ExpandableListView.class);
    target.list_title_name = Utils.findRequiredViewAsType(source, R.id.list_title_name, "field 'list_title_name'", ListView.class);
    // et_yy, et_ks and et_zc are bound as TextView and tv_name as EditText, so each type follows
    // the layout widget and not the name prefix.
    target.et_yy = Utils.findRequiredViewAsType(source, R.id.et_yy, "field 'et_yy'", TextView.class);
    target.et_ks = Utils.findRequiredViewAsType(source, R.id.et_ks, "field 'et_ks'", TextView.class);
    target.et_zc = Utils.findRequiredViewAsType(source, R.id.et_zc, "field 'et_zc'", TextView.class);
    target.tx_time = Utils.findRequiredViewAsType(source, R.id.tx_time, "field 'tx_time'", TextView.class);
    target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tv_next'", TextView.class);
    target.tv_zy = Utils.findRequiredViewAsType(source, R.id.tv_zy, "field 'tv_zy'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", EditText.class);
    target.rel_hint1 = Utils.findRequiredViewAsType(source, R.id.rel_hint1, "field 'rel_hint1'", RelativeLayout.class);
    target.rel_hint2 = Utils.findRequiredViewAsType(source, R.id.rel_hint2, "field 'rel_hint2'", RelativeLayout.class);
    target.rel_qt = Utils.findRequiredViewAsType(source, R.id.rel_qt, "field 'rel_qt'", RelativeLayout.class);
    target.et_yiyuan = Utils.findRequiredViewAsType(source, R.id.et_yiyuan, "field 'et_yiyuan'", EditText.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
    target.iv_photo = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'iv_photo'", CircleImageView.class);
    // The layout must use the SmartRefreshLayout class at this id for the cast to succeed.
    target.swipe_refresh_1 = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_1, "field 'swipe_refresh_1'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PersonalCertActivity target = this.target;
    // Because target is nulled just below, any second call fails here before touching the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list must mirror the constructor, so that every bound field is nulled and the activity
    // holds no views through them after unbinding.
    target.lin_back = null;
    target.title = null;
    target.iv_more = null;
    target.rel_head = null;
    target.rl_shouqian = null;
    target.iv_sign_pic = null;
    target.ll_hos_name = null;
    target.rel_zy = null;
    target.ll_del_name = null;
    target.ll_zhicheng_name = null;
    target.ll_change_name = null;
    target.drawerLayout = null;
    target.edt_search_common = null;
    target.tx_name = null;
    target.lay_titlebar_commom = null;
    target.list_hospital = null;
    target.list_dep_name = null;
    target.list_title_name = null;
    target.et_yy = null;
    target.et_ks = null;
    target.et_zc = null;
    target.tx_time = null;
    target.tv_next = null;
    target.tv_zy = null;
    target.tv_name = null;
    target.rel_hint1 = null;
    target.rel_hint2 = null;
    target.rel_qt = null;
    target.et_yiyuan = null;
    target.submit = null;
    target.iv_photo = null;
    target.swipe_refresh_1 = null;
  }
}
