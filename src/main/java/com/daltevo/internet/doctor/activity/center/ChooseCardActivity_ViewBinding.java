/*
 * Butter Knife binding for ChooseCardActivity. It finds seven views by id under a root view and
 * assigns them to the activity's public fields; unbind sets all seven back to null. Every lookup
 * is required, so a missing id or wrong view type throws during construction, which means the
 * activity layout must already be inflated.
 */
package com.daltevo.internet.doctor.activity.center;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevo.internet.doctor.R;

public class ChooseCardActivity_ViewBinding implements Unbinder {
	private ChooseCardActivity target;

	@UiThread
	public ChooseCardActivity_ViewBinding(ChooseCardActivity target) {
		// Searches from the window's decor view, so any view in the activity's content layout can
		// be found.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ChooseCardActivity_ViewBinding(ChooseCardActivity target, View source) {
		this.target = target;

		// The quoted name only labels the field in the exception thrown for a missing or mistyped
		// view.
		target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
		target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
		target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
		target.tv_add = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tv_add'", TextView.class);
		target.list_hank = Utils.findRequiredViewAsType(source, R.id.list_hank, "field 'list_hank'", ListView.class);
		target.no_data_bg = Utils.findRequiredViewAsType(source, R.id.no_data_bg, "field 'no_data_bg'", LinearLayout.class);
		target.no_data_tv = Utils.findRequiredViewAsType(source, R.id.no_data_tv, "field 'no_data_tv'", TextView.class);
	}

	@Override
	public void unbind() {
		ChooseCardActivity target = this.target;
		// Calling unbind twice throws, since the first call clears target.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// The stored reference is cleared before the activity's fields are nulled.
		this.target = null;

		target.lin_back = null;
		target.title = null;
		target.iv_more = null;
		target.tv_add = null;
		target.list_hank = null;
		target.no_data_bg = null;
		target.no_data_tv = null;
	}
}
