/*
 * Looks up the views of a MainActivity by resource id and stores each one in a matching field of
 * that activity, then clears the same fields again when unbind is called. The one-argument
 * constructor uses the window's decor view as the search root and hands off to the two-argument
 * one, which does every lookup in a single pass. The binding holds the activity only from
 * construction until unbind, so unbind can run just once and only after construction. A layout
 * that lacks any of these ids, or holds a view of another class under one, makes construction
 * fail.
 */
package com.daltevo.internet.doctor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.view.CircleImageView;
import com.daltevo.internet.doctor.view.MyGridView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null afterwards marks the bindings as already
   * cleared.
   */
  private MainActivity target;

  /**
   * Searches the whole window content, so every id below must already be inflated into the window
   * when this runs.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Searches only inside source, so any view tree holding these ids can be bound. Every lookup is
   * required: a missing id or a view of the wrong class stops construction with an exception whose
   * text names the field, and fields assigned before that point stay set.
   */
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.iv_code = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'iv_code'", ImageView.class);
    target.iv_msg = Utils.findRequiredViewAsType(source, R.id.iv_msg, "field 'iv_msg'", ImageView.class);
    target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tv_more'", TextView.class);
    target.lin_kcf = Utils.findRequiredViewAsType(source, R.id.lin_kcf, "field 'lin_kcf'", LinearLayout.class);
    target.lin4 = Utils.findRequiredViewAsType(source, R.id.lin4, "field 'lin4'", LinearLayout.class);
    target.lin_kfjl = Utils.findRequiredViewAsType(source, R.id.lin_kfjl, "field 'lin_kfjl'", LinearLayout.class);
    target.lin_cabine = Utils.findRequiredViewAsType(source, R.id.lin_cabine, "field 'lin_cabine'", LinearLayout.class);
    target.lin_qrz = Utils.findRequiredViewAsType(source, R.id.lin_qrz, "field 'lin_qrz'", LinearLayout.class);
    target.lin_ytg = Utils.findRequiredViewAsType(source, R.id.lin_ytg, "field 'lin_ytg'", LinearLayout.class);
    target.iv_ytg = Utils.findRequiredViewAsType(source, R.id.iv_ytg, "field 'iv_ytg'", ImageView.class);
    // The class argument decides the cast; these two fields are read as TextView, so the layout
    // must hold text views under iv_rzz and iv_wtg.
    target.iv_rzz = Utils.findRequiredViewAsType(source, R.id.iv_rzz, "field 'iv_rzz'", TextView.class);
    target.iv_wtg = Utils.findRequiredViewAsType(source, R.id.iv_wtg, "field 'iv_wtg'", TextView.class);
    target.tv_zc = Utils.findRequiredViewAsType(source, R.id.tv_zc, "field 'tv_zc'", TextView.class);
    target.tv_qrz = Utils.findRequiredViewAsType(source, R.id.tv_qrz, "field 'tv_qrz'", TextView.class);
    target.tv_phone1 = Utils.findRequiredViewAsType(source, R.id.tv_phone1, "field 'tv_phone1'", TextView.class);
    // The refresh container is a SmartRefreshLayout from that library, so the layout must declare
    // that view type under refresh_layout.
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.iv_photo = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'iv_photo'", CircleImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_yy = Utils.findRequiredViewAsType(source, R.id.tv_yy, "field 'tv_yy'", TextView.class);
    target.lin_qjz = Utils.findRequiredViewAsType(source, R.id.lin_qjz, "field 'lin_qjz'", LinearLayout.class);
    target.lin_wdhz = Utils.findRequiredViewAsType(source, R.id.lin_wdhz, "field 'lin_wdhz'", LinearLayout.class);
    target.lin_audit = Utils.findRequiredViewAsType(source, R.id.lin_audit, "field 'lin_audit'", LinearLayout.class);
    target.lin_dclxj = Utils.findRequiredViewAsType(source, R.id.lin_dclxj, "field 'lin_dclxj'", LinearLayout.class);
    target.lin_dhf = Utils.findRequiredViewAsType(source, R.id.lin_dhf, "field 'lin_dhf'", LinearLayout.class);
    target.qjz_num = Utils.findRequiredViewAsType(source, R.id.qjz_num, "field 'qjz_num'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
    target.rel_qd = Utils.findRequiredViewAsType(source, R.id.rel_qd, "field 'rel_qd'", RelativeLayout.class);
    target.tv_qdname = Utils.findRequiredViewAsType(source, R.id.tv_qdname, "field 'tv_qdname'", TextView.class);
    target.tv_qdzs = Utils.findRequiredViewAsType(source, R.id.tv_qdzs, "field 'tv_qdzs'", TextView.class);
    target.tv_qdtype = Utils.findRequiredViewAsType(source, R.id.tv_qdtype, "field 'tv_qdtype'", TextView.class);
    target.tv_rzts = Utils.findRequiredViewAsType(source, R.id.tv_rzts, "field 'tv_rzts'", TextView.class);
    target.tv_hzrs = Utils.findRequiredViewAsType(source, R.id.tv_hzrs, "field 'tv_hzrs'", TextView.class);
    target.tv_jzrc = Utils.findRequiredViewAsType(source, R.id.tv_jzrc, "field 'tv_jzrc'", TextView.class);
    target.msg_num = Utils.findRequiredViewAsType(source, R.id.msg_num, "field 'msg_num'", TextView.class);
    // Read as a plain ListView here, while VisitsOrderActivity's binding reads the same id from
    // its own layout as a RecyclerView.
    target.rv_video_live = Utils.findRequiredViewAsType(source, R.id.rv_video_live, "field 'rv_video_live'", ListView.class);
    target.xjnum = Utils.findRequiredViewAsType(source, R.id.xjnum, "field 'xjnum'", TextView.class);
    target.hfnum = Utils.findRequiredViewAsType(source, R.id.hfnum, "field 'hfnum'", TextView.class);
    target.lin_czzn = Utils.findRequiredViewAsType(source, R.id.lin_czzn, "field 'lin_czzn'", LinearLayout.class);
    target.iv_sacle = Utils.findRequiredViewAsType(source, R.id.iv_sacle, "field 'iv_sacle'", ImageView.class);
    target.gv1 = Utils.findRequiredViewAsType(source, R.id.gv1, "field 'gv1'", MyGridView.class);
    target.tx_notice = Utils.findRequiredViewAsType(source, R.id.tx_notice, "field 'tx_notice'", TextView.class);
    target.lin_look = Utils.findRequiredViewAsType(source, R.id.lin_look, "field 'lin_look'", LinearLayout.class);
    target.ll_gg = Utils.findRequiredViewAsType(source, R.id.ll_gg, "field 'll_gg'", LinearLayout.class);
    target.tv_test = Utils.findRequiredViewAsType(source, R.id.tv_test, "field 'tv_test'", TextView.class);
  }

  @Override
  public void unbind() {
    // Kept in a local so the field can be cleared first while the activity's fields stay
    // reachable.
    MainActivity target = this.target;
    // A repeat call finds null here and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is reset to null, so the activity keeps no view references
    // and code touching these fields afterwards sees null.
    target.iv_code = null;
    target.iv_msg = null;
    target.tv_more = null;
    target.lin_kcf = null;
    target.lin4 = null;
    target.lin_kfjl = null;
    target.lin_cabine = null;
    target.lin_qrz = null;
    target.lin_ytg = null;
    target.iv_ytg = null;
    target.iv_rzz = null;
    target.iv_wtg = null;
    target.tv_zc = null;
    target.tv_qrz = null;
    target.tv_phone1 = null;
    target.refresh_layout = null;
    target.iv_photo = null;
    target.tv_name = null;
    target.tv_yy = null;
    target.lin_qjz = null;
    target.lin_wdhz = null;
    target.lin_audit = null;
    target.lin_dclxj = null;
    target.lin_dhf = null;
    target.qjz_num = null;
    target.num = null;
    target.rel_qd = null;
    target.tv_qdname = null;
    target.tv_qdzs = null;
    target.tv_qdtype = null;
    target.tv_rzts = null;
    target.tv_hzrs = null;
    target.tv_jzrc = null;
    target.msg_num = null;
    target.rv_video_live = null;
    target.xjnum = null;
    target.hfnum = null;
    target.lin_czzn = null;
    target.iv_sacle = null;
    target.gv1 = null;
    target.tx_notice = null;
    target.lin_look = null;
    target.ll_gg = null;
    target.tv_test = null;
  }
}
