/*
 * Connects a MyHomePageActivity to the views of its layout and later releases them. Construction
 * looks up each listed resource id under a source view, checks the view against the expected
 * widget type and writes it straight into the activity's matching field, so the activity can use
 * those fields without its own lookups. unbind() reverses this by clearing the same fields and the
 * stored target, and can run only once per instance. The activity's content must already be set
 * before construction, because every lookup is required.
 */
package com.daltevo.internet.doctor.activity.center;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.view.CircleImageView;

/**
 * Implements Butter Knife's Unbinder, so whoever holds this object can release every bound field
 * with one unbind() call.
 */
public class MyHomePageActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields were filled. The constructor sets it and unbind() resets it to null,
   * which unbind() then uses as its already-cleared marker.
   */
  private MyHomePageActivity target;

  /**
   * Uses the window's decor view as the search root, so any id inflated into the activity's window
   * can be found. Call it only after the content view has been set, or the first required lookup
   * fails.
   */
  public MyHomePageActivity_ViewBinding(MyHomePageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes an explicit root view, so the same bindings can be resolved against any view tree that
   * holds these ids. Each findRequiredViewAsType call throws an IllegalStateException naming the
   * quoted field if the id is absent from source or the view found is not of the given class. One
   * missing or retyped view in the layout therefore aborts the whole binding, and fields assigned
   * before the failure stay set.
   */
  public MyHomePageActivity_ViewBinding(MyHomePageActivity target, View source) {
    // Stored first, so unbind() can later reach the same activity.
    this.target = target;

    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.lin_zyxx = Utils.findRequiredViewAsType(source, R.id.lin_zyxx, "field 'lin_zyxx'", LinearLayout.class);
    target.lin_rzba = Utils.findRequiredViewAsType(source, R.id.lin_rzba, "field 'lin_rzba'", LinearLayout.class);
    target.tv_zyxx = Utils.findRequiredViewAsType(source, R.id.tv_zyxx, "field 'tv_zyxx'", TextView.class);
    target.tv_rzba = Utils.findRequiredViewAsType(source, R.id.tv_rzba, "field 'tv_rzba'", TextView.class);
    target.line_zyxx = Utils.findRequiredViewAsType(source, R.id.line_zyxx, "field 'line_zyxx'", TextView.class);
    target.line_rzba = Utils.findRequiredViewAsType(source, R.id.line_rzba, "field 'line_rzba'", TextView.class);
    // These two are bound with findRequiredView, which only checks that the id exists and returns
    // a plain View. No widget type is enforced, so the layout may use any view class for them.
    target.in_zyxx = Utils.findRequiredView(source, R.id.in_zyxx, "field 'in_zyxx'");
    target.in_rzba = Utils.findRequiredView(source, R.id.in_rzba, "field 'in_rzba'");
    target.rel_scly = Utils.findRequiredViewAsType(source, R.id.rel_scly, "field 'rel_scly'", RelativeLayout.class);
    target.rel_grjj = Utils.findRequiredViewAsType(source, R.id.rel_grjj, "field 'rel_grjj'", RelativeLayout.class);
    // Cast-checked against the project's CircleImageView, so the view under this id must be a
    // CircleImageView or a subclass of it.
    target.iv_photo = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'iv_photo'", CircleImageView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.tv_yy = Utils.findRequiredViewAsType(source, R.id.tv_yy, "field 'tv_yy'", TextView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.tv_ks = Utils.findRequiredViewAsType(source, R.id.tv_ks, "field 'tv_ks'", TextView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", ImageView.class);
    target.tv_zc = Utils.findRequiredViewAsType(source, R.id.tv_zc, "field 'tv_zc'", TextView.class);
    target.iv4 = Utils.findRequiredViewAsType(source, R.id.iv4, "field 'iv4'", ImageView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.iv5 = Utils.findRequiredViewAsType(source, R.id.iv5, "field 'iv5'", ImageView.class);
    target.iv_sign_pic = Utils.findRequiredViewAsType(source, R.id.iv_sign_pic, "field 'iv_sign_pic'", ImageView.class);
    target.iv6 = Utils.findRequiredViewAsType(source, R.id.iv6, "field 'iv6'", ImageView.class);
    target.tv_scly = Utils.findRequiredViewAsType(source, R.id.tv_scly, "field 'tv_scly'", TextView.class);
    target.iv7 = Utils.findRequiredViewAsType(source, R.id.iv7, "field 'iv7'", ImageView.class);
    target.tv_grjj = Utils.findRequiredViewAsType(source, R.id.tv_grjj, "field 'tv_grjj'", TextView.class);
    target.iv8 = Utils.findRequiredViewAsType(source, R.id.iv8, "field 'iv8'", ImageView.class);
    // btn_zy, btn_exit and btn_submit are typed as TextView, so any TextView subclass under these
    // ids passes the check, Button included.
    target.btn_zy = Utils.findRequiredViewAsType(source, R.id.btn_zy, "field 'btn_zy'", TextView.class);
    target.lin_edit = Utils.findRequiredViewAsType(source, R.id.lin_edit, "field 'lin_edit'", LinearLayout.class);
    target.btn_exit = Utils.findRequiredViewAsType(source, R.id.btn_exit, "field 'btn_exit'", TextView.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", TextView.class);
    target.rel_head = Utils.findRequiredViewAsType(source, R.id.rel_head, "field 'rel_head'", RelativeLayout.class);
    target.rel_zc = Utils.findRequiredViewAsType(source, R.id.rel_zc, "field 'rel_zc'", RelativeLayout.class);
    // The resource id drawer_layout is spelled differently from the field drawerLayout. The quoted
    // string names the field, so a failure message refers to drawerLayout rather than the id.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.edt_search_common = Utils.findRequiredViewAsType(source, R.id.edt_search_common, "field 'edt_search_common'", EditText.class);
    target.tx_name = Utils.findRequiredViewAsType(source, R.id.tx_name, "field 'tx_name'", TextView.class);
    // Requires a ListView under this id. Any view that is not a ListView or a subclass of it fails
    // the type check during construction.
    target.list_title_name = Utils.findRequiredViewAsType(source, R.id.list_title_name, "field 'list_title_name'", ListView.class);
    target.iv_carda = Utils.findRequiredViewAsType(source, R.id.iv_carda, "field 'iv_carda'", ImageView.class);
    target.iv_cardb = Utils.findRequiredViewAsType(source, R.id.iv_cardb, "field 'iv_cardb'", ImageView.class);
    target.iv_jobcard = Utils.findRequiredViewAsType(source, R.id.iv_jobcard, "field 'iv_jobcard'", ImageView.class);
    target.iv_pcerta = Utils.findRequiredViewAsType(source, R.id.iv_pcerta, "field 'iv_pcerta'", ImageView.class);
    target.iv_pcertb = Utils.findRequiredViewAsType(source, R.id.iv_pcertb, "field 'iv_pcertb'", ImageView.class);
    target.iv_dcerta = Utils.findRequiredViewAsType(source, R.id.iv_dcerta, "field 'iv_dcerta'", ImageView.class);
    target.iv_dcertb = Utils.findRequiredViewAsType(source, R.id.iv_dcertb, "field 'iv_dcertb'", ImageView.class);
    target.iv_tcert = Utils.findRequiredViewAsType(source, R.id.iv_tcert, "field 'iv_tcert'", ImageView.class);
    target.tv_bg1 = Utils.findRequiredViewAsType(source, R.id.tv_bg1, "field 'tv_bg1'", TextView.class);
    target.tv_bg2 = Utils.findRequiredViewAsType(source, R.id.tv_bg2, "field 'tv_bg2'", TextView.class);
    target.tv_bg3 = Utils.findRequiredViewAsType(source, R.id.tv_bg3, "field 'tv_bg3'", TextView.class);
    target.tv_bg4 = Utils.findRequiredViewAsType(source, R.id.tv_bg4, "field 'tv_bg4'", TextView.class);
    target.tv_bg5 = Utils.findRequiredViewAsType(source, R.id.tv_bg5, "field 'tv_bg5'", TextView.class);
    // A second group of controls with ids separate from btn_zy, lin_edit, btn_exit and btn_submit
    // above. Both groups must exist in the layout at the same time, because every lookup is
    // required.
    target.btn_zy2 = Utils.findRequiredViewAsType(source, R.id.btn_zy2, "field 'btn_zy2'", TextView.class);
    target.lin_edit2 = Utils.findRequiredViewAsType(source, R.id.lin_edit2, "field 'lin_edit2'", LinearLayout.class);
    target.btn_exit2 = Utils.findRequiredViewAsType(source, R.id.btn_exit2, "field 'btn_exit2'", TextView.class);
    target.btn_submit2 = Utils.findRequiredViewAsType(source, R.id.btn_submit2, "field 'btn_submit2'", TextView.class);
  }

  /**
   * Releases the activity's view references. After it returns, every field bound in the
   * constructor is null, so the activity must not touch them again.
   */
  @Override
  public void unbind() {
    MyHomePageActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind at most once per
    // binding instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the stored reference first means this binding no longer holds the activity, even
    // before the fields are cleared.
    this.target = null;

    // Nulls the fields in the same order they were bound. Each field assigned in the constructor
    // has a matching line here, so a binding added above needs a matching null here to be
    // released.
    target.lin_back = null;
    target.title = null;
    target.lin_zyxx = null;
    target.lin_rzba = null;
    target.tv_zyxx = null;
    target.tv_rzba = null;
    target.line_zyxx = null;
    target.line_rzba = null;
    target.in_zyxx = null;
    target.in_rzba = null;
    target.rel_scly = null;
    target.rel_grjj = null;
    target.iv_photo = null;
    target.iv = null;
    target.tv_name = null;
    target.iv1 = null;
    target.tv_yy = null;
    target.iv2 = null;
    target.tv_ks = null;
    target.iv3 = null;
    target.tv_zc = null;
    target.iv4 = null;
    target.tv_time = null;
    target.iv5 = null;
    target.iv_sign_pic = null;
    target.iv6 = null;
    target.tv_scly = null;
    target.iv7 = null;
    target.tv_grjj = null;
    target.iv8 = null;
    target.btn_zy = null;
    target.lin_edit = null;
    target.btn_exit = null;
    target.btn_submit = null;
    target.rel_head = null;
    target.rel_zc = null;
    target.drawerLayout = null;
    target.edt_search_common = null;
    target.tx_name = null;
    target.list_title_name = null;
    target.iv_carda = null;
    target.iv_cardb = null;
    target.iv_jobcard = null;
    target.iv_pcerta = null;
    target.iv_pcertb = null;
    target.iv_dcerta = null;
    target.iv_dcertb = null;
    target.iv_tcert = null;
    target.tv_bg1 = null;
    target.tv_bg2 = null;
    target.tv_bg3 = null;
    target.tv_bg4 = null;
    target.tv_bg5 = null;
    target.btn_zy2 = null;
    target.lin_edit2 = null;
    target.btn_exit2 = null;
    target.btn_submit2 = null;
  }
}
