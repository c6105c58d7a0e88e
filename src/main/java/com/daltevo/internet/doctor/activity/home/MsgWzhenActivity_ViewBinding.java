/*
 * Connects MsgWzhenActivity's public view fields to views found by id in its content, and clears
 * them again. The one-argument constructor searches the activity window's decor view, while the
 * two-argument one searches any root view it is given. Each lookup uses a ButterKnife helper that
 * fails with the given field description when the id is not found. unbind nulls every field and
 * may be called only once.
 */
package com.daltevo.internet.doctor.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevo.internet.doctor.R;

public class MsgWzhenActivity_ViewBinding implements Unbinder {
    private MsgWzhenActivity target;

    public MsgWzhenActivity_ViewBinding(MsgWzhenActivity target) {
        // Uses the window's decor view, so the layout must already be set with setContentView
        // before this runs.
        this(target, target.getWindow().getDecorView());
    }

    public MsgWzhenActivity_ViewBinding(MsgWzhenActivity target, View source) {
        this.target = target;

        target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.title2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2'", TextView.class);
        target.rv_msgd = Utils.findRequiredViewAsType(source, R.id.rv_msgd, "field 'rv_msgd'", RecyclerView.class);
        // The concatenated pieces give "field 'layout_swipe_refresh'", the same form as the other
        // descriptions.
        target.layout_swipe_refresh = Utils.findRequiredViewAsType(source,R.id.layout_swipe_refresh,"field" +
                " " +
                "" +
                "'layout_swipe_refresh'",SwipeRefreshLayout.class);
        target.rel_bj = Utils.findRequiredViewAsType(source, R.id.rel_bj, "field 'rel_bj'", RelativeLayout.class);
        target.cb_box = Utils.findRequiredViewAsType(source, R.id.cb_box, "field 'cb_box'", ImageView.class);
        target.tv_read = Utils.findRequiredViewAsType(source, R.id.tv_read, "field 'tv_read'", TextView.class);
        target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
        // no_data_bg is fetched as a plain View, so no cast to a subtype is made.
        target.no_data_bg = Utils.findRequiredView(source, R.id.no_data_bg, "field 'no_data_bg'");
    }

    @Override
    public void unbind() {
        MsgWzhenActivity target = this.target;
        // A second call finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Drops this binder's hold on the activity before the fields are cleared.
        this.target = null;

        target.lin_back = null;
        target.title = null;
        target.title2 = null;
        target.rv_msgd = null;
        target.layout_swipe_refresh = null;
        target.rel_bj = null;
        target.cb_box = null;
        target.tv_read = null;
        target.tv_delete = null;
        target.no_data_bg = null;
    }
}
