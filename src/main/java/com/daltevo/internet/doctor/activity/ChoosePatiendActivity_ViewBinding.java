/*
 * ButterKnife view binding for ChoosePatiendActivity: the constructor looks up four required views
 * by id under the source view and assigns them to the target's fields. unbind sets those fields
 * back to null.
 */
package com.daltevo.internet.doctor.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevo.internet.doctor.R;

public class ChoosePatiendActivity_ViewBinding implements Unbinder {
    private ChoosePatiendActivity target;

    public ChoosePatiendActivity_ViewBinding(ChoosePatiendActivity target) {
        // With no source given, the views are looked up from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public ChoosePatiendActivity_ViewBinding(ChoosePatiendActivity target, View source) {
        this.target = target;

        target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
        target.no_data_bg = Utils.findRequiredViewAsType(source, R.id.no_data_bg, "field 'no_data_bg'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.rv_video_live = Utils.findRequiredViewAsType(source, R.id.rv_video_live, "field 'rv_video_live'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ChoosePatiendActivity target = this.target;
        // A second unbind call throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lin_back = null;
        target.no_data_bg = null;
        target.title = null;
        target.rv_video_live = null;
    }
}
