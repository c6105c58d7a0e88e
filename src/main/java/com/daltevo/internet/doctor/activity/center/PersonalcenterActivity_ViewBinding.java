/*
 * Looks up the personal-centre screen's views in a view tree and stores each one in a field of the
 * target activity, then clears those fields again on unbind. One constructor takes the activity
 * alone and searches its window's decor view; the other does the lookups against a given root
 * view. The target reference is kept between the two phases and set to null by unbind, so
 * unbinding can happen only once per binding.
 */
package com.daltevo.internet.doctor.activity.center;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.view.CircleImageView;

public class PersonalcenterActivity_ViewBinding implements Unbinder {
	private PersonalcenterActivity target;

	/**
	 * Uses the whole window decor view as the search root, so the activity's content view must
	 * already be set or the required lookups fail.
	 */
	public PersonalcenterActivity_ViewBinding(PersonalcenterActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	/**
	 * Each lookup fails fast: Butter Knife's findRequiredViewAsType throws if the id is absent
	 * under source or the view is not of the given class, and the quoted field name is what that
	 * error message reports.
	 */
	public PersonalcenterActivity_ViewBinding(PersonalcenterActivity target, View source) {
		this.target = target;

		target.rel_wdzh= Utils.findRequiredViewAsType(source, R.id.rel_wdzh, "field 'rel_wdzh'", RelativeLayout.class);
		target.lin_home= Utils.findRequiredViewAsType(source, R.id.lin_home, "field 'lin_home'", LinearLayout.class);
		target.rel_fwsz= Utils.findRequiredViewAsType(source, R.id.rel_fwsz, "field 'rel_fwsz'", RelativeLayout.class);
		target.rel_help= Utils.findRequiredViewAsType(source, R.id.rel_help, "field 'rel_help'", RelativeLayout.class);
		target.rel_setting= Utils.findRequiredViewAsType(source, R.id.rel_setting, "field 'rel_setting'", RelativeLayout.class);
		target.iv_photo= Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'iv_photo'", CircleImageView.class);
		target.rel_share= Utils.findRequiredViewAsType(source, R.id.rel_share, "field 'rel_share'", RelativeLayout.class);
		target.rel_fast= Utils.findRequiredViewAsType(source, R.id.rel_fast, "field 'rel_fast'", RelativeLayout.class);
		target.rel_welcome= Utils.findRequiredViewAsType(source, R.id.rel_welcome, "field 'rel_welcome'", RelativeLayout.class);
		target.lin_qrz= Utils.findRequiredViewAsType(source, R.id.lin_qrz, "field 'lin_qrz'", LinearLayout.class);
		target.lin_ytg= Utils.findRequiredViewAsType(source, R.id.lin_ytg, "field 'lin_ytg'", LinearLayout.class);
		target.iv_ytg= Utils.findRequiredViewAsType(source, R.id.iv_ytg, "field 'iv_ytg'", ImageView.class);
		// Although prefixed iv_, this field and iv_wtg below are bound as TextView, so the layout
		// elements with these ids must be TextViews for the type check to pass.
		target.iv_rzz= Utils.findRequiredViewAsType(source, R.id.iv_rzz, "field 'iv_rzz'", TextView.class);
		target.iv_wtg= Utils.findRequiredViewAsType(source, R.id.iv_wtg, "field 'iv_wtg'", TextView.class);
		target.tv_zc= Utils.findRequiredViewAsType(source, R.id.tv_zc, "field 'tv_zc'", TextView.class);
		target.tv_name= Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
		target.tv_yy= Utils.findRequiredViewAsType(source, R.id.tv_yy, "field 'tv_yy'", TextView.class);
		target.tv_phone= Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
		target.refresh_layout= Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
		target.lin1= Utils.findRequiredViewAsType(source, R.id.lin1, "field 'lin1'", LinearLayout.class);
		target.lin2= Utils.findRequiredViewAsType(source, R.id.lin2, "field 'lin2'", LinearLayout.class);
		target.lin4= Utils.findRequiredViewAsType(source, R.id.lin4, "field 'lin4'", LinearLayout.class);
		target.rel_czzn= Utils.findRequiredViewAsType(source, R.id.rel_czzn, "field 'rel_czzn'", RelativeLayout.class);
		target.rel_wdjf= Utils.findRequiredViewAsType(source, R.id.rel_wdjf, "field 'rel_wdjf'", RelativeLayout.class);
		target.rel_yhk= Utils.findRequiredViewAsType(source, R.id.rel_yhk, "field 'rel_yhk'", RelativeLayout.class);
		target.rel_ysfw= Utils.findRequiredViewAsType(source, R.id.rel_ysfw, "field 'rel_ysfw'", RelativeLayout.class);
		target.rel_recomm= Utils.findRequiredViewAsType(source, R.id.rel_recomm, "field 'rel_recomm'", RelativeLayout.class);
		target.tv_grzy= Utils.findRequiredViewAsType(source, R.id.tv_grzy, "field 'tv_grzy'", TextView.class);
	}

	/**
	 * Releases the activity's references to the bound views, so the views can be collected after
	 * the screen goes away.
	 */
	@Override
	public void unbind() {
		PersonalcenterActivity target = this.target;
		// A second call finds target already null and throws, so callers must unbind exactly once.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Cleared before the fields so that any later unbind call hits the check above.
		this.target = null;

		// Every field set in the constructor is nulled here in the same order; a field added above
		// needs a matching line here.
		target.rel_wdzh=null;
		target.lin_home=null;
		target.rel_fwsz=null;
		target.rel_help=null;
		target.rel_setting=null;
		target.iv_photo=null;
		target.rel_share=null;
		target.rel_fast=null;
		target.rel_welcome=null;
		target.lin_qrz=null;
		target.lin_ytg=null;
		target.iv_ytg=null;
		target.iv_rzz=null;
		target.iv_wtg=null;
		target.tv_zc=null;
		target.tv_name=null;
		target.tv_yy=null;
		target.tv_phone=null;
		target.refresh_layout=null;
		target.lin1=null;
		target.lin2=null;
		target.lin4=null;
		target.rel_czzn=null;
		target.rel_wdjf=null;
		target.rel_yhk=null;
		target.rel_ysfw=null;
		target.rel_recomm=null;
		target.tv_grzy=null;
	}
}
