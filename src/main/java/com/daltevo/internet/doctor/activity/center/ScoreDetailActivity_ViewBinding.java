/*
 * Connects ScoreDetailActivity's public view fields to the views of its layout and later releases
 * them. The constructor looks up each view by id in the given root, by default the window's decor
 * view, and assigns it to the matching field; unbind sets every field back to null and detaches
 * from the activity. Each field marked @BindView in the activity has one lookup and one reset
 * here, so the two lists must be kept in step.
 */
package com.daltevo.internet.doctor.activity.center;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevo.internet.doctor.R;

public class ScoreDetailActivity_ViewBinding implements Unbinder {
  private ScoreDetailActivity target;

  public ScoreDetailActivity_ViewBinding(ScoreDetailActivity target) {
    // The decor view is the root, so this only works after the activity's content view has been
    // set; before that the lookups find no views.
    this(target, target.getWindow().getDecorView());
  }

  public ScoreDetailActivity_ViewBinding(ScoreDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the quoted field when the id is absent or
    // the view is not of the given class, so a layout missing any of these ids cannot be bound.
    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
    target.lin_qb = Utils.findRequiredViewAsType(source, R.id.lin_qb, "field 'lin_qb'", LinearLayout.class);
    target.lin_sr = Utils.findRequiredViewAsType(source, R.id.lin_sr, "field 'lin_sr'", LinearLayout.class);
    target.lin_zc = Utils.findRequiredViewAsType(source, R.id.lin_zc, "field 'lin_zc'", LinearLayout.class);
    target.tv_qb = Utils.findRequiredViewAsType(source, R.id.tv_qb, "field 'tv_qb'", TextView.class);
    target.tv_sr = Utils.findRequiredViewAsType(source, R.id.tv_sr, "field 'tv_sr'", TextView.class);
    target.tv_zc = Utils.findRequiredViewAsType(source, R.id.tv_zc, "field 'tv_zc'", TextView.class);
    target.line_qb = Utils.findRequiredViewAsType(source, R.id.line_qb, "field 'line_qb'", TextView.class);
    target.line_sr = Utils.findRequiredViewAsType(source, R.id.line_sr, "field 'line_sr'", TextView.class);
    target.line_zc = Utils.findRequiredViewAsType(source, R.id.line_zc, "field 'line_zc'", TextView.class);
    target.rv_cost = Utils.findRequiredViewAsType(source, R.id.rv_cost, "field 'rv_cost'", RecyclerView.class);
    target.layout_swipe_refresh = Utils.findRequiredViewAsType(source, R.id.layout_swipe_refresh, "field 'layout_swipe_refresh'", SwipeRefreshLayout.class);
    target.tv_rules = Utils.findRequiredViewAsType(source, R.id.tv_rules, "field 'tv_rules'", TextView.class);
    target.time1 = Utils.findRequiredViewAsType(source, R.id.time1, "field 'time1'", TextView.class);
    target.time2 = Utils.findRequiredViewAsType(source, R.id.time2, "field 'time2'", TextView.class);
    target.no_data_bg = Utils.findRequiredViewAsType(source, R.id.no_data_bg, "field 'no_data_bg'", LinearLayout.class);
    target.no_data_img = Utils.findRequiredViewAsType(source, R.id.no_data_img, "field 'no_data_img'", ImageView.class);
    target.no_data_tv = Utils.findRequiredViewAsType(source, R.id.no_data_tv, "field 'no_data_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    ScoreDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that a second unbind hits the exception above instead
    // of running again.
    this.target = null;

    target.lin_back = null;
    target.title = null;
    target.iv_more = null;
    target.lin_qb = null;
    target.lin_sr = null;
    target.lin_zc = null;
    target.tv_qb = null;
    target.tv_sr = null;
    target.tv_zc = null;
    target.line_qb = null;
    target.line_sr = null;
    target.line_zc = null;
    target.rv_cost = null;
    target.layout_swipe_refresh = null;
    target.tv_rules = null;
    target.time1 = null;
    target.time2 = null;
    target.no_data_bg = null;
    target.no_data_img = null;
    target.no_data_tv = null;
  }
}
