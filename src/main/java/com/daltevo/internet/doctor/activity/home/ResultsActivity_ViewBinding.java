/*
 * Binds the views of a ResultsActivity to its fields and clears them again. Each id is resolved
 * with findRequiredViewAsType, which throws if the view is missing or has another type. So the
 * layout must hold all eight ids with matching classes. unbind sets the fields back to null, and a
 * second call fails.
 */
package com.daltevo.internet.doctor.activity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.view.MyDragView;

public class ResultsActivity_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind; null marks the bindings as cleared.
     */
    private ResultsActivity target;

    @UiThread
    public ResultsActivity_ViewBinding(ResultsActivity target) {
        // Searches from the window's decor view, so the content view must already be set or every
        // required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ResultsActivity_ViewBinding(ResultsActivity target, View source) {
        this.target = target;

        target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.rv_result = Utils.findRequiredViewAsType(source, R.id.rv_result, "field 'rv_result'", RecyclerView.class);
        target.lin_nodata = Utils.findRequiredViewAsType(source, R.id.lin_nodata, "field 'lin_nodata'", LinearLayout.class);
        target.lin_add = Utils.findRequiredViewAsType(source, R.id.lin_add, "field 'lin_add'", LinearLayout.class);
        target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
        target.dragview = Utils.findRequiredViewAsType(source, R.id.dragview, "field 'dragview'", MyDragView.class);
        target.add_medicine = Utils.findRequiredViewAsType(source, R.id.add_medicine, "field 'add_medicine'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ResultsActivity target = this.target;
        // Guards against a double unbind: the first call nulls target, so any later call throws
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so unbind never releases the same activity twice.
        this.target = null;

        target.lin_back = null;
        target.title = null;
        target.rv_result = null;
        target.lin_nodata = null;
        target.lin_add = null;
        target.refresh_layout = null;
        target.dragview = null;
        target.add_medicine = null;
    }
}
