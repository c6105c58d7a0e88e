/*
 * Fills the four @BindView fields of HistoryDiaActivity by looking each one up by id under a root
 * view, and sets them back to null on unbind. The one-argument constructor uses the window's decor
 * view as that root.
 */
package com.daltevo.internet.doctor.activity.home.presc;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevo.internet.doctor.R;

public class HistoryDiaActivity_ViewBinding implements Unbinder {
    private HistoryDiaActivity target;


    public HistoryDiaActivity_ViewBinding(HistoryDiaActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HistoryDiaActivity_ViewBinding(HistoryDiaActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails, naming the quoted field, if the id is absent or the view
        // is not of the given class.
        target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back,"field 'lin_back'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title,"field 'title'", TextView.class);
        target.recy_teplate = Utils.findRequiredViewAsType(source, R.id.recy_teplate,"field 'recy_teplate'", RecyclerView.class);
        target.no_data_bg = Utils.findRequiredViewAsType(source, R.id.no_data_bg,"field 'no_data_bg'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HistoryDiaActivity target = this.target;
        // Because target is cleared on the first call, a second unbind throws instead of running
        // again.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.lin_back = null;
        target.title = null;
        target.recy_teplate = null;
        target.no_data_bg = null;

    }
}
