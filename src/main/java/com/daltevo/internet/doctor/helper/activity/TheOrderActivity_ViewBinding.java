/*
 * Binds the fourteen view fields of TheOrderActivity by resource id, in the form ButterKnife uses.
 * The constructor looks each view up in the given root and assigns it to the target's public
 * field. unbind later clears these references.
 */
package com.daltevo.internet.doctor.helper.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.daltevo.internet.doctor.R;

public class TheOrderActivity_ViewBinding implements Unbinder {
    private TheOrderActivity target;

    /**
     * Uses the window's decor view as the root, so it only finds views after setContentView has
     * run.
     */
    public TheOrderActivity_ViewBinding(TheOrderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TheOrderActivity_ViewBinding(TheOrderActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted field name appears in that error.
        target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.rv_data = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rv_data'", RecyclerView.class);
        target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
        target.lin_nodata = Utils.findRequiredViewAsType(source, R.id.lin_nodata, "field 'lin_nodata'", LinearLayout.class);
        target.tv_start = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
        target.tv_end = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tv_end'", TextView.class);
        target.lin_sta = Utils.findRequiredViewAsType(source, R.id.lin_sta, "field 'lin_sta'", LinearLayout.class);
        target.lin_type = Utils.findRequiredViewAsType(source, R.id.lin_type, "field 'lin_type'", RelativeLayout.class);
        target.tv_sta = Utils.findRequiredViewAsType(source, R.id.tv_sta, "field 'tv_sta'", TextView.class);
        target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
        target.et_id = Utils.findRequiredViewAsType(source, R.id.et_id, "field 'et_id'", EditText.class);
        target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    }

    @Override
    public void unbind() {
        TheOrderActivity target = this.target;
        // target is nulled on the first unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every bound field, so the activity no longer holds view references after
        // unbinding.
        target.lin_back = null;
        target.title = null;
        target.rv_data = null;
        target.refresh_layout = null;
        target.lin_nodata = null;
        target.tv_start = null;
        target.tv_end = null;
        target.lin_sta = null;
        target.lin_type = null;
        target.tv_sta = null;
        target.tv_type = null;
        target.et_name = null;
        target.et_id = null;
        target.tv_search = null;
    }
}
