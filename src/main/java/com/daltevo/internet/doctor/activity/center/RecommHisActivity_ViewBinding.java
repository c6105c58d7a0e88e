/*
 * Binds the five views of the recommendation history screen into RecommHisActivity's fields and
 * clears them again on unbind. The one-argument constructor searches the activity's window decor
 * view, the two-argument one a given root, and Butter Knife throws if any id is missing or of the
 * wrong class.
 */
package com.daltevo.internet.doctor.activity.center;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.daltevo.internet.doctor.R;

public class RecommHisActivity_ViewBinding implements Unbinder {
	private RecommHisActivity target;

	public RecommHisActivity_ViewBinding(RecommHisActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public RecommHisActivity_ViewBinding(RecommHisActivity target, View source) {
		this.target = target;

		target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
		target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
		target.rv_his = Utils.findRequiredViewAsType(source, R.id.rv_his, "field 'rv_his'", RecyclerView.class);
		target.lin_nodata = Utils.findRequiredViewAsType(source, R.id.lin_nodata, "field 'lin_nodata'", LinearLayout.class);
		target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
	}

	@Override
	public void unbind() {
		RecommHisActivity target = this.target;
		// Unbinding twice throws, because the first call has already set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Each field bound in the constructor is reset to null here, so a new binding needs a
		// matching line.
		target.lin_back = null;
		target.title = null;
		target.rv_his = null;
		target.lin_nodata = null;
		target.refresh_layout = null;
	}
}
