/*
 * Gives MyCommonlyUseActivity its four bound views by finding each id under a root view, and
 * releases them in unbind. With only the activity passed, the root is its window's decor view.
 */
package com.daltevo.internet.doctor.activity.home.presc;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevo.internet.doctor.R;

public class MyCommonlyUseActivity_ViewBinding implements Unbinder {
    private MyCommonlyUseActivity target;


    public MyCommonlyUseActivity_ViewBinding(MyCommonlyUseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyCommonlyUseActivity_ViewBinding(MyCommonlyUseActivity target, View source) {
        this.target = target;

        // Each lookup fails, reporting the quoted field name, when the view is missing or has
        // another type.
        target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back,"field 'lin_back'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title,"field 'title'", TextView.class);
        target.recy_teplate = Utils.findRequiredViewAsType(source, R.id.recy_teplate,"field 'recy_teplate'", RecyclerView.class);
        target.no_data_bg = Utils.findRequiredViewAsType(source, R.id.no_data_bg,"field 'no_data_bg'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MyCommonlyUseActivity target = this.target;
        // target is cleared after the first unbind, so calling it again raises
        // IllegalStateException.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.lin_back = null;
        target.title = null;
        target.recy_teplate = null;
        target.no_data_bg = null;

    }
}
