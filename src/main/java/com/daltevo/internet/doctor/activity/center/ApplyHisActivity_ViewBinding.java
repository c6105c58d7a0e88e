/*
 * Butter Knife binding for ApplyHisActivity. It looks up five views by id under a root view and
 * stores them in the activity's public fields; unbind clears them again. Each lookup throws if the
 * id is absent or has the wrong type, so the activity's layout must already be set.
 */
package com.daltevo.internet.doctor.activity.center;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.daltevo.internet.doctor.R;

public class ApplyHisActivity_ViewBinding implements Unbinder {
    private ApplyHisActivity target;

    @UiThread
    public ApplyHisActivity_ViewBinding(ApplyHisActivity target) {
        // Uses the window's decor view as the search root, which covers the whole content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ApplyHisActivity_ViewBinding(ApplyHisActivity target, View source) {
        this.target = target;

        // The quoted field name is only used in the error message when the view is missing or not
        // of the requested class.
        target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.rv_his = Utils.findRequiredViewAsType(source, R.id.rv_his, "field 'rv_his'", RecyclerView.class);
        target.lin_nodata = Utils.findRequiredViewAsType(source, R.id.lin_nodata, "field 'lin_nodata'", LinearLayout.class);
        target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ApplyHisActivity target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The binding's reference is dropped first, then every bound field on the activity is set
        // to null.
        this.target = null;

        target.lin_back = null;
        target.title = null;
        target.rv_his = null;
        target.lin_nodata = null;
        target.refresh_layout = null;
    }
}
